/*
 * Tests the favourites page of MainActivity and the SingleFavourite pager. setUp builds two image
 * URLs on the AppHost server and opens the FavouriteDatabase that the screens read. The list tests
 * seed the database, build MainActivity and switch it to page 3. They check the cell count, a
 * reload after pause and resume, the intent sent on a click, and the empty panel when nothing is
 * liked. The pager tests start SingleFavourite on the second of two items and drive like,
 * download, share, WhatsApp and set-wallpaper, forcing a garbage collection after each
 * image-loading action.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusItem;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    /**
     * These are the URLs of two wallpapers on the AppHost server; they are built in setUp because
     * the base URL comes from the server object.
     */
    private String image1, image2;
    /**
     * Rows added through this helper are what MainActivity's favourites list shows, as the cell
     * counts below check.
     */
    private FavouriteDatabase db;

    @Before
    public void setUp() {
        image1 = AppHost.server().baseUrl() + "wallpapers/1/1.jpg";
        image2 = AppHost.server().baseUrl() + "wallpapers/1/2.jpg";
        db = new FavouriteDatabase(RuntimeEnvironment.getApplication());
    }


    /**
     * Switches the main ViewPager to index 3, then looks up recycler_view inside the parent of
     * noImageMain. This picks the favourites page's list rather than another page's view with the
     * same id.
     */
    private static View favouritePage(Activity main) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(3);
        return ((View) main.findViewById(R.id.noImageMain).getParent()).findViewById(R.id.recycler_view);
    }

    @Test
    public void likedImagesListedReloadedOnResumeAndOpened() {
        // Both rows are added before MainActivity is built; the click test later finds id 12 at
        // position 1, so they are listed in insertion order.
        db.addFavourite(image1, "11", "1");
        db.addFavourite(image2, "12", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View list = favouritePage(controller.get());
        assertEquals(2, AppHost.cells(list).size());
        // This row is added after the screen was built, so the count only reaches 3 if the page
        // reloads on resume.
        db.addFavourite(AppHost.server().baseUrl() + "wallpapers/2/1.jpg", "13", "1");
        controller.pause().resume();
        assertEquals(3, AppHost.cells(list).size());

        // Clicking the second cell must send id 1 with the full list of three, so SingleFavourite
        // opens on that item and can page through all of them.
        AppHost.cells(list).get(1).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SingleFavourite.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
        ArrayList<StatusItem> posts = (ArrayList<StatusItem>) next.getSerializableExtra("posts");
        assertEquals(3, posts.size());
        assertEquals("12", posts.get(1).getId());
        assertEquals(image2, posts.get(1).getImageUrl());
    }

    @Test
    public void noneLikedShowsNoImagePanel() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = favouritePage(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noImageMain).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * Opens SingleFavourite with ids 21 and 22 on page 1, so every action targets id 22 and the
     * URL equal to image2.
     */
    private static Activity pager() {
        ArrayList<StatusItem> posts = new ArrayList<>();
        posts.add(new StatusItem("21", AppHost.server().baseUrl() + "wallpapers/1/1.jpg"));
        posts.add(new StatusItem("22", AppHost.server().baseUrl() + "wallpapers/1/2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFavourite.class)
                .putExtra("posts", posts).putExtra("id", 1).putExtra("title", "Favourite");
        return Robolectric.buildActivity(SingleFavourite.class, intent).setup().get();
    }

    private static int heart(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagerLikesDownloadsSharesAndSetsWallpaper() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = pager();
        ShadowActivity shadow = shadowOf(screen);
        // Discarding that intent means later getNextStartedActivity calls see only intents started
        // by the actions.
        shadow.getNextStartedActivity(); // the permission request made on start
        assertEquals(R.drawable.ic_heart, heart(screen));
        screen.findViewById(R.id.lnrLike).performClick();
        assertEquals(1, db.getFavouriteCount("22"));
        assertEquals(R.drawable.ic_heart_pressed, heart(screen));
        screen.findViewById(R.id.lnrLike).performClick();
        assertEquals(0, db.getFavouriteCount("22"));
        assertEquals(R.drawable.ic_heart, heart(screen));

        screen.findViewById(R.id.lnrDownload).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download request is made for the shown image's own URL.
        assertEquals(Uri.parse(image2), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        assertEquals("Image Downloaded!", ShadowToast.getTextOfLatestToast());

        // Picasso holds each target weakly: a collection while the image loads must not lose the action.
        screen.findViewById(R.id.lnrShare).performClick();
        System.gc();
        // Share starts only once the image has loaded, so the test idles for it; peek leaves the
        // chooser for the next line to read.
        assertTrue(AppHost.idleUntil(() -> shadow.peekNextStartedActivity() != null));
        // The chooser's EXTRA_INTENT holds the send intent, whose stream must be a non-empty local
        // file.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        screen.findViewById(R.id.lnrWhatsapp).performClick();
        System.gc();
        assertTrue(AppHost.idleUntil(() -> shadow.peekNextStartedActivity() != null));
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(new File(((Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        screen.findViewById(R.id.lnrSetBG).performClick();
        System.gc();
        // Setting the wallpaper also waits on the image load, so the test waits for this toast
        // before reading the bitmap.
        assertTrue(AppHost.idleUntil(() -> "wallpaper changed !".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void downloadWithoutStoragePermissionAsksAndQueuesNothing() {
        Activity screen = pager();
        // Keeps the request made at start so that a new request can be told apart from it by
        // identity.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.findViewById(R.id.lnrDownload).performClick();
        // assertNotSame proves that the download click made a fresh permission request rather than
        // leaving only the one from start.
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
