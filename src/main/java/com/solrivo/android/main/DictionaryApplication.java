/*
 * Application subclass that installs split-compat support, publishes itself as a static singleton,
 * runs the startup initializers and registers an activity-lifecycle tracker, which then answers
 * queries for the current activity and the foreground state.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.content.Context;

import lifecycle.ActivityLifecycleTracker;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.solrivo.android.main.utility.Util;

import startup.StartupInitializer;

public class DictionaryApplication extends SplitCompatApplication
{
	ActivityLifecycleTracker activityTracker;

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static DictionaryApplication instance;

	@Override
	protected final void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SplitCompat.install(this);
	}

	public static DictionaryApplication getInstance()
	{
		return instance;
	}

	public final Activity getCurrentActivity() {
		// The field is copied to a local so the null check and the call use the same reference;
		// before onCreate registers the tracker, these getters return null and false.
		ActivityLifecycleTracker tracker = activityTracker;
		if (tracker == null) return null;
		return tracker.getCurrentActivity();
	}

	public final boolean isInForeground() {
		ActivityLifecycleTracker tracker = activityTracker;
		if (tracker == null) return false;
		return tracker.isInForeground();
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();

		instance = this;

		bootstrap.ContextBootstrap.initialize(getApplicationContext());
		Util.initialize(this);

		try
		{
			// Class.forName initializes the AsyncTask class on the main thread during startup; any
			// failure is swallowed.
			Class.forName("android.os.AsyncTask");
		}
		catch (Throwable ignore)
		{

		}
		activityTracker = new ActivityLifecycleTracker();
		registerActivityLifecycleCallbacks(activityTracker);
		int r = Util.getLaunchCount(this);
		if (!Util.isPremiumUser(this) && r > 10)
		{
			int remainder = r % 10;
		}
		StartupInitializer.initialize(this);
	}


}
