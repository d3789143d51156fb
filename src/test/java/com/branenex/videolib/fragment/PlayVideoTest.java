/*
 * Robolectric tests of the PlayVideo screen: play() starts it with one video's extras and a search
 * query, and each test then checks the shown title, the related-video cards that fill in once
 * AppHost has run the queued work, and the intents that clicks start. cards() walks the view tree
 * so the related list can be counted without its adapter. Each click is checked through
 * getNextStartedActivity, which hands back the started intents one at a time in order, so each
 * check reads the intent of the click just before it.
 */
package com.branenex.videolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    @Before
    public void setUp() {
        AppHost.server();
    }

    private static Activity play() {
        // The query extra is carried over to any related video opened from this screen, as the
        // first test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideo.class)
                .putExtra("ID", "rom3").putExtra("TITLE", "Romantic Love Status Video 3")
                .putExtra("IMG", "http://127.0.0.1/vi/rom3/default.jpg").putExtra("query", "romantic status");
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loads have begun on return.
        return Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
    }

    /**
     * Depth-first with parents before children, so index 1 is the second card in layout order; a
     * card's own children are searched too.
     */
    private static List<CardView> cards(View view) {
        List<CardView> out = new ArrayList<>();
        if (view instanceof CardView) out.add((CardView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(cards(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void showsTitleRelatedVideosAndShares() {
        Activity activity = play();
        assertEquals("Romantic Love Status Video 3", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        View related = activity.findViewById(R.id.rvRelatedVideo);
        // The test fails here if idleUntil returns false, instead of going on with a half-filled
        // list.
        assertTrue(AppHost.idleUntil(() -> cards(related).size() == 25));

        // The second card is video rom2, and the new PlayVideo intent must still carry the
        // starting query.
        cards(related).get(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), next.getComponent().getClassName());
        assertEquals("rom2", next.getStringExtra("ID"));
        assertEquals("Romantic Love Status Video 2", next.getStringExtra("TITLE"));
        assertEquals("romantic status", next.getStringExtra("query"));

        AppHost.idleFor(50);
        activity.findViewById(R.id.lnrWhatsapp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The package aims the send at WhatsApp alone, and the shared text ends with this screen's
        // own ID rom3, not a related one.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("rom3"));

        AppHost.idleFor(50);
        activity.findViewById(R.id.lnrMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real send intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).endsWith("rom3"));
        AppHost.idleFor(50);
    }

    @Test
    public void shareToMissingAppToasts() {
        // With checkActivities(true) an intent that no installed activity can take fails as on a
        // device, so the Instagram share has no target and the test expects the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = play();
        activity.findViewById(R.id.lnrInsta).performClick();
        AppHost.idleFor(50);
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());
    }
}
