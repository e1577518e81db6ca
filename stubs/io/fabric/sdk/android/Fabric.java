// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): starts kits; here it only writes them to the log.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.logging.Logger;

public class Fabric {

    private static final Logger LOG = Logger.getLogger("Fabric");

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            LOG.info("started kit " + kit.getClass().getSimpleName());
        }
        return new Fabric();
    }
}
