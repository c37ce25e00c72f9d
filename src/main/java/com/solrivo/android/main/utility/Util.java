package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bddroid.android.prepsinhala.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import database.AppDatabase;
import model.SourceEntry;
import android.database.Cursor;

/**
 * The app's shared helpers, grouped by the part of the app that uses them.
 */
public final class Util {

    /** Plain byte buffers that some callers read; they hold no data. */
    public static final byte[] bytes = new byte[16];
    public static final byte[] dataBytes = new byte[16];

    // ==== Application ====

    /**
     * Finishes the ad set-up for users who see ads.
     */
    public static void initialize(Context context) {
        if (!isAdFree(context)) new AdsCallbackHandler().onComplete();
    }

    /**
     * Counts this launch in preferences and returns the count, this launch included.
     */
    public static int getLaunchCount(Context context) {
        int count = PrefsStore.getInt(context, "launch_count", 0) + 1;
        PrefsStore.putInt(context, "launch_count", count);
        return count;
    }

    /**
     * True only when a purchase has been recorded. Nothing in the app records one.
     */
    public static boolean isPremiumUser(Context context) {
        return PrefsStore.getBoolean(context, "premium", false);
    }

    public static AppDatabase getDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }

    // ==== Messages and dialogs ====

    /**
     * Safe from any thread: off the main thread the toast is posted to it.
     */
    public static void showToast(Context context, String message, int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, message));
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null negative text leaves the dialog with one button; a null listener only closes it.
     */
    public static void showConfirmDialog(Context context, String title, String message, String positive,
                                         String negative, final ConfirmDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                });
        if (negative != null)
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onCancel();
                }
            });
        builder.show();
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        return new PopupMenu(context, anchor);
    }

    /**
     * Opens the search screen, the app's launcher.
     */
    public static void openSearch(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    // ==== Theme, window and screen style ====

    /**
     * The chosen theme's index ("theme" setting); 13 and 14 are the dark themes.
     */
    public static int getThemeIndex(Context context) {
        return PrefsStore.getInt(context, "theme", 0);
    }

    public static boolean isLightTheme(Context context) {
        int theme = getThemeIndex(context);
        return theme != 13 && theme != 14;
    }

    /**
     * Call before super.onCreate so that the views take the theme.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(isLightTheme(activity) ? R.style.AppTheme : R.style.AppTheme_Dark);
    }

    static int getAttributeColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static void setupStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(getAttributeColor(activity, androidx.appcompat.R.attr.colorPrimaryDark));
    }

    public static void setupNavigation(Activity activity) {
        activity.getWindow().setNavigationBarColor(getAttributeColor(activity, androidx.appcompat.R.attr.colorPrimaryDark));
    }

    public static void setupWindow(Activity activity) {
        setupStatusBar(activity);
        setupNavigation(activity);
    }

    /**
     * Keeps the screen on while the "keep_screen_on" setting is on.
     */
    public static void applyWindowFlags(Activity activity) {
        Window window = activity.getWindow();
        if (PrefsStore.getBoolean(activity, "keep_screen_on", false))
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void applyUiSettings(Activity activity) {
        applyWindowFlags(activity);
    }

    public static void applyWindowSettings(Activity activity) {
        setupWindow(activity);
        applyWindowFlags(activity);
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Tints every icon of the menu with the theme's control colour.
     */
    public static void tintMenuIcons(Context context, Menu menu) {
        int color = getAttributeColor(context, androidx.appcompat.R.attr.colorControlNormal);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon == null) continue;
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, color);
            item.setIcon(icon);
        }
    }

    // ==== Ads ====

    /**
     * A paying user sees no ads (see isPremiumUser).
     */
    public static boolean isAdFree(Context context) {
        return isPremiumUser(context);
    }

    public static boolean isAdEnabled(Context context) {
        return !isAdFree(context);
    }

    public static boolean canLoadAds(Context context) {
        return isAdEnabled(context) && isNetworkAvailable(context);
    }

    /**
     * Ads are allowed from the given launch on.
     */
    public static boolean isAdAllowed(Context context, int fromLaunch) {
        return isAdEnabled(context) && PrefsStore.getInt(context, "launch_count", 0) >= fromLaunch;
    }

    /**
     * The "ad_mode" setting picks how ads behave; true when it is the given mode.
     */
    public static boolean isAdModeEnabled(Context context, int mode) {
        return PrefsStore.getInt(context, "ad_mode", 0) == mode;
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the ad's assets in the views of an ad_unified layout; an asset the ad lacks hides its view.
     */
    public static void populateNativeAd(NativeAdView adView, NativeAd ad) {
        showAdText(adView, R.id.ad_headline, ad.i());
        showAdText(adView, R.id.ad_advertiser, ad.b());
        showAdText(adView, R.id.ad_body, ad.e());
        showAdText(adView, R.id.ad_call_to_action, ad.d());
        ImageView icon = adView.findViewById(R.id.ad_icon);
        NativeAd.Image image = ad.f();
        icon.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) icon.setImageDrawable(image.a());
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        Double rating = ad.h();
        stars.setVisibility(rating == null ? View.GONE : View.VISIBLE);
        if (rating != null) stars.setRating(rating.floatValue());
        adView.setNativeAd(ad);
    }

    private static void showAdText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    // ==== Word book ====

    /**
     * The order of n items as they stand: "0:1:...:n-1".
     */
    public static String defaultOrder(int n) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < n; i++) order.append(i == 0 ? "" : ":").append(i);
        return order.toString();
    }

    /**
     * Gives the screen the theme's bar colours again.
     */
    public static void refreshStyle(Activity activity) {
        setupWindow(activity);
    }

    /**
     * Applies the screen settings to the current configuration.
     */
    public static void applyConfiguration(Activity activity) {
        applyUiSettings(activity);
    }

    /**
     * Reads the text size settings again.
     */
    public static void applyDisplayPrefs(Activity activity) {
        AppSettings.getInstance(activity).reloadSettings(activity);
    }

    /**
     * Counts the openings of the app's screens in "k106".
     */
    public static void onAppOpened(Activity activity) {
        PrefsStore.putInt(activity, "k106", PrefsStore.getInt(activity, "k106", 0) + 1);
    }

    // ==== Word report sources ====

    /**
     * The latest row of the word in the given table (word, meaning), as an entry with the source's
     * label and code; null when there is no database or no such row.
     */
    public static SourceEntry loadSource(AppDatabase db, String table, String label, String code, String word) {
        if (db == null || word == null) return null;
        try (Cursor c = db.rawQuery("SELECT word, meaning FROM " + table
                + " WHERE word = ? COLLATE NOCASE ORDER BY _id DESC LIMIT 1", word)) {
            return c.moveToFirst() ? new SourceEntry(label, code, c.getString(0), c.getString(1)) : null;
        }
    }

    /**
     * The word stored in the settings ("k44", meaning "k45") when it is the given word; else null.
     */
    public static SourceEntry loadPreferenceSource(Context context, String word) {
        String stored = PrefsStore.getString(context, "k44", null);
        if (stored == null || !stored.equalsIgnoreCase(word)) return null;
        return new SourceEntry("User Preferences", "prf", stored, PrefsStore.getString(context, "k45", null));
    }
}
