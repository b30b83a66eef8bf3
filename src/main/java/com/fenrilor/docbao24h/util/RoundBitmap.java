package com.fenrilor.docbao24h.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files of the app.
 */
public class RoundBitmap {

    /**
     * Saves the bitmap as PNG to fileName + ".png" in the app's files directory.
     */
    public static void saveBMToFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
