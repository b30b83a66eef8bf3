/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
 * serves here. There is no remote backend: the values are the in-app defaults that
 * setDefaultsAsync reads from an XML resource (<defaultsMap><entry><key/><value/></entry>...)
 * and keeps in the app's storage (as the SDK keeps them in its files), so a later process has
 * them before it sets them again; fetchAndActivate completes successfully with nothing new
 * activated. Written from the app's calls. */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One instance per process. getInstance() takes the Context from the default FirebaseApp; when
 * FirebaseApp is not initialised (Robolectric does not start the manifest's FirebaseInitProvider
 * by itself) it takes the process's Application (ActivityThread.currentApplication()).
 * getString gives "" and getBoolean false for a key with no value; getBoolean is true for
 * 1/true/t/yes/y/on (any case).
 */
public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static final String DEFAULTS = "frc_firebase_defaults";

    private static FirebaseRemoteConfig sInstance;

    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        for (Map.Entry<String, ?> stored : defaults().getAll().entrySet()) {
            values.put(stored.getKey(), (String) stored.getValue());
        }
    }

    private SharedPreferences defaults() {
        return context.getSharedPreferences(DEFAULTS, Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = applicationContext();
        if (sInstance == null || sInstance.context != context) {
            sInstance = new FirebaseRemoteConfig(context);
        }
        return sInstance;
    }

    private static Context applicationContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException firebaseAppNotInitialised) {
            Context application = null;
            try {
                application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // reported below
            }
            if (application == null) {
                throw new IllegalStateException("No application context for Remote Config", firebaseAppNotInitialised);
            }
            return application;
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the defaults from the XML resource and stores them now; the task is already complete. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        defaults.put(key, value);
                    }
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        synchronized (values) {
            values.putAll(defaults);
        }
        SharedPreferences.Editor stored = defaults().edit();
        for (Map.Entry<String, String> entry : defaults.entrySet()) {
            stored.putString(entry.getKey(), entry.getValue());
        }
        stored.apply();
        return Tasks.forResult(null);
    }

    /** No backend to fetch from: succeeds at once with false (no new values activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value != null ? value : "";
        }
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
