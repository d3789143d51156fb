/*
 * Sets up app-wide services when the process starts and shares ad objects with the rest of the app
 * through a static instance. onCreate configures the image loader, crash reporting, push
 * notifications, the default font and analytics, and loads an AdMob banner, one interstitial each
 * from AdMob and Facebook, and a pool of Facebook native ads. Screens call getInstance() to move
 * the single banner into a layout, show an interstitial at most once per timer window, or get the
 * native ad pool. It also carries a wallpaper list between screens, and routes opened push
 * notifications by their customKey value.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.branenex.romanticvideostatuswallpaperimagedp.MainActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SBApp extends Application {
    private static Tracker tracker;
    public static String appName = "All Type Wallpaper Store";
    private static Handler handler = new Handler();
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static SBApp instance;
    AdRequest adRequest;
    AdView bannerAdView;
    InterstitialAd facebookInterstitialAd;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Static gate for interstitials. It starts true, showInterstitialAd sets it false, and
     * interstitialTimer's onFinish sets it true again.
     */
    public static boolean canShowInterstitial = true;
    LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
    private static GoogleAnalytics analytics;

    CountDownTimer interstitialTimer;
    /**
     * Shared list that one screen stores and another reads. setWallpapers keeps the caller's
     * reference, and the list is null until first set.
     */
    public ArrayList<MediaVariations> wallpapers;

    private FirebaseAnalytics firebaseAnalytics;
    private NativeAdsManager facebookNativeAdsManager;

    public static synchronized SBApp getInstance() {
        return instance;
    }

    /**
     * Disk cache of 52428800 bytes (50 MiB), with file names from an MD5 of the image URI and one
     * decoded size per image kept in memory. LIFO order means the most recently requested images
     * load first. It runs first in onCreate, so the loader is initialised before any screen asks
     * for images.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.diskCacheSize(52428800);
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
    }

    /**
     * There is only one bannerAdView, and a view that still has a parent cannot be added to
     * another. So the banner is detached from its previous layout first. The 100 ms postDelayed
     * runs the move later on the target layout's message queue.
     */
    public void attachBannerAd(final LinearLayout bannerLayout) {
        bannerLayout.postDelayed(new Runnable() {
            public void run() {
                if (bannerAdView.getParent() != null) {
                    ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
                }
                bannerLayout.addView(bannerAdView);
            }
        }, 100);
    }

    public void setWallpapers(ArrayList<MediaVariations> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public ArrayList<MediaVariations> getWallpapers() {
        return this.wallpapers;
    }

    /**
     * Returns the pool created in onCreate, loaded with up to 10 ads. It logs how many unique
     * native ads it currently holds.
     */
    public NativeAdsManager getAdManager() {
        Log.e(appName, "getAdManger: m-----------" + facebookNativeAdsManager.getUniqueNativeAdCount());
        return facebookNativeAdsManager;
    }

    /**
     * Does nothing while the gate is closed. Otherwise it starts a new AdMob load and then shows
     * the AdMob interstitial if one is already loaded, or the Facebook interstitial if not. It
     * then closes the gate and restarts the 30 second timer.
     */
    public void showInterstitialAd() {
        Log.e(appName, "showInterstitialAd: ");
        if (canShowInterstitial) {
            reloadInterstitialAd();
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                facebookInterstitialAd.show();
            }
            canShowInterstitial = false;
            interstitialTimer.start();
        }
    }

    public void reloadInterstitialAd() {
        Log.e(appName, "reloadInterstitialAd: Reload Callded");
        this.interstitialAd.loadAd(this.adRequest);
    }

    /**
     * Creates the Tracker once from the XML config and reuses it; synchronized so concurrent
     * callers get the same one. analytics is assigned in onCreate, so this must not run before
     * then.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
    /**
     * Runs once per process before any activity starts. The ad unit ids and app id all come from
     * string resources.
     */
    public void onCreate() {
        super.onCreate();
        initImageLoader();
        Fabric.with(this, new Crashlytics());
        instance = this;
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationHandler()).unsubscribeWhenNotificationsAreDisabled(true).init();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("Metropolis-Regular.otf").setFontAttrId(R.attr.fontPath).build());

        facebookInterstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial_ad_id));

        // The 10 is the number of native ads requested; MediaCacheFlag.ALL also caches their
        // images and video.
        facebookNativeAdsManager = new NativeAdsManager(SBApp.this, getResources().getString(R.string.facebook_native_ad), 10);
        facebookNativeAdsManager.loadAds(NativeAd.MediaCacheFlag.ALL);

        // A single AdRequest shared by the banner, the first interstitial load and every
        // reloadInterstitialAd call.
        adRequest = new AdRequest.Builder().build();

        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        bannerAdView.loadAd(this.adRequest);

        analytics = GoogleAnalytics.getInstance(this);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Interstitials may be shown again once this 30 second timer finishes
        interstitialTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                SBApp.canShowInterstitial = true;
            }
        }.start();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        interstitialAd.loadAd(adRequest);

                // Each AdMob interstitial event goes to Firebase as a "select_content" event whose
                // bundle holds one key named after the event.
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdOpened() {
                        super.onAdOpened();
                        Bundle bundle = new Bundle();
                        bundle.putString("onAdOpened", "onAdOpened");
                        firebaseAnalytics.logEvent("select_content", bundle);
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Bundle bundle = new Bundle();
                        bundle.putString("onAdLoaded", "onAdLoaded");
                        firebaseAnalytics.logEvent("select_content", bundle);
                    }

                    public void onAdClicked() {
                        super.onAdClicked();
                        Bundle bundle = new Bundle();
                        bundle.putString("onAdClicked", "onAdClicked");
                        firebaseAnalytics.logEvent("select_content", bundle);
                    }

                    public void onAdImpression() {
                        super.onAdImpression();
                        Bundle bundle = new Bundle();
                        bundle.putString("onAdImpression", "onAdImpression");
                        firebaseAnalytics.logEvent("select_content", bundle);
                    }
                });

        // Only dismissal does anything: it loads another Facebook interstitial, so one stays ready
        // as the fallback in showInterstitialAd. The other callbacks are left empty.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        // First Facebook interstitial load; after this, loads happen only from
        // onInterstitialDismissed.
        facebookInterstitialAd.loadAd();
    }

    /**
     * Called by OneSignal, through the handler set up in onCreate, when the user opens a
     * notification. It picks where to go from the "customKey" string in the payload's additional
     * data.
     */
    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {
        private NotificationHandler() {
        }

        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;

            JSONObject data = result.notification.payload.additionalData;
            Log.e("OneSignalExample", "OneSignal App Notification in JSON Format: " + data);

            // Stays null when the payload has no additional data or getString throws for a missing
            // key.
            String customKey = null;

            if (data != null) {
                try {
                    customKey = data.getString("customKey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (customKey != null)
                    Log.e("OneSignalExample", "customkey set with value: " + customKey);
            }

            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.e("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            try {
                // Prefix "url" or "Url": the package name is the text after the last hyphen, so
                // "url-a.b.c" gives "a.b.c", which opens that app's Play Store details page. If no
                // app can handle the intent, a toast asks the user to install the store.
                if (customKey.startsWith("url") || customKey.startsWith("Url")) {
                    Log.e("In", "INNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN00");
                    String packageName = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length());
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from the
                    // Application context rather than from an Activity.
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    Log.e("In", "INNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN00" + packageName);
                    Log.e("In", "INNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN00" + uri.toString());

                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                    try {
                        String url = customKey.substring(4, customKey.length()).trim();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Any other key opens MainActivity. REORDER_TO_FRONT brings an existing instance
                // to the front of its task instead of stacking a new one.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return;
            }
        }
    }
}
