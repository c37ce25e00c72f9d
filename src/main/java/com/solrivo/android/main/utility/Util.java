/*
 * Static helpers shared by the app's screens, services and receivers; most read settings through
 * PrefsStore and word data through AppDatabase. A look-up runs findWord, which tries lookUpWord on
 * the word and then its variants, and buildMeaningMap, whose sections attachAdSlots hands to the
 * list adapter. The word-of-the-day helpers share wn_word_of_day and the "k44" and "k45" settings,
 * while the database screen's helpers install, prune and remove the word database. prepareWords
 * recreates the user tables that the history, favorites and backup helpers write to.
 */
package com.solrivo.android.main.utility;

import android.app.Service;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import android.view.ViewGroup;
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

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.galrilin.GalriLinAdapter;
import model.AdItem;
import model.McqModel;
import model.DerivedItem;
import model.FeedItem;
import model.SynonymItem;
import model.TextFeedItem;
import model.ToggleItem;
import model.WordEntry;
import model.WordItem;
import textlinks.WordClickSpan;
import textlinks.WordLinkMovementMethod;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import com.bddroid.android.prepsinhala.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import database.AppDatabase;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.android.play.core.assetpacks.AssetPackLocation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.util.Arrays;

import callbacks.ModuleLoadCallback;
import dialog.SheetDialog;
import entity.LanguageItem;

import model.SourceEntry;

/**
 * The app's shared helpers, grouped by the part of the app that uses them.
 */
public final class Util {

    // ==== Application ====

    /**
     * Finishes the ad set-up for users who see ads.
     */
    public static void initialize(Context context) {
        // For ad-free users nothing runs; otherwise AdsCallbackHandler's onComplete is called
        // directly on this thread.
        if (!isAdFree(context)) new AdsCallbackHandler().onComplete();
    }

    /**
     * Counts this launch in preferences and returns the count, this launch included.
     */
    public static int getLaunchCount(Context context) {
        // The count rises on every call, so it has to be called once per launch for isAdAllowed,
        // which reads the same key, to count launches.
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
        // A thread without a looper has a null myLooper, which also differs from the main looper,
        // so its toast is posted too.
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
        // The positive button is always added; its click calls onConfirm when a listener is given,
        // and the dialog closes either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                });
        // Dismissing by back or an outside touch calls neither callback, since no cancel listener
        // is set.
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
        // The launch intent is null when the package has no launcher activity, and then nothing
        // opens.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) return;
        // CLEAR_TOP closes the screens above the launcher activity when it is already in the task,
        // instead of stacking a second copy.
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
        // Any index other than 13 and 14 counts as light, unknown ones included.
        int theme = getThemeIndex(context);
        return theme != 13 && theme != 14;
    }

    /**
     * Call before super.onCreate so that the views take the theme.
     */
    public static void applyTheme(Activity activity) {
        // The two dark themes share one style, so the index only picks between AppTheme and
        // AppTheme_Dark.
        activity.setTheme(isLightTheme(activity) ? R.style.AppTheme : R.style.AppTheme_Dark);
    }

