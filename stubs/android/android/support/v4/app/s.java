// Stand-in for the support library's FragmentStatePagerAdapter under its short name.
package android.support.v4.app;

public abstract class s extends FragmentStatePagerAdapter {
    public s(FragmentManager fm) {
        super(fm);
    }
}
