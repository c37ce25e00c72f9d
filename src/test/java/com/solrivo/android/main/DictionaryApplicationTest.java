/*
 * Checks under Robolectric that the application registers itself as the singleton, tracks the
 * current activity, and broadcasts each change of foreground state through LocalBroadcastManager.
 * One activity is taken from resumed to stopped while a receiver records the boolean extra of
 * every broadcast.
 */
package com.solrivo.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryApplicationTest {

    @Test
    public void applicationStartsAndTracksTheResumedActivity() {
        DictionaryApplication app = (DictionaryApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, DictionaryApplication.getInstance());
        assertNull(app.getCurrentActivity());
        assertFalse(app.isInForeground());

        final List<Boolean> states = new ArrayList<>();
        // Registered before any activity starts, so both the true and the false broadcast are
        // recorded.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra would record false.
                states.add(intent.getBooleanExtra("foreground", false));
            }
        }, new IntentFilter("com.shihab.servicecomponent.updated"));

        // setup drives create, start, resume and visible, which makes this the current, foreground
        // activity.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        assertNotNull(controller.get());
        assertEquals(controller.get(), app.getCurrentActivity());
        assertTrue(app.isInForeground());

        controller.pause().stop();
        // Local broadcasts are delivered from a main-thread handler, so the looper must run before
        // the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isInForeground());
        // Exactly one broadcast per transition, in order: true on resume, false after stop.
        assertEquals(List.of(true, false), states);
    }
}
