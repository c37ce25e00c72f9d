/*
 * A lazily created singleton wrapping the Play asset pack manager. Each method fetches the
 * underlying manager from the application context on first use, and release drops both it and the
 * singleton, so the next getInstance starts fresh. requestPack reports through ModuleLoadCallback:
 * it calls onLoaded at once when the pack is already present. Otherwise it registers a state
 * listener and fetches the pack, calling onLoadError on a failed fetch, a failed or canceled
 * download, a completed download that still has no location, or an exception while handling an
 * update.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStatus;

import callbacks.ModuleLoadCallback;
import tasks.OnFailureListener;

import java.util.ArrayList;

public final class AssetPackManager {
    private static AssetPackManager instance = null;

    public static AssetPackManager getInstance() {
        // The lock is taken only while no instance exists, and the second check stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (AssetPackManager.class) {
                if (instance == null) {
                    instance = new AssetPackManager();

                }

            }

        }
        return instance;
    }

    /**
     * Filled on demand by each public method, so callers need no setup call first; only the given
     * context's application context is used.
     */
    com.google.android.play.core.assetpacks.AssetPackManager assetPackManager;
    /**
     * Holds the listener of the most recent request only.
     */
    AssetPackStateUpdateListener packStateListener;

    private AssetPackManager() {}

    public final void release() {
        if (assetPackManager != null) {
            // Clearing the listeners also stops any request still in progress from receiving
            // further state updates.
            assetPackManager.clearListeners();
            assetPackManager = null;
        }
        instance = null;
    }

    public final AssetPackLocation getPack(Context context, String packname) {
        if(assetPackManager ==null){
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
        }
        // Returns null when the pack is not on the device.
        return assetPackManager.getPackLocation(packname);
    }

    public final void removePack(Context context, String packname) {
        if(assetPackManager ==null){
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
        }
        assetPackManager.removePack(packname);
    }

    public final void requestPack(Context context, final String packname, final ModuleLoadCallback callback) {
        if (assetPackManager == null) {
            assetPackManager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
        }

        AssetPackLocation assetPack = assetPackManager.getPackLocation(packname);

        // A non-null location means the pack is already installed, so no download is started.
        if(assetPack != null){
            callback.onLoaded();
            return;
        }

        // Each request keeps its own listener, so a request made while another one is still
        // downloading leaves the earlier listener registered. Once this pack is completed the
        // listener unregisters itself and then checks the pack again; when it has failed or was
        // cancelled it unregisters itself and reports the error. Other states and other packs are
        // only logged.
        packStateListener = new AssetPackStateUpdateListener() {
            @Override
            public final void onStateUpdate(@NonNull AssetPackState assetPackState) {
                try {
                    if (!packname.equals(assetPackState.name())) return;
                    switch (assetPackState.status()) {
                        case AssetPackStatus.FAILED:
                        case AssetPackStatus.CANCELED:
                            assetPackManager.unregisterListener(this);
                            callback.onLoadError();
                            break;
                        case AssetPackStatus.COMPLETED:
                            Log.i("seelog:", "seelog:removing listener");
                            assetPackManager.unregisterListener(this);

                            if(assetPackManager.getPackLocation(packname) == null){
                                Log.i("seelog:","seelog:no asset after seuccs");
                                new RuntimeException("assetpack still null after downloading");
                                callback.onLoadError();
                            } else {
                                Log.i("seelog:", "seelog:success");
                                callback.onLoaded();
                            }
                            break;
                        default:
                            Log.i("seelog:","seelog:other status");
                    }
                } catch (Exception e) {
                    callback.onLoadError();
                    Log.i("seelog:","seelog:on caught");
                }
            }
        };


        // Captured in a final local, so the failure handler removes this request's own listener
        // even after a later request replaces packStateListener.
        final AssetPackStateUpdateListener listener = packStateListener;
        assetPackManager.registerListener(listener);
        ArrayList<String> moduleNames = new ArrayList<>();
        moduleNames.add(packname);

        // On request failure this request's listener is removed, then the error is reported.
        assetPackManager.fetch(moduleNames).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Log.i("seelog:","seelog:on failed:"+e.getLocalizedMessage());
                assetPackManager.unregisterListener(listener);
                callback.onLoadError();
            }

        });

    }

}
