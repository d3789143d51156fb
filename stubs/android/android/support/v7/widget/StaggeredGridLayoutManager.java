// Stand-in for the support library's StaggeredGridLayoutManager: laid out as rows of spanCount items.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        spans = spanCount;
        this.orientation = orientation;
    }
}
