/*
 * Runnable that stores one translation pair as a database row. The language codes are ordered by
 * the panel the text was translated from.
 */
package com.solrivo.android.module_translation.activity;

import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

/**
 * Keeps one translation in tbl_translation: the translated panel's language and text, then the
 * other panel's language and the translation. The texts and codes are read when it is made, on
 * the main thread; run writes the row.
 */
final class TranslationSaver implements Runnable {
    final TranslationActivity activity;
    final String lang1, lang2, sent1, sent2;

    TranslationSaver(TranslationActivity activity, TextView source, String translatedText) {
        this.activity = activity;
        // Any view other than firstLanguageView counts as the second panel. Example: with first
        // code A and second code B, translating from the second panel gives lang1 B and lang2 A.
        boolean fromFirst = source == activity.firstLanguageView;
        String first = Util.getFirstLanguageCode(activity, activity.languages);
        String second = Util.getSecondLanguageCode(activity, activity.languages);
        this.lang1 = fromFirst ? first : second;
        this.lang2 = fromFirst ? second : first;
        this.sent1 = source.getText().toString();
        this.sent2 = translatedText;
    }

    @Override
    public final void run() {
        // With no database open, the translation is dropped without notice.
        if (activity.database == null) {
            return;
        }
        // ins_time is taken when run executes, in milliseconds since the epoch, not when the texts
        // were read.
        activity.database.execute(
                "insert into tbl_translation (lang1, lang2, sent1, sent2, ins_time) values (?, ?, ?, ?, ?)",
                lang1, lang2, sent1, sent2, System.currentTimeMillis());
    }
}
