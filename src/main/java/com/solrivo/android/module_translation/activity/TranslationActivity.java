/*
 * Runs a two-panel offline translator in which each side has a language, a text view, a
 * speech-recognizer intent and a text-to-speech engine, and either side can be translated into the
 * other. onCreate initialises ML Kit and then, on a worker thread, builds the language list,
 * queries the downloaded models and creates both speech engines. Each engine's init callback sets
 * up that side's label and recognizer intent. A translation goes through a small translator cache
 * and ends in translateListener, which reads the shared resultForFirst flag to pick the panel,
 * engine and utterance parameters that receive the result. availableLanguages holds the sorted
 * codes of downloaded models; it gates translation, hides download buttons and fills the delete
 * sheet, and it is refreshed after downloads and language changes.
 */
package com.solrivo.android.module_translation.activity;

import entity.LanguageItem;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LanguageAdapter;

import com.bddroid.android.prepsinhala.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.internal.CommonComponentRegistrar;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.dynamic.DynamicLoadingRegistrar;
import com.google.mlkit.nl.translate.NaturalLanguageTranslateRegistrar;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.ConfirmDialogListener;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import callbacks.OnCompleteListener;

import database.AppDatabase;

import dialog.SheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;

import translate.Translator;

public class TranslationActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Holds one translator per source/target options key, created on first use and closed when
     * dropped, as the cache class does.
     */
    final LruCache<TranslatorOptions, Translator> translatorCache = new TranslatorCache();
    /**
     * Utterance parameters for the first engine; each map gets its own utterance id in
     * initTextToSpeech.
     */
    HashMap<String, String> firstUtteranceParams;
    HashMap<String, String> secondUtteranceParams;
    AppDatabase database;
    /**
     * Raw list of LanguageItem built on the worker thread in onCreate; it is null until then,
     * which the click handlers check.
     */
    ArrayList languages;
    /**
     * Set only when the delete sheet is opened; until then updateLanguageAdapter does nothing.
     */
    LanguageAdapter languageAdapter;
    TextToSpeech firstTts, secondTts;
    private Intent firstRecognizeIntent;
    private Intent secondRecognizeIntent;
    private RemoteModelManager modelManager;
    private MasterBannerLoader bannerLoader;
    TextView firstLanguageView, secondLanguageView;
    ProgressBar progressBar;
    /**
     * Written by translate and startVoiceInput and read only when a translation finishes, so the
     * most recent call decides which panel gets the result.
     */
    boolean resultForFirst;
    RecognitionProgressView recognitionView;
    OnCompleteListener<String> translateListener;
    /**
     * Value is null until the first successful downloaded-model query, then holds the sorted
     * language codes.
     */
    MutableLiveData<List<String>> availableLanguages = new MutableLiveData<>();
    private SpeechRecognizer speechRecognizer = null;

    /**
     * Asks the model manager for downloaded translation models. On success it publishes their
     * sorted codes and then updates the download buttons and any open delete sheet from that new
     * value.
     */
    final void refreshDownloadedLanguages() {
        if (modelManager == null) {
            Util.showMessage(this, "Please try again");
            return;
        }

        try {
            modelManager
                    .getDownloadedModels(TranslateRemoteModel.class)
                    .addOnSuccessListener(
                            new OnSuccessListener<Set<TranslateRemoteModel>>() {
                                @Override
                                public void onSuccess(Set<TranslateRemoteModel> remoteModels) {
                                    // Sized to the set so that, for example, three models give
                                    // three codes with no resizing.
                                    List<String> modellanguages = new ArrayList<>(remoteModels.size());
                                    for (TranslateRemoteModel model : remoteModels) {
                                        modellanguages.add(model.getLanguage());
                                    }
                                    Collections.sort(modellanguages);
                                    availableLanguages.setValue(modellanguages);
                                    updateDownloadButtons();
                                    updateLanguageAdapter(TranslationActivity.this);
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a free-form recognition intent for the given language that asks for partial results
     * and at most one final result.
     */
    private Intent createRecognizerIntent(final String language) {
        Intent recognizeIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizeIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizeIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        return recognizeIntent;
    }

    /**
     * Returns true when the microphone permission was missing and a request was started, so the
     * caller stops; the request code (1 or 2) lets onRequestPermissionsResult replay the matching
     * voice-input click once it is granted.
     */
    private boolean ensureRecordAudioPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    requestCode);
            return true;
        }
        return false;
    }

    /**
     * Keeps the order of languages rather than the sorted code order. Empty until the
     * downloaded-model query first succeeds; that refresh then fills an open delete sheet.
     */
    private List<LanguageItem> getDownloadedLanguages() {
        List<LanguageItem> downloadedLanguages = new ArrayList<>();
        if (availableLanguages.getValue() == null) {
            return downloadedLanguages;
        }
        for (int i = 0; i < languages.size(); i++) {
            if (availableLanguages.getValue().contains(((LanguageItem) languages.get(i)).getCode())) {
                downloadedLanguages.add((LanguageItem) languages.get(i));
            }
        }
        return downloadedLanguages;
    }

    /**
     * Shows the first language's name and rebuilds its recognizer intent. It is called from the
     * first engine's init callback and after the first language is changed.
     */
    private void initFirstLanguage() {
        TextView tv_first_language = findViewById(R.id.tv_first_language);

        final String firstLGName =
                ((LanguageItem) languages.get(Util.getFirstLanguageIndex(this, languages)))
                        .getName();
        // Goes through runOnUiThread so the label can be set whatever thread calls this method.
        runOnUiThread(()->tv_first_language.setText(firstLGName));


        firstRecognizeIntent =
                createRecognizerIntent(Util.getFirstLanguageCode(this, languages));

        // Further setup for the first language runs on its own thread, so this method returns
        // right away.
        new Thread(new FirstLanguageSetup(this)).start();

    }

    /**
     * Creates both speech engines. Each engine's listener sets up its own side once the engine
     * reports in.
     */
    static void initTextToSpeech(TranslationActivity activity) {
        activity.firstUtteranceParams = new HashMap<>();
        // The two maps carry different utterance ids, so speech queued through the first engine
        // can be told apart from speech queued through the second.
        activity.firstUtteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId1");
        activity.secondUtteranceParams = new HashMap<>();
        activity.secondUtteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId2");
        activity.firstTts =
                new TextToSpeech(
                        activity,
                        activity.new TtsInitListener(true));
        activity.secondTts =
                new TextToSpeech(
                        activity,
                        activity.new TtsInitListener(false));
    }

    /**
     * Mirror of initFirstLanguage for the second side, reached from the second engine's callback
     * or a second-language change.
     */
    private void initSecondLanguage() {
        TextView tv_second_language = findViewById(R.id.tv_second_language);

        final String secondLGName =
                ((LanguageItem) languages.get(Util.getSecondLanguageIndex(this, languages)))
                        .getName();
        runOnUiThread(()->tv_second_language.setText(secondLGName));

        secondRecognizeIntent =
                createRecognizerIntent(Util.getSecondLanguageCode(this, languages));

        new Thread(new SecondLanguageSetup(this)).start();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // Installs split-install support for both the context and the activity, so on-demand
        // module code and resources can be reached here.
        SplitCompat.install(this);
        SplitCompat.installActivity(this);
    }

    /**
     * Hides the button when the language code is already downloaded. It expects availableLanguages
     * to hold a value; its only caller is the success callback, which sets that value first.
     */
    private void updateDownloadButton(String language, View button) {

        if (availableLanguages.getValue().contains(language)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    private void updateDownloadButtons() {
        updateDownloadButton(
                Util.getFirstLanguageCode(this, languages),
                findViewById(R.id.btn_download_first_language));

        updateDownloadButton(
                Util.getSecondLanguageCode(this, languages),
                findViewById(R.id.btn_download_second_language));

    }

    /**
     * Pushes the current downloaded languages into the delete sheet's adapter, if the sheet has
     * been opened.
     */
    static void updateLanguageAdapter(TranslationActivity activity) {
        if (activity.languageAdapter != null) {
            activity.languageAdapter.setLanguages(activity.getDownloadedLanguages());
        }
    }

    /**
     * On Download this starts fetching the model for the given item; on cancel it only shows a
     * long toast naming the language.
     */
    private void showOfflineDataDialog(final String languageName, LanguageItem languageItem) {

        Util.showConfirmDialog(this,
                "Offline Data Not Available",
                "Offline language data not available.\nYou need to download offline " +
                        languageName + " data to translate",
                "Download", "CANCEL",
                new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        downloadLanguage(languageItem);
                    }

                    @Override
                    public void onCancel() {
                        Util.showToast(TranslationActivity.this,
                                languageName + " not available, please download language model", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Translates the text of textView from source to target once both models are present.
     * Otherwise it offers a download dialog for the first missing one and stops.
     */
    final void translate(
            final boolean forFirst,
            TextView textView,
            LanguageItem source,
            LanguageItem target) {
        // The keyboard is hidden before any check, so it closes even when the method returns
        // early.
        Util.hideKeyboard(this, getCurrentFocus());
        if (availableLanguages == null || source == null || target == null) {
            return;
        }
        // Before the first model query succeeds there is no list, and the request is dropped
        // silently.
        if (availableLanguages.getValue() == null) {
            return;
        }

        // Source is checked before target, so when both are missing only the source's dialog
        // appears.
        if (!availableLanguages.getValue().contains(source.getCode())) {
            showOfflineDataDialog(source.getName(), source);
            return;
        }

        if (!availableLanguages.getValue().contains(target.getCode())) {
            showOfflineDataDialog(target.getName(), target);
            return;
        }

        // Set before the async work starts; translateListener reads it when the result arrives.
        resultForFirst = forFirst;
        // The text is trimmed and each non-overlapping double space is collapsed once: "a    b"
        // with four spaces becomes "a  b" with two, and "a   b" with three becomes "a  b".
        String textToTranslate = textView.getText().toString().trim().replace("  ", " ");

        String sourceLanguage = source.getCode();
        String targetLanguage = target.getCode();

        TranslatorOptions.Builder builder = new TranslatorOptions.Builder();
        builder.setSourceLanguage(sourceLanguage);
        builder.setTargetLanguage(targetLanguage);
        TranslatorOptions options = builder.build();

        // On a cache miss LruCache calls create for these options, and adding a fourth pair evicts
        // and closes the least recently used translator.
        Translator translator = translatorCache.get(options);
        // The model download runs first, then a continuation built from the options and cleaned
        // text, then translateListener.
        translator
                .downloadModelIfNeeded()
                .continueWithTask(
                        new TranslateContinuation(TranslationActivity.this, options, textToTranslate))
                .addOnCompleteListener(translateListener);
    }

    /**
     * Saves the picked language for one side and reloads that side. Mode 0 comes from the
     * second-language picker and mode 1 from the first; position indexes languages, because the
     * picker lists names in that order.
     */
    static void onLanguageChosen(TranslationActivity activity, int mode, int position) {
        switch (mode) {
            case 0:
                PrefsStore.saveString(activity,
                        "b20",
                        ((LanguageItem)
                                activity.languages.get(position)).getCode());
                // Reloads the second side's label and recognizer intent, then re-queries models so
                // its download button matches the new language.
                activity.initSecondLanguage();
                activity.refreshDownloadedLanguages();

                break;
            case 1:
                PrefsStore.saveString(activity,
                        "b19",
                        ((LanguageItem)
                                activity.languages.get(position)).getCode());
                activity.initFirstLanguage();
                activity.refreshDownloadedLanguages();
                break;
        }
    }

    /**
     * sourceView is the panel that was translated and goes to the saver thread with the result;
     * targetView receives the translation, and the target panel's engine speaks it only while
     * auto-speak is checked.
     */
    static void showTranslation(TranslationActivity activity, TextView sourceView, TextView targetView, CheckBox checkBox, String translatedText, TextToSpeech textToSpeech, HashMap utteranceParams) {
        // The result is saved on a separate thread together with the panel that held the source
        // text.
        new Thread(
                new TranslationSaver(activity,
                        sourceView,
                        translatedText)).start();
        // Null-checked before use; the translation is made visible and shown here.
        if (targetView != null) {
            targetView.setVisibility(View.VISIBLE);
            targetView.setText(translatedText);
        }
        if (checkBox.isChecked()) {
            activity.speakText(translatedText, textToSpeech, utteranceParams);
        }
    }

    /**
     * Starts speech recognition for one side. hypothesisView is cleared, and translationView shows
     * a "Speak <language>" prompt while listening.
     */
    private void startVoiceInput(
            TextView hypothesisView,
            final boolean forFirst,
            String sourceName,
            TextView translationView,
            Intent recognizeIntent) {
        Util.hideKeyboard(this, getCurrentFocus());
        hypothesisView.setText("");

        // Routes the translation of the recognized speech to the side that started listening.
        resultForFirst = forFirst;
        translationView.setText("Speak " + sourceName);
        try {
            // Exceptions from the recognizer are printed only, so the prompt stays on screen.
            speechRecognizer.startListening(recognizeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the engine has not been created yet.
     */
    private void speakText(String text, TextToSpeech textToSpeech, HashMap<String, String> utteranceParams) {
        if (textToSpeech == null)
            return;

        // QUEUE_FLUSH drops whatever this engine is already saying or has queued and starts this
        // text at once.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams);
    }

    /**
     * Downloads the model for one language while the progress bar is visible. When the download
     * finishes, either way, it hides the bar and re-queries the downloaded models.
     */
    final void downloadLanguage(LanguageItem languageItem) {

        Util.hideKeyboard(this, firstLanguageView);

        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        // The item's code is converted with fromLanguageTag before the remote model is built.
        String languageTag = TranslateLanguage.fromLanguageTag(languageItem.getCode());

        TranslateRemoteModel model =
                new TranslateRemoteModel.Builder(languageTag).build();

        // A builder with no conditions set is passed, so no network or charging requirement is
        // added here.
        modelManager.download(model, new DownloadConditions.Builder().build())
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The complete listener runs on both success and failure, so the
                                // model list is refreshed either way; the failure and success
                                // listeners only hide the bar again.
                                findViewById(R.id.progress_bar).setVisibility(View.GONE);

                                refreshDownloadedLanguages();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                            }
                        })
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                            }
                        });
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views inflated later use it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);

        // These registrars give ML Kit its common, dynamic-loading and translation components. ML
        // Kit must be initialised before the model manager and the translator factory are used;
        // failures here are only printed.
        List<ComponentRegistrar> components = new ArrayList<>();
        components.add(new CommonComponentRegistrar());
        components.add(new DynamicLoadingRegistrar());
        components.add(new NaturalLanguageTranslateRegistrar());
        try {
            MlKitContext.initialize(this, components);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Util.initActivity(this);
        Util.applyWindowSettings(this);
        Util.applyDisplaySettings(this);

        try {
            // getSupportActionBar can return null, and the resulting exception is caught and
            // printed.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_speech_translation);

        new Handler(Looper.getMainLooper());

        progressBar = findViewById(R.id.progress_bar);
        firstLanguageView = findViewById(R.id.first_language);
        secondLanguageView = findViewById(R.id.second_language);
        recognitionView = findViewById(R.id.recognition_view);

        // Five bar colours paired with the five heights below, one per animated bar.
        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };

        recognitionView.setColors(colors);

        int[] heights = {20, 24, 18, 23, 16};
        recognitionView.setBarMaxHeightsInDp(heights);
        recognitionView.setCircleRadiusInDp(5);
        recognitionView.setSpacingInDp(11);
        recognitionView.setIdleStateAmplitudeInDp(2);
        recognitionView.setRotationRadiusInDp(25);
        // Starts the view's idle animation before any speech arrives.
        recognitionView.play();

        // The database, model manager and language list are set off the main thread. languages
        // stays null until this finishes, which is why the translation, voice input, download
        // and picker handlers check it. The text-to-speech engines are created last because their
        // callbacks read languages.
        new Thread(() -> {
            database = Util.getDatabase(this);

            // Assigned on this worker thread; until then refreshDownloadedLanguages shows "Please
            // try again" and returns.
            modelManager = RemoteModelManager.getInstance();

            ArrayList languageList = new ArrayList<>();
            for (String language : TranslateLanguage.getAllLanguages()) {
                // Each tag ML Kit supports is passed through fromLanguageTag before it becomes an
                // item.
                LanguageItem item = new LanguageItem(TranslateLanguage.fromLanguageTag(language));
                languageList.add(item);
            }
            languages = languageList;

            // The first model query runs only after languages is set, because its callback filters
            // languages for the delete sheet.
            refreshDownloadedLanguages();

            initTextToSpeech(TranslationActivity.this);

        }).start();

        // The recognizer sends its callbacks to the progress view, which animates and passes them
        // to RecognitionResultListener.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(recognitionView);
        recognitionView.setRecognitionListener(new RecognitionResultListener(this));
        // Receives every translation result; resultForFirst picks the direction.
        translateListener = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    // A first-to-second translation goes into the second panel and, when
                    // auto-speak is on, is spoken by the second engine with its parameters.
                    if (resultForFirst) {
                        showTranslation(TranslationActivity.this,
                                firstLanguageView,
                                secondLanguageView,
                                findViewById(R.id.cb_auto_speak),
                                task.getResult(),
                                secondTts,
                                secondUtteranceParams);
                    } else {
                        showTranslation(TranslationActivity.this,
                                secondLanguageView,
                                firstLanguageView,
                                findViewById(R.id.cb_auto_speak),
                                task.getResult(),
                                firstTts,
                                firstUtteranceParams);
                    }
                } else {
                    // On failure the exception message is written into the panel that would have
                    // received the translation.
                    if (resultForFirst)
                        secondLanguageView.setText(task.getException().getMessage());
                    else firstLanguageView.setText(task.getException().getMessage());
                }
            }
        };
        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-0000000000000000/0000000000",
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * Calls the matching side's init when its engine reports in; the status value is not checked.
     */
    final private class TtsInitListener implements TextToSpeech.OnInitListener {

        boolean isFirst;

        public TtsInitListener(boolean isFirst) {
            this.isFirst = isFirst;
        }

        @Override
        public void onInit(int status) {

            if (isFirst)
                initFirstLanguage();
            else initSecondLanguage();
        }
    }

    /**
     * Downloads the model for the language currently chosen for the first side.
     */
    public void onDownloadFirstLanguage(View view) {
        if (languages == null) {
            return;
        }
        downloadLanguage(
                (LanguageItem) languages.get(Util.getFirstLanguageIndex(this, languages)));
    }

    /**
     * Downloads the model for the language currently chosen for the second side.
     */
    public void onDownloadSecondLanguage(View view) {
        if (languages == null) {
            return;
        }
        downloadLanguage((LanguageItem) languages.get(Util.getSecondLanguageIndex(this, languages)));
    }

    /**
     * Deletes the model for a row in the delete sheet. The row view's tag holds its adapter
     * position, so languageAdapter must already be set by opening the sheet.
     */
    public void onDeleteLanguageClick(View view) {
        String languageTag =
                TranslateLanguage.fromLanguageTag(languageAdapter.getItem((Integer) view.getTag()).getCode());

        TranslateRemoteModel model =
                new TranslateRemoteModel.Builder(languageTag).build();

        // The delete result goes to DeleteModelListener, which gets this activity.
        modelManager
                .deleteDownloadedModel(model)
                .addOnCompleteListener(new DeleteModelListener(TranslationActivity.this));
    }

    @Override
    protected void onDestroy() {

        // Each engine is stopped before shutdown so it stops speaking, and failures are printed so
        // the rest of the cleanup still runs.
        if (firstTts != null) {
            try {
                firstTts.stop();
                firstTts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (secondTts != null) {
            try {
                secondTts.stop();
                secondTts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        try {
            // evictAll removes every cached translator, and the cache closes each one as it is
            // removed.
            translatorCache.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onFirstLanguageSettingsClick(View view) {
        Util.hideKeyboard(
                this,
                getCurrentFocus());
        // Mode 1 makes the picker preselect and save the first language.
        showLanguagePicker(1);
    }

    public void onFirstSpeakClick(View view) {
        Util.hideKeyboard(
                this,
                getCurrentFocus());
        // Reads aloud whatever the first panel shows, using the first engine.
        speakText(
                firstLanguageView.getText().toString(),
                firstTts,
                firstUtteranceParams);

    }

    /**
     * Translates the first panel into the second language; the result lands in the second panel.
     */
    public void onFirstTranslationClick(View view) {
        if (languages == null) {
            return;
        }
        translate(
                true,
                firstLanguageView,
                (LanguageItem)
                        languages.get(
                                Util.getFirstLanguageIndex(this, languages)),
                (LanguageItem)
                        languages.get(
                                Util.getSecondLanguageIndex(this, languages)));
    }

    public void onFirstVoiceInputClick(View view) {
        if (languages == null) {
            return;
        }

        // Request code 1 makes the permission callback replay this handler.
        if (ensureRecordAudioPermission(1))
            return;

        // For the first side the second panel is cleared and the first panel shows the "Speak"
        // prompt.
        startVoiceInput(
                secondLanguageView,
                true,
                ((LanguageItem)
                        languages.get(
                                Util.getFirstLanguageIndex(this, languages)))
                        .getName(),
                firstLanguageView,
                firstRecognizeIntent);
    }

    public void onHistoryClick(View view) {
        startActivity(
                new Intent(this, ConversationActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Opens the history screen for the history item.
        if (item.getItemId() == R.id.id_history) {

            startActivity(new Intent(this, ConversationActivity.class));
            return true;
        }

        if (item.getItemId() == R.id.id_delete_language) {

            // The inflated root is itself the RecyclerView used as the sheet's content.
            View popuView = LayoutInflater.from(this).inflate(R.layout.recycler_view_layout, null);
            SheetDialog sheetDialog = Util.createSheetDialog(this, popuView);

            RecyclerView recyclerView = (RecyclerView) popuView;
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            // A snapshot of downloaded languages; keeping the adapter in the field lets later
            // model refreshes update this sheet while it is open.
            List<LanguageItem> downloadedLanguages = getDownloadedLanguages();
            languageAdapter = new LanguageAdapter(downloadedLanguages);
            recyclerView.setAdapter(languageAdapter);
            try {
                sheetDialog.setSheetView(popuView);
                sheetDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Any other item closes the activity and reports it as unhandled.
        finish();
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            // Tries to show an interstitial first; any exception is printed and the back
            // navigation still goes ahead.
            InterestitialLoader.peekInstance()
                    .showIfCooldownShort();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] results) {


        super.onRequestPermissionsResult(requestCode, permissions, results);

        // Only the first result is checked, since one permission is requested; a grant replays the
        // voice-input click for request code 1 or 2, passing a null view that those handlers do
        // not read.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 1)
                onFirstVoiceInputClick(null);
            else if(requestCode == 2)
                onSecondVoiceInputClick(null);
        }

    }

    public void onSecondLanguageSettingsClick(View view) {
        Util.hideKeyboard(
                this,
                getCurrentFocus());
        // Mode 0 makes the picker preselect and save the second language.
        showLanguagePicker(0);
    }

    public void onSecondSpeakClick(View view) {
        Util.hideKeyboard(
                this,
                getCurrentFocus());
        // Reads aloud whatever the second panel shows, using the second engine.
        speakText(
                secondLanguageView.getText().toString(),
                secondTts,
                secondUtteranceParams);

    }


    /**
     * Translates the second panel into the first language; the result lands in the first panel.
     */
    public void onSecondTranslationClick(View view) {
        if (languages == null) {
            return;
        }
        translate(
                false,
                secondLanguageView,
                (LanguageItem)
                        languages.get(
                                Util.getSecondLanguageIndex(this, languages)),
                (LanguageItem)
                        languages.get(
                                Util.getFirstLanguageIndex(this, languages)));
    }

    public void onSecondVoiceInputClick(View view) {
        if (languages == null) {
            return;
        }

        // Request code 2 makes the permission callback replay this handler.
        if (ensureRecordAudioPermission(2))
            return;

        // For the second side the first panel is cleared and the second panel shows the "Speak"
        // prompt.
        startVoiceInput(
                firstLanguageView,
                false,
                ((LanguageItem)
                        languages.get(
                                Util.getSecondLanguageIndex(this, languages)))
                        .getName(),
                secondLanguageView,
                secondRecognizeIntent);

    }

    /**
     * Shows a single-choice dialog of every language name with the current choice preselected. OK
     * passes the selected index and mode to onLanguageChosen; CANCEL changes nothing.
     */
    public void showLanguagePicker(final int mode) {
        if (languages == null) {
            return;
        }
        SimpleDialog.Builder builder = null;
        switch (mode) {
            case 0:
                int theme =
                        Util.isLightTheme(this)
                                ? R.style.SimpleDialogLight
                                : R.style.SimpleDialog;
                builder = new SimpleDialog.Builder(theme) {
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                        super.onNegativeActionClicked(dialog);
                    }

                    // OK passes the selected row index, which equals a position in languages, to
                    // onLanguageChosen.
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                        super.onPositiveActionClicked(dialog);
                        onLanguageChosen(TranslationActivity.this, mode, getSelectedIndex());
                    }
                };
                // Names are listed in languages order, so a dialog index maps straight back to a
                // list position.
                String[] langNames =
                        new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    langNames[i] =
                            ((LanguageItem)
                                    languages.get(i))
                                    .getName();
                }


                // Preselects the saved second language.
                builder.items(
                        langNames,
                        Util.getSecondLanguageIndex(this, languages));
                builder.title("Set Language");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
                break;
            case 1:
                int themeFirst =
                        Util.isLightTheme(this)
                                ? R.style.SimpleDialogLight
                                : R.style.SimpleDialog;
                builder = new SimpleDialog.Builder(themeFirst) {

                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                        super.onNegativeActionClicked(dialog);
                    }

                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                        super.onPositiveActionClicked(dialog);
                        onLanguageChosen(TranslationActivity.this, mode, getSelectedIndex());
                    }
                };

                String[] spLangNames = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    spLangNames[i] =
                            ((LanguageItem)
                                    languages.get(i))
                                    .getName();
                }

                // Preselects the saved first language.
                builder.items(
                        spLangNames,
                        Util.getFirstLanguageIndex(this, languages));
                builder.title("Set Language");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
                break;
        }

        DialogFragment dialogFragment =
                com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            // Errors from showing the dialog are printed and the picker does not appear.
            dialogFragment.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showPopup(View view) {
        // The inflated menu reports clicks to this activity's onMenuItemClick.
        PopupMenu popupMenu = Util.createPopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(TranslationActivity.this);
        popupMenu.getMenuInflater().inflate(R.menu.translation_langauge, popupMenu.getMenu());
        try {
            popupMenu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
