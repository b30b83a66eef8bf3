/* Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: the kit type
 * Fabric.with takes. */
package io.fabric.sdk.android;

/** A Fabric kit (here only Crashlytics). */
public abstract class Kit {
}
