package com.solrivo.android.main.ads.admob;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterestitialLoaderTest {

    @After
    public void tearDown() {
        if (InterestitialLoader.peekInstance() != null) InterestitialLoader.peekInstance().release();
    }

    @Test
    public void showsALoadedInterstitialOnlyAfterItsCooldown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InterestitialLoader loader = InterestitialLoader.getInstance(activity, null);
        loader.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.isAdReady());

        loader.loadIfCooldownShort();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        assertFalse(loader.isAdReady());
        shown.dismiss();

        loader.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        loader.loadIfCooldownShort();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(loader.isAdReady());

        loader.lastShownTime -= 70000;
        loader.loadIfCooldownShort();
        assertTrue(ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
    }
}
