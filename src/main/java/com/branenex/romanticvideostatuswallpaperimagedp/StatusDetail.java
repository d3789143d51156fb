/*
 * Pages through text statuses passed in the intent, one full-screen text per page, with share,
 * send, copy and favourite actions for the page in view. onCreate reads the "posts" list and the
 * starting "id" index, builds StatusPagerAdapter over that list, and sets the heart icon from
 * FavouriteDatabase. The page-change listener updates the icon on each swipe and shows an
 * interstitial on some pages. All five buttons route to onClick, which acts on
 * statuses.get(viewPager.getCurrentItem()), so the pager must be set up before any click.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the click listener itself so one onClick serves all five action buttons, switching on
 * the view id.
 */
public class StatusDetail extends AppCompatActivity implements View.OnClickListener {
    /**
     * The deserialized list from the "posts" extra; the pager adapter holds a reference to the
     * same list.
     */
    ArrayList<StatusPost> statuses;
    StatusPagerAdapter pagerAdapter;
    /**
     * An index into statuses taken from the "id" extra, not a status id.
     */
    int startPosition;
    LinearLayout whatsappButton;
    LinearLayout facebookButton;
    LinearLayout shareButton;
    LinearLayout copyButton;
    LinearLayout likeButton;
    ImageView likeImage;
    private ProgressDialog progressDialog;
    private AdView adView;
    private ViewPager viewPager;

