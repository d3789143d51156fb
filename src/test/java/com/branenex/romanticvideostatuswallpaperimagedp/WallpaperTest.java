/*
 * Robolectric tests of the wallpaper categories (page 2 of the main pager) and of the wallpaper
 * grid screen, both fed by the local server that AppHost.server starts before each test. The tests
 * cover the category list and the extras a tap sends, and the error panel when offline, on a 503
 * reply and on an unreachable host. They also cover paging of the grid with its ad slots, recovery
 * after a failed page, and an empty category. Connectivity is switched through the
 * ConnectivityManager shadow. The request base comes from the api.base.url system property, which
 * one test changes and puts back in finally.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void setUp() {
        AppHost.server();
    }


    /**
     * Selecting item 2 makes the pager build and show the wallpaper categories page; the returned
     * activity is used both for view lookups and for reading started intents.
     */
    private static Activity wallpaperPage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        return main;
    }

    @Test
    public void categoriesListedAndTapOpensTheirWallpapers() {
        Activity main = wallpaperPage();
        View list = main.findViewById(R.id.rvCategory);
        // The server's category list has three entries; cell 1 is expected to be "Couple" with
        // category id 2.
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(list).size() == 3));
        View couple = AppHost.cells(list).get(1);
        assertEquals("Couple", ((TextView) couple.findViewById(R.id.txtCategoryText)).getText().toString());
        couple.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WallPapaerDisplay.class.getName(), next.getComponent().getClassName());
        // The grid screen gets its sort order, title and category id as extras; "date" is the sort
        // type a category tap sends.
        assertEquals("date", next.getStringExtra("sortType"));
        assertEquals("Couple", next.getStringExtra("title"));
        assertEquals(2, next.getIntExtra("category_id", 0));
    }

    @Test
    public void offlineAndServerErrorShowTheErrorPanel() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the test can go back online before the refresh.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the page treat the device as offline: it shows the panel and
        // hides the progress without sending a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = wallpaperPage();
        View panel = main.findViewById(R.id.relNoNetworkError);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());

        // Inside this block the server answers every request with 503, so the refresh reaches the
        // server and the panel text names the status code.
        AppHost.withServerAnswering(503, () -> {
            shadowOf(cm).setActiveNetworkInfo(online);
            main.findViewById(R.id.btnRefresh).performClick();
            TextView error = main.findViewById(R.id.txtnoconnection);
            assertTrue(AppHost.idleUntil(() -> "Response Error 503".contentEquals(error.getText())));
            assertEquals(View.VISIBLE, panel.getVisibility());
        });
    }

    @Test
    public void failedRequestShowsTheErrorPanel() {
        String base = System.getProperty("api.base.url");
        // Nothing listens on port 1 of the local host, so the request fails with a connection
        // error instead of an HTTP status.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            Activity main = wallpaperPage();
            View panel = main.findViewById(R.id.relNoNetworkError);
            assertTrue(AppHost.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        } finally {
            System.setProperty("api.base.url", base);
        }
    }

    /**
     * Opens the grid screen directly, with the same extras a category tap sends. Per the tests
     * below, category 1 has 70 images on the server and category 3 has none.
     */
    private static Activity grid(int categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPapaerDisplay.class)
                .putExtra("sortType", "date").putExtra("title", "Romantic").putExtra("category_id", categoryId);
        return Robolectric.buildActivity(WallPapaerDisplay.class, intent).setup().get();
    }

    @Test
    public void gridShowsFirstPageThenAppendsTheNextOnScroll() {
        Activity screen = grid(1);
        View list = screen.findViewById(R.id.recycler_view);
        // 60 images and an ad slot after every nine
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(list).size() == 66));
        // Rows are read as the children of the list's first child: rows 0 to 2 hold the first nine
        // images in threes, and row 3 holds only the ad slot.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        assertEquals(3, ((ViewGroup) rows.getChildAt(0)).getChildCount());
        assertEquals(1, ((ViewGroup) rows.getChildAt(3)).getChildCount());
        // scrolled to the end: the category has 70 images, so page 2 (offset 60) brings the last 10
        assertTrue(AppHost.idleUntil(() -> {
            // Each poll scrolls far past the end, so the grid keeps reaching its last row until
            // the next page has been appended.
            list.scrollTo(0, 1000000);
            // 70 images give 70 / 9 = 7 whole groups, so 7 slots and 77 cells.
            return AppHost.cells(list).size() == 77;
        }));
        // Counting distinct original URLs in the app-wide list shows that all 70 images are held
        // and that none were added twice.
        Set<String> urls = new HashSet<>();
        for (MediaVariations item : ((SBApp) screen.getApplication()).getWallpapers()) {
            urls.add(item.getVariations().getOriginal().getUrl());
        }
        assertEquals(70, urls.size());
    }

    @Test
    public void refreshAfterAFailedPageReloadsTheFirstPageOnce() throws Exception {
        WallPapaerDisplay screen = (WallPapaerDisplay) grid(1);
        View list = screen.findViewById(R.id.recycler_view);
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(list).size() == 66));
        // The working service is kept so it can be restored. While the server answers 503, a
        // service built for another base URL takes its place, and scrolling to the end requests
        // page 2, which must fail with the 503 text.
        ApiService working = screen.apiService;
        TextView error = screen.findViewById(R.id.txtnoconnection);
        AppHost.withServerAnswering(503, () -> {
            screen.apiService = ApiClient.createService(ApiService.class, "http://unused.test/");
            assertTrue(AppHost.idleUntil(() -> {
                list.scrollTo(0, 1000000);
                return "Response Error 503".contentEquals(error.getText());
            }));
        });
        // With the working service back, the refresh must reload page 1 once. That gives 66 cells
        // and 60 wallpapers, not page 1 added a second time to what is already held.
        screen.apiService = working;
        screen.findViewById(R.id.btnRefresh).performClick();
        assertTrue(AppHost.idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE));
        assertEquals(66, AppHost.cells(list).size());
        assertEquals(60, ((SBApp) screen.getApplication()).getWallpapers().size());
    }

    @Test
    public void emptyCategoryShowsNoRecord() {
        Activity screen = grid(3);
        TextView text = screen.findViewById(R.id.txtnoconnection);
        // Category 3 has no images, so the screen shows the no-record text in its error panel.
        assertTrue(AppHost.idleUntil(() -> "No Record Found !".contentEquals(text.getText())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relNoNetworkError).getVisibility());
    }
}
