/*
 * Downloads one video URL into a folder named after the app on external storage, shows the
 * download's progress in a bottom-sheet dialog, and then hands the file to a share intent.
 * newInstance stores the arguments and onCreate reads them back. onViewCreated starts the reveal
 * animation and then startDownload. startDownload either shares an existing file at once or runs
 * an AsyncTask that streams the bytes and posts progress to the views bound by ButterKnife. After
 * a complete download, shareDownloadedVideo scans the file into the media store. In the scan
 * callback it shows whichever interstitial is loaded, dismisses the dialog and starts the share.
 * Download failures go through downloadFailed, which removes the partial file and dismisses the
 * dialog.
 */
package com.branenex.videolib.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.videolib.network.VideoApi;
import com.branenex.videolib.config.NetworkUtil;

import android.view.ViewAnimationUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadDailyMotionVideoDialog extends BottomSheetDialogFragment {
    @BindView(R.id.cardDownload)
    CardView cardDownload;
    @BindView(R.id.layoutProgress)
    RelativeLayout layoutProgress;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.txtSize)
    TextView txtSize;
    @BindView(R.id.scene)
    ImageView scene;
    @BindView(R.id.splash_screen_progress_bar)
    ProgressBar splash_screen_progress_bar;
    @BindView(R.id.txtTotalSize)
    TextView txtTotalSize;
    /**
     * Set from the INDEX argument. The values 1, 2 and 4 send the share intent to one fixed
     * package, and any other value opens a system chooser.
     */
    private int shareTarget;
    private String title;
    private String link;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * The download thread writes these size fields once per chunk, and UI-thread runnables read
     * them later. A label may therefore show a newer chunk's size than the percentage posted with
     * it.
     */
    private double downloadedMb;
    private double totalSizeMb;
    /**
     * Reported length in whole MiB, truncated, and only logged. An unknown length of -1 gives
     * -1/1048576, which casts to 0.
     */
    private int totalSizeMbInt;

    /**
     * Puts the link, title and share index into the argument keys that onCreate reads back. A
     * dialog built with the bare constructor has no arguments for onCreate to read.
     */
    public static DownloadDailyMotionVideoDialog newInstance(String link, String title, int index) {
        DownloadDailyMotionVideoDialog fragment = new DownloadDailyMotionVideoDialog();
        Bundle args = new Bundle();
        args.putString("LINK", link);
        args.putString("TITLE", title);
        args.putInt("INDEX", index);
        fragment.setArguments(args);
        return fragment;
    }

    private VideoApi dailymotionApi = ApiClient.createService(VideoApi.class, "https://api.dailymotion.com/");

    /**
     * The target path is <external storage>/<app_name>/<fileName>, where fileName is the title
     * passed from onViewCreated. Any file already at that path counts as complete and goes
     * straight to sharing.
     */
    private void startDownload(final String videoUrl, final String fileName) {
        Log.e("----------", "initDownload: In");

        File direct = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name));
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // in the task fails and the download ends through downloadFailed.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        File file = new File(direct, fileName);
        // An existing file is shared again without a new request. The toast is posted because
        // shareDownloadedVideo's work continues asynchronously.
        if (file.exists()) {
            shareDownloadedVideo(fileName);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Already Downloaded", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (!NetworkUtil.isNetworkAvailable()) {
            // Without a network it returns with no toast and no dismiss. The dialog stays open
            // with its indeterminate bar.
            return;
        } else {
            if (!videoUrl.equals(null)) {
                Log.e("----------", "initDownload: ur------------------------------------llll" + videoUrl);
                // The task's result type is Void. Progress reaches the views through runOnUiThread
                // inside the copy loop, not through onProgressUpdate.
                AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        setCancelable(false);
                        int count;
                        URL url = null;
                        try {
                            url = new URL(videoUrl);

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        URLConnection conection = null;
                        try {
                            // If connect throws an IOException, no stream is open yet, so the
                            // download fails with nothing to close.
                            conection = url.openConnection();
                            conection.connect();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return downloadFailed(fileName);
                        }

                        byte data[] = new byte[4096];
                        long total = 0;

                        // this will be useful to display download percentage
                        // might be -1: server did not report the length
                        long fileLength = conection.getContentLength();

                        // download the file
                        InputStream input = null;
                        // Wraps the response stream in an 8192-byte buffer. Reads still come out
                        // in chunks of at most 4096 bytes through data.
                        try {
                            input = new BufferedInputStream(conection.getInputStream(), 8192);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return downloadFailed(fileName);
                        }

                        // Output stream
                        File direct = new File(Environment.getExternalStorageDirectory() + "/"
                                + getResources().getString(R.string.app_name));
                        // This is the same path as in startDownload. The file written here is
                        // therefore the one that the exists check and downloadFailed look at.
                        if (!direct.exists()) {
                            direct.mkdirs();
                        }
                        File file = new File(direct, fileName);

                        OutputStream output = null;
                        try {
                            // Opening the stream truncates any file already there. On failure only
                            // input goes to downloadFailed, because output never opened.
                            output = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return downloadFailed(fileName, input);
                        }

                        long startTime = System.currentTimeMillis();

                        try {
                            while (true) {
                                // read returns -1 at the end of the stream. Otherwise count is the
                                // number of bytes placed in data on this pass.
                                if ((count = input.read(data)) == -1) break;
                                total += count;
                                // Worked example: with fileLength 10485760 and total 2621440,
                                // totalSizeMb is 10.0, downloadedMb is 2.5 and progress is 25. The
                                // label then reads "Downloading 2.50/10.00MB". When the server
                                // reports -1, Math.max makes the total equal the bytes so far.
                                totalSizeMbInt = (int) (fileLength / (Math.pow(1024, 2)));
                                totalSizeMb = Math.max(fileLength, total) / (Math.pow(1024, 2));
                                double current = Math.round(total / (Math.pow(1024, 2)));
                                downloadedMb = total / (Math.pow(1024, 2));
                                // Computing in double keeps the division from truncating before it
                                // is scaled. With an unknown length the percentage stays 0.
                                int progress = fileLength > 0 ? (int) (100.0 * total / fileLength) : 0;

                                long currentTime = System.currentTimeMillis() - startTime;

                                Log.e("----------", "run: (int) current" + current);
                                // Posted once per chunk, before that chunk is written. progress
                                // and fileLength are captured for each iteration. The MB fields
                                // are read only when the runnable runs.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtTotalSize.setText(
                                                "Downloading "
                                                        + String.format("%.2f", downloadedMb)
                                                        + "/"
                                                        + String.format("%.2f", totalSizeMb)
                                                        +
                                                        "MB");

                                        Log.e("----------", "run: totalFileSize" + totalSizeMbInt);

                                        txtSize.setText(String.valueOf(progress) + " %");
                                        // The bar stays indeterminate when the length is unknown.
                                        // ProgressBar ignores setProgress in that mode, so only
                                        // the spinner and the text change.
                                        splash_screen_progress_bar.setIndeterminate(fileLength <= 0);
                                        splash_screen_progress_bar.setVisibility(View.VISIBLE);
                                        splash_screen_progress_bar.setProgress(progress);

                                        Log.e("----------", "run: String.valueOf(progress) + \" %\"" + String.valueOf(progress) + " %");
                                    }
                                });


                                // writing data to file
                                output.write(data, 0, count);
                            }
                            // a dropped connection may also just end the stream early
                            if (total < fileLength) throw new IOException("Download ended at " + total + " of " + fileLength + " bytes");
                        } catch (IOException e) {
                            // Both a failed read or write and a stream that ended short arrive
                            // here. The output stream is closed before the input stream.
                            e.printStackTrace();
                            return downloadFailed(fileName, output, input);
                        }

                        // flushing output
                        try {
                            // The streams are closed before sharing so that the scanner sees the
                            // finished file. Sharing then starts from this background thread.
                            output.flush();
                            output.close();
                            input.close();
                            shareDownloadedVideo(fileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return downloadFailed(fileName, output, input);
                        }

                        // The task always returns null. Success and failure are both reported
                        // through the UI, not through onPostExecute.
                        return null;
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        super.onProgressUpdate(values);

                        publishProgress(values[0]);

                    }
                };
                // execute runs doInBackground on the AsyncTask executor, so startDownload returns
                // at once.
                task.execute();

            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        Toast.makeText(getActivity(), "no url found to download", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    // Closes what is open, deletes the unfinished file so a later attempt fetches it again, and says so.
    private Void downloadFailed(String fileName, Closeable... streams) {
        try {
            for (Closeable stream : streams) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name), fileName).delete();
        // The caller is the download thread, and dismiss and Toast need the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
        return null;
    }

    /**
     * Reveals cardDownload with a circular clip. The centre is a quarter of the way across and at
     * top plus bottom in the card's own coordinates.
     */
    private void startRevealAnimation(View mainView) {
        // post waits until after layout, so the card has real bounds when the centre and radius
        // are computed.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                View myView = cardDownload;
                // a download that failed at once has already closed the dialog
                if (!myView.isAttachedToWindow()) return;

                // Example: with right 800, width 800, top 0, bottom 400 and height 400, cx is 200
                // and cy is 400. finalRadius is hypot(600, 400), about 721, which reaches the
                // farthest corner.
                int cx = (myView.getRight()) / 4;
                int cy = myView.getTop() + myView.getBottom();

                float finalRadius = (float) Math.hypot(Math.max(cx, myView.getWidth() - cx), Math.max(cy, myView.getHeight() - cy));

                // The radius grows from 0 to finalRadius over 500 ms. createCircularReveal needs
                // API 21 or later.
                Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(500);
                anim.start();
            }
        });
    }

    /**
     * Runs on the download thread after a fresh download, or on the UI thread when the file
     * already exists. The scan registers the file with the media store, and all the other steps
     * happen in the completion callback.
     */
    private void shareDownloadedVideo(String fileName) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name));
        File downloadedFile = new File(direct, fileName);
        MediaScannerConnection.scanFile(getActivity(),
                new String[]{downloadedFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                        // The toast and the ad are posted to the UI thread from the scan callback.
                        // facebookInterstitial starts loading only after admobInterstitial fails
                        // to load, so it is checked second.
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Ready to share \ud83d\ude0e", Toast.LENGTH_SHORT).show();
                                if (admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                } else if (facebookInterstitial.isAdLoaded()) {
                                    facebookInterstitial.show();
                                }
                            }
                        });

                        // The text ends with a store link built from the package name.
                        // Locale.ENGLISH keeps the lowercasing the same whatever the device
                        // language.
                        String text = "\n\n" +
                                getString(R.string.save_image_created) +
                                " App" +
                                "\n\nDownload app get awesome video status !\n\n" +
                                " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName().toLowerCase(Locale.ENGLISH);

                        Uri contentUri = Uri.fromFile(downloadedFile);
                        // Each branch dismisses the dialog first and then sends the same
                        // ACTION_SEND intent. Targets 1, 2 and 4 pin the intent to one package and
                        // report that app as not installed when no activity matches it.
                        if (shareTarget == 1) {
                            try {
                                dismiss();
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.setType("image/*");
                                waIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                waIntent.putExtra(Intent.EXTRA_TEXT, text);
                                waIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(waIntent);
                            } catch (ActivityNotFoundException ex) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (shareTarget == 2) {
                            try {
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.instagram.android");
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException ex) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Instagram not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (shareTarget == 4) {
                            try {
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.facebook.katana");
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(shareIntent);
                            } catch (ActivityNotFoundException ex) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Facebook not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // Any other shareTarget goes through a chooser. That includes 0, which
                            // is what getInt returns when INDEX was never set.
                            try {
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Whatsapp Video Status");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                startActivity(Intent.createChooser(shareIntent, "Share Video Status"));
                            } catch (ActivityNotFoundException ex) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Something wrong !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife.bind then fills the @BindView fields through the
        // generated binding class.
        View view = inflater.inflate(R.layout.vl_dialogfragment_download_status, null);
        ButterKnife.bind(this, view);
        //For Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The bar starts indeterminate and stays that way until the first chunk reports a known
        // length.
        splash_screen_progress_bar.setVisibility(View.VISIBLE);
        splash_screen_progress_bar.setIndeterminate(true);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation is posted, so it runs after startDownload, which may already have
        // dismissed the dialog.
        startRevealAnimation(view);
        Log.e("----------", "onViewCreated: Link -------------------------------- " + link);
        Log.e("----------", "onViewCreated: Title -------------------------------- " + title);

        // The title is used as the file name, so a file already saved under that title is shared
        // instead of being downloaded again.
        if (link != null) {
            startDownload(link, title);
        } else {
            Toast.makeText(getActivity(), "No Link Found For Downloading", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is called here and not in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);

        // Assumes the fragment came from newInstance, since these keys are only written there.
        link = getArguments().getString("LINK");
        title = getArguments().getString("TITLE");
        shareTarget = getArguments().getInt("INDEX");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads a fixed remote image into scene as the sheet's backdrop.
        Picasso.with(getActivity())
                .load("https://images.pexels.com/photos/316093/pexels-photo-316093.jpeg?auto=compress&cs=tinysrgb&h=650&w=940")
                .into(scene);
        // Created here but loaded only from admobInterstitial's onAdFailedToLoad. Its listener
        // callbacks are all empty.
        facebookInterstitial = new InterstitialAd(getActivity(), getString(R.string.facebook_interstitial_ad_id));
        facebookInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial_ad));
        // Loading starts at once so that an ad may already be ready when the scan callback checks
        // isLoaded.
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                facebookInterstitial.loadAd();
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                // After each close a fresh request is loaded, so a later share can show another
                // ad.
                admobInterstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);


    }


    @Override
    public void onResume() {
        // Portrait is forced while the dialog is resumed and released to the full sensor in
        // onPause. The null checks cover a fragment that is no longer attached.
        super.onResume();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    public void onDestroy() {
        // The field is null when the fragment is destroyed before onActivityCreated runs.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }


}
