// Stand-in for the support library's ViewPager: shows the current page of its adapter, turns pages
// on setCurrentItem or a horizontal swipe and tells its page listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    /**
     * Only the current page is kept; the support library also keeps one page on each side by
     * default.
     */
    private Object page;
    private int current;
    private float downX;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (page != null) this.adapter.destroyItem(this, current, page);
        this.adapter = adapter;
        current = 0;
        showPage();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        if (page != null) adapter.destroyItem(this, current, page);
        current = item;
        showPage();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    private void showPage() {
        page = adapter != null && current < adapter.getCount() ? adapter.instantiateItem(this, current) : null;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * This adds to the listener list; the support library keeps this listener apart and replaces
     * it on each call.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    private boolean isSwipe(MotionEvent e) {
        return Math.abs(e.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downX = e.getX();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(e)) {
            setCurrentItem(current + (e.getX() < downX ? 1 : -1));
        }
        return true;
    }
}
