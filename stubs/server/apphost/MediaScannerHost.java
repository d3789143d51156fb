// Host part standing in for the device's media scanner service: it answers every scanned path a moment later, as Robolectric's own shadow does not.
package apphost;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class MediaScannerHost {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        if (paths == null || callback == null) return;
        for (String path : paths) {
            // Calls back with file URIs, where the platform gives content URIs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onScanCompleted(path, Uri.fromFile(new File(path))), 100);
        }
    }
}
