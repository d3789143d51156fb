/*
 * Tests of app-wide setup in SBApp: launch through the splash screen, the throttle on interstitial
 * ads, and the routing of opened push notifications. The launch test runs the splash screen and
 * checks that it starts the main screen and finishes. It then checks that SBApp has registered
 * itself and set up the image loader, fonts and tracker, and steps the main pager through pages 1
 * to 5. The throttle test moves the main looper's clock by set durations, and the notification
 * test feeds JSON data to OneSignal and reads the activity the app then starts.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.branenex.romanticvideostatuswallpaperimagedp.MainActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SplashScreen;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.onesignal.OSNotificationAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import apphost.AppHost;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SBAppTest {

    @Test
    public void launchSetsUpAppAndShowsMainPages() {
        // The fake server must be running before the main screen's pages send their first
        // requests.
        AppHost.server();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // SBApp.getInstance must return the very Application object that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), SBApp.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("Metropolis-Regular.otf", CalligraphyConfig.get().getFontPath());
        assertNotNull(SBApp.getInstance().getTracker());

        // The main screen is built from the intent the splash screen sent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(AppHost.idleUntil(() -> pager.findViewById(R.id.recycler_view).isShown()));
        // Each page must become current, and the pager must keep exactly one page view attached.
        for (int page = 1; page < 6; page++) {
            pager.setCurrentItem(page);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(1, pager.getChildCount());
        }
        pager.setCurrentItem(3);
        // Page 3 holds a view with id noImageMain.
        assertNotNull(pager.findViewById(R.id.noImageMain));
    }

    @Test
    public void interstitialAtMostOncePerThirtySeconds() {
        SBApp app = (SBApp) RuntimeEnvironment.getApplication();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advancing 30 seconds first lets any window opened during app start run out before the
        // flag is checked.
        looper.idleFor(Duration.ofSeconds(30));
        assertTrue(SBApp.canShowInterstitial);

        // A shown interstitial clears canShowInterstitial for the next 30 seconds.
        app.showInterstitialAd();
        assertFalse(SBApp.canShowInterstitial);
        looper.idleFor(Duration.ofSeconds(20));
        app.showInterstitialAd(); // inside the window: no show, the timer runs on
        looper.idleFor(Duration.ofSeconds(9));
        // 20 + 9 = 29 seconds after the show the flag is still false, and at 31 seconds it is
        // true. So the blocked call at 20 seconds did not restart the window.
        assertFalse(SBApp.canShowInterstitial);
        looper.idleFor(Duration.ofSeconds(2));
        assertTrue(SBApp.canShowInterstitial);
    }

    private static Intent open(JSONObject data) {
        // Reports the data to OneSignal as an Opened action with no further payload, then returns
        // the next activity the application was asked to start.
        OneSignal.notificationOpened(data, OSNotificationAction.ActionType.Opened, null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationRoutesByCustomKey() throws Exception {
        // The text after the "url-" prefix becomes the app id in a store details page, opened with
        // ACTION_VIEW.
        Intent store = open(new JSONObject().put("customKey", "url-com.example.app"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.getDataString());

        // After the "web " prefix, the rest of the value is used as the address to open.
        Intent web = open(new JSONObject().put("customKey", "web http://example.com/page"));
        assertEquals("http://example.com/page", web.getDataString());

        // Any other key value, a missing key or null data opens the main screen.
        assertEquals(MainActivity.class.getName(), open(new JSONObject().put("customKey", "news")).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open(new JSONObject()).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), open(null).getComponent().getClassName());
    }
}
