/*
 * Tests LatestAndTopDownloadActivity, a pager over display pictures. open builds StatusType items
 * named dp0.png, dp1.png and so on, with ids s0, s1 and so on, and starts the screen on a chosen
 * page. The first test grants storage permission and, on page 1, clicks like, download, WhatsApp,
 * Facebook and share. It checks the favourite count keyed by status id, the DownloadManager
 * request URL (PICTURES plus the file name), and that each share carries a non-empty file. The
 * other tests check that download without permission only asks for it, and that reaching the sixth
 * page clears SBApp.canShowInterstitial.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusType;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisplayPictureTest {
    /**
     * The download request is expected to use this base URL with statusname appended, so page 1
     * gives PICTURES + "dp1.png".
     */
    private static final String PICTURES = "http://www.picture-host.example/pictures/all_display_pictures/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.server();
    }

    /** The screen opened on page id of count display pictures dp0.png, dp1.png, … (ids s0, s1, …). */
    private LatestAndTopDownloadActivity open(int count, int id) {
        // For a count of 2 this builds
        // [{statusid:s0,statusname:'dp0.png'},{statusid:s1,statusname:'dp1.png'}], with a comma
        // added only before items after the first; a count of 0 gives "[]".
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) json.append(i > 0 ? "," : "").append("{statusid:s").append(i).append(",statusname:'dp").append(i).append(".png'}");
        ArrayList<StatusType> posts = new Gson().fromJson(json + "]", new TypeToken<ArrayList<StatusType>>() {
        }.getType());
        // The id extra selects the starting page.
        Intent intent = new Intent(app, LatestAndTopDownloadActivity.class).putExtra("posts", posts).putExtra("id", id);
        return Robolectric.buildActivity(LatestAndTopDownloadActivity.class, intent).setup().get();
    }

    /**
     * Polls until the activity has started something and returns that intent, which removes it
     * from the queue. The wait's result is ignored, so if nothing starts the method returns null
     * and the caller's next assertion fails on it.
     */
    private static Intent started(Activity activity) {
        Intent[] intent = new Intent[1];
        AppHost.idleUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * A share must be ACTION_SEND, and its EXTRA_STREAM must point at a file path that holds
     * bytes, meaning the picture was written locally before sharing.
     */
    private static void assertSharesPicture(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void likesDownloadsAndSharesTheShownPicture() {
        // Without this grant the download click would request the permission instead of queuing a
        // download, as the second test shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LatestAndTopDownloadActivity activity = open(2, 1);
        // Confirms that id 1 put the pager on the second picture, so s1 and dp1.png are the
        // expected keys.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        ImageView heart = activity.findViewById(R.id.imgLike);

        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        // On this screen, favourites are keyed by the status id s1, not by the picture URL.
        assertEquals(1, new FavouriteDatabase(app).getFavouriteCount("s1"));
        assertEquals(R.drawable.ic_heart_pressed, shadowOf(heart.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals(0, new FavouriteDatabase(app).getFavouriteCount("s1"));
        assertEquals(R.drawable.ic_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.lnrDownload).performClick();
        // The shadow DownloadManager records each enqueued request without downloading anything.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The shadow of the Request exposes the URI that the request was built for.
        assertEquals(Uri.parse(PICTURES + "dp1.png"), shadowOf(downloads.getRequest(0)).getUri());
        assertEquals("Image Downloaded!", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.lnrWhatsapp).performClick();
        // started removes each intent as it reads it, so the next call sees only the next share.
        Intent whatsapp = started(activity);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSharesPicture(whatsapp);
        activity.findViewById(R.id.lntFacebook).performClick();
        Intent facebook = started(activity);
        assertEquals("com.facebook", facebook.getPackage());
        assertSharesPicture(facebook);
        activity.findViewById(R.id.lnrShare).performClick();
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that inner intent gets the
        // same check as the direct shares.
        assertSharesPicture(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void withoutStoragePermissionAsksAndQueuesNothing() {
        LatestAndTopDownloadActivity activity = open(2, 0);
        activity.findViewById(R.id.lnrDownload).performClick();
        // The last permission request shows what the click asked for, and the request count of
        // zero shows nothing was queued.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void asksForAnInterstitialOnEverySixthPage() {
        // Seven pages give indices 0 to 6, so page 6 can be reached.
        LatestAndTopDownloadActivity activity = open(7, 0);
        ViewPager pager = activity.findViewById(R.id.container);
        // The flag is set to true before paging. Pages 1 to 5 must leave it true and page 6 must
        // turn it false, which pins the change to every sixth page.
        SBApp.canShowInterstitial = true;
        for (int page = 1; page < 6; page++) {
            pager.setCurrentItem(page);
            assertTrue(SBApp.canShowInterstitial);
        }
        pager.setCurrentItem(6);
        assertFalse(SBApp.canShowInterstitial);
    }
}
