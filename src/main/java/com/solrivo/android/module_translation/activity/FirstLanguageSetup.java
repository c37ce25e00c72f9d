/*
 * Runnable that builds a Locale from the first language code Util picks from the activity's
 * languages and gives it to firstTts.
 */
package com.solrivo.android.module_translation.activity;

import com.solrivo.android.main.utility.Util;

import java.util.Locale;

/**
 * Sets the first panel's speech engine to the first panel's language.
 */
final class FirstLanguageSetup implements Runnable {
    final TranslationActivity activity;

    FirstLanguageSetup(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.firstTts.setLanguage(new Locale(Util.getFirstLanguageCode(activity, activity.languages)));
    }
}
