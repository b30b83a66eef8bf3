package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): launches the launcher activity, SplashActivity, as a user's tap would, under
 * Robolectric against the stand-in news server, follows it to the screen it opens and prints that
 * screen's name and the texts on screen (and a dialog's, if one is showing). Not part of the test
 * run (see the pom); run with -Dtest=AppStart. The screen is a common phone's (411 x 891 dp).
 */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = launch(SplashActivity.class, launcher);
        waitUntil("the splash screen to open the next one",
                () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
        Activity shown = Robolectric.buildActivity(classOf(next), next).setup().get();
        waitFor(3000);
        System.out.println("Screen shown: " + shown.getClass().getName());
        for (String text : textsOnScreen(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shown:");
            for (String text : textsOnScreen(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /**
     * The texts of the TextViews a user sees: shown and with some part inside the window (pages of
     * a pager other than the current one, and a closed drawer, lie outside it).
     */
    static List<String> textsOnScreen(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(millis + " ms", () -> System.currentTimeMillis() >= end);
    }
}
