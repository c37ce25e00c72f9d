package com.solrivo.android.main.utility;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.play.core.assetpacks.b_2;
import com.google.android.play.core.assetpacks.c_2;
import com.google.android.play.core.assetpacks.d_2;
import com.google.android.play.core.assetpacks.e_2;
import com.google.android.play.core.assetpacks.f_2;

import callbacks.ModuleLoadCallback;
import tasks.OnFailureListener;

import java.util.ArrayList;

/**
 * Process-wide holder for one asset pack client. Whichever method needs the client first creates
 * it from the application context.
 */
public final class AssetPackManager {
    private static AssetPackManager instance = null;

    public static AssetPackManager getInstance() {
        if (instance == null) {
            synchronized (AssetPackManager.class) {
                if (instance == null) {
                    instance = new AssetPackManager();

                }

            }

        }
        return instance;
    }

    c_2 assetPackManager;
    f_2 packStateListener;

    private AssetPackManager() {}

    /**
     * Also clears the singleton, so the next getInstance() returns a fresh manager with no client.
     */
    public final void release() {
        if (assetPackManager != null) {
            assetPackManager.c();
            assetPackManager = null;
        }
        instance = null;
    }

    public final b_2 getPack(Context context, String packname) {
        if(assetPackManager ==null){
            assetPackManager = d_2.a(context.getApplicationContext());
        }
        return assetPackManager.d(packname);
    }

    public final void removePack(Context context, String packname) {
        if(assetPackManager ==null){
            assetPackManager = d_2.a(context.getApplicationContext());
        }
        assetPackManager.f(packname);
    }

    public final void requestPack(Context context, final String packname, final ModuleLoadCallback callback) {
        if (assetPackManager == null) {
            assetPackManager = d_2.a(context.getApplicationContext());
        }

        b_2 assetPack = assetPackManager.d(packname);

        // A pack that is already available reports success at once, with no listener registered
        // and no download requested.
        if(assetPack != null){
            callback.onLoaded();
            return;
        }

        // Each request keeps its own listener, so a request made while another one is still
        // downloading leaves the earlier listener registered. On state 4 of this pack the listener
        // unregisters itself and then checks the pack again; on state 5 (failed) or 6 (cancelled)
        // it unregisters itself and reports the error. Other states and other packs are only logged.
        packStateListener = new f_2() {
            @Override
            public final void onStateUpdate(@NonNull Object stateObject) {
                e_2 assetPackState = (e_2) stateObject;
                try {
                    if (!packname.equals(assetPackState.name())) return;
                    switch (assetPackState.d()) {
                        case 5:
                        case 6:
                            assetPackManager.e(this);
                            callback.onLoadError();
                            break;
                        case 4:
                            Log.i("seelog:", "seelog:removing listener");
                            assetPackManager.e(this);

                            if(assetPackManager.d(packname) == null){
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


        final f_2 listener = packStateListener;
        assetPackManager.a(listener);
        ArrayList<String> moduleNames = new ArrayList<>();
        moduleNames.add(packname);

        // On request failure this request's listener is removed, then the error is reported.
        assetPackManager.b(moduleNames).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e2) {
                Log.i("seelog:","seelog:on failed:"+e2.getLocalizedMessage());
                assetPackManager.e(listener);
                callback.onLoadError();
            }

        });

    }

}
