/*
 * Turns file and folder names into paths under the app's private or external storage, and scales
 * the base font by the text-size setting. getGrammarDir is the only call with a side effect: its
 * first call fills the folder from assets through Util.copyAssets.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;

/**
 * Fixed values of the app: contact addresses, text-scale tables and where its files live.
 */
public final class AppConstants {

    public static final String EMAIL = "support@example.com";
    /**
     * Both aliases point at EMAIL, so all three names always hold the same text.
     */
    public static final String EMAIL_ADDRESS = EMAIL;
    public static final String SUPPORT_EMAIL = EMAIL;

    /**
     * Text-scale tables, indexed by the "b50" text size setting (default 3, the plain size).
     */
    public static final float[] primaryTextScales = {0.7f, 0.8f, 0.9f, 1.0f, 1.15f, 1.3f, 1.5f};
    /**
     * Each table has seven entries, so a stored "b50" index outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException wherever a table is read with it.
     */
    public static final float[] secondaryTextScales = {0.8f, 0.85f, 0.9f, 1.0f, 1.1f, 1.2f, 1.35f};
    public static final float[] cardTextScales = {0.85f, 0.9f, 0.95f, 1.0f, 1.05f, 1.1f, 1.2f};

    private static final String DATABASE_NAME = "dictionary.db";

    /**
     * The context is not read, so every caller gets the same name.
     */
    public static String getDatabaseName(Context context) {
        return DATABASE_NAME;
    }

    /**
     * The absolute path of the database file; the file may not exist.
     */
    public static String getDatabaseFileName(Context context) {
        return context.getDatabasePath(getDatabaseName(context)).getPath();
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getPath();
    }

    /**
     * The grammar files' folder; on first use they are copied there from assets/grammar.
     */
    public static String getGrammarDir(Context context) {
        File dir = new File(getFilePath(context, "grammar"));
        // copyAssets renames its temporary folder into place only after every file was copied, so
        // an existing folder is taken as a finished copy and is not filled again.
        if (!dir.exists()) Util.copyAssets(context, "grammar", dir);
        return dir.getPath();
    }

    /**
     * The app's folder on shared storage, or its private files folder when that is not mounted.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Web page font size in points, scaled by the "b50" text size setting.
     */
    public static int getFontSize(Context context) {
        // Example: with "b50" at 5 the scale is 1.3, giving round(16 × 1.3) = 21 points; at the
        // default 3 it stays 16.
        return Math.round(16 * primaryTextScales[PrefsStore.getInt(context, "b50", 3)]);
    }
}
