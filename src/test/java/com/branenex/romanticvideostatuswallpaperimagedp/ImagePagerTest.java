/*
 * Tests two image pagers. SingleImageActivity is built from ImageCategory posts and a baseUrl
 * extra; WallSingleImageActivity reads MediaVariations set on SBApp. Both are opened on their
 * second item. For the HD pager, the tests check like toggling keyed by file name, the
 * download-then-share path on a file not yet in the app-name folder, direct wallpaper and WhatsApp
 * actions once the file is saved, and the heart swapping as the pager is swiped. For the wallpaper
 * pager, they check like keyed by URL, download, share, wallpaper, and the no-internet toast when
 * the active network is removed.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 (HD image pager) and 9 (wallpaper pager), and the saved-file rules the image pagers share. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {
    /**
     * The application is held as SBApp for setWallpapers, which the wallpaper pager reads instead
     * of an intent extra.
     */
    private SBApp app;
    /**
     * The app-name folder in external storage where the pagers save files; expected saved paths
     * are built inside it.
     */
    private File folder;

    @Before
    public void setUp() {
        AppHost.server();
        app = (SBApp) RuntimeEnvironment.getApplication();
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
    }

    private Activity startHd(int id) {
        // Two posts in category Kisses, whose images field is the file name; the baseUrl extra
        // points the screen at the AppHost server.
        ArrayList<ImageCategory> posts = new Gson().fromJson("[{cat_name:'Kisses',images:'kiss1.jpg'},"
                + "{cat_name:'Kisses',images:'kiss2.jpg'}]", new TypeToken<ArrayList<ImageCategory>>() {}.getType());
        Intent intent = new Intent(app, SingleImageActivity.class).putExtra("posts", posts).putExtra("id", id)
                .putExtra("title", "Kisses").putExtra("baseUrl", AppHost.server().baseUrl());
        return Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
    }

    private static int heart(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Treats a BitmapDrawable in imgSingle as the loaded image; tests poll this before they act.
     */
    private static boolean imageShown(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.imgSingle)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void hdPagerLikesAndActsOnTheSavedFile() {
        Activity activity = startHd(1);
        assertTrue(AppHost.idleUntil(() -> imageShown(activity)));
        assertEquals(R.drawable.ic_heart, heart(activity));

        activity.findViewById(R.id.lnrLike).performClick();
        FavouriteDatabase favourites = new FavouriteDatabase(app);
        // The HD pager keys favourites by the image file name, kiss2.jpg.
        assertEquals(1, favourites.getFavouriteCount("kiss2.jpg"));
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));
        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals(0, favourites.getFavouriteCount("kiss2.jpg"));
        assertEquals(R.drawable.ic_heart, heart(activity));

        // Not saved yet: the download dialog fetches the file, then hands it to the share chooser.
        File saved = new File(folder, "kiss2.jpg");
        activity.findViewById(R.id.lnrSetBG).performClick();
        // showedToast checks every toast shown so far, not just the latest, so the wait still
        // succeeds if another toast follows.
        assertTrue(AppHost.idleUntil(() -> ShadowToast.showedToast("Ready to share \ud83d\ude0e")));
        assertTrue(saved.length() > 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        // Saved: set wallpaper and WhatsApp act on the file at once, without the dialog.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The file now exists, so the wallpaper is set during the click and the assertion needs no
        // idling.
        activity.findViewById(R.id.lnrSetBG).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("wallpaper changed !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        Intent whatsapp = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // WhatsApp receives the file Uri of the saved kiss2.jpg itself.
        assertEquals(Uri.fromFile(saved), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", whatsapp.getType());
    }

    @Test
    public void hdPagerSwipeToPageNotLikedShowsPlainHeart() {
        // Seeds a favourite whose id is kiss2.jpg, so page 1 opens with the pressed heart.
        new FavouriteDatabase(app).addFavourite("url", "kiss2.jpg", "1");
        Activity activity = startHd(1);
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));
        View pager = activity.findViewById(R.id.container);
        // Dragging from x 100 to 400 moves back to page 0, which is not liked; the reverse drag
        // returns to page 1.
        swipe(pager, 100, 400);
        assertEquals(R.drawable.ic_heart, heart(activity));
        swipe(pager, 400, 100);
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));
    }

    private static void swipe(View pager, float fromX, float toX) {
        // All three events share the down time t, with the move at t+50 and the up at t+100,
        // giving a 100 ms horizontal drag at y 100.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * The intent carries only id and title, so the wallpaper list must be set on the application
     * before the activity is built.
     */
    private Activity startWall() {
        String folderUrl = AppHost.server().baseUrl() + "wallpapers/2/";
        // Each item's variations.adapted.url points into wallpapers/2/, so page 1 is 2.jpg.
        app.setWallpapers(new Gson().fromJson("[{variations:{adapted:{url:'" + folderUrl + "1.jpg'}}},"
                + "{variations:{adapted:{url:'" + folderUrl + "2.jpg'}}}]", new TypeToken<ArrayList<MediaVariations>>() {}.getType()));
        Intent intent = new Intent(app, WallSingleImageActivity.class).putExtra("id", 1).putExtra("title", "Couple");
        return Robolectric.buildActivity(WallSingleImageActivity.class, intent).setup().get();
    }

    @Test
    public void wallPagerLikesDownloadsAndSetsWallpaper() {
        Activity activity = startWall();
        assertTrue(AppHost.idleUntil(() -> imageShown(activity)));
        String url = AppHost.server().baseUrl() + "wallpapers/2/2.jpg";
        activity.findViewById(R.id.lnrLike).performClick();
        // The wallpaper pager keys favourites by the full image URL.
        assertEquals(1, new FavouriteDatabase(app).getFavouriteCount(url));
        assertEquals(R.drawable.ic_heart_pressed, heart(activity));

        activity.findViewById(R.id.lnrDownload).performClick();
        // Download ends in the same ready-to-share toast, and the file is saved under the URL's
        // last segment, 2.jpg.
        assertTrue(AppHost.idleUntil(() -> ShadowToast.showedToast("Ready to share \ud83d\ude0e")));
        assertTrue(new File(folder, "2.jpg").length() > 0);
        shadowOf(app).getNextStartedActivity();
        activity.findViewById(R.id.lnrShare).performClick();
        assertEquals("image/*", shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // The file is already saved, so the wallpaper can be checked at once.
        activity.findViewById(R.id.lnrSetBG).performClick();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void wallPagerOfflineSaysNoInternet() {
        Activity activity = startWall();
        // Removing the active network is what makes the download click report no internet.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.lnrDownload).performClick();
        // A fixed idle is used because the expected outcome includes a file that never appears,
        // which a condition cannot wait for.
        AppHost.idleFor(300);
        assertEquals("No Internet !", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "2.jpg").exists());
    }
}
