package com.solrivo.android.main.activity;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import java.util.Locale;

/**
 * Runs once the meaning engine is up: it speaks Sinhala, and says so (while the "a16" warning
 * setting is on) when the engine has no Sinhala voice.
 */
final class InitAltTask implements Runnable {
    final BottomSheetActivity activity;

    InitAltTask(BottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.altTts == null) return;
            int result = activity.altTts.setLanguage(new Locale("si", "LK"));
            if ((result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    && PrefsStore.getBoolean(activity, "a16", true))
                Util.showToast(activity, "Sinhala voice is not installed in the text to speech engine", Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
