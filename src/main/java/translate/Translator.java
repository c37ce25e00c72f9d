package translate;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import pending.PendingResult;

public interface Translator extends Closeable, LifecycleObserver {
    @NonNull
    PendingResult<Void> downloadModelIfNeeded();

    /**
     * The ON_DESTROY annotation lets an observed lifecycle close the translator when that
     * lifecycle is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    @NonNull
    PendingResult<String> translate(@NonNull String paramString);
}
