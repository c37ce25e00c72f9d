/*
 * Translator whose tasks download its model when needed and translate text.
 */
package translate;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import tasks.Task;

public interface Translator extends Closeable, LifecycleObserver {
    @NonNull
    Task<Void> downloadModelIfNeeded();

    /**
     * When registered as a lifecycle observer, close runs on ON_DESTROY.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    @NonNull
    Task<String> translate(@NonNull String paramString);
}
