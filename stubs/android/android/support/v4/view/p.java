// Stand-in for the support library's PagerAdapter under its short name.
package android.support.v4.view;

public abstract class p extends PagerAdapter {
}
