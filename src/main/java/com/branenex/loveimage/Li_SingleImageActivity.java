/*
 * Shows a swipeable full-screen pager over the posts passed in the "posts" extra, opening at the
 * index in the "id" extra. Tapping an image toggles the toolbar and the lntMain view through
 * hideSystemUi and showSystemUi, and isUiVisible records which state is current. Each action
 * button maps to a numeric mode for processImage. processImage looks for the current post's file
 * in a folder named after the app on external storage. If the file is there, mode 12 sets it as
 * wallpaper and other modes pass it to shareFile; if not, a download dialog receives the URL, file
 * name and mode. The like button toggles a FavouriteDatabase entry keyed by the post URL.
 */
package com.branenex.loveimage;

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
import android.webkit.URLUtil;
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
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.branenex.loveimage.model.PostItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.videolib.fragment.DownloadDailyMotionVideoDialog;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Li_SingleImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while the toolbar and action bar are shown; each new instance starts with them shown.
     */
    public boolean isUiVisible = true;
    LinearLayout downloadLayout, whatsappLayout, likeLayout, setBackgroundLayout, shareLayout;
    ImageView likeIcon;
    String statusId;
    int startPosition;
    SingleImagePagerAdapter pagerAdapter;
    ArrayList<PostItem> posts;
    private ViewPager viewPager;
    Toolbar toolbar;
    /**
     * Holds the most recently shown download dialog; each processImage call that needs a download
     * replaces it.
     */
    DownloadDailyMotionVideoDialog downloadDialog;

    /**
     * Mode 1 targets WhatsApp, mode 2 Instagram, and any other mode opens a chooser. All of them
     * send the file with an image MIME type.
     */
    private void shareFile(int mode,File f) {

        Uri uri = Uri.fromFile(f);
        Intent share = new Intent(Intent.ACTION_SEND);
        try {
            // The caption combines a string resource with a store listing address built from the
            // lower-cased package name, and every mode sends the same caption.
            String customText = "\n\n" + getString(R.string.save_image_created) + " App\n\n" + "Download app get awesome video status !\n\n" + " https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);

            switch (mode) {
                case 1:
                    share.setPackage("com.whatsapp");
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                    share.putExtra(Intent.EXTRA_TEXT, customText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);
                    break;

                case 2:
                    share.setPackage("com.instagram.android");
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                    share.putExtra(Intent.EXTRA_TEXT, customText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(share);

                    break;

                // Mode 4 shares the default branch, so the share button always opens a chooser.
                // Mode 9 also ends here: the download button on an already saved file opens the
                // chooser.
                case 4:
                default:
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Wallpaper");
                    share.putExtra(Intent.EXTRA_TEXT, customText);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Video Status"));
                    break;
            }

        } catch (ActivityNotFoundException ex) {
            // ActivityNotFoundException is what startActivity throws when no installed app can
            // handle the package-targeted intent; the toast names the missing app for modes 1 and
            // 2.
            switch (mode) {
                case 1:
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Li_SingleImageActivity.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 2:
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Li_SingleImageActivity.this, "Instagram not installed", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Li_SingleImageActivity.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    private void processImage(int mode) {
        // Downloads and shares use one folder, at the external storage root, named by the app_name
        // string.
        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + this.getResources().getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // The action always applies to the page the pager currently shows.
        String imageUrl = posts.get(viewPager.getCurrentItem()).getUrl();

        // With no content disposition or MIME type, the name comes from the URL path; for example,
        // a URL ending "/pics/rose.jpg" gives "rose.jpg".
        String name = URLUtil.guessFileName(imageUrl, null, null);
        File file = new File(myDir, name);
        // The same URL always maps to the same file, so once an image is saved, later actions on
        // it skip the download.
        if (file.exists()) {
            // Mode 12 sets the saved image as wallpaper; other modes share it.
            if (mode == 12) {
                Bitmap bitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding at ARGB_8888 keeps full colour depth for the wallpaper.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // decodeFile returns null for an unreadable file, and setBitmap then throws a
                    // NullPointerException; either failure shows an error toast.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(this, "wallpaper changed !", Toast.LENGTH_LONG).show();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something wrong !", Toast.LENGTH_SHORT).show();
                }

            } else {
                shareFile(mode, file);
            }
        } else {
            // Not saved yet: download it first in a dialog.
            Bundle bundle = new Bundle();
            // The dialog is given the mode along with the URL and the target file name.
            downloadDialog = DownloadDailyMotionVideoDialog.newInstance(imageUrl, name, mode);
            downloadDialog.setCancelable(true);
            downloadDialog.show(getSupportFragmentManager(),"showSpeed");
        }
    }



    /**
     * Setting fitsSystemWindows to false lets the content draw where the status bar was, and
     * FULLSCREEN hides that bar. LAYOUT_STABLE keeps the layout insets from shifting as the bars
     * come and go.
     */
    private void hideSystemUi() {

        if (isUiVisible)
            isUiVisible = false;

        findViewById(R.id.main_content).setFitsSystemWindows(false);
        View decorView = getWindow().getDecorView();
        toolbar.setVisibility(View.GONE);
        findViewById(R.id.lntMain).setVisibility(View.GONE);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    /**
     * Reverses hideSystemUi. LAYOUT_FULLSCREEN with a visible status bar, plus fitsSystemWindows
     * on main_content, pads the content below the bar again.
     */
    private void showSystemUi() {
        toolbar.setVisibility(View.VISIBLE);
        if (!isUiVisible)
            isUiVisible = true;
        findViewById(R.id.main_content).setFitsSystemWindows(true);
        findViewById(R.id.lntMain).setVisibility(View.VISIBLE);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Request code 1 matches the case handled in onRequestPermissionsResult.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }



    @Override
    public void onClick(View v) {
        String customText = "\n\n" + getString(R.string.save_image_created) + " " +
                "\n" + getResources().getString(R.string.app_name);

        String customTextWithLink = "\n\n" + getString(R.string.save_image_created) + " " +
                "\n" + getResources().getString(R.string.app_name) + " App\n\n" + "Download app now to make awesome image !\n\n" + " https://play.google.com/store/apps/details?id=" + getPackageName().toLowerCase(Locale.ENGLISH);
        // requestPermissions returns at once, so the chosen action below runs without waiting for
        // the user's answer.
        requestStoragePermission();
        String imageUrl = posts.get(viewPager.getCurrentItem()).getUrl();

        // Modes by button: download 9, share to one app 1, set background 12, general share 4.
        switch (v.getId()) {

            case R.id.lnrDownload:
                processImage(9);
                break;
            case R.id.lnrWhatsapp:
                processImage(1);
                break;
            case R.id.lnrLike:
                FavouriteDatabase favouriteDatabase = new FavouriteDatabase(Li_SingleImageActivity.this);
                Log.e("SIngle Image", "onClick: -------------------statusid---------------------" + statusId);

                // A count of one or more means the URL is already a favourite, so the tap removes
                // it; otherwise the tap adds it. The heart icon and toast change only when the
                // database call reports success.
                if (favouriteDatabase.getFavouriteCount(posts.get(viewPager.getCurrentItem()).getUrl() + "") >= 1) {

                    if (favouriteDatabase.removeFavourite(posts.get(viewPager.getCurrentItem()).getUrl() + "")) {
                        likeIcon.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(Li_SingleImageActivity.this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (favouriteDatabase.addFavourite(imageUrl, posts.get(viewPager.getCurrentItem()).getUrl() + "", "1")) {
                        likeIcon.setImageResource(R.drawable.ic_heart_pressed);
                        Toast.makeText(Li_SingleImageActivity.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.lnrSetBG:
                processImage(12);
                break;
            case R.id.lnrShare:
                processImage(4);
                break;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_single_image);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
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
        findViewById(R.id.main_content).setFitsSystemWindows(true);

        likeIcon = (ImageView) findViewById(R.id.imgLike);
        downloadLayout = (LinearLayout) findViewById(R.id.lnrDownload);
        whatsappLayout = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        likeLayout = (LinearLayout) findViewById(R.id.lnrLike);
        setBackgroundLayout = (LinearLayout) findViewById(R.id.lnrSetBG);
        shareLayout = (LinearLayout) findViewById(R.id.lnrShare);

        downloadLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        setBackgroundLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        requestStoragePermission();

        // The posts list arrives serialised in the intent, and the start index defaults to 0 when
        // "id" is absent.
        posts = (ArrayList<PostItem>) getIntent().getSerializableExtra("posts");
        startPosition = getIntent().getIntExtra("id", 0);
        pagerAdapter = new SingleImagePagerAdapter(this, posts);
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter must be set before setCurrentItem, or the pager has no pages to move to.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                return;
        }
    }

    /**
     * Builds one page per post by inflating fragment_main2. The inflated root view is itself the
     * key object the pager tracks. destroyItem and isViewFromObject cast that key to FrameLayout,
     * so the layout's root must be a FrameLayout.
     */
    public class SingleImagePagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<PostItem> items;

        public SingleImagePagerAdapter(Context context, ArrayList<PostItem> items) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null posts extra gives a pager with zero pages.
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.fragment_main2, container, false);

            final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.loadingProgress);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imgSingle);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each tap flips between the full-screen state and the state with the bars shown, as
            // recorded in isUiVisible.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUiVisible) {
                        hideSystemUi();
                    } else
                        showSystemUi();
                }
            });

            // DiskCacheStrategy.ALL caches both the downloaded data and the decoded, fitted
            // result, so revisiting a page avoids another network fetch.
            RequestOptions requestOptions = new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);

            // A thumbnail at 20% size appears first, and the full image cross-fades in over it.
            // The listener hides the page's spinner on both success and failure. Returning false
            // leaves Glide to put the result or error into the ImageView as usual.
            Glide.with(context)
                    .load(items.get(position).getUrl())
                    .thumbnail(0.2f)
                    .apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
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
            // PagerAdapter requires instantiateItem to add the page to the container itself before
            // returning it.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view serves as its own key, so an identity comparison is enough.
            return view == ((FrameLayout) object);
        }
    }
}
