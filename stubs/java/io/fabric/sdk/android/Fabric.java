// Stand-in for Fabric (io.fabric.sdk.android), a library no registry serves here: it does nothing
// real, it only lets ImprensaOficialApplication start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
