/*
 * A long-running service offering two background features, each switched by a preference:
 * clipboard scanning ("k67") and a floating icon ("k108"). onStartCommand re-reads both
 * preferences on every start, adding or removing the clipboard listener and creating or destroying
 * the icon to match. A local broadcast receiver hides the icon while the app is in the foreground.
 * onDestroy tears everything down and, if either feature is still on, schedules BootTimeReceiver
 * for about five seconds later.
 */
package com.solrivo.android.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rey.material.widget.ImageView;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import floating.FloatingWidget;

public class DictionaryService extends Service {
    /**
     * Null while the icon is disabled or closed; FloatingIconCallback also clears it when the user
     * destroys the icon.
     */
    FloatingWidget floatingIcon;

    /**
     * Time in milliseconds of the last clipboard-triggered launch, used to drop changes arriving
     * within one second of it.
     */
    long lastClipTime;

    /**
     * Registered in onCreate for a local action. Only intents carrying a "foreground" extra
     * matter, and the icon is made visible exactly when the app is not in the foreground.
     */
    private final class ForegroundReceiver extends BroadcastReceiver{

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(intent!=null){
                if(intent.hasExtra("foreground")){
                    if(floatingIcon == null){
                        return;
                    }
                    floatingIcon.setVisible(!DictionaryApplication.getInstance().isInForeground());
                    floatingIcon.update();
                }
            }
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // When an icon exists, it is refreshed after a configuration change such as rotation.
        if(floatingIcon!=null){
            floatingIcon.refresh();
        }
    }

    private ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {

        @Override
        public final void onPrimaryClipChanged() {
            // ShareActivity is launched with type "scanning" only when the clip has text, the app
            // is not in the foreground, "k67" is still on and at least 1000 ms have passed since
            // the last launch. For example, copies at 10,000 ms and 10,600 ms give one launch,
            // while a third copy at 11,000 ms gives another. An exception from the foreground
            // check counts as a reason to skip.
            String text = Util.getClipboardText(getApplicationContext());
            if(text == null || text.isEmpty()){
                return;
            }

            try {
                if(DictionaryApplication.getInstance().isInForeground()){
                    return;
                }
            } catch (Exception e){
                return;
            }

            if(!PrefsStore.getBoolean(DictionaryService.this,"k67",false)){
                return;
            }

            long time = System.currentTimeMillis();
            if(time- lastClipTime < 1000){
                return;
            }

            lastClipTime = time;

            Intent intent = new Intent(DictionaryService.this, ShareActivity.class);
            intent.setType("scanning");
            // NEW_TASK is needed because the activity is started from a service context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    BroadcastReceiver foregroundReceiver;

    @Override
    public final void onCreate() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.shihab.servicecomponent.updated");
        if(foregroundReceiver == null){
            foregroundReceiver = new ForegroundReceiver();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(foregroundReceiver, intentFilter);

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {


        // Clipboard listening is only set up below Android 10 (Q); on newer versions this whole
        // branch is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

            // removed first so the listener is never registered twice
            clipboard.removePrimaryClipChangedListener(clipListener);
            if(PrefsStore.getBoolean(this,"k67",false)) {
                clipboard.addPrimaryClipChangedListener(clipListener);
            }
        }

        if(PrefsStore.getBoolean(this,"k108",false)){
            // An existing icon is kept rather than rebuilt, so repeated start commands do not
            // stack icons.
            if(floatingIcon == null) {

                ImageView iconView = new ImageView(this);
                Util.configureFloatingIcon(this,iconView, PrefsStore.getInt(this, "a1", 50));
                FloatingWidget.Builder builder = new FloatingWidget.Builder(DictionaryService.this);
                builder.setView(iconView);
                builder.setListener(new FloatingIconCallback(DictionaryService.this));
                builder.enableDrag();
                builder.enableSnap();
                builder.enableAutoHide();
                builder.enableFocus();
                builder.enableClose();
                // The icon starts 50 below the value returned by getScreenHeight, near the bottom
                // edge.
                builder.setY(Util.getScreenHeight(getApplicationContext()) - 50);

                floatingIcon = builder.build();
                floatingIcon.show();


            }
        }else if(floatingIcon!=null){
            floatingIcon.destroy();
            floatingIcon = null;
        }

        Util.finishStart(this);

        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onDestroy() {

        // Removal is attempted on every Android version, although the listener is only added below
        // Q; a failure is printed and teardown continues.
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.removePrimaryClipChangedListener(clipListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean clipboardScanEnabled = PrefsStore.getBoolean(getApplicationContext(), "k67", false);
        boolean floatingEnabled = PrefsStore.getBoolean(getApplicationContext(), "k108", false);

        if (clipboardScanEnabled || floatingEnabled) {
            Intent restartIntent = new Intent(this, BootTimeReceiver.class);
            // The alarm time is now plus 5 * 1000 = 5000 ms.
            Util.scheduleReceiver(getBaseContext(), System.currentTimeMillis() + 5 * 1000, restartIntent, 0);
        }

        if(floatingIcon!=null){
            floatingIcon.destroy();
            floatingIcon = null;
        }

        try {
            if(foregroundReceiver!=null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(foregroundReceiver);
                foregroundReceiver = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
