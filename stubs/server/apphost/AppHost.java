// The app's start as its host runs it here: the stand-in server, then Robolectric launching a screen.
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * {@code mvn test -Dtest=AppHost} launches SplashScreen and follows it to the screen it opens;
 * {@code -Dmenu=<title>} then selects that item of its toolbar menu and follows it;
 * {@code -Dscreen=<activity class> -Dextras=key=value,key:int=1} opens another screen instead.
 * Prints the screen's views and writes its picture to {@code target/screen.png}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static StubServer server;

    /** Starts the stand-in server once and points the app's services and plain-HTTP fetches at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds (network
     * answers arrive on it), up to 10 s.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for the given time, for answers a screen waits on without a sign. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The item views of a list, in adapter order (the list lays them out in rows). */
    public static List<View> cells(View list) {
        List<View> cells = new ArrayList<>();
        ViewGroup rows = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) cells.add(row.getChildAt(i));
        }
        return cells;
    }

    /** Runs body with the app's services pointed at a server that answers every call with status. */
    public static void withServerAnswering(int status, Runnable body) throws IOException {
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        down.start();
        String base = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        try {
            body.run();
        } finally {
            System.setProperty("api.base.url", base);
            down.stop(0);
        }
    }

    /** Selects the item of the activity's toolbar menu with this title; returns the screen it starts. */
    public static Intent selectMenuItem(Activity activity, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The visible views under root, one a line, with their ids and texts. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // ids made in code have no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            android.graphics.drawable.Drawable image = ((ImageView) view).getDrawable();
            out.append(" [").append(image.getClass().getSimpleName()).append(' ')
                    .append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight()).append(']');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }

    @Test
    public void start() throws Exception {
        server();
        String screen = System.getProperty("screen");
        Activity activity;
        if (screen == null || screen.isEmpty()) {
            Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("SplashScreen started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            String item = System.getProperty("menu", "");
            if (!item.isEmpty()) {
                next = selectMenuItem(activity, item);
                System.out.println("Menu item \"" + item + "\" started " + next.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        } else {
            Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
            for (String pair : System.getProperty("extras", "").split(",")) {
                if (!pair.contains("=")) continue;
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else intent.putExtra(key, value);
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
        }
        idleFor(Long.getLong("wait", 3000));
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName() + "\n" + dump(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(System.getProperty("screen.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Picture: " + System.getProperty("screen.png", "target/screen.png"));
    }
}
