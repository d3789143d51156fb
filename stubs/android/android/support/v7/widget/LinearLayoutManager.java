// Stand-in for the support library's LinearLayoutManager: a list, one item a row (or all in one
// row when horizontal), answering the last visible position.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here, while the library lays the items out reversed.
        this.orientation = orientation;
    }

    public int findLastVisibleItemPosition() {
        return rv == null ? RecyclerView.NO_POSITION : rv.lastVisiblePosition();
    }
}
