package com.fenrilor.docbao24h;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): launches the launcher activity, SplashActivity, as a user's tap would, under
 * Robolectric against the stand-in news server, follows it to the screen it opens and prints that
 * screen's name and visible texts. Not part of the test run (see the pom); run with -Dtest=AppStart.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = launch(SplashActivity.class, launcher);
        waitUntil("the splash screen to open the next one",
                () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
        System.out.println("Splash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null) return;
        Activity shown = Robolectric.buildActivity(classOf(next), next).setup().get();
        waitFor(3000);
        System.out.println("Screen shown: " + shown.getClass().getName());
        for (String text : visibleTexts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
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
