/*
 * Robolectric tests for the banner loader: it places a banner in the given container, hides the
 * container's parent when the load fails, and after a failure builds a new loader once
 * connectivity returns. A premium preference stops any request, leaving the About screen's ad slot
 * empty and hidden.
 */
package com.solrivo.android.main.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.activity.ActivityAboutApp;
import com.solrivo.android.main.utility.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MasterBannerLoaderTest {
    private Application app;
    private FrameLayout parent;
    private FrameLayout container;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The container sits inside a parent in a real activity, because the loader's visibility
        // changes show on the parent.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new FrameLayout(activity);
        container = new FrameLayout(activity);
        parent.addView(container);
        activity.setContentView(parent);
    }

    @Test
    public void showsThePlaceholderBannerInTheContainer() {
        new MasterBannerLoader(app, "ca-app-pub-1/2", container);
        // Idling delivers the load result; the banner's first child then shows the unit id after
        // "Ad: ".
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals("Ad: ca-app-pub-1/2", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, parent.getVisibility());
    }

    @Test
    public void failedLoadHidesTheBannerAndReloadsWhenTheNetworkIsBack() {
        // A blank unit id makes the load fail.
        MasterBannerLoader loader = new MasterBannerLoader(app, " ", container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, parent.getVisibility());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof MasterBannerLoader.ConnectivityReceiver));

        // The identity of bannerAdLoader tells whether a reload ran: with no active network the
        // same object stays, and only restoring the saved network info brings a new one.
        Object failed = loader.bannerAdLoader;
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(failed, loader.bannerAdLoader);

        shadowOf(manager).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(failed, loader.bannerAdLoader);
    }

    @Test
    public void theStickyConnectivityStateStartsNoReloadAfterAFailure() {
        // A sticky broadcast reaches a receiver as soon as it registers, so this intent, sent
        // before the loader exists, is delivered at once; ten single tasks show that this stored
        // state starts no reload.
        app.sendStickyBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        MasterBannerLoader loader = new MasterBannerLoader(app, " ", container);
        Object failed = loader.bannerAdLoader;
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertSame(failed, loader.bannerAdLoader);
    }

    @Test
    public void aPayingUserGetsNoAdRequestAndAboutKeepsItsContent() {
        PrefsStore.putBoolean(app, "premium", true);
        // With premium set the loader never creates bannerAdLoader.
        MasterBannerLoader loader = new MasterBannerLoader(app, "ca-app-pub-1/2", container);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loader.bannerAdLoader);

        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class).setup().get();
        ViewGroup slot = about.findViewById(R.id.templateContainer);
        assertEquals(0, slot.getChildCount());
        // About's slot stays empty with its parent gone, while the version text remains shown.
        assertEquals(View.GONE, ((View) slot.getParent()).getVisibility());
        assertTrue(about.findViewById(R.id.txt_version).isShown());
    }
}
