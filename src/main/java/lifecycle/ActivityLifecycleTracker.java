/*
 * Counts started activities to tell foreground from background and remembers the last resumed one.
 * Only the start and stop callbacks change the count, and only a change between zero and one sends
 * the broadcast.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Follows the app's activities: the one last resumed, and whether any is started. When the app goes
 * to or leaves the foreground it sends the local broadcast "com.shihab.servicecomponent.updated"
 * with a "foreground" extra.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private Activity currentActivity;
    /**
     * Going from A to B starts B before A stops, so the count goes 1, 2, 1 and no broadcast is
     * sent.
     */
    private int startedCount;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    private void foregroundChanged(Activity activity) {
        Intent intent = new Intent("com.shihab.servicecomponent.updated");
        intent.putExtra("foreground", isInForeground());
        // Uses the application context, so the broadcast does not depend on the activity that
        // triggered it.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Broadcasts only on the 0 to 1 step, the first activity started.
        if (startedCount++ == 0) foregroundChanged(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stray stop from taking the count below zero; the 1 to 0 step
        // broadcasts.
        if (startedCount > 0 && --startedCount == 0) foregroundChanged(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only if this activity is still the current one, so an older activity's destroy
        // leaves a newer one in place.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
