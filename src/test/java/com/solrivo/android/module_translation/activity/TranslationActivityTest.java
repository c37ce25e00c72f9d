/*
 * Robolectric tests for the translation screen and its history screen. setUp creates the history
 * table in the database file the app uses, starts the screen and waits for its list of downloaded
 * languages. Each test then calls the screen's handlers and fields directly and waits on the main
 * looper for background results. The tests cover translating and saving, offering a missing model
 * for download and deleting it, taps made before the language lists are ready, speech results, and
 * the language picker.
 */
package com.solrivo.android.module_translation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import database.AppDatabase;
import entity.LanguageItem;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    private Context context;
    private TranslationActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The table is created before the screen starts, with the columns the history query below
        // reads, so the screen's insert of a translation has somewhere to go.
        File file = new File(AppConstants.getDatabaseFileName(context));
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE tbl_translation (_id INTEGER PRIMARY KEY, lang1 TEXT, lang2 TEXT, sent1 TEXT, sent2 TEXT, ins_time INTEGER)");
        db.close();
        activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // availableLanguages stays null until the downloaded-model query answers, so no test
        // starts before that.
        waitFor(() -> activity.availableLanguages.getValue() != null);
    }

    @After
    public void tearDown() {
        // Closes the database the screen opened, if any, so it does not carry over into the next
        // test.
        if (AppDatabase.peekInstance() != null) AppDatabase.peekInstance().close();
    }

    /** Runs the main looper until the condition holds; background work posts its results there. */
    private static void waitFor(BooleanSupplier condition) {
        // Times out after 10 seconds with an AssertionError. The looper is idled before each check
        // so that results posted by background threads get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void download(String code) {
        // Returns only once the code appears among the downloaded languages.
        activity.downloadLanguage(new LanguageItem(code));
        waitFor(() -> activity.availableLanguages.getValue().contains(code));
    }

    @Test
    public void firstPanelIsTranslatedIntoSecondKeptAndListedInHistory() {
        download("en");
        download("es");
        // The source has two spaces while the expected translation has one. The saved row below
        // keeps the source exactly as typed.
        activity.firstLanguageView.setText("Good  morning");
        activity.onFirstTranslationClick(null);
        waitFor(() -> "Good morning".contentEquals(activity.secondLanguageView.getText()));

        String[] row = new String[4];
        // The save happens in the background, so the query is retried until a row appears;
        // try-with-resources closes each cursor, even on an attempt that finds nothing.
        waitFor(() -> {
            try (Cursor c = AppDatabase.peekInstance().rawQuery("select lang1, lang2, sent1, sent2 from tbl_translation")) {
                if (!c.moveToFirst()) return false;
                for (int i = 0; i < 4; i++) row[i] = c.getString(i);
                return true;
            }
        });
        assertEquals(Arrays.asList("en", "es", "Good  morning", "Good morning"), Arrays.asList(row));

        // Opened after the save, the history screen must list exactly that one translation.
        ConversationActivity history = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        waitFor(() -> history.conversationAdapter != null);
        assertEquals(1, history.conversationAdapter.getItemCount());
    }

    @Test
    public void missingTargetModelOffersDownloadThenDeleteRemovesIt() {
        // Only en is downloaded, so translating to the second panel finds no model for es.
        download("en");
        activity.firstLanguageView.setText("Hello");
        activity.onFirstTranslationClick(null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The dialog is already showing after one idle, and the second panel stays empty.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Offline Data Not Available",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("", activity.secondLanguageView.getText().toString());
        // The positive button downloads the missing model, after which the second panel's download
        // button is hidden.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.availableLanguages.getValue().contains("es"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_download_second_language).getVisibility());

        // The delete sheet lists both downloaded models.
        assertTrue(activity.onMenuItemClick(new RoboMenuItem(R.id.id_delete_language)));
        assertEquals(2, activity.languageAdapter.getItemCount());
        // The sheet's order is not fixed, so this finds where es sits; onDeleteLanguageClick reads
        // the position from the view's tag.
        int es = activity.languageAdapter.getItem(0).getCode().equals("es") ? 0 : 1;
        View delete = new View(activity);
        delete.setTag(es);
        activity.onDeleteLanguageClick(delete);
        waitFor(() -> !activity.availableLanguages.getValue().contains("es"));
        // After deletion, one model is left in the sheet and the download button shows again.
        assertEquals(1, activity.languageAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_download_second_language).getVisibility());
    }

    @Test
    public void earlyTapsWaitForTheLanguageLists() {
        download("en");
        // the downloaded-model query has not answered yet: the delete sheet opens empty and fills
        activity.availableLanguages.setValue(null);
        assertTrue(activity.onMenuItemClick(new RoboMenuItem(R.id.id_delete_language)));
        assertEquals(0, activity.languageAdapter.getItemCount());
        // Reruns the query, and the already open sheet fills to the one downloaded model.
        activity.refreshDownloadedLanguages();
        waitFor(() -> activity.languageAdapter.getItemCount() == 1);

        // right after launch, before the background thread has listed the languages
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A null list acts as the state before the background thread has listed the languages. The
        // voice and download handlers must then return without a crash or any text.
        activity.languages = null;
        activity.onFirstVoiceInputClick(null);
        activity.onSecondVoiceInputClick(null);
        activity.onDownloadFirstLanguage(null);
        assertEquals("", activity.firstLanguageView.getText().toString());
    }

    @Test
    public void recognizerResultFillsTheAskingPanel() {
        // false sends the recognised text to the second panel instead of the first.
        activity.resultForFirst = false;
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hola")));
        activity.recognitionView.onResults(results);
        assertEquals("hola", activity.secondLanguageView.getText().toString());
    }

    @Test
    public void languageChosenInThePickerIsStored() {
        // Picker 1 is the one whose choice shows in tv_first_language, as checked below.
        activity.showLanguagePicker(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<CompoundButton> items = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), items);
        // The second radio button is assumed to be languages.get(1), which is what the stored code
        // is compared with.
        items.get(1).performClick();
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String chosen = ((LanguageItem) activity.languages.get(1)).getCode();
        // The chosen code is stored under the key "b19".
        assertEquals(chosen, PrefsStore.getString(context, "b19", null));
        assertFalse(dialog.isShowing());
        String name = ((LanguageItem) activity.languages.get(1)).getName();
        TextView label = activity.findViewById(R.id.tv_first_language);
        // The label is updated asynchronously, so it is polled rather than read at once.
        waitFor(() -> name.contentEquals(label.getText()));
    }

    private static void collect(View view, List<CompoundButton> out) {
        // Collects depth-first, so buttons come in view order.
        if (view instanceof CompoundButton) out.add((CompoundButton) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
