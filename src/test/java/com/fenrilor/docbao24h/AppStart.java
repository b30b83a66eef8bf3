package com.fenrilor.docbao24h;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
        Activity shown = open(splashRoute(LAUNCHER)).get();
        waitFor(3000);
        System.out.println("Screen shown: " + shown.getClass().getName());
        for (String text : textsOnScreen(shown)) {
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
}
