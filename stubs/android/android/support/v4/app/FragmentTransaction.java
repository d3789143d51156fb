// Stand-in for the support library's FragmentTransaction: add/replace/remove operations that the
// FragmentManager runs at once on commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int ADD = 0, REPLACE = 1, REMOVE = 2;

    static class Op {
        int cmd, containerId;
        Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();
    }

    private final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment fragment) {
        Op op = new Op();
        op.cmd = cmd;
        op.containerId = containerId;
        op.fragment = fragment;
        ops.add(op);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment);
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Runs the ops at once and returns 0; the support library runs them later on the main thread
     * and returns a back stack id or a negative number.
     */
    public int commit() {
        manager.execute(this);
        return 0;
    }
}
