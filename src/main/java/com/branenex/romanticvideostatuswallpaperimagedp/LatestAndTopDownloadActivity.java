/*
 * Shows a swipeable pager of status images from a list passed in the launching intent, starting at
 * a given index. Five action layouts act on whichever page the pager currently shows. Download
 * hands the image URL to the system DownloadManager. WhatsApp, Facebook and Share first load the
 * bitmap with Picasso, save it as a PNG, then send it with an ACTION_SEND intent. Like toggles a
 * row in FavouriteDatabase, and the heart icon is refreshed on creation and on every page change.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.Manifest;
import android.app.DownloadManager;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.branenex.romanticvideostatuswallpaperimagedp.fragments.ImageViewFragment;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusType;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements View.OnClickListener so one onClick serves all five action layouts, which it tells
 * apart by view id.
 */
public class LatestAndTopDownloadActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Its current item index is the only link between the visible page and the post that every
     * action in onClick uses.
     */
    private ViewPager viewPager;
    LatestAndTopDownloadActivity.ImagePagerAdapter adapter;
    /**
     * Comes from the "posts" intent extra and is shared by both adapters and the click handler.
     * Pager positions index straight into it, so its order is the page order.
     */
    ArrayList<StatusType> posts;
    /**
     * Written from the worker thread started in imageTarget. Each save replaces the previous
     * value.
     */
    File savedFile;

    ImageView likeImage;
    LinearLayout downloadLayout,whatsappLayout,likeLayout,facebookLayout,shareLayout;
    String imageUrl;
    private AdView adView;
    /**
     * Set once in onCreate from the start page. The page change listener leaves it unchanged.
     */
    String statusId;
    /**
     * Read from the "id" extra, with 0 when that extra is absent.
     */
    int startPosition;


    private PostPagerAdapter pagerAdapter;
    /**
     * The target of the latest WhatsApp, Facebook or share load. Picasso keeps its targets only
     * weakly, so this field keeps the callback alive until the bitmap arrives.
     */
    private Target shareTarget;

    /**
     * Writes the bitmap as a PNG to the external storage root and returns a file Uri, or null when
     * an IOException occurs. PNG is lossless, so the quality value 90 has no effect. Each call
     * creates a new file named share_image_<millis>.png; nothing here deletes it afterwards.
     */
    public Uri saveBitmap(Bitmap bitmap) {


        try {
            File file_path =new File(Environment.getExternalStorageDirectory(), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file_path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            return Uri.fromFile(file_path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Queues the image behind file_url for download into Pictures/<app_name>/. If write permission
     * is missing, it only requests it and returns, so the user must tap again after granting.
     */
    public void downloadImage(String file_url) {


        if (ContextCompat.checkSelfPermission(LatestAndTopDownloadActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestStoragePermission();

            return;
        }


        Log.e("SIngle Image", "file_download: ---------------" + file_url);
        // Creates the app folder under Pictures ahead of time. The request below names a file
        // inside that folder.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getResources().getString(R.string.app_name));
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The last path segment becomes the file name. For example,
        // ".../all_display_pictures/rose.jpg" gives "rose.jpg". String.split drops trailing empty
        // strings, so a URL ending in "/" yields the segment before the slash.
        String[] pathparts = file_url.split("/");
        String fileName = pathparts[pathparts.length - 1];
        Log.e("SIngle Image", "file_download: " + fileName);
        try {

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(file_url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);


            // Allows Wi-Fi or mobile data but not roaming. The notification stays visible while
            // the download runs and after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setDescription("Downloading...")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, getResources().getString(R.string.app_name) + "/" + fileName);

            // enqueue returns at once and the system service does the transfer, so the toast below
            // reports queueing rather than a finished file.
            mgr.enqueue(request);

            Toast.makeText(LatestAndTopDownloadActivity.this, "Image Downloaded!", Toast.LENGTH_SHORT).show();

        } catch (IllegalStateException e) {
            Toast.makeText(getApplicationContext(), "Try again later.", Toast.LENGTH_SHORT).show();
            return;
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Uses request code 1. The answer arrives asynchronously, after downloadImage has already
     * returned.
     */
    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(LatestAndTopDownloadActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Adds a saved file to the media store. The constructor connects, the connected callback
     * starts the scan, and the completion callback disconnects. Each instance therefore handles
     * exactly one path and then releases its connection.
     */
    final class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection scanner;
        private String mimeType;
        private String path;

        public SingleMediaScanner(Context context, File file, String mimeType) {
            this.path = file.getAbsolutePath();

            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(path, mimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }


    /**
     * Picasso target that saves the loaded bitmap as a full-quality JPEG in a "Love DP Status"
     * folder on external storage. It then asks the media scanner to index that file.
     */
    private Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            // File writing runs on a new thread, away from the main thread where Picasso delivers
            // onBitmapLoaded.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String root = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/Love DP Status";
                    File myDir = new File(root);
                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }
                    // The pattern gives names such as IMG_<yyyyMMdd>_<HHmmss>_.jpg. Two saves in
                    // the same second share a name; createNewFile then leaves the existing file in
                    // place, and the stream overwrites it.
                    String timeStamp = new SimpleDateFormat(
                            "yyyyMMdd_HHmmss").format(new Date());
                    savedFile = new File(myDir, "IMG_" + timeStamp
                            + "_.jpg");
                    try {
                        savedFile.createNewFile();
                        FileOutputStream fOut = new FileOutputStream(savedFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.close();
                        new SingleMediaScanner(
                                LatestAndTopDownloadActivity.this, new File(
                                savedFile.getAbsolutePath()), null);
                        Toast.makeText(LatestAndTopDownloadActivity.this, "Image Saved In Gallery !",
                                Toast.LENGTH_SHORT).show();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();


        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }


    };

    /**
     * Every branch reads posts at viewPager.getCurrentItem(), so it acts on the page on screen at
     * the moment of the tap.
     */
    @Override
    public void onClick(View v) {
        // Caption sent with the two package-targeted shares: two blank lines, the
        // save_image_created string, then the app name.
        final String shareText = "\n\n"+getString(R.string.save_image_created)+" \n" + getResources().getString(R.string.app_name);


        final String save_share_text = "\n\n"+getString(R.string.save_image_created)+ " \n" + getResources().getString(R.string.app_name)+ " App\n" +
                "\n" +
                "Download app now to make awesome image !"+
                "\n\n https://play.google.com/store/apps/details?id="
                +getPackageName().toLowerCase(Locale.ENGLISH);

        switch (v.getId()) {
            case R.id.lnrWhatsapp:

                // Loads the current page's image. When the bitmap arrives, it is written to a PNG
                // and sent with ACTION_SEND restricted to the com.whatsapp package. If that
                // package is missing, ActivityNotFoundException becomes a toast.
                Picasso.with(LatestAndTopDownloadActivity.this).load("http://www.picture-host.example/pictures/all_display_pictures/"+posts.get(viewPager.getCurrentItem()).getStatusName()).into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        // The stream extra is the file Uri from saveBitmap. It is null when that
                        // write failed.
                        share.putExtra(Intent.EXTRA_STREAM, saveBitmap(bitmap));
                        // Lets the receiving app read the Uri passed in EXTRA_STREAM.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(LatestAndTopDownloadActivity.this, "Whatsapp have not been installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed load does nothing, so the tap ends without any message.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }


                });

                break;
            case R.id.lntFacebook:
                // Same flow as the WhatsApp branch, but the intent is restricted to the
                // com.facebook package and has its own not-installed message.
                Picasso.with(LatestAndTopDownloadActivity.this).load("http://www.picture-host.example/pictures/all_display_pictures/"+posts.get(viewPager.getCurrentItem()).getStatusName()).into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.setPackage("com.facebook");
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        share.putExtra(Intent.EXTRA_STREAM, saveBitmap(bitmap));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(LatestAndTopDownloadActivity.this, "facebook have not been installed.",
                                    Toast.LENGTH_SHORT).show();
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
            case R.id.lnrShare:
                // General share: it sends only the image stream with no text, and lets the user
                // pick the target through a chooser.
                Picasso.with(LatestAndTopDownloadActivity.this).load("http://www.picture-host.example/pictures/all_display_pictures/"+posts.get(viewPager.getCurrentItem()).getStatusName()).into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, saveBitmap(bitmap));
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(Intent.createChooser(share, "Share Love DP"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(LatestAndTopDownloadActivity.this, "Something wrong happended !", Toast.LENGTH_SHORT).show();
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
            // A favourite count of exactly 1 means the post is liked, and a tap removes it. Any
            // other count takes the add branch.
            case R.id.lnrLike:

                FavouriteDatabase db=   new FavouriteDatabase(LatestAndTopDownloadActivity.this);
                Log.e("SIngle Image", "onClick: "+"-------------------statusid---------------------"+statusId );
                // The heart icon and toast change only when the database call reports success.
                if (db.getFavouriteCount(posts.get(viewPager.getCurrentItem()).getStatusId()) == 1) {
                    if (db.removeFavourite(posts.get(viewPager.getCurrentItem()).getStatusId())) {
                        likeImage.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(LatestAndTopDownloadActivity.this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Stores the full image URL, the status id and the literal "1" for the current
                    // post.
                    if (db.addFavourite("http://www.picture-host.example/pictures/all_display_pictures/" + posts.get(viewPager.getCurrentItem()).getStatusName(), posts.get(viewPager.getCurrentItem()).getStatusId(), "1")) {
                        likeImage.setImageResource(R.drawable.ic_heart_pressed);
                        Toast.makeText(LatestAndTopDownloadActivity.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.lnrDownload:
                // Downloads the full image URL of the page now shown.
                downloadImage("http://www.picture-host.example/pictures/all_display_pictures/" + posts.get(viewPager.getCurrentItem()).getStatusName());
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_and_top_download);
        // Must run before ImagePagerAdapter inflates its SimpleDraweeView pages, which happens
        // once the adapter is set below.
        Fresco.initialize(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar's up arrow simply closes this screen.
                    finish();
                }
            });
        }

        // The application object must be an SBApp, or this cast throws. The page listener uses it
        // to show interstitial ads.
        final SBApp sbApp = (SBApp) getApplication();
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        likeImage = (ImageView) findViewById(R.id.imgLike);
        downloadLayout = (LinearLayout) findViewById(R.id.lnrDownload);
        whatsappLayout = (LinearLayout) findViewById(R.id.lnrWhatsapp);
        likeLayout = (LinearLayout) findViewById(R.id.lnrLike);
        facebookLayout = (LinearLayout) findViewById(R.id.lntFacebook);
        shareLayout = (LinearLayout) findViewById(R.id.lnrShare);

        // All five layouts route to this activity's onClick, which dispatches by view id.
        downloadLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Later lines index posts directly, so the launching intent must supply this list.
        posts = (ArrayList<StatusType>) getIntent().getSerializableExtra("posts");
        startPosition = getIntent().getIntExtra("id", 0);

        adapter = new LatestAndTopDownloadActivity.ImagePagerAdapter(LatestAndTopDownloadActivity.this, posts);
        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager(), posts);

        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.viewPager.setAdapter(adapter);
        // Set after setAdapter so the pager has pages to move to. ViewPager clamps an out-of-range
        // index into 0..count-1, and the lines below read the clamped index.
        viewPager.setCurrentItem(startPosition);

        // The page listener is added after setCurrentItem and so misses the start page. This block
        // sets the heart icon for that page instead.
        FavouriteDatabase db = new FavouriteDatabase(LatestAndTopDownloadActivity.this);
        if (db.getFavouriteCount(posts.get(viewPager.getCurrentItem()).getStatusId()) >= 1) {
            likeImage.setImageResource(R.drawable.ic_heart_pressed);
        } else {
            likeImage.setImageResource(R.drawable.ic_heart);
        }

        // Captures the URL and id of the start page only.
        imageUrl = "http://www.picture-host.example/pictures/all_display_pictures/" + posts.get(viewPager.getCurrentItem()).getStatusName();
        statusId = posts.get(viewPager.getCurrentItem()).getStatusId();
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Show an interstitial ad on every sixth page
                if (position % 6 == 0) {
                    Log.e("SIngle Image", "onPageSelected:----------------------- "+position );
                    sbApp.showInterstitialAd();
                }
                Log.e("SIngle Image", "onPageSelected: " );
                FavouriteDatabase db = new FavouriteDatabase(LatestAndTopDownloadActivity.this);
                // Refreshes the heart for the newly selected post with the same rule as onCreate:
                // any count of 1 or more shows the pressed icon.
                if (db.getFavouriteCount(posts.get(position).getStatusId()) >= 1) {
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
     * Fragment-based pager adapter. For each position it builds an ImageViewFragment from the
     * post's image URL and status id. FragmentStatePagerAdapter destroys off-screen fragments and
     * keeps only their saved state.
     */
    public class PostPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<StatusType> posts;

        public PostPagerAdapter(FragmentManager fm, ArrayList<StatusType> posts) {
            super(fm);
            this.posts = posts;
        }

        @Override
        public Fragment getItem(int position) {

            ImageViewFragment fragment = new ImageViewFragment();
            // newInstance is called on a fresh instance, and its result replaces that instance.
            fragment = fragment.newInstance("http://www.picture-host.example/pictures/all_display_pictures/" + posts.get(position).getStatusName(), posts.get(position).getStatusId().toString());
            return fragment;
        }

        @Override
        public int getCount() {

            return posts.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles.
            return null;
        }
    }

    /**
     * View-based adapter set on the pager. Each page inflates fragment_main2 and lets Fresco load
     * the post's image from its URL.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        ArrayList<StatusType> posts;
        Context context;
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<StatusType> posts) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.posts = posts;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The root of fragment_main2 must be a FrameLayout. Otherwise this cast, and the one
            // in isViewFromObject, throws ClassCastException.
            container.removeView((FrameLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is inflated with attachToRoot false and added manually below, so the pager
            // receives exactly one child per page.
            View itemView = inflater.inflate(R.layout.fragment_main2, container,
                    false);

            SimpleDraweeView image = (SimpleDraweeView) itemView
                    .findViewById(R.id.imgSingle);

            Uri imageUri = Uri.parse("http://www.picture-host.example/pictures/all_display_pictures/"
                    +posts.get(position).getStatusName());
            image.setImageURI(imageUri);

            container.addView(itemView);
            // The page's key object is the view itself, which isViewFromObject matches by
            // reference.
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((FrameLayout) object);
        }

        @Override
        public int getCount() {
            // Show total pages.
            if (posts != null) {
                return posts.size();
            } else {
                return 0;
            }
        }

    }
}
