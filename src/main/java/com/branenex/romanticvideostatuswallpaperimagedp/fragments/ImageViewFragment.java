/*
 * Reads a path and a status id from its arguments and inflates a single-image layout; newInstance
 * builds such a fragment with both arguments set. A Picasso Target writes a loaded bitmap as a
 * timestamped JPEG into a folder on external storage on a background thread. It then registers the
 * file with the media scanner through the inner MediaScanner client and reports the result with a
 * toast on the UI thread.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageViewFragment extends Fragment {

    /**
     * savedFile is the file currently being written and lastSavedFile the last one written in
     * full. The error path compares the two to tell whether the current write finished.
     */
    File savedFile, lastSavedFile;
    String path, statusId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_main2, container, false);
        ImageView iv = (ImageView) v.findViewById(R.id.imgSingle);
        FavouriteDatabase db = new FavouriteDatabase(getActivity());
        // The arguments must have been set, as newInstance does; otherwise b is null and reading
        // the keys throws.
        Bundle b = getArguments();
        path = b.getString("path");
        statusId = b.getString("statusid");

        return v;
    }

    /**
     * Stores both values under the keys onCreateView reads back, "path" and "statusid".
     */
    public ImageViewFragment newInstance(String path, String statusid) {
        ImageViewFragment f = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("statusid", statusid);
        f.setArguments(args);
        return f;
    }
    // Writes a loaded bitmap to external storage and hands it to the media scanner.
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Compression and file I/O run on a new thread to keep them off the main thread; the
            // bitmap is captured as a final parameter.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/" + "Love DP Status";
                    File dir = new File(filePath);
                    if (!dir.exists())
                        dir.mkdirs();
                    // The name has one-second resolution, e.g. IMG_<yyyyMMdd>_140307_.jpg for a
                    // save at 14:03:07. Two saves within the same second share a name:
                    // createNewFile then returns false and the stream overwrites the earlier file.
                    String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss")
                            .format(new Date());
                    imageName = "IMG_" + imageName;
                    savedFile = new File(filePath, imageName + "_.jpg");
                    try {
                        savedFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(savedFile);
                        try {
                            // JPEG at quality 100; the finally block closes the stream even if
                            // compress throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                        // Set only after the stream has closed without error, so it marks a fully
                        // written file.
                        lastSavedFile = savedFile;
                        // The constructor connects at once, and the scan itself starts from the
                        // connection callback.
                        MediaScanner msCon = new MediaScanner(getActivity(),
                                new File(savedFile.getAbsolutePath()), null);
                        // This thread has no Looper: the toast is shown on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Image Saved In Gallery !", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write leaves no partial file behind, and the user is told.
                        if (lastSavedFile != savedFile) {
                            savedFile.delete();
                            if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Image Not Saved !", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }).start();
        }

        // A failed load does nothing: no file is written and no toast is shown.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * Calls must follow this order: connect in the constructor, then onMediaScannerConnected
     * starts the scan, then onScanCompleted disconnects. Each instance handles one file.
     */
    final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private String mimeType;
        private String mFilePath;
        private MediaScannerConnection mScanner;

        public MediaScanner(Context context, File file, String mimeType) {
            this.mFilePath = file.getAbsolutePath();
            this.mScanner = new MediaScannerConnection(context, this);
            this.mScanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {

            // mimeType is null here, so MediaScannerConnection infers the type from the .jpg
            // extension.
            mScanner.scanFile(mFilePath, mimeType);

        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects only once the scan has finished, so the connection lasts exactly one
            // scan.
            mScanner.disconnect();

        }
    }
}
