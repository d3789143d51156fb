// Stand-in for the support library's GridLayoutManager: rows of spanCount spans, each item taking
// the spans its SpanSizeLookup gives.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private SpanSizeLookup lookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span count below 1 is kept here, while the library throws for it.
        spans = spanCount;
    }

    public int getSpanCount() {
        return spans;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return lookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.lookup = lookup;
    }

    @Override
    int spanSize(int position) {
        return lookup.getSpanSize(position);
    }
}
