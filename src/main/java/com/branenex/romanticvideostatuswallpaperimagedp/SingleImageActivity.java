/*
 * Shows a swipeable full-screen gallery of category images passed in by the launching intent, and
 * lets the user download, share, set as wallpaper or favourite the image on the current page. Each
 * image's address is built from the baseUrl extra, the category name and the image file name, both
 * in the pager adapter for display and in the click handlers for actions. Bottom-bar taps go
 * through onClick to processAction with a numeric action code. processAction either uses a copy
 * already saved in an app-named folder on external storage or hands the address to a download
 * dialog. The heart icon follows a favourites database on start, on each page change and on each
 * like tap, and tapping an image toggles the toolbar, bottom bar and status bar.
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
import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;
import com.branenex.videolib.fragment.DownloadDailyMotionVideoDialog;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SingleImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Image entries received through the intent. The same list instance is handed to the pager
     * adapter, so page positions index both alike, and every action reads the entry at
     * viewPager.getCurrentItem().
     */
    ArrayList<ImageCategory> posts;
    ImagePagerAdapter pagerAdapter;
    String statusId;
    /**
     * Page to open first, taken from the intent's "id" extra (0 when absent).
     */
    int startPosition;
    /**
     * Most recent download dialog shown by processAction; it is replaced each time a missing file
     * has to be fetched.
     */
    DownloadDailyMotionVideoDialog downloadDialog;
    /**
     * Prefix for every image address. It must already end with whatever separator is needed before
     * "categories/", since none is added.
     */
    String baseUrl;
    Toolbar toolbar;
    private ViewPager viewPager;
    ImageView likeImage;
    /**
     * Bottom-bar buttons, each wired to this activity's onClick, which tells them apart by view
     * id.
     */
    LinearLayout downloadLayout;
    LinearLayout whatsappLayout;
    LinearLayout likeLayout;
    LinearLayout setWallpaperLayout;
    LinearLayout shareLayout;
    /**
     * True means the bars are currently shown and the next tap will hide them; each new instance
     * starts with them shown.
     */
    public boolean isFullscreen = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity attaches it, so inflated
        // text views pick up the library's configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Asks for external-storage write access under request code 1. It is called from onCreate and
     * again on every bottom-bar tap.
     */
    public void requestStoragePermission() {
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        ActivityCompat.requestPermissions(this, new String[]{writePermission},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches requestStoragePermission. An empty result array, which the
        // platform delivers when the request is interrupted, is skipped.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int writeResult = grantResults[0];
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {
        String extra = "\n\n" + getString(R.string.save_image_created) + " " + "\n" + getResources().getString(R.string.app_name);
        String extraShare = "\n\n" + getString(R.string.save_image_created) + " " + "\n" + getResources().getString(R.string.app_name) + " App\n\nDownload app now to make awesome image !\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        // Storage access is requested again on every tap, before any action needs the external
        // folder.
        requestStoragePermission();
        // Used only by the like branch below, where it is stored with the favourite. Spaces become
        // %20: category "Love Quotes" and file "a b.jpg" give
        // .../categories/Love%20Quotes/a%20b.jpg. Other characters are left as they are.
        String url = baseUrl + "categories/" + posts.get(viewPager.getCurrentItem()).getCatName() + "/" + posts.get(viewPager.getCurrentItem()).getImages();
        url = url.replaceAll(" ", "%20");
        // Maps each button to an action code for processAction: 9 download, 1 and 4 share, 12
        // wallpaper. The like button is handled here instead.
        switch (view.getId()) {
            case R.id.lnrDownload:
                // When the file is already saved, code 9 reaches the else branch of shareFile and
                // opens the general share chooser rather than downloading again.
                processAction(9);
                break;
            case R.id.lnrWhatsapp:
                processAction(1);
                break;
            case R.id.lnrShare:
                processAction(4);
                break;
            case R.id.lnrSetBG:
                processAction(12);
                break;
            case R.id.lnrLike:
                // Favourites are keyed by the image file name. A count of one or more means the
                // image is already a favourite, so the tap removes it; otherwise the tap adds it.
                FavouriteDatabase myDbHelper = new FavouriteDatabase(this);
                Log.e("SIngle Image", "onClick: -------------------statusid---------------------" + statusId);
                if (myDbHelper.getFavouriteCount(String.valueOf(posts.get(viewPager.getCurrentItem()).getImages())) >= 1) {
                    {
                        // If removal reports failure, the method returns before touching the icon
                        // or showing a toast, so the heart keeps its filled state.
                        if (!myDbHelper.removeFavourite(String.valueOf(posts.get(viewPager.getCurrentItem()).getImages()))) {
                            return;
                        }
                        likeImage.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Stores the encoded address, the file name as key and the literal "1". On
                    // failure the icon stays unfilled and no toast is shown.
                    if (!myDbHelper.addFavourite(url, String.valueOf(posts.get(viewPager.getCurrentItem()).getImages()), "1")) {
                        return;
                    }
                    likeImage.setImageResource(R.drawable.ic_heart_pressed);

                    Toast.makeText(this, "Added to favourite", Toast.LENGTH_SHORT).show();
                }
                break;


        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Fresco.initialize(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

        // Content starts padded for the system bars, matching the shown state that isFullscreen
        // starts in; hideSystemUi and showSystemUi flip this padding.
        findViewById(R.id.main_content).setFitsSystemWindows(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // getExtras() is dereferenced directly, so the launching intent must carry extras that
        // include "baseUrl".
        baseUrl = getIntent().getExtras().getString("baseUrl");

        SBApp application = (SBApp) getApplication();

        likeImage = (ImageView) findViewById(R.id.imgLike);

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


        // posts must be non-null and non-empty, because the favourite check below reads the
        // current item straight away. The "id" extra is used as a page index into this list.
        posts = (ArrayList<ImageCategory>) getIntent().getSerializableExtra("posts");
        startPosition = getIntent().getIntExtra("id", 0);
        pagerAdapter = new ImagePagerAdapter(this, posts);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);

        // The page-change listener is only added after this, so the jump to startPosition above
        // does not fire it. This explicit check sets the heart for the first page shown.
        FavouriteDatabase myDbHelper = new FavouriteDatabase(this);
        if (myDbHelper.getFavouriteCount(String.valueOf(posts.get(viewPager.getCurrentItem()).getImages())) >= 1) {
            {
                likeImage.setImageResource(R.drawable.ic_heart_pressed);
            }
        } else {
            likeImage.setImageResource(R.drawable.ic_heart);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages 0, 8, 16 and so on are logged; nothing else depends on this test.
                if (position % 8 == 0) {
                    Log.e("SIngle Image", "onPageSelected:----------------------- " + position);

                }

                // Re-reads the favourite count for the newly selected image, once for the log and
                // again for the icon, so the heart follows the database for each page selected.
                FavouriteDatabase myDbHelper = new FavouriteDatabase(SingleImageActivity.this);
                Log.e("SIngle Image", "onPageSelected: Check for favourite" + myDbHelper.getFavouriteCount(String.valueOf(posts.get(viewPager.getCurrentItem()).getImages())));
                if (myDbHelper.getFavouriteCount(String.valueOf(posts.get(viewPager.getCurrentItem()).getImages())) >= 1) {
                    {
                        likeImage.setImageResource(R.drawable.ic_heart_pressed);
                    }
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

    // Uses the saved copy when it exists, otherwise downloads it first
    private void processAction(int act) {

        // Saved copies live in a folder named after the app_name string at the root of external
        // storage, under the image's own file name. A file fetched earlier for any action is
        // therefore reused by later actions on the same image.
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));

        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();// first time the folder will not be there, so create one
        }
        String url = baseUrl + "categories/" + posts.get(viewPager.getCurrentItem()).getCatName() + "/" + posts.get(viewPager.getCurrentItem()).getImages();
        url = url.replaceAll(" ", "%20");

        File file = new File(imagesFolder, posts.get(viewPager.getCurrentItem()).getImages());

        if (file.exists()) {
            // Code 12 decodes the saved file at ARGB_8888 and applies it as the system wallpaper;
            // every other code goes to shareFile.
            if (act == 12) {
                Bitmap bitmap;
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.setBitmap(bitmap);

                    Toast.makeText(this, "wallpaper changed !", Toast.LENGTH_LONG).show();

                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something wrong !", Toast.LENGTH_SHORT).show();
                }
            } else shareFile(act, file);
        } else {

            Bundle args = new Bundle();
            // The dialog receives the encoded address, the file name and the original action code;
            // no action runs here when the file is absent.
            downloadDialog = DownloadDailyMotionVideoDialog.newInstance(url, posts.get(viewPager.getCurrentItem()).getImages(), act);
            downloadDialog.setCancelable(true);
            downloadDialog.show(getSupportFragmentManager(), "showSpeed");

        }


    }


    //---- Share file
    private void shareFile(final int act, File file) {
        Uri uri = Uri.fromFile(file);
        // Shared text combines the save_image_created string with a promotional line and a store
        // address built from the lower-cased package name.
        String extraShare = "\n\n" + getString(R.string.save_image_created) + " " + "App\n\nDownload app get awesome video status !\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        // Codes 1 and 2 each target one app package directly; if it is not installed,
        // startActivity throws ActivityNotFoundException and a toast says so. Every other code,
        // including 4 and 9, opens the system chooser.
        if (act == 1) {
            Intent shareIntent = null;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                shareIntent.putExtra(Intent.EXTRA_TEXT, extraShare);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(SingleImageActivity.this,
                                "WhatsApp not installed",
                                Toast.LENGTH_SHORT).show();

                    }
                });
            }
        } else if (act == 2) {

            Intent shareIntent = null;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                shareIntent.putExtra(Intent.EXTRA_TEXT, extraShare);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);

            } catch (ActivityNotFoundException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleImageActivity.this,
                                "Instagram not installed",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }


        } else {

            Intent shareIntent = null;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                shareIntent.putExtra(Intent.EXTRA_TEXT, extraShare);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Video Status"));

            } catch (ActivityNotFoundException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SingleImageActivity.this,
                                "Something wrong !",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }


        }

    }

    private void hideSystemUi() {
        // Marks the bars as hidden so the next image tap calls showSystemUi.
        if (isFullscreen) {
            isFullscreen = false;
        }

        // Dropping fitsSystemWindows lets the image use the space that the status-bar padding
        // took. The toolbar and the bottom bar (lntMain) are removed from layout with GONE.
        findViewById(R.id.main_content).setFitsSystemWindows(false);
        View decorView = getWindow().getDecorView();
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.lntMain).setVisibility(View.GONE);
        // FULLSCREEN hides the status bar, and LAYOUT_STABLE keeps insets steady as it hides and
        // returns.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

    }

    private void showSystemUi() {
        toolbar.setVisibility(View.VISIBLE);
        if (!isFullscreen) {
            isFullscreen = true;
        }
        findViewById(R.id.main_content).setFitsSystemWindows(true);
        findViewById(R.id.lntMain).setVisibility(View.VISIBLE);
        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lays content out as if the status bar were absent while the bar itself
        // is shown; fitsSystemWindows, set true above, pads content back below it.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

    }

    /**
     * Pager adapter that inflates one page per image. As an inner class it reads the activity's
     * baseUrl and isFullscreen and calls hideSystemUi and showSystemUi from each page's image tap.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        ArrayList<ImageCategory> posts;
        LayoutInflater inflater;
        Context context;

        public ImagePagerAdapter(Context context, ArrayList<ImageCategory> posts) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.posts = posts;
        }


        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            if (posts != null) {
                return posts.size();
            } else
                return 0;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the page view itself, so the root of fragment_main2 must be a
            // FrameLayout or this cast throws ClassCastException.
            return (view == (FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, then added to the container explicitly below, as
            // PagerAdapter expects instantiateItem to do.
            View itemView = inflater.inflate(R.layout.fragment_main2, container, false);
            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loadingProgress);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgSingle);
            // Same address pattern as the activity's actions, built for this page's position
            // rather than for the current item.
            String url = baseUrl + "categories/" + posts.get(position).getCatName() + "/" + posts.get(position).getImages();
            url = url.replaceAll(" ", "%20");
            Log.e("SIngle Image", "instantiateItem: " + url);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the image toggles the bars: shown bars are hidden and hidden bars
                    // are shown.
                    if (isFullscreen) {
                        hideSystemUi();
                    } else showSystemUi();

                }
            });

            // Crops to fill the view, decodes at 4 bytes per pixel, and disk-caches both the
            // original data and the cropped result, so reopening a page can skip the network.
            RequestOptions options = new RequestOptions().centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // A thumbnail at 0.1 of the target size loads first, e.g. 108 by 192 for a 1080 by
            // 1920 view. The full image then cross-fades over it at high priority.
            Glide
                    .with(context)
                    .load(Uri.parse(url))
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .apply(options)
                            .priority(Priority.HIGH))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks hide the spinner and return false, so Glide still applies
                        // the result or its failure handling to the view itself.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            container.addView(itemView);

            // The returned view doubles as the key that isViewFromObject and destroyItem receive.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it; the same FrameLayout cast applies.
            container.removeView((FrameLayout) object);
        }


    }
}