    @Override
    public void onClick(View view) {
        String shareText = "\n\n" + getString(R.string.save_image_created) + " \n"
                + getResources().getString(R.string.app_name) + " App\n\n" + "Download app now to make awesome image !" + "\n\n" + " https://play.google.com/store/apps/details?id="
                + getPackageName().toLowerCase(Locale.ENGLISH);

        // One ACTION_SEND intent is created per click; each case sets its type, target and text
        // before starting it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        String messageToShow = "";
        switch (view.getId()) {
            // Shares the current page's description as plain text through the system chooser. If
            // no activity can take it, the caught ActivityNotFoundException shows the toast text
            // set just before.
            case R.id.lnrShare:
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, statuses.get(viewPager.getCurrentItem()).getDescription());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                messageToShow = "Something wrong happended !";
                try {
                    startActivity(Intent.createChooser(intent, "Share Love DP"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, messageToShow, Toast.LENGTH_SHORT).show();
                }
                break;
            // setPackage restricts the intent to one app. If that app is missing, startActivity
            // throws ActivityNotFoundException, which is caught to show the not-installed toast.
            case R.id.lnrWhatsapp:
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, statuses.get(viewPager.getCurrentItem()).getDescription());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                messageToShow = "Whatsapp have not been installed.";
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, messageToShow, Toast.LENGTH_SHORT).show();
                }
                break;
            // Same pattern as the case above, with a different target package and toast text.
            case R.id.lntFacebook:
                intent.setType("text/plain");
                intent.setPackage("com.facebook");
                intent.putExtra(Intent.EXTRA_TEXT, statuses.get(viewPager.getCurrentItem()).getDescription());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                messageToShow = "facebook have not been installed.";
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, messageToShow, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lnrCopy:
                // ClipboardManager with ClipData exists from API 11 (HONEYCOMB); on older devices
                // this case does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText("Copied Text",
                                    statuses.get(viewPager.getCurrentItem()).getDescription());
                    if (clip.toString() != "") {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getApplicationContext(),
                                "Text Copied in clipboard", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            // Toggles the current status in the favourites store. A stored entry is removed and
            // the heart cleared; otherwise the status is added and the heart filled. If the
            // database call returns false, the method returns early with no toast and the icon
            // unchanged.
            case R.id.lnrLike:
                String messageTOASTShow = "";
                FavouriteDatabase favouriteDatabase = new FavouriteDatabase(this);
                // Only a count of exactly 1 counts as stored here; any other count, including 0,
                // takes the add branch.
                if (favouriteDatabase.getFavouriteCount(String.valueOf(statuses.get(viewPager.getCurrentItem()).getStatusId())) == 1) {
                    if (favouriteDatabase.removeFavourite(String.valueOf(statuses.get(viewPager.getCurrentItem()).getStatusId()))) {
                        messageTOASTShow = "Removed from favourite";

                        likeImage.setImageResource(R.drawable.ic_heart);
                    } else {
                        return;
                    }
                } else {
                    // The status is stored with its description, its id as a String and the flag
                    // "1".
                    if (favouriteDatabase.addFavourite(statuses.get(viewPager.getCurrentItem()).getDescription(), String.valueOf(statuses.get(viewPager.getCurrentItem()).getStatusId()), "1")) {
                        messageTOASTShow = "Added to favourite";
                        likeImage.setImageResource(R.drawable.ic_heart_pressed);
                    } else {
                        return;
                    }
                }

                // Reached only after a successful add or remove, so the toast always matches the
                // new icon.
                Toast.makeText(this, messageTOASTShow, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Kept as a field so the page-change listener can ask it to show interstitial ads.
     */
    SBApp sbApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        progressDialog = new ProgressDialog(this);
        likeImage = (ImageView) findViewById(R.id.imgLike);
        whatsappButton = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        facebookButton = (LinearLayout) findViewById(R.id.lntFacebook);
        shareButton = (LinearLayout) findViewById(R.id.lnrShare);
        copyButton = (LinearLayout) findViewById(R.id.lnrCopy);
        likeButton = (LinearLayout) findViewById(R.id.lnrLike);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        // This instance is used only for the initial heart state below; click and page handlers
        // open their own.
        FavouriteDatabase favouriteDatabase = new FavouriteDatabase(this);
        // The AdView in the layout loads a default ad request on creation.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        sbApp = (SBApp) getApplication();

        // The "posts" extra must hold a serializable ArrayList of StatusPost and must not be
        // empty, because the icon check below reads the current item straight away.
        statuses = (ArrayList<StatusPost>) getIntent().getSerializableExtra("posts");
        startPosition = getIntent().getIntExtra("id", 0);

        pagerAdapter = new StatusPagerAdapter(this, statuses);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is attached only afterwards, so selecting the start page fires
        // no callback; the heart is therefore set by hand just below.
        viewPager.setCurrentItem(startPosition);

        if (favouriteDatabase.getFavouriteCount(String.valueOf(statuses.get(viewPager.getCurrentItem()).getStatusId())) == 1) {
            likeImage.setImageResource(R.drawable.ic_heart_pressed);
        } else {
            likeImage.setImageResource(R.drawable.ic_heart);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Position 0 also satisfies the modulo test, so swiping back to the first page shows
            // an interstitial too; for example, positions 0, 8 and 16 show one and 7 does not.
            @Override
            public void onPageSelected(int position) {
                // every eighth page shows an interstitial ad
                if (position % 8 == 0)
                    sbApp.showInterstitialAd();
                // Re-reads the favourite count for the newly selected status; here any count of 1
                // or more fills the heart.
                FavouriteDatabase favouriteDatabase = new FavouriteDatabase(StatusDetail.this);
                if (favouriteDatabase.getFavouriteCount(String.valueOf(statuses.get(position).getStatusId())) >= 1) {
                    likeImage.setImageResource(R.drawable.ic_heart_pressed);
                } else {
                    likeImage.setImageResource(R.drawable.ic_heart);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds every page in code rather than from a layout resource: a vertical LinearLayout
     * wrapping one TextView. The same LinearLayout is added to the pager and returned as its key,
     * which isViewFromObject and destroyItem rely on.
     */
    public class StatusPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * Holds the list given by the activity; getCount, and so the page count, follow its size.
         */
        ArrayList<StatusPost> statuses;
        Typeface typeface;

        public StatusPagerAdapter(Context context, ArrayList<StatusPost> statuses) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.statuses = statuses;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {

            // The font is loaded from the shruti.ttf asset each time a page is built; the asset
            // must exist in the app's assets folder.
            typeface = Typeface.createFromAsset(context.getAssets(), "shruti.ttf");

            TextView textView_Text = new TextView(StatusDetail.this);
            // setTextSize with a float argument uses scaled pixels, so 24 follows the user's
            // font-size setting.
            textView_Text.setTextSize(24);

            textView_Text.setTypeface(typeface);
            textView_Text.setText(statuses.get(position).getDescription());
            textView_Text.setGravity(Gravity.CENTER);
            textView_Text.setVerticalScrollBarEnabled(true);
            // A scrolling movement method lets a status longer than the page scroll inside its
            // TextView.
            textView_Text.setMovementMethod(new ScrollingMovementMethod());
            textView_Text.setTextColor(Color.parseColor("#000000"));
            textView_Text.setTypeface(typeface);
            textView_Text.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout pageLayout = new LinearLayout(
                    StatusDetail.this);
            pageLayout.setOrientation(LinearLayout.VERTICAL);
            pageLayout.addView(textView_Text);

            // The pager contract requires the page to be added to the container here and the same
            // object returned as its key.
            parent.addView(pageLayout);
            return pageLayout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page the pager no longer keeps; the cast holds because instantiateItem
            // always returns a LinearLayout.
            collection.removeView((LinearLayout) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check, valid because each page's key is the page view itself.
            return view == ((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // A null list, as when the "posts" extra is absent, gives zero pages instead of
            // throwing.
            return statuses != null ? statuses.size() : 0;
        }
    }

}
