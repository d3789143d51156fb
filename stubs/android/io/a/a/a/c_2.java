// Stand-in for Fabric under its short name: with(context, kits) keeps the kits it starts.
package io.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class c_2 {
    private static List<Object> kits;

    /** with */
    public static void a(Context context, Object... kits) {
        c_2.kits = Arrays.asList(kits);
    }
}
