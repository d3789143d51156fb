/*
 * Robolectric tests of the video listing screen, reached through the main screen's "Video
 * Wallpapers" menu item, with the fake server started by AppHost.server before each test. Each
 * test builds the main screen and checks the menu intent. It then rebinds that intent to the class
 * under test, so a subclass can replace the real screen. One test checks the grid of listed videos
 * and where a tap leads; the other gives the screen system assets, so it finds no video list and
 * shows its empty panel.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.data.LinkHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeSet;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListingTest {

    /** The screen as built on a device whose app assets hold no video list. */
    public static class WithoutVideoList extends VideoListingActivity {
        @Override
        public AssetManager getAssets() {
            // The system asset manager does not hold the app's own asset files, so the video list
            // the screen reads from assets is not there.
            return Resources.getSystem().getAssets();
        }
    }

    @Before
    public void setUp() {
        AppHost.server();
    }

    /**
     * Checks that the menu intent targets VideoListingActivity with the menu title, then keeps its
     * extras and only swaps the target with setClass, so a subclass such as WithoutVideoList gets
     * the same launch data.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = AppHost.selectMenuItem(main, "Video Wallpapers");
        assertEquals(VideoListingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Video Wallpapers", intent.getStringExtra("title"));
        return Robolectric.buildActivity(screen, intent.setClass(main, screen)).setup().get();
    }


    @Test
    public void gridOfTheListedVideosOpensTheVideoScreen() {
        VideoListingActivity screen = open(VideoListingActivity.class);
        // the four listed videos, the first once more (4 is not a multiple of 5)
        List<View> cells = AppHost.cells(screen.findViewById(R.id.recycler_view));
        assertEquals(5, cells.size());
        // A sorted set makes the comparison independent of the order of screen.videos and folds
        // any repeated URL into one entry.
        TreeSet<String> urls = new TreeSet<>();
        for (LinkHolder video : screen.videos) urls.add(video.getUrl());
        assertEquals("[http://media.example.test/video/v1.mp4, http://media.example.test/video/v2.mp4, "
                + "http://media.example.test/video/v3.mp4, http://media.example.test/video/v4.mp4]", urls.toString());
        // Cell 4 is the last of the five; waiting until its progress view is GONE means every cell
        // has finished loading before the panel is checked.
        assertTrue(AppHost.idleUntil(() -> cells.get(4).findViewById(R.id.progress).getVisibility() == View.GONE));
        assertEquals(View.GONE, screen.findViewById(R.id.relNoNetworkError).getVisibility());

        // Tapping the third cell must start the single video wallpaper screen.
        cells.get(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SingleVideoWallpaperActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noVideosShowsNoRecordFound() {
        // With no video list, the error panel must show the no-record text, the progress must be
        // hidden and the grid must have zero cells.
        WithoutVideoList screen = open(WithoutVideoList.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relNoNetworkError).getVisibility());
        assertEquals("No Record Found !", ((TextView) screen.findViewById(R.id.txtnoconnection)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(0, AppHost.cells(screen.findViewById(R.id.recycler_view)).size());
    }
}
