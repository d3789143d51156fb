/*
 * Robolectric tests for the love-image section, building the activities in-process. They check
 * four things: categories read from assets appear in order, tapping one starts the category grid
 * with its title and query, a grid cell opens the image pager with its position and the posts, and
 * an empty category shows a toast. The helpers search the whole window by view id and then read or
 * click the views they find, so the assertions depend on view-tree order.
 */
package com.branenex.loveimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.loveimage.model.PostItem;
import com.branenex.romanticvideostatuswallpaperimagedp.MainActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LoveCategoryTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    /**
     * Walks depth-first, parent before children, so matches come back in layout order. found is
     * filled and then returned.
     */
    static List<View> find(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    static String texts(Activity activity, int id) {
        StringBuilder out = new StringBuilder();
        // Appends each match's text followed by a bar, so four categories give
        // "Couple|Rose|Heart|Miss You|". A match that is not a TextView would throw
        // ClassCastException.
        for (View v : find(activity.getWindow().getDecorView(), id, new ArrayList<>())) out.append(((TextView) v).getText()).append('|');
        return out.toString();
    }

    /** Tapping a category opens its image grid with the category's title and asset query. */
    static void assertOpens(Activity activity, int index, String title, String query) {
        ((View) find(activity.getWindow().getDecorView(), R.id.txtCategory, new ArrayList<>()).get(index).getParent()).performClick();
        // The click goes to the row that contains txtCategory rather than to the label. The
        // started Intent is then read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Li_LoveSingleCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertEquals(query, next.getStringExtra("QUERY"));
    }

    @Test
    public void categoriesFromAssetOpenTheirGrid() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Once the pager is at index 4, the love-image category list is in the window, in asset
        // order. Index 1 opens "Rose" with query "rose".
        assertEquals("Couple|Rose|Heart|Miss You|", texts(main, R.id.txtCategory));
        assertOpens(main, 1, "Rose", "rose");

        // The same list hosted in its own activity must show the same categories. Index 3 gives
        // "Miss You" and "miss_you".
        Activity list = Robolectric.buildActivity(Li_LoveCategoryActivity.class).setup().get();
        assertEquals("Couple|Rose|Heart|Miss You|", texts(list, R.id.txtCategory));
        assertOpens(list, 3, "Miss You", "miss_you");
    }

    @Test
    public void categoryGridOpensImagePager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Li_LoveSingleCategoryActivity.class)
                .putExtra("QUERY", "couple").putExtra("title", "Couple");
        Activity activity = Robolectric.buildActivity(Li_LoveSingleCategoryActivity.class, intent).setup().get();
        // Each grid cell has the id container, and the couple category has three of them.
        List<View> cells = find(activity.getWindow().getDecorView(), R.id.container, new ArrayList<>());
        assertEquals(3, cells.size());
        // The progress bar is hidden once the load has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        cells.get(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Li_SingleImageActivity.class.getName(), next.getComponent().getClassName());
        // The third cell (index 2) sends id 2 together with the whole list of three posts, and the
        // last post's url ends in couple3.png.
        assertEquals(2, next.getIntExtra("id", -1));
        @SuppressWarnings("unchecked")
        ArrayList<PostItem> posts = (ArrayList<PostItem>) next.getSerializableExtra("posts");
        assertEquals(3, posts.size());
        assertTrue(posts.get(2).getUrl().endsWith("couple3.png"));
    }

    @Test
    public void categoryWithNoItemsSaysNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Li_LoveSingleCategoryActivity.class)
                .putExtra("QUERY", "miss_you").putExtra("title", "Miss You");
        Activity activity = Robolectric.buildActivity(Li_LoveSingleCategoryActivity.class, intent).setup().get();
        // The empty miss_you category gives the "No Data !" toast and no grid cells.
        assertEquals("No Data !", ShadowToast.getTextOfLatestToast());
        assertTrue(find(activity.getWindow().getDecorView(), R.id.container, new ArrayList<>()).isEmpty());
    }
}
