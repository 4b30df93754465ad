// Stand-in for Fabric's Kit, a library no registry serves here: it does nothing real.
package io.fabric.sdk.android;

public abstract class Kit {
}
