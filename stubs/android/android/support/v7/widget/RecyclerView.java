// Stand-in for the support library's RecyclerView: a ScrollView that lays out and binds every item
// of its adapter (no recycling), in rows of its layout manager's span count, and tells its scroll
// listeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;
        int spans = 1, orientation = LinearLayoutManager.VERTICAL;

        int spanSize(int position) {
            return 1;
        }

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final LinearLayout rows;
    private final ArrayList<View> items = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }
    };
    private Adapter adapter;
    private LayoutManager layout;
    private int scrollState;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.observers.remove(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        layoutItems();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.rv = this;
        layoutItems();
    }

    /**
     * Ignored, so item changes never animate, whereas the library's RecyclerView runs the given
     * animator.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * Ignored, since nothing is recycled or cached here; the library uses the size for its cache
     * of detached views.
     */
    public void setItemViewCacheSize(int size) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    private void layoutItems() {
        rows.removeAllViews();
        items.clear();
        if (adapter == null || layout == null) return;
        boolean horizontal = layout.orientation == LinearLayoutManager.HORIZONTAL;
        LinearLayout row = null;
        int used = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            int span = Math.min(layout.spanSize(i), layout.spans);
            if (row == null || !horizontal && used + span > layout.spans) {
                row = new LinearLayout(getContext());
                row.setWeightSum(layout.spans);
                rows.addView(row);
                used = 0;
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams lp = params instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (!horizontal) {
                lp.width = 0;
                lp.weight = span;
            }
            row.addView(holder.itemView, lp);
            items.add(holder.itemView);
            used += span;
        }
    }

    int lastVisiblePosition() {
        for (int i = items.size() - 1; i >= 0; i--) {
            View item = items.get(i);
            int top = rows.getTop() + ((View) item.getParent()).getTop() + item.getTop();
            if (top + item.getHeight() > getScrollY() && top < getScrollY() + getHeight()) return i;
        }
        return NO_POSITION;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener s : new ArrayList<>(scrollListeners)) s.onScrolled(this, l - oldl, t - oldt);
    }

    /**
     * Only idle and dragging are reported, idle on finger up even while a fling goes on; the
     * library also reports a settling state during flings.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int state = action == MotionEvent.ACTION_MOVE ? SCROLL_STATE_DRAGGING
                : action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? SCROLL_STATE_IDLE
                : scrollState;
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener s : new ArrayList<>(scrollListeners)) s.onScrollStateChanged(this, state);
        }
        return super.onTouchEvent(e);
    }
}
