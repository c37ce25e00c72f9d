/*
 * Exercises DictionaryService's background features under Robolectric: the clipboard watcher
 * behind "k67", the floating icon behind "k108", the icon's long press into settings, and the
 * restart through BootTimeReceiver after destroy. Services are built with ServiceController, and
 * each start request the shadow application records is delivered by hand with startCommand. Window
 * views are read from the shadow WindowManager, and touches are built with MotionEvent and
 * dispatched straight to the icon view. bootAlarm is public and static so BackgroundSyncTaskTest
 * can reuse it.
 */
package com.solrivo.android.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = Shadows.shadowOf(app);

    @Test
    public void clipboardChangeInTheBackgroundOpensTheInstantWindowOncePerSecond() {
        PrefsStore.putBoolean(app, "k67", true);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 only while the service is created and started. It is restored in
        // finally so later tests see the real level even if startup throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip change alone must start ShareActivity with type "scanning".
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "happy"));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("scanning", started.getType());
        assertEquals("happy", Util.getClipboardText(app));

        // A second clip set at once falls within the same second, so nothing more is started.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "book"));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void floatingIconOpensTheInstantWindowAndDroppedOnCloseTurnsK108Off() {
        PrefsStore.putBoolean(app, "k108", true);
        DictionaryService service = Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1).get();
        List<View> views = windowViews(service);
        assertEquals(1, views.size());
        View icon = views.get(0);

        // A down and an up at the same point with no delay count as a tap, which opens
        // ShareActivity with type "floating".
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        touch(icon, MotionEvent.ACTION_UP, 0, 0);
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("floating", started.getType());

        // Drag the icon's centre onto the close target at the bottom centre.
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Converts the icon's 50 dp and the close target's 64 dp into pixels.
        int iconSize = Util.dpToPx(app.getResources(), 50), closeSize = Math.round(64 * screen.density);
        int dx = screen.widthPixels / 2 - iconSize / 2;
        // The offset moves the icon's centre onto the close target's centre, taking the icon's
        // start as left 0 and top heightPixels - 50. On a 320x470 screen at density 1 this gives
        // dx = 160 - 25 = 135 and dy = 470 - 128 + 32 - 25 - 420 = -71.
        int dy = screen.heightPixels - 2 * closeSize + closeSize / 2 - iconSize / 2 - (screen.heightPixels - 50);
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        touch(icon, MotionEvent.ACTION_MOVE, dx, dy);
        // While the icon is dragged, the close target is a second window view beside it.
        assertEquals(2, windowViews(service).size());
        touch(icon, MotionEvent.ACTION_UP, dx, dy);

        // Dropping on the target removes both views, clears floatingIcon, writes "k108" false and
        // shows the toast. Reading with a default of true makes a missing key fail.
        assertTrue(windowViews(service).isEmpty());
        assertNull(service.floatingIcon);
        assertFalse(PrefsStore.getBoolean(app, "k108", true));
        assertEquals("Floating icon is destroyed, to view again please move to Settings->Background Features tab",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOpensTheBackgroundTabWhoseSwitchRestartsTheIcon() {
        PrefsStore.putBoolean(app, "k108", true);
        ServiceController<DictionaryService> controller = Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1);
        View icon = windowViews(controller.get()).get(0);
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // Advancing the main looper by the long-press timeout while the finger is still down fires
        // the long click before the up event.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(icon, MotionEvent.ACTION_UP, 0, 0);
        Intent settings = shadowApp.getNextStartedActivity();
        assertEquals(ActivitySettings.class.getName(), settings.getComponent().getClassName());
        assertEquals(2, settings.getIntExtra("tab", 0));
        // The long press must not also count as a tap, so no ShareActivity follows it.
        assertNull(shadowApp.getNextStartedActivity());

        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class, settings).setup().get();
        // Idling lets the foreground change reach the service, which hides the icon without
        // removing it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hidden while the app is in the foreground", View.GONE, icon.getVisibility());
        LinearLayout list = activity.findViewById(R.id.settings_list);
        View toggle = null;
        // The row is found by its shown name, so the switch is found wherever it sits in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.setting_name)).getText().toString().equals("Show floating icon")) {
                toggle = row.findViewById(R.id.setting_switch);
            }
        }
        toggle.performClick();
        // The switch only requests a service start. startCommand delivers it, after which the icon
        // is gone and the service has stopped itself.
        assertEquals(DictionaryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        controller.startCommand(0, 2);
        assertEquals(0, iconCount(controller.get()));
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());

        toggle.performClick();
        assertEquals(DictionaryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // The second click turns the feature back on, and the next command adds exactly one icon
        // again.
        controller.startCommand(0, 3);
        assertEquals(1, iconCount(controller.get()));
    }

    @Test
    public void destroyedWithAFeatureOnItRestartsThroughBootTimeReceiver() {
        Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1).destroy();
        // With no feature on, destroying the service schedules no restart.
        assertNull(bootAlarm(app));

        PrefsStore.putBoolean(app, "k67", true);
        long before = System.currentTimeMillis();
        Robolectric.buildService(DictionaryService.class).create().startCommand(0, 1).destroy();
        ShadowAlarmManager.ScheduledAlarm alarm = bootAlarm(app);
        // With "k67" on, the restart alarm is set five seconds after destroy, bounded by the times
        // taken around the call.
        assertTrue(alarm.getTriggerAtMs() >= before + 5000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 5000);
        Intent restart = Shadows.shadowOf(alarm.operation).getSavedIntent();

        // The alarm's saved intent is broadcast directly, and BootTimeReceiver must start the
        // service from it.
        app.sendBroadcast(restart);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DictionaryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        // BOOT_COMPLETED reaches the same receiver and must also start the service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DictionaryService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    /** The alarm that sends a broadcast to BootTimeReceiver, or null. */
    public static ShadowAlarmManager.ScheduledAlarm bootAlarm(Context context) {
        // Scans the scheduled alarms without consuming them and returns the first whose intent
        // names BootTimeReceiver; intents without a component are skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BootTimeReceiver.class.getName())) return alarm;
        }
        return null;
    }

    private List<View> windowViews(Context service) {
        // Lists every view added through this context's WindowManager, both the icon and the close
        // target.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private int iconCount(Context service) {
        int count = 0;
        // Counts only the icon's view type, so a close target left in the window does not count.
        for (View view : windowViews(service)) if (view instanceof com.rey.material.widget.ImageView) count++;
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled once dispatch returns, so no handler may keep the event.
        event.recycle();
    }
}
