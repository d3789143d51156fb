// Stand-in for the support library's FragmentManager under its short name.
package android.support.v4.app;

public class o extends FragmentManager {
    o(FragmentActivity activity) {
        super(activity);
    }
}
