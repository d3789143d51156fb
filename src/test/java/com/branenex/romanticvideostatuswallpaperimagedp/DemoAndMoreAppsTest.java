/*
 * Tests the category list on Demo and the more-apps list built with MoreAppsAdapter. The Demo test
 * polls until three category cells exist and compares their joined titles. The more-apps tests
 * fetch the app list themselves through ApiClient and ApiService and wait for the callback. They
 * then put a RecyclerView with MoreAppsAdapter into a bare Activity and click cells, checking
 * either the store intent or the toast shown when no activity can take it.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.a.MoreAppsAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.model.AppDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apphost.AppHost;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoAndMoreAppsTest {

    @Before
    public void setUp() {
        AppHost.server();
    }


    /**
     * Appends each cell's titleId text followed by ';'. For example, cells titled Romantic and
     * Couple give "Romantic;Couple;", and an empty cell list gives "".
     */
    private static String titles(List<View> cells, int titleId) {
        StringBuilder titles = new StringBuilder();
        for (View cell : cells) titles.append(((TextView) cell.findViewById(titleId)).getText()).append(';');
        return titles.toString();
    }

    @Test
    public void demoListsTheImageApiCategories() {
        Activity demo = Robolectric.setupActivity(Demo.class);
        View list = demo.findViewById(R.id.rvCategory);
        // The categories arrive asynchronously, so the test idles until exactly three cells exist
        // before it reads titles.
        assertTrue(AppHost.idleUntil(() -> AppHost.cells(list).size() == 3));
        assertEquals("Romantic;Couple;Roses;", titles(AppHost.cells(list), R.id.txtCategoryText));
        // Once the data has arrived, the progress view must be hidden.
        assertEquals(View.GONE, demo.findViewById(R.id.progress).getVisibility());
    }

    /** The caller's part: fetch the apps from the server and list them with MoreAppsAdapter. */
    private static List<View> moreApps(Activity activity) {
        // The one-element array lets the anonymous callback hand back the body, because a local
        // captured by an inner class must be effectively final.
        AppDataResponse[] apps = new AppDataResponse[1];
        // The call is enqueued, so the result arrives on a callback. onFailure leaves apps[0]
        // null, which makes the wait on 150 fail its assertion.
        ApiClient.createService(ApiService.class, AppHost.server().baseUrl()).getAllAppData("apps").enqueue(new Callback<AppDataResponse>() {
            @Override
            public void onResponse(Call<AppDataResponse> call, Response<AppDataResponse> response) {
                apps[0] = response.body();
            }

            @Override
            public void onFailure(Call<AppDataResponse> call, Throwable t) {
            }
        });
        assertTrue(AppHost.idleUntil(() -> apps[0] != null));
        // The list is attached as the activity's content view before the adapter is set, and
        // AppHost.cells then reads its cells.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(new MoreAppsAdapter(activity, apps[0].getResults()));
        return AppHost.cells(list);
    }

    @Test
    public void moreAppsListedAndTapOpensTheStorePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<View> cells = moreApps(activity);
        assertEquals("Love Photo Frames;Romantic Shayari;Couple Stickers;", titles(cells, R.id.txtTitle));
        // The third cell's icon loads asynchronously; the test waits for its progress view to go
        // GONE before it inspects the drawable.
        assertTrue(AppHost.idleUntil(() -> cells.get(2).findViewById(R.id.loadingProgress).getVisibility() == View.GONE));
        // the fetched icon, not the placeholder
        assertNotEquals(R.drawable.ad_nameart, shadowOf(((ImageView) cells.get(2).findViewById(R.id.imgThumbnail)).getDrawable()).getCreatedFromResId());

        // Clicking the second cell, Romantic Shayari, must start ACTION_VIEW on a market details
        // URI carrying that app's package id.
        cells.get(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.romanticshayari", store.getDataString());
    }

    @Test
    public void moreAppsWithoutAStoreAppToastsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<View> cells = moreApps(activity);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that nothing resolves, so the store intent cannot start and the adapter's toast path
        // runs instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        cells.get(0).performClick();
        // Nothing is recorded as started, and the latest toast names the missing store app.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
