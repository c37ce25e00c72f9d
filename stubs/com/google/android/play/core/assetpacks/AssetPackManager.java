package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tasks.Task;
import tasks.TaskExecutors;

/**
 * Stand-in for Play asset delivery's pack manager (the Play Store's delivery service). It serves a
 * pack from the app's own assets/&lt;pack name&gt;/: a fetch copies that folder to
 * files/assetpacks/&lt;pack name&gt;/ and reports state 4 (completed) to the registered listeners;
 * the pack's location is that copy once present. A pack that cannot be had fails the fetch.
 */
public final class AssetPackManager {
    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    private File packDir(String name) {
        return new File(new File(context.getFilesDir(), "assetpacks"), name);
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    /**
     * Fetches the packs on the main thread: each is copied, then the listeners hear state 4. The
     * task fails when a pack cannot be had.
     */
    public Task<Void> fetch(final List<String> packNames) {
        return Task.call(TaskExecutors.MAIN_THREAD, new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                for (String name : packNames) {
                    copyPack(name);
                    List<AssetPackStateUpdateListener> notified;
                    synchronized (AssetPackManager.this) {
                        notified = new ArrayList<>(listeners);
                    }
                    for (AssetPackStateUpdateListener listener : notified) {
                        listener.onStateUpdate(new AssetPackState(name, AssetPackStatus.COMPLETED));
                    }
                }
                return null;
            }
        });
    }

    private void copyPack(String name) throws IOException {
        AssetManager assets = context.getAssets();
        String[] files = assets.list(name);
        if (files == null || files.length == 0) throw new FileNotFoundException("Asset pack " + name + " is not available");
        File dir = packDir(name);
        dir.mkdirs();
        for (String file : files) {
            InputStream in = assets.open(name + "/" + file);
            OutputStream out = new FileOutputStream(new File(dir, file));
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                in.close();
                out.close();
            }
        }
    }

    /** The location of a fetched pack, or null when it is not present. */
    public AssetPackLocation getPackLocation(String name) {
        File dir = packDir(name);
        return dir.isDirectory() ? new AssetPackLocation(dir.getPath()) : null;
    }

    /** Deletes a fetched pack. */
    public void removePack(String name) {
        File dir = packDir(name);
        File[] files = dir.listFiles();
        if (files != null) for (File file : files) file.delete();
        dir.delete();
    }
}
