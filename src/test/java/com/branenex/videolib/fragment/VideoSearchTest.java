/*
 * Robolectric tests of the video search listing in MainActivity: the pager is turned to page 5,
 * where the list loads 50 titles and writes them as a JSON array to a file named after the query,
 * and a swipe down reloads it with 25. Other tests cover the offline message, and the
 * search-within screen opened by the search button, which loads 25 titles per search and pages in
 * 10 more each time the list is scrolled to its end until a page comes without a token. find() and
 * titles() read the views directly, so every check is on what is shown.
 */
package com.branenex.videolib.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.MainActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {
    /**
     * Set by openSearchPage and read by savedItems and the intent checks, so each test must open
     * the page first.
     */
    private Activity activity;

    @Before
    public void setUp() {
        AppHost.server();
    }

    /** MainActivity turned to its video search page (SearchListingFragment with its query). */
    private View openSearchPage() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(5);
        // The pager itself is returned, so later lookups search whichever page view it holds at
        // that time.
        return activity.findViewById(R.id.viewpager);
    }

    /**
     * Collects views of the given class under view, itself included, in depth-first order; an id
     * of 0 matches any id.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, int id) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view) && (id == 0 || view.getId() == id)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type, id));
        }
        return out;
    }

    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        // Only TextViews with id txtTitle under the list count, one for each shown item.
        for (TextView t : find(root.findViewById(R.id.rvListing), TextView.class, R.id.txtTitle)) out.add(t.getText().toString());
        return out;
    }

    /**
     * A down and an up 590 pixels lower with no move between them; the test relies on this to
     * start the refresh.
     */
    private static void swipeDown(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    private int savedItems() throws Exception {
        // The file sits under external storage in a folder named after the app, named after the
        // query "romantic status"; the count is the length of its top-level JSON array.
        File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/romantic status.json");
        return new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8")).length();
    }

    @Test
    public void searchPageListsSavesRefreshesAndOpensVideo() throws Exception {
        View page = openSearchPage();
        assertTrue(AppHost.idleUntil(() -> titles(page).size() == 50));
        for (String title : titles(page)) assertTrue(title, title.startsWith("Romantic Love Status Video "));
        // The saved file holds the same 50 items that are shown.
        assertEquals(50, savedItems());

        swipeDown(page.findViewById(R.id.swipeRefresh));
        assertTrue(AppHost.idleUntil(() -> titles(page).size() == 25));
        assertEquals(25, savedItems());
        // The spinner must stop once the refreshed data is in.
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipeRefresh)).isRefreshing());

        String title = titles(page).get(0);
        find(page.findViewById(R.id.rvListing), CardView.class, R.id.cardRelatedVideo).get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("TITLE"));
        // The ID is "rom" plus the number that ends the title, so "Romantic Love Status Video 7"
        // gives "rom7".
        assertEquals("rom" + title.substring(title.lastIndexOf(' ') + 1), intent.getStringExtra("ID"));
        assertEquals("romantic status", intent.getStringExtra("query"));
    }

    @Test
    public void searchPageOfflineShowsNoInternet() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so the page shows its error message and loads
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        View page = openSearchPage();
        // A fixed wait, since nothing is expected to arrive that could be waited for.
        AppHost.idleFor(300);
        assertEquals(View.VISIBLE, page.findViewById(R.id.msgLayout).getVisibility());
        assertEquals("No Internet Connection", ((TextView) page.findViewById(R.id.txtError)).getText().toString());
        assertTrue(titles(page).isEmpty());
    }

    /** The search-within fragment shown in the container over the pager after the search button. */
    private ViewGroup openSearchWithin() {
        View page = openSearchPage();
        // The search button is pressed only after the first load, so the page below is full when
        // the test goes back to it.
        AppHost.idleUntil(() -> titles(page).size() == 50);
        page.findViewById(R.id.fabSearch).performClick();
        AppHost.idleFor(100);
        ViewGroup container = activity.findViewById(R.id.container);
        // The within screen is taken as the last child of container, the view most recently added
        // to it.
        return (ViewGroup) container.getChildAt(container.getChildCount() - 1);
    }

    private static void search(ViewGroup within, String text) {
        EditText box = within.findViewById(R.id.edtSearch);
        box.setText(text);
        // Calls onEditorAction with IME_ACTION_SEARCH, as pressing search on the keyboard would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchWithinJoinsQueryPagesOnScrollAndGoesBack() {
        ViewGroup within = openSearchWithin();
        View list = within.findViewById(R.id.rvListing);
        search(within, "love");
        assertTrue(AppHost.idleUntil(() -> titles(within).size() == 25));
        // The first "love" page holds videos 1 to 25 in order.
        assertEquals("Romantic Love Status Video 25", titles(within).get(24));

        // Near the top nothing more is asked; at the end the next page comes by the last token.
        list.scrollTo(0, 1);
        AppHost.idleFor(300);
        assertEquals(25, titles(within).size());
        // Each scroll to the end adds one page of 10, so 25 grows to 35, then 45, 55, 65 and 75.
        list.scrollTo(0, 100000);
        assertTrue(AppHost.idleUntil(() -> titles(within).size() == 35));
        assertEquals("Romantic Love Status Video 26", titles(within).get(25));
        list.scrollTo(0, 200000);
        assertTrue(AppHost.idleUntil(() -> titles(within).size() == 45));
        assertEquals("Romantic Love Status Video 45", titles(within).get(44));
        // n runs 55, 65, 75, and the offset grows with n so each scroll passes the end of the
        // longer list; size copies n for the lambda.
        for (int n = 55; n <= 75; n += 10) {
            int size = n;
            list.scrollTo(0, n * 10000);
            assertTrue(AppHost.idleUntil(() -> titles(within).size() == size));
        }
        // The last page has no token: nothing more is asked.
        list.scrollTo(0, 900000);
        AppHost.idleFor(300);
        assertEquals(75, titles(within).size());

        // The first query is part of every search; a new search starts the list and its paging again.
        search(within, "sad");
        // A search with no results must clear the 75 earlier titles rather than leave them shown.
        assertTrue(AppHost.idleUntil(() -> titles(within).isEmpty()));
        search(within, "love");
        assertTrue(AppHost.idleUntil(() -> titles(within).size() == 25));
        list.scrollTo(0, 300000);
        // Paging restarted with the new search, so the next page gives 35, not 85.
        assertTrue(AppHost.idleUntil(() -> titles(within).size() == 35));

        within.findViewById(R.id.imgBack).performClick();
        AppHost.idleFor(100);
        // Back removes the within screen, so its search box is gone, while the pager page still
        // shows its 50 titles.
        assertNull(activity.findViewById(R.id.edtSearch));
        assertEquals(50, titles(activity.findViewById(R.id.viewpager)).size());
    }

    @Test
    public void searchWithinBlankTextSearchesNothing() {
        ViewGroup within = openSearchWithin();
        search(within, "   ");
        AppHost.idleFor(300);
        // Spaces alone count as no words, so no load starts and a prompt is shown instead.
        assertFalse(((SwipeRefreshLayout) within.findViewById(R.id.swipeRefresh)).isRefreshing());
        assertEquals("Type words to search", ((TextView) within.findViewById(R.id.txtError)).getText().toString());
        assertTrue(titles(within).isEmpty());
    }
}
