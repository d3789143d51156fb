/*
 * Shows a swipeable pager of status images passed in through the launching intent, with a bottom
 * bar of actions that apply to whichever page is current. onCreate reads the "posts" list and the
 * start index "id", builds the pager, and sets the heart icon from the favourite database; each
 * page change checks that database again. onClick finds the current item through
 * viewPager.getCurrentItem() and then does one of three things: it queues a system download,
 * toggles the favourite row, or loads the bitmap with Picasso to share it, send it to one chat
 * app, or set it as wallpaper. Tapping a page image toggles the toolbar and action bar through
 * hideSystemUi and showSystemUi, which share controlsVisible.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.Manifest;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.MobileAds;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusItem;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SingleFavourite extends AppCompatActivity implements View.OnClickListener {
    /**
     * True while the toolbar and action bar are shown; each new instance starts with them shown.
     */
    public boolean controlsVisible = true;
    /**
     * Index of the page shown first, read from the intent extra "id" with a default of 0.
     */
    int startPosition;
    /**
     * Every page and every action looks up its item here by pager position, so onCreate needs a
     * non-null, non-empty list.
     */
    ArrayList<StatusItem> posts;
    ImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    LinearLayout downloadLayout, whatsappLayout, likeLayout, setBgLayout, shareLayout;
    ImageView likeImage;
    /**
     * Set once in onCreate from the starting page. Page changes don't update it, and onClick only
     * logs it.
     */
    String statusId;
    /**
     * Written by the background thread in saveTarget, so it holds the most recent JPEG that target
     * saved.
     */
    File savedFile;
    Toolbar toolbar;
    /**
     * The target of the latest WhatsApp, wallpaper or share load. Picasso keeps its targets only
     * weakly, so this field keeps the callback alive until the bitmap arrives.
     */
    private Target actionTarget;
    /**
     * Picasso target that writes a loaded bitmap to a timestamped JPEG in the "Love DP Status"
     * folder at the external storage root, then asks the media scanner to index it.
     */
    private Target saveTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Picasso delivers onBitmapLoaded on the main thread, so compressing and writing the
            // file run on a new thread so they don't block the UI.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Love DP Status";
                    File myDir = new File(root);
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }
                    String fname = "";

                    // The name is "IMG_" plus a second-resolution timestamp plus "_.jpg". Two
                    // saves in the same second get the same name, and FileOutputStream truncates
                    // the existing file, so the second save replaces the first.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String timeStamp = sdf.format(new Date());
                    fname = "IMG_" + timeStamp + "_" + ".jpg";
                    savedFile = new File(myDir, fname);
                    try {
                        savedFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(savedFile);
                        // JPEG at quality 100. Any exception is printed and nothing tells the user
                        // that the save failed.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        // Registers the new file with the media store so gallery apps list it
                        // without waiting for a full rescan.
                        new MediaScanner(SingleFavourite.this, new File(savedFile.getAbsolutePath()), null);
                        Toast.makeText(SingleFavourite.this, "Image Saved In Gallery !", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }

    };

    /**
     * Enters full-screen viewing. It clears controlsVisible so the next image tap calls
     * showSystemUi, hides the toolbar and the lntMain action bar, and turns off fitsSystemWindows
     * so content can use the space the status bar leaves.
     */
    private void hideSystemUi() {
        if (controlsVisible) {
            controlsVisible = false;
        }

        findViewById(R.id.main_content).setFitsSystemWindows(false);
        View decorView = getWindow().getDecorView();
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.lntMain).setVisibility(View.GONE);
        // LAYOUT_STABLE keeps the layout insets fixed while the bars toggle, so the image doesn't
        // jump when the status bar hides.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Reverses hideSystemUi step for step: it sets controlsVisible, shows the toolbar and action
     * bar, and restores fitsSystemWindows so the toolbar sits below the status bar again.
     */
    private void showSystemUi() {
        // Show the system bars
        toolbar.setVisibility(View.VISIBLE);
        if (!controlsVisible) {
            controlsVisible = true;
        }
        findViewById(R.id.main_content).setFitsSystemWindows(true);
        findViewById(R.id.lntMain).setVisibility(View.VISIBLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Writes the bitmap to a PNG named share_image_<millis>.png at the external storage root and
     * returns a file Uri for it, or null if writing throws IOException. Each call makes a new
     * file, and nothing here deletes the old ones. PNG is lossless, so the 90 quality argument is
     * ignored.
     */
    public Uri bitmapToShareUri(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Without write permission it only requests it and returns, so the user has to tap download
     * again after granting. With permission it hands the URL to the system DownloadManager, which
     * does the transfer outside this activity.
     */
    public void downloadImage(String file_download) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            return;
        }
        Log.e("SIngle Image", "file_download: ---------------" + file_download);
        // Creates Pictures/<app_name> up front so the destination folder given to DownloadManager
        // below exists.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name));
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The file name is the last path segment of the URL. For example, ".../img/abc.jpg" gives
        // "abc.jpg". split drops trailing empty strings, so ".../img/" gives "img". A query string
        // stays in the name: "y.jpg?s=1" stays "y.jpg?s=1".
        String[] pathParts = file_download.split("/");
        String filename = pathParts[pathParts.length - 1];
        Log.e("SIngle Image", "file_download: " + filename);
        try {
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file_download));
            // Allows Wi-Fi and mobile data but not roaming, shows a notification that stays after
            // completion, and saves to Pictures/<app_name>/<filename> on shared storage.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(getResources().getString(R.string.app_name)).setDescription("Downloading...").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, getResources().getString(R.string.app_name) + "/" + filename);
            mgr.enqueue(request);
            // Shown as soon as the request is queued, before the transfer has finished or even
            // started.
            Toast.makeText(this, "Image Downloaded!", Toast.LENGTH_SHORT).show();

        } catch (IllegalStateException | NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy applies its custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void requestStoragePermission() {
        // Request code 1 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Handles request code 1. downloadImage checks permission again on every tap, so a grant needs
     * no state kept here.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    int writeResult = grantResults[0];

                }
                break;

        }
    }

    /**
     * Builds the share text up front, then branches on the tapped bar item. Every branch works on
     * the item of the page currently shown.
     */
    @Override
    public void onClick(View v) {
        String shareImageMessage = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name);
        String shareAppMessage = "\n\n" + getString(R.string.save_image_created) + " \n" + getResources().getString(R.string.app_name) + " App\n\n" + "Download app now to make awesome image !" + "\n\n https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        switch (v.getId()) {
            case R.id.lnrDownload:
                downloadImage(String.valueOf(posts.get(viewPager.getCurrentItem()).getImageUrl()));
                break;
            case R.id.lnrWhatsapp:
                // Picasso calls back on the main thread once the image is loaded. A failed load
                // reaches only the empty onBitmapFailed, so the tap has no visible effect.
                Picasso.with(this)
                        .load(posts.get(viewPager.getCurrentItem()).getImageUrl())
                        .into(actionTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                whatsappIntent.setType("image/*");
                                // Limits the intent to a single app package. If that app is
                                // missing, startActivity throws ActivityNotFoundException, which
                                // is caught below.
                                whatsappIntent.setPackage("com.whatsapp");
                                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareImageMessage);
                                // The image goes out as a freshly written PNG file Uri, with the
                                // share text attached as EXTRA_TEXT.
                                whatsappIntent.putExtra(Intent.EXTRA_STREAM, bitmapToShareUri(bitmap));
                                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(whatsappIntent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(SingleFavourite.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }

                        });
                break;
            case R.id.lnrSetBG:
                Picasso.with(this)
                        .load(posts.get(viewPager.getCurrentItem()).getImageUrl())
                        .into(actionTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Runs on the main thread, so decoding and writing the wallpaper
                                // happen during this callback.
                                WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
                                try {
                                    // setBitmap replaces the system wallpaper. On IOException the
                                    // wallpaper is left as it was and an error is shown.
                                    wm.setBitmap(bitmap);
                                    Toast.makeText(SingleFavourite.this, "wallpaper changed !", Toast.LENGTH_LONG).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SingleFavourite.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }

                        });
                break;
            case R.id.lnrLike:
                // Toggles the favourite state of the current item using the row count that
                // FavouriteDatabase reports for its id.
                FavouriteDatabase myDbHelper = new FavouriteDatabase(SingleFavourite.this);
                Log.e("SIngle Image", "onClick: -------------------statusid---------------------" + statusId);
                int store = myDbHelper.getFavouriteCount(posts.get(viewPager.getCurrentItem()).getId());
                boolean insertStore;
                // Removes only when the count is exactly 1. Any other count, including 2, goes to
                // addFavourite, whereas the icon checks treat any count of at least 1 as
                // favourite. The icon and toast change only when the database call returns true.
                if (store == 1) {
                    insertStore = myDbHelper.removeFavourite(posts.get(viewPager.getCurrentItem()).getId());
                    if (insertStore) {
                        likeImage.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(SingleFavourite.this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    insertStore = myDbHelper.addFavourite(posts.get(viewPager.getCurrentItem()).getImageUrl(), posts.get(viewPager.getCurrentItem()).getId(), "1");

                    if (insertStore) {
                        likeImage.setImageResource(R.drawable.ic_heart_pressed);
                        Toast.makeText(SingleFavourite.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.lnrShare:
                Picasso.with(this)
                        .load(posts.get(viewPager.getCurrentItem()).getImageUrl())
                        .into(actionTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Sends the same PNG Uri and text as the single-app branch, but
                                // through a system chooser so the user picks the target app.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapToShareUri(bitmap));
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareImageMessage);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    startActivity(Intent.createChooser(shareIntent, "Share Love DP"));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(SingleFavourite.this, "Something wrong happended !", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }

                        });
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, and the toolbar must be found
        // before setSupportActionBar can install it.
        setContentView(R.layout.activity_main2);
        Fresco.initialize(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from the intent extra "title". If that extra is absent the title
        // is null.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        findViewById(R.id.main_content).setFitsSystemWindows(true);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow finishes this activity instead of navigating to a parent activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleFavourite.this.finish();
                }
            });
        }
        likeImage = (ImageView) findViewById(R.id.imgLike);
        downloadLayout = (LinearLayout) findViewById(R.id.lnrDownload);
        whatsappLayout = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        likeLayout = (LinearLayout) findViewById(R.id.lnrLike);
        setBgLayout = (LinearLayout) findViewById(R.id.lnrSetBG);
        shareLayout = (LinearLayout) findViewById(R.id.lnrShare);
        downloadLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        setBgLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // Asks for storage permission on every create, before the user has tapped download.
        requestStoragePermission();
        // An unchecked cast: the "posts" extra must be an ArrayList of StatusItem, and it is
        // shared with the adapter below.
        posts = (ArrayList<StatusItem>) getIntent().getSerializableExtra("posts");
        startPosition = getIntent().getIntExtra("id", 0);
        pagerAdapter = new ImagePagerAdapter(this, posts);
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter has to be set first so setCurrentItem has pages to choose from. ViewPager
        // clamps the index, so "id" = 10 with 5 items shows page 4, and the lookups that follow
        // stay in range.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        FavouriteDatabase myDbHelper = new FavouriteDatabase(this);
        // The page listener is added only afterwards, so this check sets the icon for the first
        // page shown.
        if(myDbHelper.getFavouriteCount(posts.get(viewPager.getCurrentItem()).getId())>=1)
        {
            likeImage.setImageResource(R.drawable.ic_heart_pressed);

        }
        else
        {
            likeImage.setImageResource(R.drawable.ic_heart);
        }
        statusId = posts.get(viewPager.getCurrentItem()).getId();
        // Only onPageSelected does any work: it keeps the heart icon in sync with the favourite
        // state of the newly selected item.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("SIngle Image", "onPageSelected: ");
                // Opens a new database helper on each page change and checks the favourite count
                // for the item at the selected position.
                FavouriteDatabase myDbHelper = new FavouriteDatabase(SingleFavourite.this);
                if(myDbHelper.getFavouriteCount(posts.get(position).getId())>=1)
                {
                    likeImage.setImageResource(R.drawable.ic_heart_pressed);


                }
                else
                {
                    likeImage.setImageResource(R.drawable.ic_heart);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Supplies one page per StatusItem. Each page is inflated from fragment_main2 and gets its
     * image from Glide with a loading spinner.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<StatusItem> items;
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<StatusItem> items) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casting to FrameLayout means the root of fragment_main2 must be a FrameLayout;
            // isViewFromObject relies on the same thing.
            container.removeView((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the layout params come from the container, and it is
            // added explicitly once loading has started.
            View itemView = inflater.inflate(R.layout.fragment_main2, container, false);
            final ProgressBar progressBarImage = (ProgressBar) itemView.findViewById(R.id.loadingProgress);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgSingle);
            // Tapping the image toggles the toolbar and system bars
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (controlsVisible) {
                        hideSystemUi();
                    } else {
                        showSystemUi();
                    }
                }
            });
            // Crops to fill the view, decodes at full 32-bit colour, caches both source and
            // transformed images, and uses the same drawable as placeholder and error image.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ad_nameart)
                    .error(R.drawable.ad_nameart);

            Glide.with(context)
                    .load(items.get(position).getImageUrl())
                    .thumbnail(0.2f)
                    .apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            // Both callbacks hide the spinner and return false, so Glide still
                            // puts its error drawable or loaded image into the view.
                            progressBarImage.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBarImage.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing, though onCreate already needs a
            // non-null list for its own lookups.
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by their root view, which instantiateItem returns as the key
            // object.
            return view == ((FrameLayout) object);
        }
    }

    /**
     * Connects to the media scanner when created, scans mFile once connected, and disconnects when
     * that scan completes. The caller keeps no reference to it.
     */
    final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMs;
        private File mFile;

        public MediaScanner(final Context context, final File f, final String mimeType) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension, here
            // ".jpg".
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(final String path, final Uri uri) {
            // Disconnecting after the single scan releases the connection, so each instance
            // handles exactly one file.
            mMs.disconnect();
        }
    }

}
