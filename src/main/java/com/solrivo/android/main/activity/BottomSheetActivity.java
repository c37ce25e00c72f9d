/*
 * An abstract activity base that shows bottom sheets for a dictionary word: a share sheet listing
 * the word, its meaning and both joined, a full-screen search list, and add or remove favorite
 * controls. It owns two TextToSpeech engines and one shared params map whose "utteranceId" entry
 * is rewritten just before each speak call, as "couple:<text>", "dead_end" or the initial "eng".
 * Database reads and writes run on plain new threads, and each posts its view changes back through
 * runOnUiThread. initTts must run before speaking, since most speak helpers return early while the
 * params map is still null.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrilin.WordListAdapter;
import drawable.RoundedBackground;
import model.WordItem;
import model.WordOnly;
import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.SingleNativeLoader;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import database.AppDatabase;
import dialog.SheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class BottomSheetActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Holds only the "utteranceId" key. It stays null until initTts runs, and the click and speak
     * helpers that check it then do nothing.
     */
    protected HashMap<String, String> utteranceParams;
    /**
     * The dialog currently open. showSheet sets it; dismissSheet and onSheetSearchClick set it
     * back to null.
     */
    protected SheetDialog sheet;
    /**
     * tts speaks the word, at adapter position 0 or from the mic tag; altTts speaks the meaning,
     * couple text and dead-end words.
     */
    protected TextToSpeech tts, altTts;
    /**
     * Set by showShareSheet. When both word and meaning exist, position 0 is the word, 1 the
     * meaning and 2 the joined line.
     */
    WordListAdapter adapter;
    /**
     * The last view passed to showSheet. hideIfEmpty leaves views unchanged until it is set.
     */
    protected View anchor;
    /**
     * Created on the first ad-enabled loadNativeAd call, reloaded on later calls, and destroyed in
     * onDestroy.
     */
    private SingleNativeLoader nativeLoader;

    public void onCloseBottomSheet(View v) {
        dismissSheet();
    }

    /**
     * Goes through LocalBroadcastManager, so only receivers registered in this app process get it.
     * Both favorite Done runnables send it after the database change and the toast.
     */
    static void broadcastFavoriteUpdate(BottomSheetActivity activity, String word, boolean isFavorite) {
        Intent i = new Intent("com.dictapp.favorite.component.updated");
        i.putExtra("favorite", isFavorite);
        i.putExtra("word", word);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
    }

    /**
     * inflateSheet creates and shows a new sheet first, so the height can only be forced to full
     * screen after it returns.
     */
    public final void showFullScreenList(WordItem word) {
        View root = inflateSheet(R.layout.full_screen_recycleview_dialog);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        sheet.setSheetHeight(WindowManager.LayoutParams.MATCH_PARENT);
        root.findViewById(R.id.cross_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        Util.showSearchResults(recyclerView, this, word);
    }

    /**
     * Runs from the dismiss listener that showSheet installs on each new dialog.
     */
    protected abstract void onSheetDismissed();

    /**
     * QUEUE_FLUSH drops whatever is playing or queued on that engine. A missing engine and an
     * exception from speak give the same toast.
     */
    public final void speak(String text, TextToSpeech tts, HashMap<String, String> params) {
        if (tts == null) {
            Util.showToast(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }
        try {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        } catch (Exception e) {
            Util.showToast(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
        }
    }

    /**
     * With preference b4 on and an id such as "hello", the id becomes "couple:hello". A null or
     * empty id, or b4 off, gives "dead_end". The word is spoken on the main engine.
     */
    public final void speakWithId(String word, String utteranceId) {
        if (utteranceParams == null) {
            return;
        }
        if (PrefsStore.getBoolean(this, "b4", false) && utteranceId != null && !utteranceId.isEmpty()) {
            utteranceParams.put("utteranceId", "couple:" + utteranceId);
        } else {
            utteranceParams.put("utteranceId", "dead_end");
        }
        speak(word, tts, utteranceParams);
    }

    /**
     * Returns without change when no database is available. Passing true (a favorite) shows the
     * remove control and hides add; false does the reverse.
     */
    protected final void setActionVisibility(View view, boolean inFavorite) {
        if (Util.getDatabase(this) == null) return;
        if (!inFavorite) {
            view.findViewById(R.id.add).setVisibility(View.VISIBLE);
            view.findViewById(R.id.remove).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.add).setVisibility(View.GONE);
            view.findViewById(R.id.remove).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whitespace-only text counts as empty, so "  " hides the view. Null text leaves the view as
     * it is.
     */
    protected final void hideIfEmpty(CharSequence text, View view) {
        if (text == null || anchor == null) return;
        if (text.toString().trim().isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After shutdown an engine instance can't be used again, which is why callers build a new
     * TextToSpeech afterwards.
     */
    protected final void stopTts(TextToSpeech tts) {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 103 rebuilds the main engine, with a listener that runs the main init path
        // again. Other codes, including the 101 engine check, go only to super.
        if (requestCode == 103) {
            stopTts(this.tts);
            this.tts = new TextToSpeech(this, new TtsInitListener(true));
        }
    }

    public void onCopyTextClick(View v) {
        View parent = (View) v.getParent();
        // The label is looked up in the clicked view's parent, so the copy button and its label
        // must share one row container.
        Util.copyToClipboard(this, ((TextView) parent.findViewById(R.id.label)).getText());
        dismissSheet();
    }

    @Override
    protected void onDestroy() {
        // When nativeLoader exists it is destroyed before super.onDestroy runs.
        try {
            if (nativeLoader == null) {
                super.onDestroy();
                return;
            }
            nativeLoader.destroy();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShareItemSpeakClick(View v) {
        View parent = (View) v.getParent();
        // The row container's tag must hold an Integer row index, or the unboxing cast throws.
        int index = (int) parent.getTag();
        if (utteranceParams == null) return;
        // With word "cat" and meaning "feline", row 2 sets "couple:feline" and speaks "cat" on
        // tts. Row 1 speaks "feline" on altTts under "dead_end". Any other index changes the id
        // but speaks nothing.
        if (index == 2) {
            String text;
            try {
                text = adapter.getItem(1).toString();
            } catch (Exception e) {
                e.printStackTrace();
                text = null;
            }
            utteranceParams.put("utteranceId", "couple:" + text);
        } else {
            utteranceParams.put("utteranceId", "dead_end");
        }
        if (index == 0 || index == 2) {
            speak(adapter.getItem(0).toString(), tts, utteranceParams);
        } else if (index == 1) {
            speak(adapter.getItem(1).toString(), altTts, utteranceParams);
        }
    }

    public void onShareTextClick(View v) {
        View parent = (View) v.getParent();
        // Shares the clicked row's label text, then closes the sheet.
        Util.shareText(this, ((TextView) parent.findViewById(R.id.label)).getText().toString());
        dismissSheet();
    }

    public void onSheetAddToFavoriteClick(View v) {
        // showShareSheet put the WordItem in this button's tag. The database write runs off the UI
        // thread.
        WordItem w = (WordItem) v.getTag();
        new Thread(new AddFavoriteTask(this, w, v)).start();
    }

    public void onSheetMicClick(View v) {
        // When b4 is on, the meaning at adapter position 1 is attached as "couple:<text>"; a
        // sheet without it gives "dead_end". If the tag is not a WordItem, nothing is spoken,
        // although the id has already been changed.
        if (utteranceParams == null) return;
        if (PrefsStore.getBoolean(this, "b4", false)) {
            String text;
            try {
                text = adapter.getItem(1).toString();
            } catch (Exception e) {
                e.printStackTrace();
                text = null;
            }
            utteranceParams.put("utteranceId", text == null ? "dead_end" : "couple:" + text);
        } else {
            utteranceParams.put("utteranceId", "dead_end");
        }
        WordItem w = null;
        try {
            w = (WordItem) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        speak(w.getWord(), tts, utteranceParams);
    }

    public void onSheetRemoveFromFavoriteClick(View v) {
        // The tag is the WordItem set by showShareSheet; the delete runs on a new thread.
        WordItem w = (WordItem) v.getTag();
        new Thread(new RemoveFavoriteTask(this, w, v)).start();
    }


    public void onSheetSearchClick(View v) {
        try {
            // The old dialog is cancelled and its reference cleared before showFullScreenList
            // stores a new sheet in the same field.
            sheet.cancelSheet();
            this.sheet = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showFullScreenList((WordItem) v.getTag());
    }

    /**
     * Returns true only when a showing sheet was dismissed; no sheet, a hidden one or a thrown
     * exception give false.
     */
    protected final boolean dismissSheet() {
        try {
            if (this.sheet != null && this.sheet.isShowing()) {
                sheet.dismiss();
                this.sheet = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    protected final void initTts() {
        // Any earlier engines are shut down first, so calling this again replaces both engines
        // rather than leaking them.
        stopTts(tts);
        stopTts(altTts);
        // A new map, so ids left over from the old engines are discarded and the id starts as
        // "eng".
        this.utteranceParams = new HashMap<>();
        utteranceParams.put("utteranceId", "eng");
        // Engine construction is asynchronous; onInit later reports the status through
        // TtsInitListener, whose flag tells it which field to use.
        tts = new TextToSpeech(this, new TtsInitListener(true));
        altTts = new TextToSpeech(this, new TtsInitListener(false));
    }

    /**
     * For "couple:feline" it speaks "feline", the text after the first colon, on altTts under
     * "dead_end". Text without the "couple" prefix is ignored.
     */
    protected void speakCouple(String text) {
        if (text.startsWith("couple")) {
            utteranceParams.put("utteranceId", "dead_end");
            speak(text.substring(text.indexOf(":") + 1), altTts, utteranceParams);
        }
    }

    /**
     * On success a SpeechProgressListener is attached, and a null engine is ignored. On failure
     * the engine data check starts with request 101; if it can't start, the toast shows while
     * preference a16 is on.
     */
    public final void onTtsInitResult(int status, TextToSpeech textToSpeech) {
        if (status == TextToSpeech.SUCCESS) {
            if (textToSpeech == null) return;
            try {
                textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(checkIntent, 101);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (PrefsStore.getBoolean(this, "a16", true))
                Util.showToast(this, "Sorry, We could not check text to speech engine", Toast.LENGTH_LONG);
        }
    }

    /**
     * Speaks on altTts under "dead_end", after the null check that guards against initTts not
     * having run.
     */
    public final void speakDeadEnd(String word) {
        if (utteranceParams == null) return;
        utteranceParams.put("utteranceId", "dead_end");
        speak(word, altTts, utteranceParams);
    }

    /**
     * Builds a new dialog and stores it in sheet but does not show it; showSheetView sets the
     * content and shows it.
     */
    protected final void showSheet(View view) {
        this.anchor = view;
        this.sheet = new SheetDialog(this);
        RoundedBackground rounded = new RoundedBackground();
        view.setBackground(rounded);
        sheet.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // The ad load runs off the UI thread; loadNativeAd is static synchronized, so loads from
        // sheets opened close together run one at a time.
        Thread adLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                loadNativeAd(BottomSheetActivity.this);
            }
        });
        adLoader.start();
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSheetDismissed();
            }
        });

    }

    /**
     * Does nothing unless ads are enabled. The first call creates the loader, and later calls
     * reuse it through load().
     */
    static synchronized void loadNativeAd(BottomSheetActivity activity) {
        if (Util.isAdEnabled(activity)) {
            if (activity.nativeLoader == null)
                activity.nativeLoader = new SingleNativeLoader(activity, "ca-app-pub-0000000000000000/0000000000",
                        new AdLoadCallback(activity));
            else activity.nativeLoader.load();
        }
    }

    protected final View inflateSheet(int resourceId) {
        try {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            View view = LayoutInflater.from(this).inflate(resourceId, null);
            showSheetView(view);
            // The view is returned even when showSheetView caught a failure; null comes only from
            // a failed inflation.
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected final View showSheetView(View view) {
        try {
            // showSheet must come first because it creates the dialog that the next lines style,
            // fill and show.
            showSheet(view);
            Util.styleView(view);
            sheet.setSheetView(view);
            sheet.show();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With word "cat" and meaning "feline" the list is ["cat", "feline", "cat - feline"]. With
     * only a meaning it is ["feline"], so the meaning sits at position 0. If both are null, a
     * toast shows and no sheet opens.
     */
    public final void showShareSheet(WordItem itemWrapper) {
        if (itemWrapper == null) return;
        ArrayList<String> list = new ArrayList<>();
        String word = itemWrapper.getWord(), meaning = itemWrapper.getMeaning();
        if (word != null) {
            list.add(word);
        }
        if (meaning != null) {
            list.add(meaning);
        }
        if (word != null && meaning != null) list.add(word + " - " + meaning);
        if (list.size() == 0) {
            Util.showToast(this, "No word to share/copy", Toast.LENGTH_LONG);
            return;
        }
        View sheetView = inflateSheet(R.layout.share_dialog_layout);
        // Each action button carries the item in its tag, which the click handlers read back.
        sheetView.findViewById(R.id.mic).setTag(itemWrapper);
        sheetView.findViewById(R.id.add).setTag(itemWrapper);
        sheetView.findViewById(R.id.remove).setTag(itemWrapper);
        sheetView.findViewById(R.id.search).setTag(itemWrapper);


        RecyclerView recyclerView = sheetView.findViewById(R.id.rv);
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        ((WrapContentLinearLayoutManager) layoutManager).setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, Util.getDividerColor(
                this));
        recyclerView.addItemDecoration(itemDecoration);
        // Replaces the field that the speak click handlers read by position.
        this.adapter = new WordListAdapter(this, list, R.layout.share_item);
        recyclerView.setAdapter(adapter);
        // The favorite lookup runs off the UI thread; its result later picks whether add or remove
        // shows.
        Thread dataThread = new Thread(new FavoriteStateTask(this, itemWrapper, sheetView));
        dataThread.start();
    }

    /**
     * Returns false once the lookup thread has started and true only if something threw first,
     * such as a view with an empty tag that is not a TextView. The sheet opens later, and only if
     * a word is found.
     */
    public final boolean lookUpWordFromView(View v) {
        String word = null;
        try {
            try {
                word = v.getTag().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty tag falls back to the TextView's visible text.
            String rawWord = word == null || word.isEmpty() ? ((TextView) v).getText().toString() : word;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String query = rawWord;
                    AppDatabase database = Util.getDatabase(BottomSheetActivity.this);
                    WordItem word = null;
                    // Local-language queries use findLocalWord; other queries use findWord.
                    word = Util.isLocalLanguage(query, BottomSheetActivity.this) ? Util.findLocalWord(query, database) : Util.findWord(query, database);
                    if (word == null) {
                        AppDatabase fallbackDatabase = Util.getDatabase(BottomSheetActivity.this);
                        if (Util.isLocalLanguage(query, BottomSheetActivity.this)) {
                            // Try each variant of the word until one exists in the words table
                            Set<String> variants = Util.getWordVariants(query);
                            String found = null;
                            if (fallbackDatabase != null) {
                                try {
                                    for (String variant : variants) {
                                        // A blank variant ends the whole search, not just that
                                        // variant.
                                        if (variant == null || variant.trim().equals("")) {
                                            break;
                                        }
                                        // sqlEscapeString quotes the value, so O'Neil becomes
                                        // 'O''Neil'; limit 0,1 returns at most one row.
                                        Cursor cursor = fallbackDatabase.rawQuery("SELECT word from words WHERE word = "
                                                + DatabaseUtils.sqlEscapeString(variant) + " limit 0,1");
                                        if (cursor != null && cursor.moveToFirst()) {
                                            found = cursor.getString(0);
                                            cursor.close();
                                            break;
                                        }
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                } catch (Exception e) {
                                    found = null;
                                }
                            }
                            // The match carries only the word text, not a meaning.
                            word = found != null ? new WordOnly(found) : null;
                        } else {
                            word = Util.findWord(query, fallbackDatabase);
                        }
                    }
                    // When nothing is found the method ends with no message to the user.
                    if (word == null) return;
                    WordItem item = word;
                    // showShareSheet touches views, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShareSheet(item);
                        }
                    });

                }
            });
            thread.start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The isMain flag chooses which engine field onInit passes on. The field is read when onInit
     * runs, not when the listener is built.
     */
    private final class TtsInitListener implements TextToSpeech.OnInitListener {

        boolean isMain;

        public TtsInitListener(boolean isMain) {
            this.isMain = isMain;
        }

        @Override
        public final void onInit(int status) {
            // The follow-up init task starts whatever the status, after the status has been
            // handled.
            if (isMain) {
                onTtsInitResult(status, tts);
                new Thread(new InitMainTask(BottomSheetActivity.this)).start();
            } else {
                onTtsInitResult(status, altTts);
                new Thread(new InitAltTask(BottomSheetActivity.this)).start();
            }
        }
    }

    /**
     * Started on its own thread by onSheetAddToFavoriteClick. It writes the favorite there, then
     * posts Done to the UI thread because Done touches views.
     */
    static final class AddFavoriteTask implements Runnable {
        /**
         * The activity, the WordItem taken from the button's tag and the clicked button itself.
         */
        final BottomSheetActivity activity;
        final WordItem word;
        final View view;

        @Override
        public final void run() {
            Util.addFavorite(this.word.getWord(), this.word.getMeaning(), Util.getDatabase(this.activity));
            // Done gets a WordOnly built from the word and meaning, which it passes to
            // updateFavorite.
            this.activity.runOnUiThread(new Done(this, new WordOnly(this.word.getWord(), this.word.getMeaning())));
        }

        AddFavoriteTask(BottomSheetActivity activity, WordItem word, View view) {
            this.activity = activity;
            this.word = word;
            this.view = view;
        }

        static final class Done implements Runnable {

            final WordOnly word;

            Done(AddFavoriteTask outer, WordOnly word) {
                this.outer = outer;
                this.word = word;
            }

            @Override
            public final void run() {
                // Only a DictionaryActivity gets updateFavorite; every activity gets the toast,
                // the control change and the broadcast.
                if (outer.activity instanceof DictionaryActivity) {
                    ((DictionaryActivity) outer.activity).updateFavorite(true, word);
                }
                Util.showToast(outer.activity, "\"" + outer.word.getWord() + "\" added to favorite", Toast.LENGTH_LONG);
                // The clicked add button's parent is the container searched for the add and remove
                // controls.
                outer.activity.setActionVisibility((View) outer.view.getParent(), true);
                BottomSheetActivity.broadcastFavoriteUpdate(outer.activity, outer.word.getWord(), true);
            }

            final AddFavoriteTask outer;
        }
    }

    /**
     * Started on its own thread by showShareSheet. It reads whether the word is a favorite there,
     * then posts Apply to the UI thread to show the matching add/remove control.
     */
    static final class FavoriteStateTask implements Runnable {
        /**
         * The activity, the shown item, and the whole sheet view whose add and remove controls get
         * updated.
         */
        final BottomSheetActivity activity;
        final WordItem word;
        final View view;

        @Override
        public final void run() {
            // The favorite check needs the database, so it runs here on the worker thread.
            boolean favorite = Util.isFavorite(this.word.getWord(), Util.getDatabase(this.activity));
            this.activity.runOnUiThread(new Apply(this, favorite));
        }

        FavoriteStateTask(BottomSheetActivity activity, WordItem word, View view) {
            this.activity = activity;
            this.word = word;
            this.view = view;
        }

        static final class Apply implements Runnable {

            final FavoriteStateTask task;
            final boolean visible;

            Apply(FavoriteStateTask task, boolean visible) {
                this.task = task;
                this.visible = visible;
            }

            @Override
            public final void run() {
                // Uses the sheet view directly, unlike the Done runnables, which use the clicked
                // button's parent.
                task.activity.setActionVisibility(task.view, visible);
            }
        }
    }

    /**
     * Started on its own thread by onSheetRemoveFromFavoriteClick; it deletes the favorite there,
     * then posts Done to the UI thread.
     */
    static final class RemoveFavoriteTask implements Runnable {
        final BottomSheetActivity activity;
        final WordItem word;
        final View view;

        @Override
        public final void run() {
            Util.removeFavorite(this.word.getWord(), Util.getDatabase(this.activity));
            this.activity.runOnUiThread(new Done(this));
        }

        RemoveFavoriteTask(BottomSheetActivity activity, WordItem word, View view) {
            this.activity = activity;
            this.word = word;
            this.view = view;
        }

        static final class Done implements Runnable {
            final RemoveFavoriteTask task;

            @Override
            public final void run() {
                // Passes the original WordItem from the tag, whereas the add path passes a
                // WordOnly it builds.
                if (task.activity instanceof DictionaryActivity) {
                    ((DictionaryActivity) task.activity).updateFavorite(false, task.word);
                }
                Util.showToast(task.activity, "\"" + task.word.getWord() + "\" removed from favorite", Toast.LENGTH_LONG);
                // Passing false shows the add control again and hides remove.
                task.activity.setActionVisibility((View) task.view.getParent(), false);
                BottomSheetActivity.broadcastFavoriteUpdate(task.activity, task.word.getWord(), false);
            }

            Done(RemoveFavoriteTask task) {
                this.task = task;
            }
        }
    }
}
