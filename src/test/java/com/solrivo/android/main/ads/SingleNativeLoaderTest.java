/*
 * Checks that a native loader given no callback tolerates a failed load from a blank id, a second
 * load() and destroy(), and that destroy() drops the ad it loaded.
 */
package com.solrivo.android.main.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleNativeLoaderTest {

    @Test
    public void aLoaderWithoutCallbackSurvivesFailureAndReloadAndForgetsItsAdOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        new SingleNativeLoader(app, " ", null);
        shadowOf(Looper.getMainLooper()).idle();

        SingleNativeLoader loader = new SingleNativeLoader(app, "ca-app-pub-1/2", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the load, so the ad exists before load() is called again.
        assertNotNull(loader.getNativeAd());
        loader.load();
        loader.destroy();
        assertNull(loader.getNativeAd());
    }
}
