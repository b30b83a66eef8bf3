package com.fenrilor.docbao24h.util;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.paperdb.Paper;

/**
 * The light/dark theme switch. IsDark is read from Paper by init() and written back by save();
 * the update* methods paint a view in the colours of the current theme and do nothing for a null
 * view (optional bindings pass null).
 */
public class ThemeManager {
    private static final String KEY_IS_DARK = "key_is_dark_theme";

    private static final int BACKGROUND_LIGHT = 0xFFFFFFFF;
    private static final int BACKGROUND_DARK = 0xFF1E1E1E;
    private static final int TEXT_LIGHT = 0xFF212121;
    private static final int TEXT_DARK = 0xFFE0E0E0;
    private static final int TINT_LIGHT = 0xFF616161;
    private static final int TINT_DARK = 0xFFE0E0E0;
    private static final int AD_BUTTON_LIGHT = 0xFF1565C0;
    private static final int AD_BUTTON_DARK = 0xFF0D47A1;

    public static boolean IsDark = false;

    public static void init() {
        IsDark = Paper.book().read(KEY_IS_DARK, false);
    }

    public static void save() {
        Paper.book().write(KEY_IS_DARK, IsDark);
    }

    /**
     * The background colour of the current theme (TriangleShapeView fills its triangle with it).
     */
    static int backgroundColor() {
        return IsDark ? BACKGROUND_DARK : BACKGROUND_LIGHT;
    }

    private static int textColor() {
        return IsDark ? TEXT_DARK : TEXT_LIGHT;
    }

    private static int tintColor() {
        return IsDark ? TINT_DARK : TINT_LIGHT;
    }

    public static void updateBackground(View view) {
        if (view == null) return;
        view.setBackgroundColor(backgroundColor());
    }

    public static void updateTextColor(TextView textView) {
        if (textView == null) return;
        textView.setTextColor(textColor());
    }

    public static void updateImageButtonTint(ImageButton button) {
        if (button == null) return;
        button.setColorFilter(tintColor());
    }

    public static void updateImageViewTint(ImageView imageView) {
        if (imageView == null) return;
        imageView.setColorFilter(tintColor());
    }

    public static void updateButton(Button button) {
        if (button == null) return;
        button.setTextColor(textColor());
        button.setBackgroundColor(backgroundColor());
    }

    /**
     * The call-to-action button of a native ad keeps an accent background in both themes.
     */
    public static void updateAdButton(Button button) {
        if (button == null) return;
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(IsDark ? AD_BUTTON_DARK : AD_BUTTON_LIGHT);
    }

    /**
     * The triangle takes the theme's background colour when it draws, so it is redrawn here.
     */
    public static void updateTriangleView(TriangleShapeView view) {
        if (view == null) return;
        view.invalidate();
    }
}
