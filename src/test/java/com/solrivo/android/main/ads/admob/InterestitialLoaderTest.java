/*
 * Robolectric test for the interstitial that the launcher loads and the Our apps screen shows when
 * left, at most once per cooldown. Two round trips from the launcher's menu are compared: the
 * first shows the ad, and the second shows nothing while a fresh ad stays ready.
 */
package com.solrivo.android.main.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.activity.ActivityOurApps;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.WordTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.galrilin.GalriLinAdapter;

@RunWith(RobolectricTestRunner.class)
public class InterestitialLoaderTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before and after each test because the loader and database singletons outlive a test.
     */
    @Before
    @After
    public void reset() throws Exception {
        WordTestSupport.reset(app);
    }

    /**
     * Opens Our apps from the launcher's menu, leaves it with back and returns to the launcher;
     * gives the latest dialog as it was when back was pressed.
     */
    private static Dialog visitOurApps(ActivityController<DictionaryActivity> launcher) {
        assertTrue(shadowOf(launcher.get()).clickMenuItem(R.id.menu_our_apps));
        Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop();
        ActivityController<ActivityOurApps> ours = Robolectric.buildActivity(ActivityOurApps.class, intent).setup();
        ours.get().onBackPressed();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts, since the latest dialog may be an earlier one already
        // dismissed; dismissing it means the next trip starts with none open.
        boolean showing = latest != null && latest.isShowing();
        if (showing) latest.dismiss();
        ours.pause().stop().destroy();
        launcher.restart().resume();
        return showing ? latest : null;
    }

    @Test
    public void theLauncherLoadsTheInterstitialThatLeavingOurAppsShowsOncePerCooldown() throws Exception {
        ActivityController<DictionaryActivity> launcher = WordTestSupport.launchAfterFirstRunInstall();
        InterestitialLoader loader = InterestitialLoader.peekInstance();
        assertTrue(loader.isAdReady());

        RecyclerView list = launcher.get().findViewById(R.id.recycler_view);
        GalriLinAdapter feed = (GalriLinAdapter) list.getAdapter();
        // The card after the first item of type 1001 binds only once it is near the screen, so it
        // is scrolled to and waited for.
        int position = feed.indexOfType(1001) + 1;
        list.scrollToPosition(position);
        WordTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View card = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.ads_word_of_day).getVisibility());

        Dialog shown = visitOurApps(launcher);
        // The message carries the interstitial's unit id, so the shown dialog is the ad the
        // launcher loaded.
        assertEquals("Interstitial ad: ca-app-pub-0000000000000000/0000000000",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // Back on the launcher a new one loads; within the cooldown Our apps shows none.
        WordTestSupport.waitFor(loader::isAdReady);
        // The second trip within the cooldown shows nothing: the latest dialog is still the first
        // one, and the ad is still ready, not consumed.
        assertNull(visitOurApps(launcher));
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(loader.isAdReady());
    }
}
