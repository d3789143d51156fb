/*
 * Robolectric tests of the first two main pager pages: the couple categories at page 0 and the
 * romantic image grid at page 1. They also test the HD category screen that a category opens,
 * against the fake server started in setUp. Connectivity is turned off and on again through the
 * ConnectivityManager shadow to reach each page's offline panel and refresh button, and
 * withServerAnswering forces 503 replies. Several tests check the extras that taps pass on,
 * including that an ad slot in a grid does not shift the index sent to the single image screen.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.MainActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleCategoryActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleImageActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HdCategoryTest {

    @Before
    public void setUp() {
        AppHost.server();
    }


    /**
     * Every test reads the same system service, so switching its active network here affects the
     * screens under test.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Selecting an item makes the pager build that page; the pager is returned so tests can search
     * inside it.
     */
    private static ViewPager page(Activity main, int page) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        return pager;
    }

    @Test
    public void coupleCategoriesListedAndOneOpens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = page(main, 0).findViewById(R.id.recycler_view);
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(grid).size() == 3));
        TextView name = AppHost.cells(grid).get(1).findViewById(R.id.tv_android);
        assertEquals("Hugs", name.getText().toString());
        ImageView thumb = AppHost.cells(grid).get(1).findViewById(R.id.grid_item);
        // Thumbnails load in the background, so the test polls until the drawable reports width 64
        // instead of checking at once.
        assertTrue(AppHost.idleUntil(() -> thumb.getDrawable().getIntrinsicWidth() == 64));

        AppHost.cells(grid).get(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleCategoryActivity.class.getName(), open.getComponent().getClassName());
        // Cell 1 opens the category with id 2 and passes its name as the title.
        assertEquals(2, open.getIntExtra("catid", 0));
        assertEquals("Hugs", open.getStringExtra("title"));
    }

    @Test
    public void offlineShowsPanelAndRefreshReloads() {
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // Going offline before the activity is built makes page 0 show its panel on its first
        // load, without a request.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // SBAppTest shows that the pager keeps one page view attached, so child 0 is the page just
        // selected.
        View couple = page(main, 0).getChildAt(0);
        assertEquals(View.VISIBLE, couple.findViewById(R.id.relNoNetworkError).getVisibility());
        assertEquals(View.GONE, couple.findViewById(R.id.progress).getVisibility());

        // Back online, the refresh must load the three categories and hide the panel again.
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        couple.findViewById(R.id.btnRefresh).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(couple.findViewById(R.id.recycler_view)).size() == 3));
        assertEquals(View.GONE, couple.findViewById(R.id.relNoNetworkError).getVisibility());

        // Going offline before moving to page 1 shows that the romantic page loads when it is
        // selected, and it gets its own offline panel.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        View romantic = page(main, 1).getChildAt(0);
        assertEquals(View.VISIBLE, romantic.findViewById(R.id.relNoNetworkError).getVisibility());
        assertEquals(View.GONE, romantic.findViewById(R.id.progress).getVisibility());
    }

    /**
     * The refresh is tapped and the user moves on to pages 1 and 2 before any answer comes back;
     * the wallpaper page must still list its three categories.
     */
    @Test
    public void pagesLeftBeforeTheirAnswersArrive() {
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // Only page 0 has been shown, so this finds page 0's refresh button.
        main.findViewById(R.id.btnRefresh).performClick();
        page(main, 1);
        View wallpaper = page(main, 2).findViewById(R.id.rvCategory);
        // Gives the answers for the pages already left time to arrive before the count is checked.
        AppHost.idleFor(1000);
        assertEquals(3, AppHost.cells(wallpaper).size());
    }

    @Test
    public void serverErrorShowsItsCode() throws Exception {
        AppHost.withServerAnswering(503, () -> {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Pages 0 and 1 are each checked for the 503 text and a visible panel.
            for (int i = 0; i < 2; i++) {
                View page = page(main, i).getChildAt(0);
                TextView error = page.findViewById(R.id.txtnoconnection);
                assertTrue(AppHost.idleUntil(() -> "Response Error 503".contentEquals(error.getText())));
                assertEquals(View.VISIBLE, page.findViewById(R.id.relNoNetworkError).getVisibility());
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hdCategoryImagesOpenAtTheirIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCategoryActivity.class)
                .putExtra("catid", 2).putExtra("title", "Hugs").putExtra("position", 1)
                .putExtra("baseUrl", AppHost.server().baseUrl());
        Activity activity = Robolectric.buildActivity(SingleCategoryActivity.class, intent).setup().get();
        View grid = activity.findViewById(R.id.recycler_view);
        // Category 2 has four images on the server.
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(grid).size() == 4));

        AppHost.cells(grid).get(2).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleImageActivity.class.getName(), open.getComponent().getClassName());
        // Here no ad slot comes before cell 2, so the id extra is the tapped index, 2. The posts
        // extra carries the whole list, so posts.get(2) is the tapped image.
        assertEquals(2, open.getIntExtra("id", -1));
        ArrayList<ImageCategory> posts = (ArrayList<ImageCategory>) open.getSerializableExtra("posts");
        assertEquals("hug3.jpg", posts.get(2).getImages());

        // The same intent with catid 3, a category with no images, must give the no-record panel.
        intent.putExtra("catid", 3);
        Activity empty = Robolectric.buildActivity(SingleCategoryActivity.class, intent).setup().get();
        TextView text = empty.findViewById(R.id.txtnoconnection);
        assertTrue(AppHost.idleUntil(() -> "No Record Found !".contentEquals(text.getText())));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relNoNetworkError).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void romanticGridSkipsItsAdSlot() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = page(main, 1).findViewById(R.id.recycler_view);
        // ten images and, after the eighth, one ad slot (no ad fills it)
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(grid).size() == 11));
        // The cell at index 8 has no grid_item image view, which marks it as the ad slot.
        assertNull(AppHost.cells(grid).get(8).findViewById(R.id.grid_item));

        // Cell 9 comes after the one slot, so its data index is 9 - 1 = 8. That is the id the
        // intent must carry, and posts holds the ten images without the slot.
        AppHost.cells(grid).get(9).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(8, open.getIntExtra("id", -1));
        ArrayList<ImageCategory> posts = (ArrayList<ImageCategory>) open.getSerializableExtra("posts");
        assertEquals("kiss9.jpg", posts.get(8).getImages());
        assertEquals(10, posts.size());
    }
}
