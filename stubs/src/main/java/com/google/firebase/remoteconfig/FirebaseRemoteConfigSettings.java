/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry
 * serves here: the settings object the app builds. */
package com.google.firebase.remoteconfig;

/** Keeps nothing: the stand-in has no backend, so no setting applies. */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
