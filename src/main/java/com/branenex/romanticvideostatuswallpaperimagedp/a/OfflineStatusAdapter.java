/*
 * Shows a list of status posts as rows of description text and opens the detail screen for a
 * tapped row. RecyclerView calls onCreateViewHolder, which inflates a row through
 * createItemViewHolder, then onBindViewHolder, which casts the holder and passes it to bindItem.
 * The click handler set in bindItem sends the whole post list, the tapped index and the screen
 * title to the detail activity, then asks the app object for an interstitial ad.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.StatusDetail;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class OfflineStatusAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, so getItemCount and
     * bindItem read that list directly and see later edits made to it.
     */
    ArrayList<StatusPost> items = new ArrayList<>();
    Context context;
    String title;
    SBApp app;

    public OfflineStatusAdapter(Context context, ArrayList<StatusPost> items, String title, SBApp app) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Construct new view holder
     *
     * @param parent   parent view group.
     * @param viewType type of the view.
     * @return view holder for the status view.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public StatusViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_layout, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes StatusViewHolder instances.
        bindItem((StatusViewHolder) viewHolder, position);
    }


    /**
     * Bind view holder with a status.
     *
     * @param holder   view holder
     * @param position position of the view-holder
     */
    @SuppressLint("CheckResult")
    public void bindItem(final StatusViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getDescription());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StatusDetail.class);
                // "id" is the position captured when this row was bound; with "posts" it lets the
                // detail screen find the tapped item, e.g. the third row sends 2.
                intent.putExtra("id", position);
                // An ArrayList goes in as a Serializable extra, so every StatusPost in it must be
                // serializable for the intent to be delivered.
                intent.putExtra("posts", items);
                intent.putExtra("title", title);
                context.startActivity(intent);
                app.showInterstitialAd();
            }
        });
    }

    @Override
    public OfflineStatusAdapter.StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;

        public StatusViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in row_layout, or these fields stay null and bindItem fails when
            // it sets the text or the listener.
            container = itemView.findViewById(R.id.container);
            titleView = itemView.findViewById(R.id.textView);
        }
    }
}
