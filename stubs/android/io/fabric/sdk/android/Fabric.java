// Stand-in for Fabric: with(context, kits) keeps the kits it starts.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static List<Object> kits;

    /**
     * Only keeps the kits; real Fabric starts them.
     */
    public static void with(Context context, Object... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