    static int getAttributeColor(Context context, int attr) {
        // The one-element array puts the attribute at index 0; a missing attribute gives 0,
        // transparent black. The finally recycles the array even when getColor throws.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static void setupStatusBar(Activity activity) {
        // colorPrimaryDark colours both the status bar and, in setupNavigation, the navigation
        // bar.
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
        // Both branches are needed so that turning the setting off clears a flag an earlier call
        // set on the same window.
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
        // Example: 16 dp on a screen of density 2.75 gives round(44.0) = 44 px.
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
            // mutate gives the icon its own state, so tinting it does not change other users of
            // the same drawable resource.
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, color);
            item.setIcon(icon);
        }
    }

    // ==== Look up a word ====

    /** Section titles of a meaning list, by section type (0 to 3). */
    private static final String[] SECTION_TITLES = {"Meanings", "English meanings", "Word forms", "Idioms and prepositions"};

    /**
     * True when the text holds a Sinhala letter, the app's local language.
     */
    public static boolean isLocalLanguage(String text, Context context) {
        // The context is not read, which lets findWord pass null.
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // One character in U+0D80 to U+0DFF is enough, so mixed English and Sinhala text
            // counts as local.
            if (c >= '\u0D80' && c <= '\u0DFF') return true;
        }
        return false;
    }

    /**
     * A local-language word is looked up as written: English word variants do not apply to it.
     */
    public static boolean isLocalOnlyWord(String word, Context context) {
        return isLocalLanguage(word, context);
    }

    /**
     * Without the search index (the "search_index" choice of the database screen) variant look-ups
     * are slow, so words are looked up as written only.
     */
    public static boolean isLocalOnlyMode(Context context) {
        // The setting defaults to true, so while no choice is recorded variant look-ups stay on.
        return !PrefsStore.getBoolean(context, "search_index", true);
    }

    /**
     * The forms a typed word may stand for, the trimmed word first: its lower case, then English
     * endings taken off ("books" gives "book", "running" gives "run", "studies" gives "study").
     */
    public static Set<String> getWordVariants(String query) {
        // A LinkedHashSet keeps insertion order and drops duplicates, so findWord tries the forms
        // in the order added and "book" typed in lower case gives one entry, not two.
        Set<String> variants = new LinkedHashSet<>();
        if (query == null) return variants;
        String word = query.trim();
        variants.add(word);
        word = word.toLowerCase(Locale.US);
        variants.add(word);
        // Pairs of ending and replacement, tried in this order; "ing" and "ed" appear twice so
        // that a word which lost a final "e" gets it back: "making" gives "mak" and "make".
        String[][] endings = {{"ies", "y"}, {"es", ""}, {"s", ""}, {"ing", ""}, {"ing", "e"}, {"ed", ""}, {"ed", "e"},
                {"ly", ""}, {"er", ""}, {"est", ""}};
        for (String[] ending : endings) {
            // The word must be more than two characters longer than the ending, so short words are
            // left alone: "bed" (3) does not pass for "ed" (needs over 4), while "books" (5)
            // passes for "s" (needs over 3). Every matching ending adds its own forms, so
            // "studies" gives "study", "studi" and "studie".
            if (word.length() > ending[0].length() + 2 && word.endsWith(ending[0])) {
                String stem = word.substring(0, word.length() - ending[0].length());
                variants.add(stem + ending[1]);
                int n = stem.length();
                // A doubled last letter is also undoubled when nothing is added back: "running"
                // gives "runn" and then "run", "stopped" gives "stopp" and "stop".
                if (ending[1].isEmpty() && n > 2 && stem.charAt(n - 1) == stem.charAt(n - 2)) variants.add(stem.substring(0, n - 1));
            }
        }
        return variants;
    }

    /**
     * The word's entry (type 4) for a word sheet, variants tried.
     */
    public static WordItem findWord(String query, AppDatabase db) {
        // This form always passes localOnly false, so variants are tried; the WordEntry that
        // findWord returns is handed back as a WordItem.
        return findWord(db, query, false);
    }

    /**
     * The entry of a word, or null. A local-language word is found by its meaning; an English word
     * as written (case ignored), then, unless localOnly, by its variants. The words the user added
     * (EB) count too, and give the entry its other meaning.
     */
    public static WordEntry findWord(AppDatabase db, String query, boolean localOnly) {
        // A null database, a null query or a blank one gives null before any query runs.
        if (db == null || query == null || query.trim().isEmpty()) return null;
        String word = query.trim();
        // The cast holds because findLocalWord returns either null or lookUpWord's WordEntry.
        if (isLocalLanguage(word, null)) return (WordEntry) findLocalWord(word, db);
        // The exact spelling wins; variants run only when it finds nothing and localOnly is false,
        // and the first variant that has an entry ends the loop.
        WordEntry entry = lookUpWord(db, word);
        if (entry == null && !localOnly) {
            for (String variant : getWordVariants(word)) {
                if ((entry = lookUpWord(db, variant)) != null) break;
            }
        }
        return entry;
    }

    private static WordEntry lookUpWord(AppDatabase db, String word) {
        WordEntry entry = null;
        // COLLATE NOCASE lets "Book" match "book", and LIMIT 1 keeps the first such row.
        Cursor c = db.rawQuery("SELECT word, meaning, ucharon, wordid FROM words WHERE word = ? COLLATE NOCASE LIMIT 1", word);
        if (c.moveToFirst()) {
            // The spelling stored in the table, not the query as typed, goes into the entry, with
            // type 4.
            entry = new WordEntry(4, c.getString(0), c.getString(0), c.getString(1));
            entry.setPronunciation(c.getString(2));
            entry.setKey(c.getString(3));
        }
        c.close();
        // ORDER BY ins_time DESC makes the user's newest EB meaning win; a missing EB table gives
        // null through queryFirst, so the built-in entry is returned unchanged.
        String own = queryFirst(db, "SELECT meaning FROM EB WHERE word = ? COLLATE NOCASE ORDER BY ins_time DESC LIMIT 1", word);
        if (own == null) return entry;
        // A word found only in EB still gives an entry, with the query as its word and the user's
        // meaning as its meaning.
        if (entry == null) return new WordEntry(4, word, word, own);
        entry.setOtherMeaning(own);
        return entry;
    }

    /**
     * The English word whose meaning is, or holds, the local-language text; null when none.
     */
    public static WordItem findLocalWord(String query, AppDatabase db) {
        if (db == null || query == null || query.trim().isEmpty()) return null;
        String text = query.trim();
        // Rows match when the meaning equals the text or contains it; ORDER BY meaning <> ? sorts
        // exact matches (0) before partial ones (1), then the shortest meaning wins. Example: for
        // text "x" the meaning "x" beats "x, y", and "x, y" beats "x, y, z".
        String word = queryFirst(db, "SELECT word FROM words WHERE meaning = ? OR meaning LIKE ? ORDER BY meaning <> ?, length(meaning) LIMIT 1",
                text, "%" + text + "%", text);
        // The word found is looked up again so that the result carries the pronunciation, key and
        // any EB meaning of that word.
        return word == null ? null : lookUpWord(db, word);
    }

    /** The first column of the first row, or null. */
    private static String queryFirst(AppDatabase db, String sql, String... args) {
        // Any failure, such as a missing table or bad SQL, becomes null, so callers cannot tell an
        // error from an empty result.
        try {
            Cursor c = db.rawQuery(sql, args);
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
            }
        } catch (Exception e) {
            // A table the user dropped on the database screen has nothing to give.
            return null;
        }
    }

    /** Every row's first column. A dropped table gives an empty list. */
    private static List<String> queryList(AppDatabase db, String sql, String... args) {
        List<String> list = new ArrayList<>();
        try {
            // Errors are printed, and the rows read before the error are still returned.
            Cursor c = db.rawQuery(sql, args);
            while (c.moveToNext()) list.add(c.getString(0));
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Splits "a: x | b: y" into rows of one type: text "a", sub text "x". */
    private static void addPairs(List<FeedItem> rows, int type, String pairs) {
        if (pairs == null) return;
        // The separator is a space, a bar and a space, so a bar without spaces stays inside one
        // pair. Example: "noun: book | verb: reserve" gives the rows ("noun", "book") and ("verb",
        // "reserve").
        for (String pair : pairs.split(" \\| ")) {
            int colon = pair.indexOf(':');
            // A pair without a colon becomes a text-only row; only the first colon splits, so "a:
            // b: c" gives "a" and "b: c".
            if (colon < 0) rows.add(new TextFeedItem(type, pair.trim()));
            else rows.add(new TextFeedItem(type, pair.substring(0, colon).trim(), pair.substring(colon + 1).trim()));
        }
    }

    /**
     * The rows of a word's meaning list by section type, in order; a section without rows is left
     * out. 0: meanings by part of speech (10), similar words (11), opposite words (12). 1: English
     * senses by part of speech (15 noun, 16 verb, 17 adjective, 18 adverb), numbered, with
     * examples, synonyms and antonyms. 2: derived words (19), verb forms (13), other forms (14).
     * 3: idioms (20) and prepositions (21).
     */
    public static Map<Integer, List<FeedItem>> buildMeaningMap(WordEntry entry, AppDatabase db, AppSettings settings) {
        Map<Integer, List<FeedItem>> sections = new LinkedHashMap<>();
        if (entry == null || db == null) return sections;
        // The slots follow the columns array below: wordid, mping, equi, antonym, idioms, preps.
        // Each stays null when the word has no row or the column is absent.
        String[] row = new String[6];
        try {
            Cursor c = db.rawQuery("SELECT * FROM words WHERE word = ? COLLATE NOCASE LIMIT 1", entry.getWord());
            if (c.moveToFirst()) {
                String[] columns = {"wordid", "mping", "equi", "antonym", "idioms", "preps"};
                for (int i = 0; i < columns.length; i++) {
                    // getColumnIndex gives -1 for a column that is absent, for example one that
                    // pruneDatabase removed, so a pruned words table still reads.
                    int index = c.getColumnIndex(columns[i]);
                    row[i] = index < 0 ? null : c.getString(index);
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id queries below always get a value; when the row has no wordid they run with "-1".
        String wordId = row[0] == null ? "-1" : row[0];

        List<FeedItem> meanings = new ArrayList<>();
        try {
            // Meanings keep their stored order through ORDER BY _id.
            Cursor c = db.rawQuery("SELECT pos, meaning FROM second WHERE wordid = ? ORDER BY _id", wordId);
            while (c.moveToNext()) meanings.add(new TextFeedItem(10, c.getString(0), c.getString(1)));
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mping column's pairs are used only when the second table gave no meaning for the
        // word.
        if (meanings.isEmpty()) addPairs(meanings, 10, row[1]);
        if (row[2] != null) meanings.add(new TextFeedItem(11, "Similar words", row[2]));
        if (row[3] != null) meanings.add(new TextFeedItem(12, "Opposite words", row[3]));
        putSection(sections, 0, meanings);

        List<FeedItem> senses = new ArrayList<>();
        // One letter per English section: n noun (type 15), v verb (16), a adjective (17), r
        // adverb (18); the row type is 15 plus the letter's position.
        String pos = "nvar";
        for (int p = 0; p < pos.length(); p++) {
            // For "a" the query also takes synsets of pos 's', so they fall into the adjective
            // section; senses come in sensenum order.
            List<String> ids = queryList(db, "SELECT s.synsetid FROM senses s JOIN synsets y ON s.synsetid = y.synsetid WHERE s.wordid = ? AND (y.pos = ? OR (? = 'a' AND y.pos = 's')) ORDER BY s.sensenum",
                    wordId, String.valueOf(pos.charAt(p)), String.valueOf(pos.charAt(p)));
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                List<String> examples = queryList(db, "SELECT sample FROM samples WHERE synsetid = ? ORDER BY sampleid", id);
                // Only lexlinks rows with linkid 30 that start from this word in this synset
                // become the sense's antonyms.
                List<String> antonyms = queryList(db, "SELECT w.word FROM lexlinks l JOIN words w ON w.wordid = l.word2id WHERE l.synset1id = ? AND l.word1id = ? AND l.linkid = 30", id, wordId);
                // i + 1 numbers the senses from 1 within each part of speech; examples are joined
                // with "::" into one text, or null when there are none, and the synonyms are the
                // other words of the same synset.
                senses.add(new SynonymItem(15 + p, i + 1, queryFirst(db, "SELECT definition FROM synsets WHERE synsetid = ?", id),
                        examples.isEmpty() ? null : android.text.TextUtils.join("::", examples),
                        queryList(db, "SELECT w.word FROM senses s JOIN words w ON w.wordid = s.wordid WHERE s.synsetid = ? AND s.wordid <> ?", id, wordId),
                        antonyms));
            }
        }
        putSection(sections, 1, senses);

        List<FeedItem> forms = new ArrayList<>();
        List<List<String>> derived = new ArrayList<>();
        boolean anyDerived = false;
        // Kinds 2 to 5 fill derived in that order, with an empty list for a kind without rows, so
        // a list's position in derived gives its kind. One DerivedItem holds all four and is added
        // only when any of them has rows.
        for (int kind = 2; kind <= 5; kind++) {
            // id1 is compared with the wordid less 333; the wordid is bound as text and the
            // subtraction is done in SQL.
            List<String> list = queryList(db, "SELECT derived FROM shihab_derived WHERE id1 = ? - 333 AND id2 = ?", wordId, String.valueOf(kind));
            anyDerived |= !list.isEmpty();
            derived.add(list);
        }
        if (anyDerived) forms.add(new DerivedItem(derived));
        try {
            Cursor c = db.rawQuery("SELECT past, past_participle, present_participle, third_person FROM shihab_verb_form WHERE wordid = ?", wordId);
            String[] names = {"Past", "Past participle", "Present participle", "Third person"};
            // Only the first row is read, and it always gives four type 13 rows, even where a form
            // is null.
            if (c.moveToFirst()) for (int i = 0; i < names.length; i++) forms.add(new TextFeedItem(13, names[i], c.getString(i)));
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] other = {"Plural", "Comparative"};
        // Kinds 6 and 7 take their titles from other[kind - 6], so 6 is "Plural" and 7
        // "Comparative"; a missing form adds no row.
        for (int kind = 6; kind <= 7; kind++) {
            String form = queryFirst(db, "SELECT derived FROM shihab_derived WHERE id1 = ? - 333 AND id2 = ?", wordId, String.valueOf(kind));
            if (form != null) forms.add(new TextFeedItem(14, other[kind - 6], form));
        }
        putSection(sections, 2, forms);

        List<FeedItem> phrases = new ArrayList<>();
        // Idioms and prepositions use the same "a: x | b: y" layout as the mping column.
        addPairs(phrases, 20, row[4]);
        addPairs(phrases, 21, row[5]);
        putSection(sections, 3, phrases);
        return sections;
    }

    private static void putSection(Map<Integer, List<FeedItem>> sections, int type, List<FeedItem> rows) {
        // Empty sections are left out, so a key in the map always has rows; attachAdSlots relies
        // on the keys being 0 to 3 to index SECTION_TITLES.
        if (!rows.isEmpty()) sections.put(type, rows);
    }

    /**
     * The entry of the word a full-screen list shows.
     */
    public static WordEntry buildFeed(AppDatabase db, String word, boolean localOnly) {
        return findWord(db, word, localOnly);
    }

    public static Map<Integer, List<FeedItem>> buildSectionMap(WordEntry entry, AppDatabase db, AppSettings settings) {
        return buildMeaningMap(entry, db, settings);
    }

    /**
     * Hands the sections to the adapter's full list, each after its expanded header, with an
     * empty native-ad slot after the first section when ads may load there.
     */
    public static void attachAdSlots(Map sections, GalriLinAdapter adapter, Context context) {
        List<FeedItem> rows = new ArrayList<>();
        // buildMeaningMap's LinkedHashMap keeps insertion order, so the sections show in type
        // order 0 to 3.
        for (Object key : sections.keySet()) {
            int type = (Integer) key;
            List<FeedItem> children = (List<FeedItem>) sections.get(key);
            // rows is empty only before the first section, so at most one ad slot is added, right
            // after that section's rows.
            boolean first = rows.isEmpty();
            // Each header is a ToggleItem with the section's type, title and row count, marked
            // expanded.
            rows.add(new ToggleItem(type, SECTION_TITLES[type], children.size(), true));
            rows.addAll(children);
            // fromLaunch 1 passes once getLaunchCount has counted a launch, so the slot mainly
            // depends on ads being on and a network being connected.
            if (first && canLoadAds(context) && isAdAllowed(context, 1)) rows.add(new AdItem(null));
        }
        adapter.addAllItems(rows);
    }

    /**
     * Fills the adapter with a word's sections and shows them trimmed; the word's row must be
     * its first shown row.
     */
    public static void fillAdapter(Map sections, GalriLinAdapter adapter, Context context) {
        attachAdSlots(sections, adapter, context);
        adapter.buildMeanings();
    }

    /**
     * Shows the word's full meaning list in the recycler view; the look-up runs off the main
     * thread.
     */
    public static void showSearchResults(RecyclerView recyclerView, Context context, WordItem word) {
        // The recycler view is handed to the task on the new thread; as views may only be changed
        // on the main thread, results must reach it from there.
        new Thread(new MapLoadTask(context, word, recyclerView)).start();
    }

    /**
     * Records the word as the newest of the search history (an older row of it goes). Returns the
     * new row's id, or -1 when nothing was recorded.
     */
    public static int addToHistory(String word, String meaning, AppDatabase db, Context context) {
        if (db == null || word == null || word.trim().isEmpty()) return -1;
        try {
            // Deleting first keeps one history row per word, at its newest time; this match is
            // case-sensitive, unlike the favorites' COLLATE NOCASE.
            db.execute("DELETE FROM wn_history_new WHERE word = ?", word);
            db.execute("INSERT INTO wn_history_new (word, meaning, ins_time) VALUES (?, ?, ?)", word, meaning, System.currentTimeMillis());
            // The highest _id after the insert is returned as the new row's id.
            String id = queryFirst(db, "SELECT max(_id) FROM wn_history_new");
            return id == null ? -1 : Integer.parseInt(id);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Brings the entry's stored state, its favorite mark, from the database.
     */
    public static void saveWordEntry(Context context, WordEntry entry) {
        // Nothing is written to the database; only the in-memory entry's favorite flag changes.
        entry.setFavorite(isFavorite(entry.getWord(), getDatabase(context)));
    }

    public static boolean isFavorite(String word, AppDatabase db) {
        // queryFirst's null on a missing table makes a word read as not favorite when wn_lwp_new
        // is absent.
        return db != null && word != null && queryFirst(db, "SELECT word FROM wn_lwp_new WHERE word = ? COLLATE NOCASE LIMIT 1", word) != null;
    }

    public static void addFavorite(String word, String meaning, AppDatabase db) {
        if (db == null || word == null) return;
        // Removing first, ignoring case, keeps one row per word, so adding an existing favorite
        // only renews its time and meaning.
        removeFavorite(word, db);
        db.execute("INSERT INTO wn_lwp_new (word, meaning, ins_time) VALUES (?, ?, ?)", word, meaning, System.currentTimeMillis());
    }

    public static void removeFavorite(String word, AppDatabase db) {
        if (db != null && word != null) db.execute("DELETE FROM wn_lwp_new WHERE word = ? COLLATE NOCASE", word);
    }

    /**
     * Adds the word to favorites, or removes it when it is one; returns whether it now is.
     */
    public static boolean toggleFavorite(String word, String meaning, AppDatabase db, Context context) {
        if (isFavorite(word, db)) {
            removeFavorite(word, db);
            return false;
        }
        addFavorite(word, meaning, db);
        // What the table now holds is returned, rather than assuming the insert took.
        return isFavorite(word, db);
    }

    /**
     * Shows the text with each word a link: a tap looks the word up, a long press opens its sheet.
     */
    public static void setClickableWords(TextView view, String text, View.OnClickListener click, View.OnLongClickListener longClick, Handler handler) {
        if (text == null) {
            view.setText("");
            return;
        }
        // The movement method goes in before the text, so taps on the word spans are routed to
        // them; the handler is passed on to WordLinkMovementMethod.getInstance.
        view.setMovementMethod(WordLinkMovementMethod.getInstance(handler));
        view.setText(text, TextView.BufferType.SPANNABLE);
        // BufferType.SPANNABLE makes getText return a Spannable, which is why the cast holds.
        Spannable spannable = (Spannable) view.getText();
        // The iterator marks boundaries around every word and every run of spaces or punctuation.
        BreakIterator words = BreakIterator.getWordInstance(Locale.US);
        words.setText(text);
        for (int start = words.first(), end = words.next(); end != BreakIterator.DONE; start = end, end = words.next()) {
            // Only pieces that start with a letter or digit get a span. Example: "big, red" gives
            // spans on "big" and "red", but none on ", ".
            if (Character.isLetterOrDigit(text.charAt(start)))
                spannable.setSpan(new WordClickSpan(text.substring(start, end), click, longClick), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static int getTextColor(Context context) {
        return ContextCompat.getColor(context, isLightTheme(context) ? R.color.black : R.color.white);
    }

    public static int getDividerColor(Context context) {
        return ContextCompat.getColor(context, isLightTheme(context) ? R.color.divider : R.color.divider_dark);
    }

    /**
     * The colour resource of the theme's plain icons (the adapter asks slot 9, the icon slot).
     */
    public static int getThemeColor(Context context, int slot) {
        // slot is not read; every slot gives the theme's plain icon colour.
        return isLightTheme(context) ? R.color.icon_plain : R.color.icon_plain_dark;
    }

    public static void tintImage(Context context, ImageView view, int colorRes) {
        // The resource is resolved to one colour, so the tint is the same in every view state.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    public static void loadImage(Context context, ImageView view, int drawableRes) {
        // Glide loads the drawable off the main thread and scales it to fit inside the view.
        Glide.with(context).load(drawableRes).apply(new RequestOptions().fitCenter()).into(view);
    }

    /**
     * The round badge behind a day card's letters, in the theme's accent colour.
     */
    public static android.graphics.drawable.Drawable getCircleBackground(Context context) {
        GradientDrawable circle = new GradientDrawable();
        // An oval fills the view's bounds, so a square view gets a circle.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.suggesion_primary));
        return circle;
    }

    /**
     * The period of the day cards ("Word of the Day").
     */
    public static String getDayLabel(Context context) {
        return getWordOfDayName(context);
    }

    /**
     * Readies what a meaning list reads: the section settings and the history to step through.
     */
    public static void init(Context context) {
        // The settings load first, then the database instance is opened, then the history is
        // loaded.
        AppSettings.getInstance(context).loadFlags(context);
        getDatabase(context);
        WordHistoryNavigator.getInstance().loadHistory();
    }

    /**
     * Gives a sheet's rounded background the theme's card colour.
     */
    public static void styleView(View view) {
        // Only a GradientDrawable background can take a colour here; any other background stays as
        // it is.
        if (view.getBackground() instanceof GradientDrawable)
            ((GradientDrawable) view.getBackground()).setColor(ContextCompat.getColor(view.getContext(),
                    isLightTheme(view.getContext()) ? R.color.white : R.color.card_dark));
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "word" is the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("word", text));
    }

    /**
     * Offers the text to the apps that take shared text.
     */
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app list every time instead of using a default app.
        context.startActivity(Intent.createChooser(send, "Share with"));
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // A missing clipboard service, no clip or a clip without items all give null.
        if (clip == null || clip.getItemCount() == 0) return null;
        // coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    // ==== Home feed ====

    /**
     * Where a question attempt is kept: ObjectStorage under the app's files.
     */
    public static Context getMcqStore(Context context) {
        // The application context outlives any screen, so it can be kept with the question attempt
        // whichever screen asks.
        return context.getApplicationContext();
    }

    /**
     * Keeps the attempted question with its ticks, so that it stays attempted for the day.
     */
    public static void saveMcqAttempt(McqModel model, Context store) {
        ObjectStorage.saveMcqModel(model, store);
    }

    // ==== Translation ====

    /**
     * The position in languages of the first panel's language ("b19"); English until one is chosen.
     */
    public static int getFirstLanguageIndex(Context context, List languages) {
        // A stored code that is not in the list gives index 0 through getLanguageIndex, not
        // English's position.
        return getLanguageIndex(languages, PrefsStore.getString(context, "b19", "en"));
    }

    /**
     * The position in languages of the second panel's language ("b20"); Spanish until one is chosen.
     */
    public static int getSecondLanguageIndex(Context context, List languages) {
        return getLanguageIndex(languages, PrefsStore.getString(context, "b20", "es"));
    }

    public static String getFirstLanguageCode(Context context, List languages) {
        // An empty list makes get throw IndexOutOfBoundsException, since the index is at least 0.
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
        // Index 0 on a miss keeps the result a valid position for any non-empty list.
        return 0;
    }

    /** Hides the soft keyboard shown for the view; a null view (nothing focused) does nothing. */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened by the user or on request.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A sheet for the view, closed by a touch outside it; the view gets the theme's background.
     */
    public static SheetDialog createSheetDialog(Context context, View view) {
        // The view only gets its background here; placing it in the sheet is left to the caller.
        SheetDialog dialog = new SheetDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        styleParentLayout(view, context);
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
        styleParentLayout(activity.findViewById(android.R.id.content), activity);
    }

    public static void setupOptionsMenu(Context context, Menu menu) {
        // setupOptionsMenu, setupMenu and styleMenu all do the same: tint every menu icon.
        tintMenuIcons(context, menu);
    }

    /**
     * The installed version name, or an empty text when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the package declares none.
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
        // Example: the code "si" gives "Sinhala"; the name is always in English, whatever the
        // device language.
        return new Locale(getLanguageCode(context)).getDisplayLanguage(Locale.ENGLISH);
    }

    /**
     * True while the installed word database keeps its meaning column.
     */
    public static boolean isMeaningEnabled(Context context) {
        AppDatabase database = getDatabase(context);
        return database != null && getWordColumns(database).contains("meaning");
    }

    /**
     * Opens the app store page of a package, on the web when no store app is there.
     */
    public static void downloadApp(String packageName, Context context) {
        try {
            // The market scheme opens the store app; when no app handles it, the
            // ActivityNotFoundException sends the same page to the web address.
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
        // The address goes both in the mailto URI and in EXTRA_EMAIL; ACTION_SENDTO with mailto
        // limits the handlers to email apps.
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
     * Whether an installed app can be opened; nothing is started, so the calling screen stays in
     * front.
     */
    public static boolean openPackage(Context context, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * A screen started in a new task (from outside the app) opens the app's search screen as it
     * closes, so that the user lands in the app rather than leaving it.
     */
    public static void handleExitIntent(Intent intent, Activity activity) {
        // FLAG_ACTIVITY_NEW_TASK is tested as one bit among the intent's flags; a screen opened
        // from inside the app without it just closes.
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
        // The open instance is closed first so that the file is not deleted under a live
        // connection.
        AppDatabase open = AppDatabase.peekInstance();
        if (open != null) open.close();
        // deleteDatabase also removes the journal, -wal and -shm files, and returns false when
        // nothing was deleted.
        return SQLiteDatabase.deleteDatabase(new File(path));
    }

    public static void openAppDetailsSettings(Activity activity) {
        openAppDetails(activity, activity.getPackageName());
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
        // Ads load only when they are enabled and a network is connected.
        return isAdEnabled(context) && isNetworkAvailable(context);
    }

    /**
     * Ads are allowed from the given launch on.
     */
    public static boolean isAdAllowed(Context context, int fromLaunch) {
        // Example: with fromLaunch 3 the first two counted launches see no ads and the third does.
        return isAdEnabled(context) && PrefsStore.getInt(context, "launch_count", 0) >= fromLaunch;
    }

    /**
     * The "ad_mode" setting picks how ads behave; true when it is the given mode.
     */
    public static boolean isAdModeEnabled(Context context, int mode) {
        // An unset "ad_mode" reads as 0, so mode 0 is the default.
        return PrefsStore.getInt(context, "ad_mode", 0) == mode;
    }

    public static AdRequest buildAdRequest(Context context) {
        // The context is not read; every request is the plain default one.
        return new AdRequest.Builder().build();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which reads as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows the ad's assets in the views of an ad_unified layout; an asset the ad lacks hides its view.
     */
    public static void populateNativeAd(NativeAdView adView, NativeAd ad) {
        showAdText(adView, R.id.ad_headline, ad.getHeadline());
        showAdText(adView, R.id.ad_advertiser, ad.getAdvertiser());
        showAdText(adView, R.id.ad_body, ad.getBody());
        showAdText(adView, R.id.ad_call_to_action, ad.getCallToAction());
        ImageView icon = adView.findViewById(R.id.ad_icon);
        NativeAd.Image image = ad.getIcon();
        // The icon view is hidden when the ad has no icon and shown with its drawable when it has
        // one.
        icon.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) icon.setImageDrawable(image.getDrawable());
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        Double rating = ad.getStarRating();
        // The rating bar follows the same rule with the star rating.
        stars.setVisibility(rating == null ? View.GONE : View.VISIBLE);
        if (rating != null) stars.setRating(rating.floatValue());
        // setNativeAd comes last, after the views are filled, registering the ad with the view.
        adView.setNativeAd(ad);
    }

    private static void showAdText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        // A null text is still set, leaving the view empty, and the view is hidden.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    // ==== Word book ====

    /**
     * The order of n items as they stand: "0:1:...:n-1".
     */
    public static String defaultOrder(int n) {
        StringBuilder order = new StringBuilder();
        // Example: n 4 gives "0:1:2:3"; n 0 or less gives "".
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
        // The count rises on every call, with no cap, and is kept apart from "launch_count".
        PrefsStore.putInt(activity, "k106", PrefsStore.getInt(activity, "k106", 0) + 1);
    }

    // ==== Word database ====

    /**
     * Builds the database file at AppConstants.getDatabaseFileName from the pack's .sql files, in
     * name order, on a worker thread, and reports to the callback from that thread. A missing pack
     * or a failing statement leaves no database file and reports onLoadError.
     */
    public static void installDatabase(final Context context, final AssetPackLocation pack, final ModuleLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is made outside the try so that the catch can delete it.
                File file = new File(AppConstants.getDatabaseFileName(context));
                try {
                    // Only .sql files directly inside the pack folder are read; listFiles gives
                    // null when the path is not a folder, which the next check turns into an
                    // IOException.
                    File[] scripts = new File(pack.assetsPath()).listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".sql");
                        }
                    });
                    if (scripts == null || scripts.length == 0) throw new IOException("No SQL in " + pack.assetsPath());
                    // File sorts by path name, so scripts run in name order, for example
                    // "01_schema.sql" before "02_data.sql".
                    Arrays.sort(scripts);
                    // mkdirs makes the databases folder on a first install, where opening the file
                    // would otherwise fail.
                    file.getParentFile().mkdirs();
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
                    try {
                        // All scripts run in one transaction: a failing statement skips
                        // setTransactionSuccessful, so endTransaction rolls everything back.
                        db.beginTransaction();
                        for (File script : scripts)
                            for (String sql : readStatements(script)) db.execSQL(sql);
                        db.setTransactionSuccessful();
                    } finally {
                        // The database is closed on both paths, before the catch deletes its file.
                        db.endTransaction();
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // deleteDatabase also drops the journal files, so a failed install leaves
                    // nothing behind.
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
                // Only lines that start with "--" at the first character are skipped; an indented
                // comment line goes into the statement.
                if (line.startsWith("--")) continue;
                // Each line keeps its line break, so a statement spans lines as written.
                statement.append(line).append('\n');
                // Trailing spaces are trimmed before the ';' test; lines after the last ';' of a
                // file never end a statement and are not returned.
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
        // The queued statements run first, one by one, before any drop or rebuild.
        for (Object sql : sqlStatements) db.execute((String) sql);
        // IF EXISTS turns the drop of an absent table into a no-op.
        for (Object table : removedTables) db.execute("DROP TABLE IF EXISTS " + table);
        boolean rebuild = false;
        // The rebuild runs only when a removed column is still present, so removing an absent
        // column costs nothing.
        for (Object column : removedColumns) rebuild |= wordColumns.contains(column);
        if (rebuild) {
            List<String> kept = new ArrayList<>();
            List<String> definitions = new ArrayList<>();
            Cursor info = db.rawQuery("PRAGMA table_info(words)");
            while (info.moveToNext()) {
                // In table_info, field 1 is the name, 2 the declared type and 5 the column's place
                // in the primary key (0 when not in it).
                String name = info.getString(1);
                if (removedColumns.contains(name)) continue;
                kept.add(name);
                // Only name, type and primary key carry over into the new definition.
                definitions.add(name + " " + info.getString(2) + (info.getInt(5) > 0 ? " PRIMARY KEY" : ""));
            }
            info.close();
            // The kept columns are copied into words_new in their old order, so the positional
            // INSERT SELECT lines up, and the copy is then renamed to words.
            db.execute("CREATE TABLE words_new (" + TextUtils.join(", ", definitions) + ")");
            db.execute("INSERT INTO words_new SELECT " + TextUtils.join(", ", kept) + " FROM words");
            // Dropping words also drops its indexes, SEARCH_INDEX included, which the step below
            // creates again when searchIndex is set.
            db.execute("DROP TABLE words");
            db.execute("ALTER TABLE words_new RENAME TO words");
        }
        // IF NOT EXISTS and IF EXISTS let either choice be applied again without error.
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
        // true is the value isLocalOnlyMode assumes when the key is unset, so variant look-ups are
        // back on.
        PrefsStore.putBoolean(context, "search_index", true);
        PrefsStore.setFlag(context, "a43", 0);
    }

    /**
     * Clears every setting and deletes the app's files, as a fresh install has them.
     */
    public static void clearAppData(Context context) {
        // commit writes before returning, unlike PrefsStore's apply, so the settings are gone from
        // disk before the files are deleted; the file name is the one PrefsStore uses.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        File[] files = context.getFilesDir().listFiles();
        // listFiles is null when the folder cannot be read, and then no file is deleted.
        if (files != null) for (File file : files) deleteRecursively(file);
    }

    private static void deleteRecursively(File file) {
        // listFiles is null for a plain file, which ends the recursion; each folder is emptied
        // before it is deleted, since a folder with files cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child);
        file.delete();
    }

    /**
     * Shows a dialog with a spinning progress bar and returns it, for the caller to dismiss.
     */
    public static android.app.AlertDialog showProgressDialog(Context context, String title, String message, boolean cancelable) {
        // The ProgressBar has no progress set, so it spins; with cancelable false, back does not
        // close the dialog.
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
        // An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return (isLightTheme(context) ? light : dark)[index];
    }

    // ==== Word report sources ====

    /**
     * The latest row of the word in the given table (word, meaning), as an entry with the source's
     * label and code; null when there is no database or no such row.
     */
    public static SourceEntry loadSource(AppDatabase db, String table, String label, String code, String word) {
        if (db == null || word == null) return null;
        // The table name is joined into the SQL text while the word is bound, so the table must be
        // one of the app's own names; the try-with-resources closes the cursor on every path.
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
        // equalsIgnoreCase on a null word gives false, so a null word gives null.
        if (stored == null || !stored.equalsIgnoreCase(word)) return null;
        // The stored spelling is returned, not the one asked for.
        return new SourceEntry("User Preferences", "prf", stored, PrefsStore.getString(context, "k45", null));
    }

    // ==== App manager ====

    private static final String FILE_PROVIDER_AUTHORITY = "com.bddroid.android.prepsinhala.MEDIA_FILE_PROVIDER";

    /**
     * The installed package's APK file, or "" when the package is not installed.
     */
    public static String getApkPath(PackageManager packageManager, String packageName) {
        try {
            // sourceDir is the path of the package's base APK.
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
        // mkdirs returns false when the folder is already there; the result is not needed.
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
        // From Android N on a file URI sent to another app throws FileUriExposedException, so a
        // content URI from the FileProvider with a read grant is sent instead.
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
        // The platform's alert style is picked dark or light to match the chosen theme.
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
        // Example: a word logged today at 08:00 is at or after today's midnight, todayAt(0), so no
        // new word is picked until tomorrow.
        if (last != null && last[2] != null && Long.parseLong(last[2]) >= todayAt(0)) return;
        // The IS NOT NULL filter matters because a NULL in a NOT IN list makes the whole test
        // unknown, and no row would ever be picked.
        Cursor c = db.rawQuery("SELECT word, meaning FROM words WHERE word NOT IN"
                + " (SELECT word FROM wn_word_of_day WHERE word IS NOT NULL) ORDER BY RANDOM() LIMIT 1");
        // Once every word has been picked the first query is empty, and a random word of all of
        // them is taken.
        if (!c.moveToFirst()) {
            c.close();
            c = db.rawQuery("SELECT word, meaning FROM words ORDER BY RANDOM() LIMIT 1");
        }
        try {
            // An empty words table returns without logging; the finally still closes the cursor.
            if (!c.moveToFirst()) return;
            db.execute("INSERT INTO wn_word_of_day (word, meaning, ins_time) VALUES (?, ?, ?)",
                    c.getString(0), c.getString(1), System.currentTimeMillis());
        } finally {
            c.close();
        }
        // The settings are refreshed only after the insert, so "k44" and "k45" follow the row just
        // logged.
        refreshDailyWord(db, context);
    }

    /** Word, meaning and ins_time of the newest word of the day, or null. */
    private static String[] readWordOfDay(AppDatabase db) {
        if (db == null) return null;
        // _id DESC breaks a tie between rows with the same ins_time.
        Cursor c = db.rawQuery("SELECT word, meaning, ins_time FROM wn_word_of_day ORDER BY ins_time DESC, _id DESC LIMIT 1");
        try {
            // getString on the integer ins_time gives its decimal text, which pickWordOfDay parses
            // back with Long.parseLong.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is made on every call; once it exists, a later call does not change its
            // importance.
            manager.createNotificationChannel(new NotificationChannel(channel, "Daily", importance));
        }
        // Example priority: IMPORTANCE_HIGH (4) minus IMPORTANCE_DEFAULT (3) gives 1,
        // PRIORITY_HIGH, and IMPORTANCE_LOW (2) gives -1, PRIORITY_LOW. A tap removes the
        // notification, and a later call with the same id replaces it.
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
        // With no widget placed nothing is sent.
        if (ids.length == 0) return;
        // The explicit component sends the update only to SimpleWidgetProvider, with the ids of
        // the widgets to redraw.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, SimpleWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
    }

    /**
     * Sets the alarm of the next WordOfTheDay run: at the time of day the settings hold
     * ("word_of_day_time", minutes after midnight, 9:00 by default), tomorrow once today's passed.
     */
    public static void scheduleDailyTask(Context context) {
        // Example: at 10:30 with the default 540 minutes, today's 9:00 has passed, so the alarm is
        // set for 9:00 tomorrow; at 8:00 it would be 9:00 today.
        long next = todayAt(PrefsStore.getInt(context, "word_of_day_time", 9 * 60));
        if (next <= System.currentTimeMillis()) next += AlarmManager.INTERVAL_DAY;
        // Request code 0 makes each call replace the previous daily alarm rather than add one.
        scheduleReceiver(context, next, new Intent(context, WordOfTheDay.class), 0);
    }

    private static long todayAt(int minutes) {
        Calendar day = Calendar.getInstance();
        // Hours and minutes come from the minute count: 570 gives 9:30 on today's date in the
        // device's time zone.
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
            // Without a row only the title is set, and the word and meaning keep the text the
            // layout gives them.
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
        // colorBackground is read from the context's theme, so the colour follows the applied
        // theme.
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
        // Only pinned, enabled shortcuts count, so a disabled one reads as absent and the next
        // toggle asks to pin it again.
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts())
            if (info.getId().equals(id) && info.isEnabled()) return true;
        return false;
    }

    /**
     * Removes the home-screen shortcut named label when it is in place, else asks the launcher to
     * pin one that opens the activity.
     */
    public static void toggleShortcut(Context context, String label, int icon, Class<?> activity) {
        // The label is also the shortcut's id, so two shortcuts with the same label share one id.
        List<String> ids = Collections.singletonList(label);
        if (hasShortcut(context, label)) {
            // The shortcut is disabled through ShortcutManager, after which hasShortcut reads it
            // as absent.
            context.getSystemService(ShortcutManager.class).disableShortcuts(ids);
            return;
        }
        // A shortcut this id disabled earlier is enabled first, so the pin request reuses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.getSystemService(ShortcutManager.class).enableShortcuts(ids);
        // With a null callback nothing reports whether the user accepted the pin.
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
            // The chosen tab is fully opaque and the others drop to 0.6.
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
        // The temporary folder sits beside dir with ".tmp" added to its name.
        File temp = new File(dir.getPath() + ".tmp");
        temp.mkdirs();
        try {
            // list gives the names directly inside the assets folder, and each is copied as a
            // file.
            for (String name : context.getAssets().list(folder)) {
                try (InputStream in = context.getAssets().open(folder + "/" + name);
                     OutputStream out = new FileOutputStream(new File(temp, name))) {
                    // Copies in 8 KB chunks; read returns -1 at the end of the asset.
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            // An IOException skips the rename, so dir stays missing and the next getGrammarDir
            // call copies again.
            temp.renameTo(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ==== Background features ====

    /** The user's own tables: history, favorites and log (words added or changed). */
    static final String[] USER_TABLES = {"wn_history_new", "wn_lwp_new", "EB"};

    /**
     * The floating icon's picture, at the size the settings hold (in dp).
     */
    public static void configureFloatingIcon(Context context, ImageView icon, int sizeDp) {
        // The same size in pixels is used for width and height, so the icon is square.
        int size = dpToPx(context.getResources(), sizeDp);
        icon.setImageResource(R.drawable.floating_icon);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public static int getScreenHeight(Context context) {
        // heightPixels is the height of the current display metrics, in pixels.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Ends a start of DictionaryService: with neither clipboard scanning (k67) nor the floating
     * icon (k108) on, the service has nothing to do and stops.
     */
    public static void finishStart(Service service) {
        // Both settings default to false, so with neither set the service stops at once.
        if (!PrefsStore.getBoolean(service, "k67", false) && !PrefsStore.getBoolean(service, "k108", false)) {
            service.stopSelf();
        }
    }

    /**
     * Has the alarm manager send the broadcast at the given time (ms since 1970); a later call with
     * the same request code replaces it.
     */
    public static void scheduleReceiver(Context context, long time, Intent intent, int requestCode) {
        // FLAG_UPDATE_CURRENT with the same request code and intent reuses the PendingIntent, so
        // set moves the existing alarm; FLAG_IMMUTABLE keeps receivers from changing the intent.
        // From API 19 on set is inexact, so the system may deliver it somewhat late.
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pending);
    }

    /**
     * Makes sure the user's word tables are there for the steps after it: a database that lacks one
     * gets it back, empty.
     */
    public static void prepareWords(Context context, AppDatabase db) {
        if (db == null) return;
        for (String table : USER_TABLES) {
            // The columns are the ones the history, favorites and log queries use; an existing
            // table is left as it is.
            db.execute("CREATE TABLE IF NOT EXISTS " + table
                    + " (_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT, ins_time INTEGER)");
        }
    }

    /**
     * Sets the next background run (BootTimeReceiver) one day, week or month ahead, as the auto
     * backup schedule ("backup_schedule": 0 daily, 1 weekly, 2 monthly) says.
     */
    public static void updateSchedule(Context context) {
        // A month is taken as 30 days.
        long[] every = {AlarmManager.INTERVAL_DAY, 7 * AlarmManager.INTERVAL_DAY, 30 * AlarmManager.INTERVAL_DAY};
        // The setting is clamped to 0 to 2, so 5 gives monthly and -1 daily.
        int schedule = Math.max(0, Math.min(PrefsStore.getInt(context, "backup_schedule", 0), every.length - 1));
        // Request code 1 keeps this alarm apart from the daily word alarm's 0.
        scheduleReceiver(context, System.currentTimeMillis() + every[schedule],
                new Intent(context, BootTimeReceiver.class), 1);
    }

    /**
     * Copies the user's history, favorites and log into "dictionary_backup.db" in the backup
     * folder, replacing the last copy.
     */
    public static void backupToCloud(Context context, AppDatabase db) {
        if (db == null) return;
        File file = new File(getBackupDirectory(context), "dictionary_backup.db");
        // The old copy is deleted so that CREATE TABLE does not meet tables from the last backup.
        file.delete();
        // ATTACH opens with the word database's flags, which do not create: the file is made first.
        SQLiteDatabase.openOrCreateDatabase(file, null).close();
        // The file path is bound as a parameter rather than written into the SQL.
        db.execute("ATTACH DATABASE ? AS backup", file.getPath());
        try {
            for (String table : USER_TABLES) {
                // CREATE TABLE AS copies the rows and the column names with their types, but no
                // keys or indexes.
                db.execute("CREATE TABLE backup." + table + " AS SELECT * FROM " + table);
            }
        } finally {
            // DETACH runs in finally so that a failed copy does not leave "backup" attached, which
            // would make the next ATTACH under that name fail.
            db.execute("DETACH DATABASE backup");
        }
    }
}
