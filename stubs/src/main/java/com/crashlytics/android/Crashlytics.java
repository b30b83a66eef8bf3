/* Stand-in for Crashlytics (com.crashlytics.android), which no registry serves: crash reporting
 * is a remote service, so this plain stand-in kit reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The kit MyApplication hands to Fabric.with. */
public class Crashlytics extends Kit {
}
