/*
 * Tests of DownloadDailyMotionVideoDialog. Given a link, a file name and an index, the dialog
 * downloads the file into a folder named after the app in external storage, shows progress, then
 * shares the file to a target chosen by the index. setUp starts the fake server, builds a host
 * activity and turns on activity checks, so starting an intent that no registered activity
 * resolves throws. install registers a fake share activity for a package. The tests cover a full
 * download and share, sharing a file already saved, a missing link, a target that is not
 * installed, and three failures that must leave no file behind.
 */
package com.branenex.videolib.fragment;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the download dialog fetches a file into the app folder and shares it by index. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    private Application app;
    private AppCompatActivity activity;
    private File folder;

    @Before
    public void setUp() {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The folder is named after the app_name string, under external storage.
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // With checks on, a share to a package that install did not register fails instead of
        // being recorded.
        shadowOf(app).checkActivities(true);
    }

    private DownloadDailyMotionVideoDialog show(String link, String name, int index) {
        DownloadDailyMotionVideoDialog dialog = DownloadDailyMotionVideoDialog.newInstance(link, name, index);
        dialog.show(activity.getSupportFragmentManager(), "showSpeed");
        return dialog;
    }

    private void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("video/*"), info);
    }

    private Intent latest() {
        // peek leaves the intent queued, so repeated polls see the same entry until a test takes
        // it.
        return shadowOf(app).peekNextStartedActivity();
    }

    @Test
    public void fetchesWithProgressSavesAndSharesToWhatsApp() {
        install("com.whatsapp");
        // Index 1 picks the package registered just above.
        DownloadDailyMotionVideoDialog dialog = show(AppHost.server().baseUrl() + "status/clip.mp4", "clip.mp4", 1);
        assertTrue(AppHost.idleUntil(() -> latest() != null));
        File saved = new File(folder, "clip.mp4");
        // The file is 32768 bytes, shown as 0.03 MB because 32768 / 1048576 is about 0.031, and
        // the percentage ends at 100.
        assertEquals(32 * 1024, saved.length());
        assertEquals("Downloading 0.03/0.03MB", dialog.txtTotalSize.getText().toString());
        assertEquals("100 %", dialog.txtSize.getText().toString());
        assertEquals("com.whatsapp", latest().getPackage());
        // The share carries a file Uri for the saved file as EXTRA_STREAM.
        assertEquals(Uri.fromFile(saved), latest().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharesASavedFileByIndex() throws Exception {
        // The file already exists, so the dialog skips the download and shares at once, which is
        // what makes it toast "Already Downloaded".
        assertTrue(folder.mkdirs() && new File(folder, "saved.mp4").createNewFile());
        install("com.instagram.android");
        install("com.facebook.katana");
        // Checks are turned off so that index 9 can start its intent. Per the expected values,
        // index 9 maps to no package and its share goes through a chooser, while indices 2 and 4
        // go to the two installed packages.
        shadowOf(app).checkActivities(false);
        String[] expected = {"com.instagram.android", "com.facebook.katana", null};
        int[] index = {2, 4, 9};
        for (int i = 0; i < index.length; i++) {
            show("http://files.example.test/saved.mp4", "saved.mp4", index[i]);
            // n is an effectively final copy of i for use in the lambda.
            int n = i;
            assertTrue(AppHost.idleUntil(() -> latest() != null));
            // getNextStartedActivity removes the intent, so the next round's poll waits for a new
            // one.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(expected[n], intent.getPackage());
            assertEquals(n == 2 ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, intent.getAction());
        }
        assertTrue(ShadowToast.showedToast("Already Downloaded"));
    }

    @Test
    public void noLinkOrAppNotInstalledSaysSo() {
        // A null link must toast at once and write nothing.
        show(null, "clip.mp4", 1);
        assertEquals("No Link Found For Downloading", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "clip.mp4").exists());

        // Index 2 targets a package not registered here, so the file is still saved, but the share
        // fails with the not-installed toast.
        show(AppHost.server().baseUrl() + "status/clip.mp4", "clip.mp4", 2);
        assertTrue(AppHost.idleUntil(() -> ShadowToast.showedToast("Instagram not installed")));
        assertTrue(new File(folder, "clip.mp4").exists());
    }

    @Test
    public void failedDownloadSaysSoAndKeepsNoFile() throws Exception {
        // This server listens on a free port. It announces 32 KiB, sends 1 KiB and closes, so the
        // body ends early.
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cut.createContext("/", x -> {
            x.sendResponseHeaders(200, 32 * 1024);
            x.getResponseBody().write(new byte[1024]);
            x.close();
        });
        cut.start();
        // Cut off partway, server unreachable, a name the folder can't hold.
        String[] links = {"http://127.0.0.1:" + cut.getAddress().getPort() + "/", "http://127.0.0.1:1/", AppHost.server().baseUrl()};
        String[] names = {"clip.mp4", "clip.mp4", "no/clip.mp4"};
        for (int i = 0; i < links.length; i++) {
            // Each round adds one "Download failed" toast, so after round i the count must be i +
            // 1.
            int n = i + 1;
            show(links[i] + "status/clip.mp4", names[i], 1);
            assertTrue(AppHost.idleUntil(() -> ShadowToast.shownToastCount() == n && ShadowToast.showedToast("Download failed")));
        }
        cut.stop(0);
        // No failed round may leave a partial clip.mp4 in the folder.
        assertFalse(new File(folder, "clip.mp4").exists());
    }
}
