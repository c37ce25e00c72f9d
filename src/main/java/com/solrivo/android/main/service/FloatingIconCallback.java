/*
 * Handles the floating icon's user actions for DictionaryService. Closing the icon turns "k108"
 * off, so the next start command does not recreate it. Share opens ShareActivity with type
 * "floating", and settings opens ActivitySettings with layout and tab extras.
 */
package com.solrivo.android.main.service;

import android.content.Intent;
import android.widget.Toast;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import floating.FloatingWidgetListener;

final class FloatingIconCallback implements FloatingWidgetListener {
    final DictionaryService service;

    FloatingIconCallback(DictionaryService service) {
        this.service = service;
    }

    @Override
    public final void onFloatingIconDestroyed() {
        // Clearing the service's field keeps onDestroy and onStartCommand from destroying an icon
        // that is already gone.
        service.floatingIcon = null;
        PrefsStore.putBoolean(service,"k108",false);
        Util.showToast(service, "Floating icon is destroyed, to view again please move to Settings->Background Features tab",Toast.LENGTH_LONG);
    }

    @Override
    public final void onShareRequested() {
        Intent intent = new Intent(service, ShareActivity.class);
        intent.setType("floating");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }

    @Override
    public final void onSettingsRequested() {
        Intent intent = new Intent(service.getApplicationContext(), ActivitySettings.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extras are passed through unchanged for ActivitySettings to read.
        intent.putExtra("layout_id",34);
        intent.putExtra("tab",2);
        service.startActivity(intent);
    }
}
