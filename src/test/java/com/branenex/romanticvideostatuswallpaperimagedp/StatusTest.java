/*
 * Tests the status screens opened from MainActivity's toolbar menu, and the StatusDetail pager.
 * fromMenu selects a menu item, checks the intent's target class and title, optionally adds a
 * catid extra, and builds the target screen from that intent; online picks the English or Hindi
 * item. rows collects every view with id textView under a root and serves as the list rows. The
 * tests cover online lists per language; the empty, server-error and offline panels; the offline
 * list from a local table; and the detail pager's share, copy and like actions.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Before
    public void setUp() {
        AppHost.server();
    }

    /**
     * Walks the tree depth-first, adding each view whose id is textView to found in layout order,
     * and returns found so calls can chain. A tree with no match returns the list passed in
     * unchanged.
     */
    static List<TextView> rows(View view, List<TextView> found) {
        if (view.getId() == R.id.textView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** The screen that MainActivity's toolbar menu item opens, built from the intent it starts. */
    static <T extends Activity> T fromMenu(Class<T> screen, String item, int catId) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AppHost.selectMenuItem returns the intent that choosing the item started.
        Intent intent = AppHost.selectMenuItem(main, item);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(item, intent.getStringExtra("title"));
        return Robolectric.buildActivity(screen, catId == 1 ? intent : intent.putExtra("catid", catId)).setup().get();
    }

    static Activity online(int catId, String type) {
        // Any type other than "hindi" selects English Status.
        return fromMenu(SinlgleStatusActivity.class, type.equals("hindi") ? "Hindi Status" : "English Status", catId);
    }

    /**
     * Clicks the parent of the index-th textView, which is its row. It then checks that
     * StatusDetail gets id equal to index and a posts list whose entry at that index has the given
     * text.
     */
    static void assertOpensDetail(Activity activity, int index, String text) {
        ((View) rows(activity.getWindow().getDecorView(), new ArrayList<>()).get(index).getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(index, next.getIntExtra("id", -1));
        @SuppressWarnings("unchecked")
        ArrayList<StatusPost> posts = (ArrayList<StatusPost>) next.getSerializableExtra("posts");
        assertEquals(text, posts.get(index).getDescription());
    }

    @Test
    public void onlineStatusesByLanguageOpenDetail() {
        Activity english = online(1, "english");
        // The list loads asynchronously; a visible recycler_view means the data has arrived.
        assertTrue(AppHost.idleUntil(() -> english.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE));
        assertEquals(3, rows(english.getWindow().getDecorView(), new ArrayList<>()).size());
        assertOpensDetail(english, 1, "You are my today and all of my tomorrows.");

        Activity hindi = online(1, "hindi");
        assertTrue(AppHost.idleUntil(() -> hindi.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE));
        List<TextView> rows = rows(hindi.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(2, rows.size());
        // Only the prefix of the first Hindi row is compared.
        assertTrue(rows.get(0).getText().toString().startsWith("तुम"));
    }

    @Test
    public void onlineEmptyCategoryServerErrorAndOfflineShowTheirPanels() throws Exception {
        // catId 3 is expected to come back with no statuses, so the no-data panel replaces the
        // list and the progress view is hidden.
        Activity empty = online(3, "english");
        assertTrue(AppHost.idleUntil(() -> empty.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, empty.findViewById(R.id.progress).getVisibility());

        // The block runs while AppHost answers with status 500, and the screen must then show the
        // network-error panel.
        AppHost.withServerAnswering(500, () -> {
            Activity failed = online(1, "hindi");
            assertTrue(AppHost.idleUntil(() -> failed.findViewById(R.id.relNoNetworkError).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, failed.findViewById(R.id.progress).getVisibility());
        });

        // The network is removed on the shared application's ConnectivityManager and stays removed
        // for the rest of this test, so this case runs last.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = online(1, "english");
        // No wait is needed: without a network the panel is already visible once setup finishes.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.relNoNetworkError).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void offlineStatusesFromLocalTable() {
        // Category 1 in the local table yields two rows, with no network involved.
        Activity activity = fromMenu(SingleOfflineStatus.class, "Offline Status", 1);
        assertEquals(2, rows(activity.getWindow().getDecorView(), new ArrayList<>()).size());
        assertOpensDetail(activity, 1, "You are my today and all of my tomorrows.");

        // catId 99 matches nothing in the table, which gives the no-data panel and zero textView
        // rows.
        Activity unknown = fromMenu(SingleOfflineStatus.class, "Offline Status", 99);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.noDataLayout).getVisibility());
        assertTrue(rows(unknown.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
    }

    static int heart(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void statusPagerSharesCopiesAndLikes() {
        // Two posts with ids 501 and 502 and texts "status 0" and "status 1"; the screen opens on
        // id 1, so the actions use "status 1" and the favourite key "502".
        ArrayList<StatusPost> posts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            StatusPost post = new StatusPost();
            post.setStatusId(501 + i);
            post.setDescription("status " + i);
            posts.add(post);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusDetail.class)
                .putExtra("posts", posts).putExtra("id", 1).putExtra("title", "Love");
        Activity activity = Robolectric.buildActivity(StatusDetail.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.container);
        // The pager's dump must contain the quoted text of the shown post.
        assertTrue(AppHost.dump(pager).contains("\"status 1\""));

        activity.findViewById(R.id.lnrShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("status 1", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("status 1", whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.lntFacebook).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook", facebook.getPackage());
        assertEquals("status 1", facebook.getStringExtra(Intent.EXTRA_TEXT));
        // Copy must put the shown text on the clipboard's primary clip.
        activity.findViewById(R.id.lnrCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("status 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        FavouriteDatabase favourites = new FavouriteDatabase(activity);
        assertEquals(R.drawable.ic_heart, heart(activity));
        activity.findViewById(R.id.lnrLike).performClick();
        // Statuses are liked under their numeric id as a string.
        assertEquals(1, favourites.getFavouriteCount("502"));
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));
        // Paging to 0 shows the plain heart because 501 is not liked, and paging back shows the
        // pressed one, so the heart follows the current page.
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_heart, heart(activity));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));
        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals(0, favourites.getFavouriteCount("502"));
        assertEquals(R.drawable.ic_heart, heart(activity));
    }
}
