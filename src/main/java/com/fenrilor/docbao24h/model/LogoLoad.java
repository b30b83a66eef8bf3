/*
 * Downloads an image off the main thread and decodes it into a Bitmap. When decoding succeeds, it
 * saves the bitmap under a file name derived from the second argument and passes the third and
 * second arguments with the bitmap to AppLogo.createDynamicSc. The task must be executed with
 * three strings in this order: image URL, name, then the value for createDynamicSc.
 */
package com.fenrilor.docbao24h.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenrilor.docbao24h.util.AppLogo;
import com.fenrilor.docbao24h.util.RoundBitmap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogoLoad extends AsyncTask<String, Void, Bitmap> {

    private Context context;

    public LogoLoad(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(strings[0]).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            Bitmap bm = BitmapFactory.decodeStream(is);
            if (bm != null) {
                // Replaces every dot, so "a.b.c" becomes "a_b_c". The original name with its dots
                // is still what goes to createDynamicSc.
                String fileName = strings[1].replace(".", "_");

                RoundBitmap.saveBMToFile(context, bm, fileName);
                AppLogo.createDynamicSc(context, strings[2], strings[1], bm);
            }
            // Any exception, including a bad URL, a network error or fewer than three arguments,
            // is swallowed and ends in the null below. onPostExecute does nothing with the result
            // either way.
            return bm;
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(final Bitmap bm) {

    }
}
