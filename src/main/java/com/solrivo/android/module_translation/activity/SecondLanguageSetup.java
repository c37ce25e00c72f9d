/*
 * Runnable that builds a Locale from the second language code Util picks from the activity's
 * languages and gives it to secondTts.
 */
package com.solrivo.android.module_translation.activity;

import com.solrivo.android.main.utility.Util;

import java.util.Locale;

/**
 * Sets the second panel's speech engine to the second panel's language.
 */
final class SecondLanguageSetup implements Runnable {
    final TranslationActivity activity;

    SecondLanguageSetup(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.secondTts.setLanguage(new Locale(Util.getSecondLanguageCode(activity, activity.languages)));
    }
}
