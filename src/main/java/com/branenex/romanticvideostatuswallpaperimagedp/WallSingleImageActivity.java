/*
 * Shows a swipeable pager of wallpaper images taken from the application object, starting at the
 * index passed in the "id" extra. Its buttons download, share, send to a fixed messaging app,
 * favourite, or set the current image as wallpaper. Each action reads the URL of the pager's
 * current page. handleAction looks for a file named from that URL in an app-named folder on
 * external storage, then either uses that file at once or opens a download dialog with the URL,
 * file name and action code. Favourites are kept in FavouriteDatabase keyed by that URL, and the
 * heart icon is refreshed from it at start and on each page change.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.branenex.videolib.fragment.DownloadDailyMotionVideoDialog;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the single click listener for the five action rows; onClick tells them apart by view id.
 */
public class WallSingleImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * True means bars are shown and the next image tap hides them; each new instance starts with
     * them shown.
     */
    public boolean fullScreen = true;
    /**
     * The same list object the adapter holds, so a pager position is also an index into this list.
     */
    ArrayList<MediaVariations> items;
    LinearLayout downloadLayout, whatsappLayout, likeLayout, setWallpaperLayout, shareLayout;
    ImageView likeIcon;
    /**
     * Index from the "id" extra, default 0; it is only used to pick the first page shown.
     */
    int startPosition;
    WallSingleImageActivity.ImagePagerAdapter adapter;
    Toolbar toolbar;
    String statusId;
    private ViewPager viewPager;
    SBApp app;
    /**
     * Holds the most recently opened download dialog; each action on a file not yet on disk
     * replaces it.
     */
    DownloadDailyMotionVideoDialog downloadDialog;

    /**
     * Sends the local file as an image stream with promo text: code 1 and code 2 each target one
     * fixed app package, and any other code opens the system chooser.
     */
    private void shareFile(int id, File imageFileLocal) {
        try {
            // A plain file URI pointing at the copy in the app's external storage folder.
            Uri imageToShare = Uri.fromFile(imageFileLocal);

            // The store link is built from this app's package name, lower-cased with an English
            // locale so the result does not depend on the device language.
            String shareText = "\n\n" + getString(R.string.save_image_created) + " App\n\n" +
                    "Download app get awesome video status !\n\n" +
                    " https://play.google.com/store/apps/details?id=" +
                    getPackageName().toLowerCase(Locale.ENGLISH);

            // Codes come from handleAction: 1 is the messaging row and 2 is not produced by
            // onClick in this class; 4 and 9 both fall to the chooser branch.
            if (id == 1) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageToShare);
                startActivity(shareIntent);
            } else if (id == 2) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageToShare);
                startActivity(shareIntent);
            } else {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, imageToShare);
                startActivity(Intent.createChooser(share, "Share Video Status"));
            }
        } catch (final ActivityNotFoundException e) {
            if (id == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WallSingleImageActivity.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (id == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WallSingleImageActivity.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WallSingleImageActivity.this, "Something wrong !",
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }

    /**
     * Shared path for download, share, messaging and wallpaper, using codes 9, 4, 1 and 12. With
     * no active network it only shows a toast, even when the file is already on disk.
     */
    private void handleAction(int id) {

        if (isOnline()) {
            // The folder is the app name under external storage root; mkdirs also creates missing
            // parents.
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Always acts on the page the pager is showing now, not on the page that was first
            // opened.
            String mediaUrl = items.get(viewPager.getCurrentItem()).getVariations().getOriginal().getUrl();
            boolean downloaded = false;
            File mediaFileLocal = null;
            // URLUtil.guessFileName uses the last path segment, so a URL ending in /pics/rose.jpg
            // maps to rose.jpg in that folder.
            mediaFileLocal = new File(dir, URLUtil.guessFileName(mediaUrl, null, null));
            if (mediaFileLocal.exists()) {
                downloaded = true;
            }
            if (downloaded) {

                // On an existing file, 12 sets the wallpaper and every other code goes to
                // shareFile; so code 9 on a file already present opens the share chooser.
                if (id == 12) {
                    //setWallPaper
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // decodeFile returns null when the file cannot be decoded; setBitmap then
                    // fails with a NullPointerException, reported like an I/O error.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Decodes the whole file at full size in ARGB_8888, on the calling UI thread.
                    Bitmap bitmap = BitmapFactory.decodeFile(mediaFileLocal.getAbsolutePath(), options);
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        myWallpaperManager.setBitmap(bitmap);
                        Toast.makeText(this, "wallpaper changed !", Toast.LENGTH_LONG).show();

                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                } else
                    shareFile(id, mediaFileLocal);
            } else {
                final Bundle args = new Bundle();
                // The dialog gets the URL, the same guessed file name and the action code, so the
                // file it saves matches the name checked above.
                downloadDialog = DownloadDailyMotionVideoDialog.newInstance(mediaUrl,
                        URLUtil.guessFileName(mediaUrl, null, null), id);
                downloadDialog.setCancelable(true);
                downloadDialog.show(getSupportFragmentManager(), "showSpeed");
            }

        } else {
            Toast.makeText(this, "No Internet !", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo
     * counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return !(netInfo == null || !netInfo.isConnected());
    }

    /**
     * Sets fullScreen to false so the next image tap calls showSystemUi; it hides the toolbar and
     * the lntMain action bar and stops the root from padding for system windows.
     */
    private void hideSystemUi() {
        if (fullScreen) {
            fullScreen = false;
        }
        findViewById(R.id.main_content).setFitsSystemWindows(false);
        View decorView = getWindow().getDecorView();
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.lntMain).setVisibility(View.GONE);
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar, and LAYOUT_STABLE keeps the layout
        // insets from jumping when it hides.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUi() {
        // Reverses hideSystemUi step by step and sets fullScreen back to true.
        toolbar.setVisibility(View.VISIBLE);
        if (!fullScreen) {
            fullScreen = true;
        }
        findViewById(R.id.main_content).setFitsSystemWindows(true);
        findViewById(R.id.lntMain).setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Request code 1 is the only code that onRequestPermissionsResult handles.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }


    @Override
    public void onClick(View view) {


        String shareText = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name);

        String shareAppText = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name) + " App\n\n" +
                "Download app now to make awesome image !\n\n" +
                " https://play.google.com/store/apps/details?id=" +
                getPackageName().toLowerCase(Locale.ENGLISH);


        // Runs before every button action, so the storage prompt can appear again on each click
        // until it is granted.
        requestStoragePermission();

        String mediaUrl = items.get(viewPager.getCurrentItem()).getVariations().getOriginal().getUrl();

        // Rows map to handleAction codes: download 9, share 4, messaging 1, wallpaper 12; like is
        // handled here.
        switch (view.getId()) {
            case R.id.lnrDownload:
                handleAction(9);
                break;
            case R.id.lnrShare:
                handleAction(4);
                break;
            case R.id.lnrWhatsapp:
                handleAction(1);
                break;
            case R.id.lnrLike:
                FavouriteDatabase favouriteDatabase = new FavouriteDatabase(WallSingleImageActivity.this);
                Log.e("SIngle Image", "onClick: -------------------statusid---------------------" + statusId);
                // A count of 1 or more means the URL is already a favourite, so the tap removes
                // it; otherwise the tap adds it.
                if (favouriteDatabase.getFavouriteCount(String.valueOf(items.get(viewPager.getCurrentItem())
                        .getVariations().getOriginal().getUrl())) >= 1) {
                    if (favouriteDatabase.removeFavourite(String.valueOf(items.get(viewPager.getCurrentItem())
                            .getVariations().getOriginal().getUrl()))) {
                        // The icon is changed only when the database call reports success, so a
                        // failed write leaves the old heart.
                        likeIcon.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(WallSingleImageActivity.this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The current URL is passed as both the first and second argument, with "1" as
                    // the third.
                    if (favouriteDatabase.addFavourite(mediaUrl, String.valueOf(items.get(viewPager.getCurrentItem())
                            .getVariations().getOriginal().getUrl()), "1")) {
                        likeIcon.setImageResource(R.drawable.ic_heart_pressed);
                        Toast.makeText(WallSingleImageActivity.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.lnrSetBG:
                handleAction(12);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        // Fresco is set up here each time the activity is created, before any pages are built.
        Fresco.initialize(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);


        // Matches the shown state of fullScreen, so the first tap hides the bars.
        findViewById(R.id.main_content).setFitsSystemWindows(true);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow just finishes this activity rather than navigating to a parent.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        app = ((SBApp) getApplication());
        likeIcon = (ImageView) findViewById(R.id.imgLike);
        downloadLayout = (LinearLayout) findViewById(R.id.lnrDownload);
        whatsappLayout = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        likeLayout = (LinearLayout) findViewById(R.id.lnrLike);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.lnrSetBG);
        shareLayout = (LinearLayout) findViewById(R.id.lnrShare);
        downloadLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        setWallpaperLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        requestStoragePermission();

        // The wallpaper list is read from the application object and not from the intent, so the
        // caller must fill it before starting this screen.
        items = app.getWallpapers();
        startPosition = getIntent().getIntExtra("id", 0);

        adapter = new WallSingleImageActivity.ImagePagerAdapter(this, items);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager
                .setAdapter(adapter);

        // The page listener is attached after this call, so the first page's heart is set by the
        // check just below and not by onPageSelected.
        viewPager.setCurrentItem(startPosition);

        // Looks up the starting page's URL, for example index 3 when the extra "id" is 3.
        FavouriteDatabase favouriteDatabase = new FavouriteDatabase(WallSingleImageActivity.this);

        if (favouriteDatabase.getFavouriteCount(String.valueOf(items.get(viewPager.getCurrentItem())
                .getVariations().getOriginal().getUrl())) >= 1) {
            likeIcon.setImageResource(R.drawable.ic_heart_pressed);
        } else {
            likeIcon.setImageResource(R.drawable.ic_heart);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs only on positions 0, 8, 16 and so on.
                if (position % 8 == 0) {
                    Log.e("SIngle Image", "onPageSelected:----------------------- " + position);
                }
                FavouriteDatabase favouriteDatabase = new FavouriteDatabase(WallSingleImageActivity.this);
                Log.e("SIngle Image", "onPageSelected: Check for favourite" + favouriteDatabase.getFavouriteCount(String.valueOf(items.get(viewPager.getCurrentItem())
                        .getVariations().getOriginal().getUrl())));
                // Reloads the heart state for each newly selected page, so the icon follows the
                // page's URL and not the previous tap.
                if (favouriteDatabase.getFavouriteCount(String.valueOf(items.get(viewPager.getCurrentItem())
                        .getVariations().getOriginal().getUrl())) >= 1) {
                    likeIcon.setImageResource(R.drawable.ic_heart_pressed);
                } else {
                    likeIcon.setImageResource(R.drawable.ic_heart);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 1 matches requestStoragePermission; an empty result array means the prompt was
        // cancelled.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                ) {
                    int grantResult = grantResults[0];
                }
                return;
            }
        }
    }

    /**
     * Inner class so its image taps can reach fullScreen and the bar methods of this activity.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<MediaVariations> items;

        public ImagePagerAdapter(Context context, ArrayList<MediaVariations> items) {
            super();
            this.context = context;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the inflated page root returned by instantiateItem, which this cast
            // expects to be a FrameLayout.
            container.removeView((FrameLayout) object);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of throwing.
            if (items != null)
                return items.size();
            return 0;

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching so the page can be added once, explicitly, below.
            View itemView = inflater.inflate(R.layout.fragment_main2, container,
                    false);

            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loadingProgress);


            final ImageView imageView = (ImageView) itemView
                    .findViewById(R.id.imgSingle);

            // Tapping any image toggles the bars, using the fullScreen flag.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullScreen) {
                        hideSystemUi();

                    } else {
                        showSystemUi();
                    }
                }
            });

            // Centre-crops to fill the view and keeps both the source and the transformed images
            // in Glide's disk cache.
            RequestOptions options = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);

            // callback method to call onResourceReady() and onLoadFailed()
            final RequestListener listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);

                    // Returning false in both callbacks lets Glide go on and set the result or
                    // error on the view; the listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);

                    return false;
                }
            };
            // The thumbnail at 0.2 of full size is shown first, then the full image cross-fades in
            // at high priority.
            Glide.with(context)
                    .load(items.get(position).getVariations().getOriginal().getUrl())
                    .thumbnail(0.2f)
                    .apply(new RequestOptions().apply(options).priority(Priority.HIGH))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(listener).into(imageView);

            // The page must be added to the container here; the returned view is also the key that
            // isViewFromObject compares.
            container.addView(itemView);

            return itemView;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison: a page matches only the exact view instance returned for it.
            return view == ((FrameLayout) object);
        }

    }

}
