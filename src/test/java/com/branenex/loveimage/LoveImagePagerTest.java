/*
 * Drives the love image pager under Robolectric. The screen is built from a Gson-parsed list of
 * two posts and opened on the second one. The test then clicks like twice, WhatsApp twice and
 * set-background once, and checks the favourite database, the heart icon, toasts, the saved file,
 * started intents and the shadow wallpaper. Every step acts on the same activity, so the order
 * matters: the second WhatsApp tap relies on the file that the first tap saved.
 */
package com.branenex.loveimage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;

import com.branenex.loveimage.model.PostItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the love image pager. */
@RunWith(RobolectricTestRunner.class)
public class LoveImagePagerTest {
    @Before
    public void setUp() {
        // AppHost.server() is called before each test, as in the other tests here; the returned
        // value is not kept because this test uses fixed media URLs.
        AppHost.server();
    }

    @Test
    public void likesAndSendsTheFetchedFileToWhatsAppThenSetsWallpaper() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gson accepts the lenient JSON (unquoted keys, single quotes), and the TypeToken keeps
        // the generic ArrayList<PostItem> type that a plain class literal would lose.
        ArrayList<PostItem> posts = new Gson().fromJson("[{url:'http://media.example.test/love/heart1.png'},"
                + "{url:'http://media.example.test/love/heart2.png'}]", new TypeToken<ArrayList<PostItem>>() {}.getType());
        // The id 1 opens the pager on the second post, heart2.png, which is why the like and file
        // checks use that URL.
        Intent intent = new Intent(app, Li_SingleImageActivity.class).putExtra("posts", posts).putExtra("id", 1);
        Activity activity = Robolectric.buildActivity(Li_SingleImageActivity.class, intent).setup().get();

        String url = "http://media.example.test/love/heart2.png";
        FavouriteDatabase favourites = new FavouriteDatabase(app);
        // The first click adds the shown post and the second one on 54 removes it, so the count
        // goes 0, then 1, then 0.
        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals(1, favourites.getFavouriteCount(url));
        // getCreatedFromResId reports the drawable resource the ImageView was given, so this
        // checks for the pressed-heart icon rather than a bitmap.
        assertEquals(R.drawable.ic_heart_pressed, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.lnrLike).performClick();
        assertEquals(0, favourites.getFavouriteCount(url));
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());

        // WhatsApp fetches the file through the download dialog, which then shares it to WhatsApp.
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        // The expected path is the app-name folder under external storage plus the URL's last
        // segment, heart2.png.
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/heart2.png");
        assertTrue(AppHost.idleUntil(() -> "com.whatsapp".equals(latestPackage())));
        assertTrue(saved.length() > 0);
        // getNextStartedActivity removes the intent from the queue, so the check on 66 sees only
        // the one from the second tap.
        assertEquals("image/*", shadowOf(app).getNextStartedActivity().getType());
        // Saved: the next WhatsApp tap shares the file itself.
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        assertEquals("image/*", shadowOf(app).getNextStartedActivity().getType());

        activity.findViewById(R.id.lnrSetBG).performClick();
        // A non-null system-flag bitmap on the shadow WallpaperManager means set-background
        // reached the wallpaper call.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /**
     * Returns the package of the next started activity without removing it, or null while none has
     * been started, so it can be polled repeatedly.
     */
    private static String latestPackage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getPackage();
    }
}
