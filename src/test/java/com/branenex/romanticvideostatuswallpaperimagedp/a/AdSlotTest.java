/*
 * Checks where four ad-wrapping adapters insert ad slots among the cells of a plain data adapter,
 * and that the data positions they pass on skip those slots. items builds the wrapped adapter,
 * whose cells print the position they were bound with. cells lays the adapter out in a
 * RecyclerView with a linear layout manager and reads every cell back, writing "ad" for an ad
 * container. Each expected string fixes one adapter's interval; for example, 17 items at interval
 * 8 give slots after positions 7 and 15, so 19 cells.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.a.a.NativeAdAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.b.AdAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /** A list of count data items, each cell showing its data position. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return count;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }
        };
    }

    /** The list's cells in order: the data position a cell shows, or "ad" for an ad slot. */
    private static String cells(Activity activity, RecyclerView.Adapter<?> adapter) {
        // The list is laid out under the test activity, so its cells exist as soon as the adapter
        // is set.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        StringBuilder cells = new StringBuilder();
        // Cells are read two levels down: each child of the list's first child is a row, and that
        // row's first child is the cell.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int r = 0; r < rows.getChildCount(); r++) {
            View cell = ((ViewGroup) rows.getChildAt(r)).getChildAt(0);
            // A cell whose id is R.id.ad_container is an ad slot; any other is one of the
            // TextViews made by items.
            cells.append(cell.getId() == R.id.ad_container ? "ad" : ((TextView) cell).getText()).append(' ');
        }
        // trim drops the space left after the last cell.
        return cells.toString().trim();
    }

    /**
     * In the HD case, 16 items at interval 8 end with an ad slot, so a slot follows a full group
     * even when no item comes after it.
     */
    @Test
    public void adSlotsFollowEveryIntervalOfItemsAndSkipThemInDataPositions() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SBApp app = (SBApp) activity.getApplication();
        // The same native ad string resource is passed to every builder.
        String ad = activity.getString(R.string.facebook_native_ad);
        // video grid: an ad after every 8 videos
        assertEquals("0 1 2 3 4 5 6 7 ad 8 9 10 11 12 13 14 15 ad 16",
                cells(activity, NativeAdAdapter.NativeAdAdapterBuilder.with(ad, items(17)).build()));
        // wallpaper grid: after every 9 images
        assertEquals("0 1 2 3 4 5 6 7 8 ad 9 10 11 12 13 14 15 16 17 ad 18 19",
                cells(activity, AdAdapter.AdAdapterBuilder.with(ad, items(20), app.getAdManager()).setEnabled(false).build()));
        // HD image grids and search results: after every 8
        assertEquals("0 1 2 3 4 5 6 7 ad 8 9 10 11 12 13 14 15 ad",
                cells(activity, NativeAdImageAdapter.NativeAdImageBuilder.create(ad, items(16), app.getAdManager()).setForceReload(false).build()));
        // couple categories: after every 5; fewer than 5 items get none
        assertEquals("0 1 2 3 4 ad 5 6",
                cells(activity, NativeAdRelatedAdapter.NativeAdRelatedBuilder.create(ad, items(7)).setForceReload(false).build()));
        // Four items are fewer than one group of five, so no slot is added; with seven items, a
        // single slot follows position 4.
        assertEquals("0 1 2 3",
                cells(activity, NativeAdRelatedAdapter.NativeAdRelatedBuilder.create(ad, items(4)).setForceReload(false).build()));
    }
}
