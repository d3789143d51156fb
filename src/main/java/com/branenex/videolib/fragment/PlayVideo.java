/*
 * Screen for one video. onCreate reads the ID, TITLE, query and flag extras, shows the title,
 * loads a banner ad and starts a related-video search for the query. This activity is both the
 * search callback and the list adapter's click listener. Results are appended to relatedVideos and
 * the adapter is refreshed, and a tapped result starts another PlayVideo with the same query and
 * flag. Four share rows each call share with a target package, or with none for the chooser, and
 * the message is built from the title and id.
 */
package com.branenex.videolib.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.videolib.config.AppConstants;
import com.branenex.videolib.listener.ResultClickListener;
import com.branenex.videolib.listener.SearchResultCallback;
import com.branenex.videolib.model.SearchResponse;
import com.branenex.videolib.model.SearchResultItem;

import java.util.ArrayList;

/**
 * One video (extras ID, TITLE, IMG, query, flag): its title, related videos for the query (a tap
 * opens that video here) and share rows that send the video's link.
 */
public class PlayVideo extends AppCompatActivity implements SearchResultCallback, ResultClickListener {
    /**
     * The shared link is this prefix followed by the video id.
     */
    private static final String VIDEO_URL = "https://www.youtube.com/watch?v=";
    @BindView(R.id.rvRelatedVideo) RecyclerView rvRelatedVideo;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.dfd) RelativeLayout dfd;
    @BindView(R.id.adView) AdView mAdView;
    /**
     * The adapter holds this same list, so addAll followed by notifyDataSetChanged is how new
     * results reach the screen.
     */
    private final ArrayList<SearchResultItem> relatedVideos = new ArrayList<>();
    private RelatedVideoAdapter adapter;
    /**
     * Set once from the Intent in onCreate. share and onResultClick read them later.
     */
    private String id, title, query, flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Binding has to run after setContentView and before any @BindView field is used.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        query = getIntent().getStringExtra("query");
        flag = getIntent().getStringExtra("flag");
        txtTitle.setText(title);
        mAdView.loadAd(new AdRequest.Builder().build());

        rvRelatedVideo.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RelatedVideoAdapter(this, relatedVideos, this);
        rvRelatedVideo.setAdapter(adapter);
        // Asks for 25 results with the snippet part and an empty page token. flag is passed along,
        // but VideoSearchApi does not send it.
        new VideoSearchApi(this).search(query, "25", "snippet", AppConstants.apiKey, "", flag);
    }

    @Override
    public void onSearchResponse(SearchResponse response, String nextPageToken) {
        // Only the first page is requested in this class, so nextPageToken is not used and results
        // are appended once.
        relatedVideos.addAll(response.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError(String strError) {
        // Any error, including the offline text from VideoSearchApi, shows as a short toast and
        // leaves the list as it is.
        Toast.makeText(this, strError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResultClick(CardView cardView, SearchResultItem item) {
        // Starts a new PlayVideo on top of this one rather than reloading it. The query and flag
        // carry over, and the default thumbnail goes along as IMG.
        startActivity(new Intent(this, PlayVideo.class).putExtra("ID", item.getId().getVideoId())
                .putExtra("TITLE", item.getSnippet().getTitle())
                .putExtra("flag", flag)
                .putExtra("IMG", item.getSnippet().getThumbnails().getDefault().getUrl())
                .putExtra("query", query));
    }

    @OnClick(R.id.lnrWhatsapp)
    public void onWhatsapp(View view) {
        share("com.whatsapp", "WhatsApp not installed");
    }

    @OnClick(R.id.lnrInsta)
    public void onInsta(View view) {
        share("com.instagram.android", "Instagram not installed");
    }

    @OnClick(R.id.lnrFacebook)
    public void onFacebook(View view) {
        share("com.facebook.katana", "Facebook not installed");
    }

    @OnClick(R.id.lnrMore)
    public void onMoreClick(View view) {
        // A null package selects the chooser. The error text shows only if no activity can take
        // the send.
        share(null, "Something wrong !");
    }

    /**
     * Sends the title and link to the given app, or through the chooser when packageName is null.
     */
    private void share(String packageName, String errorText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the title, a line break and the link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + VIDEO_URL + id);
        try {
            if (packageName == null) {
                // The chooser lists the apps that accept a text/plain send.
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
            } else {
                // setPackage limits the send to that one app. If that app is not installed,
                // startActivity throws ActivityNotFoundException, which is caught below.
                startActivity(shareIntent.setPackage(packageName));
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }
    }
}
