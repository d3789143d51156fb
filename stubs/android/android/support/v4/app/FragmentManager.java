// Stand-in for the support library's FragmentManager: adds fragments to their container views,
// moves them through their lifecycle with the activity and keeps the back stack.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    static final int CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private int state;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public void popBackStack() {
        // As the real one: done later on the main thread, after the caller's own work.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::pop);
    }

    boolean pop() {
        if (backStack.isEmpty()) return false;
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        for (int i = transaction.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.ops.get(i);
            if (op.cmd != FragmentTransaction.REMOVE) remove(op.fragment, 0);
            for (Fragment f : op.removed) add(f, f.containerId);
        }
        return true;
    }

    void execute(FragmentTransaction transaction) {
        int keep = transaction.addToBackStack ? CREATED : 0;
        for (FragmentTransaction.Op op : transaction.ops) {
            for (Fragment f : new ArrayList<>(added)) {
                if (op.cmd == FragmentTransaction.REMOVE ? f == op.fragment
                        : op.cmd == FragmentTransaction.REPLACE && f.containerId == op.containerId) {
                    remove(f, keep);
                    op.removed.add(f);
                }
            }
            if (op.cmd != FragmentTransaction.REMOVE) add(op.fragment, op.containerId);
        }
        if (transaction.addToBackStack) backStack.add(transaction);
    }

    private void add(Fragment f, int containerId) {
        f.containerId = containerId;
        // A fragment already in the list is added a second time; the support library throws
        // IllegalStateException.
        added.add(f);
        moveTo(f, state);
    }

    private void remove(Fragment f, int toState) {
        if (added.remove(f)) moveTo(f, toState);
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) moveTo(f, newState);
    }

    private void moveTo(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state++) {
                case 0:
                    f.activity = activity;
                    f.manager = this;
                    f.onCreate(null);
                    break;
                case CREATED:
                    ViewGroup container = f.containerId == 0 ? null
                            : (ViewGroup) activity.findViewById(f.containerId);
                    f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
                    if (f.view != null) {
                        if (container != null) container.addView(f.view);
                        f.onViewCreated(f.view, null);
                    }
                    f.onActivityCreated(null);
                    break;
                case VIEW_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
            }
        }
        while (f.state > target) {
            switch (--f.state) {
                case STARTED:
                    f.onPause();
                    break;
                case VIEW_CREATED:
                    f.onStop();
                    break;
                case CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    break;
                default:
                    f.onDestroy();
                    f.activity = null;
            }
        }
    }
}
