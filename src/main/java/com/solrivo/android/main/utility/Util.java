package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.Locale;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import com.solrivo.android.main.receiver.WordOfTheDay;
import java.util.Calendar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.FileProvider;
import android.os.Build;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import com.bddroid.android.prepsinhala.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import database.AppDatabase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.android.play.core.assetpacks.b_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.ModuleLoadCallback;
import dialog.SheetDialog;
import entity.LanguageItem;

import java.util.List;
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

    // ==== Translation ====

    /**
     * The position in languages of the first panel's language ("b19"); English until one is chosen.
     */
    public static int getFirstLanguageIndex(Context context, List languages) {
        return getLanguageIndex(languages, PrefsStore.getString(context, "b19", "en"));
    }

    /**
     * The position in languages of the second panel's language ("b20"); Spanish until one is chosen.
     */
    public static int getSecondLanguageIndex(Context context, List languages) {
        return getLanguageIndex(languages, PrefsStore.getString(context, "b20", "es"));
    }

    public static String getFirstLanguageCode(Context context, List languages) {
        return ((LanguageItem) languages.get(getFirstLanguageIndex(context, languages))).getCode();
    }

    public static String getSecondLanguageCode(Context context, List languages) {
        return ((LanguageItem) languages.get(getSecondLanguageIndex(context, languages))).getCode();
    }

    /** The position of the code in languages, or 0 when it is not listed. */
    private static int getLanguageIndex(List languages, String code) {
        for (int i = 0; i < languages.size(); i++) {
            if (((LanguageItem) languages.get(i)).getCode().equals(code)) return i;
        }
        return 0;
    }

    /** Hides the soft keyboard shown for the view; a null view (nothing focused) does nothing. */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A sheet for the view, closed by a touch outside it; the view gets the theme's background.
     */
    public static SheetDialog createSheetDialog(Context context, View view) {
        SheetDialog dialog = new SheetDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        view.setBackgroundColor(getAttributeColor(context, android.R.attr.colorBackground));
        return dialog;
    }

    /** Colours the status and navigation bars from the theme. */
    public static void initActivity(Activity activity) {
        setupWindow(activity);
    }

    /** Applies the display settings: the screen stays on while "keep_screen_on" is set. */
    public static void applyDisplaySettings(Activity activity) {
        applyWindowFlags(activity);
    }

    // ==== Settings screen ====

    /**
     * The chosen drawer header picture's index ("drawer_header" setting); AppDialogs names its file from it.
     */
    public static int getDrawerHeaderIndex(Context context) {
        return PrefsStore.getInt(context, "drawer_header", 0);
    }

    // ==== Information screens ====

    /**
     * Paints the screen's content with the theme's background colour.
     */
    public static void initActivityView(Activity activity) {
        activity.findViewById(android.R.id.content)
                .setBackgroundColor(getAttributeColor(activity, android.R.attr.colorBackground));
    }

    public static void setupOptionsMenu(Context context, Menu menu) {
        tintMenuIcons(context, menu);
    }

    /**
     * The installed version name, or an empty text when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getReleaseName(Context context) {
        return context.getString(R.string.release_name);
    }

    /**
     * The code of the dictionary's meaning language.
     */
    public static String getLanguageCode(Context context) {
        return context.getString(R.string.language_code);
    }

    public static String getLanguageName(Context context) {
        return new Locale(getLanguageCode(context)).getDisplayLanguage(Locale.ENGLISH);
    }

    /**
     * True while the installed word database keeps its meaning column.
     */
    public static boolean isMeaningEnabled(Context context) {
        AppDatabase database = getDatabase(context);
        if (database == null) return false;
        Cursor cursor = database.rawQuery("PRAGMA table_info(words)");
        try {
            while (cursor.moveToNext())
                if ("meaning".equals(cursor.getString(cursor.getColumnIndex("name")))) return true;
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Opens the app store page of a package, on the web when no store app is there.
     */
    public static void downloadApp(String packageName, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(packageName))));
        }
    }

    static String getStoreLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void rateApp(Activity activity) {
        downloadApp(activity.getPackageName(), activity);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ": "
                        + getStoreLink(activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    public static void sendEmail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{address})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(context, "No email app found");
        }
    }

    /**
     * Starts an installed app; does nothing when the package is not installed.
     */
    public static void openPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) context.startActivity(intent);
    }

    /**
     * A screen started in a new task (from outside the app) opens the app's search screen as it
     * closes, so that the user lands in the app rather than leaving it.
     */
    public static void handleExitIntent(Intent intent, Activity activity) {
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
            openSearch(activity);
    }

    public static String getDatabaseLocation(Context context) {
        return AppConstants.getDatabaseFileName(context);
    }

    /**
     * Closes the open word database and deletes its file with its journal files.
     */
    public static boolean removeDatabase(Context context, String path) {
        AppDatabase open = AppDatabase.peekInstance();
        if (open != null) open.close();
        return SQLiteDatabase.deleteDatabase(new File(path));
    }

    public static void openAppDetailsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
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

    // ==== Word database ====

    /**
     * Builds the database file at AppConstants.getDatabaseFileName from the pack's .sql files, in
     * name order, on a worker thread, and reports to the callback from that thread. A missing pack
     * or a failing statement leaves no database file and reports onLoadError.
     */
    public static void installDatabase(final Context context, final b_2 pack, final ModuleLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(AppConstants.getDatabaseFileName(context));
                try {
                    File[] scripts = new File(pack.assetsPath()).listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".sql");
                        }
                    });
                    if (scripts == null || scripts.length == 0) throw new IOException("No SQL in " + pack.assetsPath());
                    Arrays.sort(scripts);
                    file.getParentFile().mkdirs();
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
                    try {
                        db.beginTransaction();
                        for (File script : scripts)
                            for (String sql : readStatements(script)) db.execSQL(sql);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SQLiteDatabase.deleteDatabase(file);
                    callback.onLoadError();
                    return;
                }
                callback.onLoaded();
            }
        }).start();
    }

    /**
     * The statements of a pack script: lines starting with "--" are skipped, and a statement ends
     * with a line that ends with ';'.
     */
    private static List<String> readStatements(File script) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder statement = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(script), "UTF-8"));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("--")) continue;
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    statements.add(statement.toString());
                    statement.setLength(0);
                }
            }
        } finally {
            reader.close();
        }
        return statements;
    }

    /**
     * The column names of the words table.
     */
    public static List<String> getWordColumns(AppDatabase db) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(words)");
        while (cursor.moveToNext()) columns.add(cursor.getString(cursor.getColumnIndex("name")));
        cursor.close();
        return columns;
    }

    /**
     * Runs the queued statements, drops the listed tables, rebuilds words without the listed
     * columns when wordColumns (its present columns) holds any of them, then creates or drops the
     * search index on words(word).
     */
    public static void pruneDatabase(Context context, List removedTables, List removedColumns, List wordColumns,
                                     boolean searchIndex, List sqlStatements) {
        AppDatabase db = getDatabase(context);
        for (Object sql : sqlStatements) db.execute((String) sql);
        for (Object table : removedTables) db.execute("DROP TABLE IF EXISTS " + table);
        boolean rebuild = false;
        for (Object column : removedColumns) rebuild |= wordColumns.contains(column);
        if (rebuild) {
            List<String> kept = new ArrayList<>();
            List<String> definitions = new ArrayList<>();
            Cursor info = db.rawQuery("PRAGMA table_info(words)");
            while (info.moveToNext()) {
                String name = info.getString(1);
                if (removedColumns.contains(name)) continue;
                kept.add(name);
                definitions.add(name + " " + info.getString(2) + (info.getInt(5) > 0 ? " PRIMARY KEY" : ""));
            }
            info.close();
            db.execute("CREATE TABLE words_new (" + TextUtils.join(", ", definitions) + ")");
            db.execute("INSERT INTO words_new SELECT " + TextUtils.join(", ", kept) + " FROM words");
            db.execute("DROP TABLE words");
            db.execute("ALTER TABLE words_new RENAME TO words");
        }
        if (searchIndex) db.execute("CREATE INDEX IF NOT EXISTS " + SEARCH_INDEX + " ON words(word)");
        else db.execute("DROP INDEX IF EXISTS " + SEARCH_INDEX);
    }

    /** The index that speeds up word look-ups; the pack's SQL creates it. */
    private static final String SEARCH_INDEX = "words_word_index";

    /**
     * Records whether the user keeps the search index ("search_index" setting).
     */
    public static void setSearchIndexEnabled(Context context, boolean enabled) {
        PrefsStore.putBoolean(context, "search_index", enabled);
    }

    /**
     * Forgets the settings that describe the installed database: the search index choice and the
     * "a43" install flag.
     */
    public static void clearDatabaseSettings(Context context) {
        PrefsStore.putBoolean(context, "search_index", true);
        PrefsStore.setFlag(context, "a43", 0);
    }

    /**
     * Clears every setting and deletes the app's files, as a fresh install has them.
     */
    public static void clearAppData(Context context) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        File[] files = context.getFilesDir().listFiles();
        if (files != null) for (File file : files) deleteRecursively(file);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child);
        file.delete();
    }

    /**
     * Shows a dialog with a spinning progress bar and returns it, for the caller to dismiss.
     */
    public static android.app.AlertDialog showProgressDialog(Context context, String title, String message, boolean cancelable) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setView(new ProgressBar(context)).setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    /**
     * The colour resource of a slot of the current theme: 0 the accent, 1 the text on a plain
     * button.
     */
    public static int getThemeColorRes(Context context, int index) {
        int[] light = {R.color.theme_accent, R.color.theme_button_text};
        int[] dark = {R.color.theme_accent_dark, R.color.theme_button_text_dark};
        return (isLightTheme(context) ? light : dark)[index];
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

    // ==== App manager ====

    private static final String FILE_PROVIDER_AUTHORITY = "com.bddroid.android.prepsinhala.MEDIA_FILE_PROVIDER";

    /**
     * The installed package's APK file, or "" when the package is not installed.
     */
    public static String getApkPath(PackageManager packageManager, String packageName) {
        try {
            String path = packageManager.getApplicationInfo(packageName, 0).sourceDir;
            return path != null ? path : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The "Backup" folder under the app's storage folder, created when missing.
     */
    public static String getBackupDirectory(Context context) {
        File dir = new File(AppConstants.getStorageDir(context), "Backup");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            showMessage(context, "This app cannot be launched");
            return;
        }
        context.startActivity(intent);
    }

    public static void openAppDetails(Context context, String packageName) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }

    /**
     * Sends the file with the given action through a chooser; from N on as a content URI of the
     * app's FileProvider.
     */
    public static void shareFile(Context context, String path, String action) {
        Intent intent = new Intent(action);
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, ""));
    }

    public static android.app.AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new android.app.AlertDialog.Builder(context, isDarkTheme(context)
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
    }

    public static boolean isDarkTheme(Context context) {
        return !isLightTheme(context);
    }

    public static void setupMenu(Context context, Menu menu) {
        tintMenuIcons(context, menu);
    }

    // ==== Word of the day ====

    /**
     * Stores the newest word of wn_word_of_day as the daily word: "k44" the word, "k45" its
     * meaning. Without a database or a row the stored values stay.
     */
    public static void refreshDailyWord(AppDatabase db, Context context) {
        String[] row = readWordOfDay(db);
        if (row == null) return;
        PrefsStore.putString(context, "k44", row[0]);
        PrefsStore.putString(context, "k45", row[1]);
    }

    /**
     * Once a day, picks a word of words that was never picked (any word once all were), logs it in
     * wn_word_of_day with the time and stores it as the daily word.
     */
    public static void pickWordOfDay(Context context, AppDatabase db) {
        if (db == null) return;
        String[] last = readWordOfDay(db);
        if (last != null && last[2] != null && Long.parseLong(last[2]) >= todayAt(0)) return;
        Cursor c = db.rawQuery("SELECT word, meaning FROM words WHERE word NOT IN"
                + " (SELECT word FROM wn_word_of_day WHERE word IS NOT NULL) ORDER BY RANDOM() LIMIT 1");
        if (!c.moveToFirst()) {
            c.close();
            c = db.rawQuery("SELECT word, meaning FROM words ORDER BY RANDOM() LIMIT 1");
        }
        try {
            if (!c.moveToFirst()) return;
            db.execute("INSERT INTO wn_word_of_day (word, meaning, ins_time) VALUES (?, ?, ?)",
                    c.getString(0), c.getString(1), System.currentTimeMillis());
        } finally {
            c.close();
        }
        refreshDailyWord(db, context);
    }

    /** Word, meaning and ins_time of the newest word of the day, or null. */
    private static String[] readWordOfDay(AppDatabase db) {
        if (db == null) return null;
        Cursor c = db.rawQuery("SELECT word, meaning, ins_time FROM wn_word_of_day ORDER BY ins_time DESC, _id DESC LIMIT 1");
        try {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        } finally {
            c.close();
        }
    }

    /** The period the daily items are named after ("Word of the Day"). */
    public static String getWordOfDayName(Context context) {
        return "Day";
    }

    /**
     * Posts notification id; on API 26 and up through a channel of the given importance (below,
     * the matching priority). Without alert it comes without sound or vibration.
     */
    public static void showNotification(Context context, PendingIntent contentIntent, String title, String text,
                                        Bitmap largeIcon, int importance, boolean alert, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "daily";
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel, "Daily", importance));
        }
        manager.notify(id, new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_word_of_day).setLargeIcon(largeIcon)
                .setContentTitle(title).setContentText(text).setContentIntent(contentIntent)
                .setPriority(importance - NotificationManager.IMPORTANCE_DEFAULT)
                .setSilent(!alert).setAutoCancel(true).build());
    }

    /**
     * Has every home-screen widget update, so that it shows the new word of the day.
     */
    public static void scheduleNextUpdate(Context context) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, SimpleWidgetProvider.class));
        if (ids.length == 0) return;
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, SimpleWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    /**
     * Sets the alarm of the next WordOfTheDay run: at the time of day the settings hold
     * ("word_of_day_time", minutes after midnight, 9:00 by default), tomorrow once today's passed.
     */
    public static void scheduleDailyTask(Context context) {
        long next = todayAt(PrefsStore.getInt(context, "word_of_day_time", 9 * 60));
        if (next <= System.currentTimeMillis()) next += AlarmManager.INTERVAL_DAY;
        PendingIntent run = PendingIntent.getBroadcast(context, 0, new Intent(context, WordOfTheDay.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, next, run);
    }

    private static long todayAt(int minutes) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, minutes / 60);
        day.set(Calendar.MINUTE, minutes % 60);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * The widget's view: the newest word of the day and its meaning under its title.
     */
    public static RemoteViews buildWidgetView(Context context, AppDatabase db) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_word_of_day);
        views.setTextViewText(R.id.widget_title, "Word of the " + getWordOfDayName(context));
        String[] row = readWordOfDay(db);
        if (row != null) {
            views.setTextViewText(R.id.widget_word, row[0]);
            views.setTextViewText(R.id.widget_meaning, row[1]);
        }
        return views;
    }

    // ==== Grammar ====

    /**
     * Paints the screen's outer layout with the theme's background colour.
     */
    public static void styleParentLayout(View layout, Context context) {
        layout.setBackgroundColor(getAttributeColor(context, android.R.attr.colorBackground));
    }

    public static void styleMenu(Context context, Menu menu) {
        tintMenuIcons(context, menu);
    }

    /**
     * True while a pinned home-screen shortcut with this id is in place (API 26 and up).
     */
    public static boolean hasShortcut(Context context, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts())
            if (info.getId().equals(id) && info.isEnabled()) return true;
        return false;
    }

    /**
     * Removes the home-screen shortcut named label when it is in place, else asks the launcher to
     * pin one that opens the activity.
     */
    public static void toggleShortcut(Context context, String label, int icon, Class<?> activity) {
        List<String> ids = Collections.singletonList(label);
        if (hasShortcut(context, label)) {
            context.getSystemService(ShortcutManager.class).disableShortcuts(ids);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.getSystemService(ShortcutManager.class).enableShortcuts(ids);
        ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, label)
                .setShortLabel(label).setIcon(IconCompat.createWithResource(context, icon))
                .setIntent(new Intent(context, activity).setAction(Intent.ACTION_MAIN)).build(), null);
    }

    /**
     * Marks the tab at position as selected and dims the others; bold also sets its title in bold.
     */
    public static void highlightTab(int position, LinearLayout tabs, boolean bold, Context context) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
            if (tab instanceof TextView)
                ((TextView) tab).setTypeface(null, bold && i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Copies the files of the assets folder to dir through a temporary folder, so that dir
     * appears only once it holds them all.
     */
    public static void copyAssets(Context context, String folder, File dir) {
        File temp = new File(dir.getPath() + ".tmp");
        temp.mkdirs();
        try {
            for (String name : context.getAssets().list(folder)) {
                try (InputStream in = context.getAssets().open(folder + "/" + name);
                     OutputStream out = new FileOutputStream(new File(temp, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            temp.renameTo(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
