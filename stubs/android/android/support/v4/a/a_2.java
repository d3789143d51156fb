// Stand-in for the support library's ContextCompat under its short name (a = checkSelfPermission).
package android.support.v4.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
