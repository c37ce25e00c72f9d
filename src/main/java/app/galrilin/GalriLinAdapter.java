/*
 * Drives a RecyclerView that shows either a home feed of daily cards (word, quote, MCQ,
 * remove-ads, native ads) or a word's dictionary page made of typed FeedItem rows. Two lists are
 * kept: allItems holds every row of a word page, and items holds the rows on screen, with long
 * sections cut to limits from AppSettings and followed by Show More/Less rows. Adapter position p
 * shows items[p - 1], because a placeholder row sits on top. Loading a word runs WordLoadTask on a
 * worker thread and then loadCurrent on the main thread, which builds the meaning map off the main
 * thread and hands it to Util.fillAdapter. Worker threads change models and post every notify
 * through the main-looper handler, and favorite changes also arrive through a local broadcast
 * receiver that release unregisters.
 */
package app.galrilin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.BottomSheetActivity;
import com.solrivo.android.main.ads.SingleNativeLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.RecentSearches;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;
import com.solrivo.android.main.view.CustomFontTextView;
import com.solrivo.android.main.view.FlowLayout;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Row types are the FeedItem type codes, returned unchanged by getItemViewType: 0–3 section
 * headers, 4 the word header, 5 sub-headers, 6/7 Show More/Less, 10–21 meaning, example and
 * derived rows, 22/1008 ads, and 1000 and up the home cards. Placeholders use -1.
 */
public final class GalriLinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Vertical padding in pixels for top/bottom rows; the constructor sets it to 4 dp converted
     * with Util.dpToPx.
     */
    public int gutter;
    /**
     * Shared by every clickable word and derived-word view; it only acts when the context is a
     * BottomSheetActivity.
     */
    protected View.OnLongClickListener longClickListener;
    /**
     * Settings singleton giving text sizes in pixels and the per-section row limits that
     * buildMeanings reads.
     */
    AppSettings textSizes;
    /**
     * Rows currently on screen, in display order; a row at index i sits at adapter position i + 1.
     */
    ArrayList items;
    /**
     * Every row of the word page, including rows hidden by section limits or collapsed headers.
     * Show More/Less and toggleSection locate rows in it with indexOf and removeAll, so rows are
     * matched by equals.
     */
    ArrayList allItems;
    /**
     * Read only when a placeholder view is inflated, so it affects only placeholders created after
     * hideHeader is called.
     */
    boolean headerHidden;
    /**
     * Written by WordLoadTask on a worker thread and read on the main thread by loadCurrent and by
     * the favorite handlers.
     */
    model.WordEntry currentWord;
    callbacks.FeedListener feedListener;
    database.AppDatabase database;
    /**
     * Row type to how many rows of that type show before a Show More row; types without a key are
     * always shown in full.
     */
    HashMap<Integer, Integer> visibleCounts;
    /**
     * Row type to the number of rows of that type in allItems, counted by buildMeanings.
     */
    HashMap<Integer, Integer> totalCounts;
    /**
     * Word used in card titles; dayInitial is its first letter upper-cased and goes into the round
     * badges.
     */
    String dayLabel;
    String dayInitial;
    /**
     * Main-looper handler; every notify that follows work on another thread is posted through it.
     */
    Handler handler;
    private View.OnClickListener clickListener;
    /**
     * Created on the first loadNativeAd call and reused afterwards; release destroys it.
     */
    private SingleNativeLoader nativeAdLoader;
    /**
     * Registered in the constructor for the favorite broadcast; release unregisters it and sets
     * this to null.
     */
    FavoriteReceiver favoriteReceiver;
    Context context;
    private boolean headerEnabled;
    /**
     * Only used to scroll to a section header after it is toggled; may be null.
     */
    private RecyclerView recyclerView;
    /**
     * Told about a header click before the section is toggled; may be null.
     */
    private sections.SectionListener sectionListener;

    /**
     * Holder for quote cards (1003, and 1007 through ExtraQuoteHolder); unlike WordOfDayHolder it
     * binds bottomPanel, which bindDayItem hides for type 1007.
     */
    static class QuoteHolder extends WordOfDayHolder {
        QuoteHolder(View view, AppSettings textSizes, Context context, int gutter) {
            super(view, textSizes, context, gutter);
            ImageView circularImage = (ImageView) view.findViewById(R.id.circular_image);
            this.bottomPanel = view.findViewById(R.id.bottom_panel);
        }
    }

    /**
     * Holder for the word header row (type 4). The copy, volume, favorite and long-press listeners
     * are attached once here, while the back and forward listeners are set on every bind.
     */
    final class MeaningHolder extends TopBottomHolder {
        TextView otherAppsMeaning;
        TextView phonetic;
        View volumeMeaningButton;
        View copyButton;
        View volumeButton;
        View volumeLayout;
        View backwardButton;
        View forwardButton;
        ImageView favoriteButton;

        public MeaningHolder(View view, final AppSettings textSizes, Context context, int gutter) {
            super(view, textSizes, gutter);
            this.phonetic = (TextView) view.findViewById(R.id.ucharon);
            this.otherAppsMeaning = (TextView) view.findViewById(R.id.other_apps_meaning);
            this.volumeButton = view.findViewById(R.id.img_volume);
            this.backwardButton = view.findViewById(R.id.img_backward);
            this.forwardButton = view.findViewById(R.id.img_forward);
            this.copyButton = view.findViewById(R.id.img_copy_meaning);
            this.volumeMeaningButton = view.findViewById(R.id.img_volume_meaning2);
            this.favoriteButton = (ImageView) view.findViewById(R.id.img_favorite_meaning);
            this.volumeLayout = view.findViewById(R.id.volume_layout_mobtop);
            // Sizes are in pixels: unit 0 is TypedValue.COMPLEX_UNIT_PX, as in every setTextSize
            // call in this adapter.
            this.phonetic.setTextSize(0, textSizes.searchItemPronunciationSize);
            this.otherAppsMeaning.setTextSize(0, textSizes.searchItemMeaningSize);
            this.copyButton.setOnClickListener(new CopyMeaningClickListener(this));
            this.volumeMeaningButton.setOnClickListener(new MeaningVolumeClickListener(this));
            this.volumeButton.setOnClickListener(new VolumeClickListener(this));
            this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
            // english was set by EnglishHolder's constructor, which has already run through super,
            // so it is usable here.
            this.english.setOnLongClickListener(new WordLongClickListener(context));
        }
    }

    /**
     * Empty rows at the top, and at the bottom of short lists; binding only sets their tag.
     */
    static final class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for the daily word card (1001) and, through QuoteHolder, the quote cards. bottomPanel
     * stays null for this class and is set only by QuoteHolder, so code touching it must only run
     * for quote types.
     */
    static class WordOfDayHolder extends TopBottomHolder {
        View adsWordOfDay;
        View bottomPanel;
        ImageView circularImage;
        TextView circle;
        TextView details;
        TextView details2;
        ImageView favorite;
        TextView title;

        WordOfDayHolder(View view, AppSettings textSizes, Context context, int gutter) {
            super(view, textSizes, gutter);
            this.title = (TextView) view.findViewById(R.id.title);
            this.circularImage = (ImageView) view.findViewById(R.id.circular_image);
            this.circle = (TextView) view.findViewById(R.id.circle);
            this.favorite = (ImageView) view.findViewById(R.id.favorite);
            this.adsWordOfDay = view.findViewById(R.id.ads_word_of_day);
            this.details = (TextView) view.findViewById(R.id.detais);
            this.details2 = (TextView) view.findViewById(R.id.detais2);
            this.title.setTextSize(0, textSizes.homeTitleSize);
            this.circle.setTextSize(0, textSizes.circleTextSize);
            // findViewById returns null when a layout lacks a view, so each details view is sized
            // only if found.
            TextView textView = this.details;
            if (textView != null) {
                textView.setTextSize(0, textSizes.homeSettingTextSize);
            }
            TextView textView2 = this.details2;
            if (textView2 != null) {
                textView2.setTextSize(0, textSizes.homeSettingTextSize);
            }
        }
    }

    /**
     * Holder for example rows (types 15–18): the English line, a number, bulleted examples, and
     * optional synonym and antonym lists with their titles.
     */
    static final class ExampleHolder extends EnglishHolder {
        public TextView antonyms;
        public TextView antonymsTitle;
        public TextView example;
        public TextView numbering;
        public TextView synonyms;
        public TextView synonymsTitle;

        ExampleHolder(View view, AppSettings textSizes) {
            super(view, textSizes);
            this.example = (TextView) view.findViewById(R.id.example);
            this.numbering = (TextView) view.findViewById(R.id.numbering);
            this.example.setTextSize(0, textSizes.searchMoreOrLessSize);
            this.numbering.setTextSize(0, textSizes.searchExampleEnglishSize);
            this.synonyms = (TextView) view.findViewById(R.id.synonyms);
            this.synonymsTitle = (TextView) view.findViewById(R.id.synonyms_title);
            this.antonyms = (TextView) view.findViewById(R.id.antonyms);
            this.antonymsTitle = (TextView) view.findViewById(R.id.antonyms_title);
            this.synonyms.setTextSize(0, textSizes.listMeaningSize);
            this.synonymsTitle.setTextSize(0, textSizes.listMeaningSize);
            this.antonyms.setTextSize(0, textSizes.listMeaningSize);
            this.antonymsTitle.setTextSize(0, textSizes.listMeaningSize);
        }
    }

    /**
     * Single-text holder for home types 1000, 1005, 1006 and 1010, and through RemoveAdsHolder for
     * 1002.
     */
    static class InstantScanningHolder extends RecyclerView.ViewHolder {
        public TextView text;

        InstantScanningHolder(View view, AppSettings textSizes) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.text);
            this.text.setTextSize(0, textSizes.homeInstantScanningSize);
        }
    }

    /**
     * Four groups in noun, verb, adjective, adverb order; binding indexes them by the position in
     * the derived-word list and casts each to FlowLayout.
     */
    static final class DerivedHolder extends RecyclerView.ViewHolder {
        public ViewGroup[] derivedGroups;

        DerivedHolder(View view) {
            super(view);
            // The order here must match the labels array in onBindViewHolder, since both are
            // indexed by the same group number.
            this.derivedGroups = new ViewGroup[]{(ViewGroup) view.findViewById(R.id.noun_derived), (ViewGroup) view.findViewById(R.id.verb_derived), (ViewGroup) view.findViewById(R.id.adjective_derived), (ViewGroup) view.findViewById(R.id.adverb_derived)};
        }
    }

    /**
     * Clears the current word's selection and rebuilds the whole list for it through loadCurrent;
     * with no current word nothing happens.
     */
    public final void clearSelection() {
        if (this.currentWord == null) {
            return;
        }
        this.currentWord.setSelection(null);
        loadCurrent(this.currentWord, null);
    }


    /**
     * Shows or collapses an ad row. Visibility 0 (VISIBLE) restores wrap-content height (-2) and
     * match-parent width (-1); any other value sets both to 0, so the row takes no space in the
     * list even though it stays in items.
     */
    private void setHolderVisibility(RecyclerView.ViewHolder holder, int visibility) {
        holder.itemView.setVisibility(visibility);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (visibility == 0) {
            params.height = -2;
            params.width = -1;
        } else {
            params.height = 0;
            params.width = 0;
        }
        holder.itemView.setLayoutParams(params);
    }

    // Copies the items in [index, end), cutting each section down to its visible count and adding a "Show More..." row where it was cut.
    private List<model.FeedItem> buildVisibleRange(int index, int end) {
        ArrayList<model.FeedItem> result = new ArrayList();
        while (index < end) {
            model.FeedItem feedItem = (model.FeedItem) this.allItems.get(index);
            // A type with no limit is copied one row at a time.
            if (this.visibleCounts.get(feedItem.getType()) == null) {
                result.add(feedItem);
            } else if (this.visibleCounts.get(feedItem.getType()) >= this.totalCounts.get(feedItem.getType())) {
                result.addAll(this.allItems.subList(index, this.totalCounts.get(feedItem.getType()) + index));
                index += this.totalCounts.get(feedItem.getType()) - 1;
            } else if (this.visibleCounts.get(feedItem.getType()) < this.totalCounts.get(feedItem.getType())) {
                try {
                    result.addAll(this.allItems.subList(index, this.visibleCounts.get(feedItem.getType()) + index));
                    index += this.totalCounts.get(feedItem.getType()) - 1;
                    result.add(new model.TextFeedItem(6, "Show More..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        return result;
    }

    /**
     * Handles the favorite broadcast registered in the constructor; only intents with a favorite
     * extra are acted on, and the word extra may be absent and come through as null.
     */
    private final class FavoriteReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("favorite")) {
                GalriLinAdapter.this.onFavoriteChanged(intent.getStringExtra("word"), intent.getBooleanExtra("favorite", false));
            }
        }
    }

    public final void onFavoriteChanged(String word, boolean favorite) {
        try {
            // The current entry's model is updated only when the broadcast names it, ignoring
            // case.
            if (this.currentWord != null && this.currentWord.getWord().equalsIgnoreCase(word)) {
                this.currentWord.setFavorite(favorite);
            }
            // Icons refresh when a home list's stored word (k44) matches or the current word's
            // text matches. Exceptions, such as from a null word or no current word, are printed
            // and the change is dropped.
            if ((hasWordHeader() && word.equalsIgnoreCase(PrefsStore.getString(this.context, "k44", null))) || getCurrentWordText().equalsIgnoreCase(word)) {
                updateFavorite(favorite);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the first word-of-day row (1001) and then, on the main thread, rebinds every 1001 and
     * type-4 row with payload [1], which the payload bind turns into an icon-only update. It is
     * called from worker threads (checkFavoriteRemote) as well as from the main thread, so the
     * notify is always posted rather than run directly.
     */
    final void updateFavorite(final boolean isFav) {
        int index = indexOfType(1001);
        if (index != -1) {
            model.FeedItem itemAt = itemAt(index);
            if (itemAt != null) {
                try {
                    ((model.WordEntry) itemAt).setFavorite(isFav);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // This list reaches the payload overload of onBindViewHolder as
                    // payloads.get(0), whose toString is "[1]".
                    ArrayList<Integer> payload = new ArrayList<>();
                    payload.add(1);
                    GalriLinAdapter.this.notifyTypeChangedWithPayload(1001, payload);
                    GalriLinAdapter.this.notifyTypeChangedWithPayload(4, payload);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Type 5 row: a clickable label plus an info line that is hidden when the item has no subText.
     */
    static final class SubHeaderHolder extends LabelHolder {
        public TextView info;

        SubHeaderHolder(View view, AppSettings textSizes) {
            super(view, textSizes);
            this.info = (TextView) view.findViewById(R.id.info);
            this.info.setTextSize(0, textSizes.searchItemPronunciationSize);
        }
    }

    /**
     * Base for header-like rows; the label is sized with the search header size.
     */
    static class LabelHolder extends RecyclerView.ViewHolder {
        public TextView label;

        LabelHolder(View view, AppSettings textSizes) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.label);
            this.label.setTextSize(0, textSizes.searchItemHeaderSize);
        }
    }

    /**
     * MCQ card with exactly four options; onBindViewHolder fills all four, so the question must
     * carry at least four choices.
     */
    static final class McqHolder extends RecyclerView.ViewHolder {
        TextView circle;
        ImageView circularImage;
        CompoundButton[] optionCheckBoxes;
        View[] optionIcons;
        TextView[] optionTexts;
        TextView question;
        TextView score;
        TextView doneBadge;
        TextView examBadge;
        TextView newBadge;
        TextView title;

        public McqHolder(View view, AppSettings textSizes) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.circle = (TextView) view.findViewById(R.id.circle);
            this.score = (TextView) view.findViewById(R.id.score);
            this.circularImage = (ImageView) view.findViewById(R.id.circular_image);
            this.optionCheckBoxes = new CompoundButton[4];
            this.optionIcons = new View[4];
            this.optionTexts = new TextView[4];
            // The three id arrays are parallel: entry i of each belongs to option i, which is also
            // choice i in the model.
            int[] iArr = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
            int[] iArr2 = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
            int[] iArr3 = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4};
            for (int i = 0; i < 4; i++) {
                this.optionIcons[i] = view.findViewById(iArr[i]);
                this.optionCheckBoxes[i] = (CompoundButton) view.findViewById(iArr2[i]);
                this.optionTexts[i] = (TextView) view.findViewById(iArr3[i]);
                this.optionTexts[i].setTextSize(0, textSizes.homeMeaningSize);
            }
            this.question = (TextView) view.findViewById(R.id.question);
            this.doneBadge = (TextView) view.findViewById(R.id.id_done);
            this.examBadge = (TextView) view.findViewById(R.id.id_exam);
            this.newBadge = (TextView) view.findViewById(R.id.id_new);
            this.title.setTextSize(0, textSizes.homeTitleSize);
            this.question.setTextSize(0, textSizes.homeWordSize);
            this.circle.setTextSize(0, textSizes.circleTextSize);
            this.newBadge.setTextSize(0, textSizes.homeSettingTextSize);
            this.examBadge.setTextSize(0, textSizes.homeSettingTextSize);
            this.doneBadge.setTextSize(0, textSizes.homeSettingTextSize);
        }
    }

    /**
     * Section header (types 0–3); pointer shows the expand/collapse state and settingsButton's tag
     * carries the section type for the settings click.
     */
    static final class BasicToggleHolder extends LabelHolder {
        public ImageView pointer;
        View settingsButton;

        BasicToggleHolder(View view, AppSettings textSizes) {
            super(view, textSizes);
            this.pointer = (ImageView) view.findViewById(R.id.basic_toggle_pointer);
            this.settingsButton = view.findViewById(R.id.basic_toggle_settings);
        }
    }

    /**
     * Base holder with one english TextView; also used on its own for Show More/Less rows.
     */
    static class EnglishHolder extends RecyclerView.ViewHolder {
        public TextView english;

        EnglishHolder(View view, AppSettings textSizes) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.english);
            this.english = textView;
            // instanceof checks the runtime class, so subclasses are recognised here even though
            // their own constructors have not run yet; only MeaningHolder gets a different size.
            if (this instanceof MeaningHolder) {
                textView.setTextSize(0, textSizes.searchItemHeaderSize);
            } else if (this instanceof WordOfDayHolder) {
                textView.setTextSize(0, textSizes.searchMoreOrLessSize);
            } else if (this instanceof TopBottomHolder) {
                textView.setTextSize(0, textSizes.searchMoreOrLessSize);
            } else {
                textView.setTextSize(0, textSizes.searchMoreOrLessSize);
            }
        }
    }

    static class TopBottomHolder extends EnglishHolder {
        TextView bangla;

        TopBottomHolder(View view, AppSettings textSizes, int gutter) {
            super(view, textSizes);
            // Layouts with the inner container get zero outer padding and margins and gutter
            // pixels above and below the inner content; other layouts keep their own spacing.
            View findViewById = view.findViewById(R.id.top_bottom_inner_layout);
            View findViewById2 = view.findViewById(R.id.top_bottom_outer_layout);
            if (findViewById != null) {
                if (findViewById2 != null) {
                    findViewById2.setPadding(0, 0, 0, 0);
                }
                View outerLayout = view.findViewById(R.id.top_bottom_outer_layout);
                if (outerLayout != null && outerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) outerLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                    outerLayout.requestLayout();
                }
                findViewById.setPadding(0, gutter, 0, gutter);
            }
            // Every layout used with this holder must contain a bangla view, since it is sized
            // without a null check.
            TextView textView = (TextView) view.findViewById(R.id.bangla);
            this.bangla = textView;
            textView.setTextSize(0, textSizes.searchExampleMeaningSize);
        }
    }

    /**
     * Quote layout with bottom_half_dp set to 8 (GONE); used for type 1007.
     */
    static final class ExtraQuoteHolder extends QuoteHolder {
        ExtraQuoteHolder(View view, AppSettings textSizes, Context context, int gutter) {
            super(view, textSizes, context, gutter);
            view.findViewById(R.id.bottom_half_dp).setVisibility(8);
        }
    }

    /**
     * Holds the NativeAdView from ad_unified with its asset views registered on it, so
     * Util.populateNativeAd can fill them when the row binds.
     */
    static final class NativeAdHolder extends RecyclerView.ViewHolder {
        private NativeAdView adView;

        NativeAdHolder(View view) {
            super(view);
            this.adView = view.findViewById(R.id.ad_view);
            this.adView.setMediaView(this.adView.findViewById(R.id.ad_media));
            this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
            this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
            this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
            this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
            this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
            this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
            this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
            this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
        }

        public final NativeAdView getAdView() {
            return this.adView;
        }
    }

    /**
     * Type 1002; binds exactly like InstantScanningHolder, its text taken from the item.
     */
    static final class RemoveAdsHolder extends InstantScanningHolder {
        RemoveAdsHolder(View view, AppSettings textSizes) {
            super(view, textSizes);
        }
    }

    /**
     * Grades the MCQ once. An MCQ row (type 1004) must be present. It is marked attempted on the
     * calling thread before the worker starts, so a second call returns at once even while grading
     * is still running.
     */
    public final void checkAnswer() {
        final model.McqItem mcqItem = getMcqItem();
        if (mcqItem.isAttempted()) {
            return;
        }
        mcqItem.markAttempted();
        final List choices = mcqItem.getMcq().getChoices();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // The attempt is saved whatever the outcome.
                Util.saveMcqAttempt(mcqItem.getMcq(), Util.getMcqStore(GalriLinAdapter.this.context));
                // The loop below matches answers in sequence against choice indices, so answers
                // must be listed in ascending order.
                int[] answers = mcqItem.getMcq().getAnswers();
                // wrong as soon as an answer option is found unchecked or another option checked
                boolean correct = answers != null && choices != null;
                if (correct) {
                    int size = choices.size();
                    int answerIndex = 0;
                    // Example: with answers {1, 3}, checking 1 and 3 is correct, while checking
                    // only 1 fails at i = 3, and checking 0, 1 and 3 fails at i = 0 because a
                    // checked choice that is not an answer fails too.
                    for (int i = 0; i < size; i++) {
                        if (((model.McqChoice) choices.get(i)).isChecked()) {
                            if (answerIndex < answers.length && answers[answerIndex] == i) {
                                answerIndex++;
                            } else {
                                correct = false;
                                break;
                            }
                        } else if (answerIndex < answers.length && answers[answerIndex] == i) {
                            correct = false;
                            break;
                        }
                    }
                }
                if (correct) {
                    // The running score under k81 goes up by one per correct answer; the MCQ card
                    // shows it as its score.
                    PrefsStore.putInt(GalriLinAdapter.this.context, "k81", PrefsStore.getInt(GalriLinAdapter.this.context, "k81", 0) + 1);
                    Util.showMessage(GalriLinAdapter.this.context, "Answer is correct");
                } else {
                    Util.showMessage(GalriLinAdapter.this.context, "Answer is wrong");
                }
                // Rebinding the MCQ row reveals the answer icons, since the bind shows them once
                // the item is attempted.
                GalriLinAdapter.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        GalriLinAdapter.this.notifyTypeChanged(1004);
                    }
                });
            }
        }).start();
    }

    /**
     * Empties both lists in place rather than replacing them, then refreshes the whole list.
     */
    public final void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.allItems != null) {
            this.allItems.clear();
        }
        notifyDataSetChanged();
    }

    public final boolean hasWordHeader() {
        // False for a null or empty list, or when the first row's type is below 1000.
        return (this.items == null || this.items.size() == 0 || ((model.FeedItem) this.items.get(0)).getType() < 1000) ? false : true;
    }

    /**
     * Destroys the ad loader and unregisters the favorite receiver, nulling the receiver field so
     * a repeated call does not unregister it twice.
     */
    public final void release() {
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader.destroy();
        }
        try {
            if (this.favoriteReceiver != null) {
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.favoriteReceiver);
                this.favoriteReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range index or a null list.
     */
    public final model.FeedItem itemAt(int index) {
        try {
            return (model.FeedItem) this.items.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    public final View.OnLongClickListener getLongClickListener() {
        return this.longClickListener;
    }

    public final model.WordEntry getCurrentWordItem() {
        return this.currentWord;
    }

    public final GalriLinAdapter setHeaderEnabled() {
        this.headerEnabled = true;
        return this;
    }

    public final void hideHeader() {
        this.headerHidden = true;
    }

    public final GalriLinAdapter withRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public final GalriLinAdapter withSectionListener(sections.SectionListener sectionListener) {
        this.sectionListener = sectionListener;
        return this;
    }

    /**
     * Sets the entry without rebuilding the list; clearSelection or loadCurrent rebuild from it
     * later.
     */
    public final void setCurrentWord(model.WordEntry wordEntry) {
        this.currentWord = wordEntry;
    }

    public final void clearCurrentWord() {
        this.currentWord = null;
    }

    /**
     * Sets limits for eleven section types from AppSettings, counts each type in allItems, then
     * appends the trimmed rows to items without clearing it first and refreshes. allItems must
     * already be filled, for example by addAllItems, or nothing is appended.
     */
    public final void buildMeanings() {
        int[] limitedTypes = {10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21};
        this.visibleCounts = new HashMap<>();
        this.totalCounts = new HashMap<>();
        for (int i = 0; i < 11; i++) {
            int type = limitedTypes[i];
            // Each listed type maps to its own setting; for example type 18 shows
            // textSizes.k20Limit rows before a Show More row.
            int limit = type == 18 ? this.textSizes.k20Limit : type == 19 ? 4 : type == 15 ? this.textSizes.k19Limit : type == 16 ? this.textSizes.k18Limit : type == 17 ? this.textSizes.k21Limit : type == 10 ? this.textSizes.a28Limit : type == 11 ? this.textSizes.a27Limit : type == 12 ? this.textSizes.a29Limit : type == 13 ? this.textSizes.a30Limit : type == 14 ? this.textSizes.a31Limit : type == 20 ? this.textSizes.k32Limit : type == 21 ? this.textSizes.k33Limit : 5;
            this.visibleCounts.put(type, limit);
        }
        // Example: allItems types [4, 15, 15, 15, 0] give totalCounts {4: 1, 15: 3, 0: 1}.
        for (int i = 0; i < this.allItems.size(); i++) {
            int type = ((model.FeedItem) this.allItems.get(i)).getType();
            int count = this.totalCounts.get(type) == null ? 0 : this.totalCounts.get(type);
            this.totalCounts.put(type, count + 1);
        }
        this.items.addAll(buildVisibleRange(0, this.allItems.size()));
        notifyDataSetChanged();
        // On a worker, items[0] is saved as a WordEntry; if it is not one, the cast fails and the
        // error is printed. The type-4 rows are then rebound on the main thread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    Util.saveWordEntry(GalriLinAdapter.this.context, (model.WordEntry) GalriLinAdapter.this.items.get(0));
                    GalriLinAdapter.this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                GalriLinAdapter.this.notifyTypeChanged(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the entry's subText, not its word; null without a current word.
     */
    public final String getCurrentWord() {
        if (this.currentWord == null) {
            return null;
        }
        return this.currentWord.getSubText();
    }

    /**
     * Prefers the entry's text and falls back to its word; this is the string used for history and
     * favorite matching.
     */
    public final String getCurrentWordText() {
        if (this.currentWord != null) {
            if (this.currentWord.getText() != null) {
                return this.currentWord.getText();
            }
            return this.currentWord.getWord();
        }
        return null;
    }

    /**
     * First row of type 1004, or null when there is none.
     */
    public final model.McqItem getMcqItem() {
        for (int i = 0; i < this.items.size(); i++) {
            if (((model.FeedItem) this.items.get(i)).getType() == 1004) {
                return (model.McqItem) this.items.get(i);
            }
        }
        return null;
    }

    /**
     * First row of the type only; null for a null list or no match.
     */
    public final model.FeedItem findItemByType(int type) {
        if (this.items == null) {
            return null;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (((model.FeedItem) this.items.get(i)).getType() == type) {
                return (model.FeedItem) this.items.get(i);
            }
        }
        return null;
    }

    /**
     * Index of the first row of the type; -1 for a null list, no match, or an error while
     * scanning.
     */
    public final int indexOfType(int type) {
        if (this.items == null) {
            return -1;
        }
        try {
            for (int i = 0; i < this.items.size(); i++) {
                if (((model.FeedItem) this.items.get(i)).getType() == type) {
                    return i;
                }
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds a native ad to the list once it loads. Skipped without a context or when ads are not
     * allowed. The loader is created on the first call only; later calls ignore adUnitId and call
     * load() on the existing loader.
     */
    public final void loadNativeAd(final String adUnitId) {
        if (this.context == null || !Util.canLoadAds(this.context)) {
            return;
        }
        if (!Util.isAdAllowed(this.context, 1)) {
            return;
        }
        if (this.nativeAdLoader == null) {
            this.nativeAdLoader = new SingleNativeLoader(this.context, adUnitId, new callbacks.AdLoadListener() {
                @Override
                public final void onAdLoaded(Object loadedObject) {
                    // Runs when the loader reports an ad. The list is created if missing, so the
                    // lookups below never see null.
                    GalriLinAdapter adapter = GalriLinAdapter.this;
                    if (adapter.items == null) {
                        adapter.items = new ArrayList();
                    }
                    SingleNativeLoader loader = adapter.nativeAdLoader;
                    if (adapter.context == null) {
                        return;
                    }
                    ArrayList list = adapter.items;
                    if (list == null || loader == null) {
                        return;
                    }
                    // an ad slot that is already in the list gets the new ad
                    model.FeedItem adSlot = null;
                    for (model.FeedItem item : (ArrayList<model.FeedItem>) list) {
                        // Types 22, 23 and 1008 all count as ad slots; the first one found is
                        // reused.
                        if (item != null && (item.getType() == 23 || item.getType() == 22 || item.getType() == 1008)) {
                            adSlot = item;
                            break;
                        }
                    }
                    Object ad = loader.getNativeAd();
                    if (adSlot != null) {
                        model.AdItem adItem = (model.AdItem) adSlot;
                        // The slot gets the new ad, and rows of type 22 are rebound to show it.
                        if (ad != null) {
                            adItem.setAd(ad);
                            adapter.notifyTypeChanged(22);
                            return;
                        }
                    }
                    ArrayList current = adapter.items;
                    // Word pages (list not empty and first type below 1000) get a new ad row
                    // inside the page.
                    if (current != null && current.size() != 0 && !adapter.hasWordHeader()) {
                        Object newAd = loader.getNativeAd();
                        if (newAd != null && adapter.items != null) {
                            model.AdItem adItem = new model.AdItem(newAd);
                            // Default position 3 puts the ad at index 4 when neither a derived row
                            // nor a section header is found.
                            int position = 3;
                            try {
                                // With a derived row (type 19) the ad goes right after it.
                                // Otherwise the scan from the end finds the last section header
                                // (types 0–3) and the ad goes just before it; for example, a last
                                // header at index 8 gives position 7 and insertAt 8.
                                int derivedIndex = adapter.indexOfType(19);
                                if (derivedIndex == -1) {
                                    for (int k = adapter.items.size() - 1; k >= 0; k--) {
                                        int type = ((model.FeedItem) adapter.items.get(k)).getType();
                                        if (type == 2 || type == 3 || type == 1 || type == 0) {
                                            position = k - 1;
                                            break;
                                        }
                                    }
                                } else {
                                    position = derivedIndex;
                                }
                            } catch (Exception e) {
                                // An error sets position 500, so insertAt exceeds the size and the
                                // ad is appended instead.
                                position = 500;
                            }
                            int insertAt = position + 1;
                            // insertItem and addItem don't notify, so the new row is announced
                            // here at its adapter position (index + 1).
                            if (insertAt <= adapter.items.size()) {
                                adapter.insertItem(adItem, insertAt);
                            } else {
                                adapter.addItem(adItem);
                            }
                            adapter.notifyItemInserted(adapter.items.indexOf(adItem) + 1);
                        }
                        return;
                    }
                    // Empty or home lists: the ad becomes the first row when the list is empty,
                    // otherwise the second, and adapter position insertAt + 1 is announced.
                    int insertAt = 0;
                    if (adapter.items.size() != 0) {
                        insertAt = 1;
                    }
                    if (insertAt == -1) {
                        return;
                    }
                    Object newAd = loader.getNativeAd();
                    if (newAd != null) {
                        adapter.insertItem(new model.AdItem(newAd), insertAt);
                        adapter.notifyItemInserted(insertAt + 1);
                    }
                }

                @Override
                public final void onAdFailed() {
                }

                @Override
                public final void onAdClosed() {
                }
            });
        } else {
            this.nativeAdLoader.load();
        }
    }

    /**
     * Click handler for an option row. The first direct CompoundButton child mirrors the choice,
     * and the row's id picks choice 0–3; unknown ids change nothing. Once the MCQ is attempted,
     * only a toast is shown. An MCQ row must be present.
     */
    public final void onOptionClicked(View view) {
        final model.McqItem mcqItem = getMcqItem();
        if (mcqItem.isAttempted()) {
            Util.showToast(this.context, "Sorry you already tried this question", 1);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        CompoundButton compoundButton = null;
        int i = 0;
        while (true) {
            if (i >= viewGroup.getChildCount()) {
                break;
            } else if (viewGroup.getChildAt(i) instanceof CompoundButton) {
                compoundButton = (CompoundButton) viewGroup.getChildAt(i);
                break;
            } else {
                i++;
            }
        }
        switch (view.getId()) {
            case R.id.mcq_linear1:
                toggleChoice(0, mcqItem.getMcq(), compoundButton);
                break;
            case R.id.mcq_linear2:
                toggleChoice(1, mcqItem.getMcq(), compoundButton);
                break;
            case R.id.mcq_linear3:
                toggleChoice(2, mcqItem.getMcq(), compoundButton);
                break;
            case R.id.mcq_linear4:
                toggleChoice(3, mcqItem.getMcq(), compoundButton);
                break;
            default:
                break;
        }
    }

    /**
     * Runs FeedRefreshTask with true on a new thread; the MCQ bind uses false when its question is
     * missing.
     */
    public final void reloadData() {
        new Thread(new FeedRefreshTask(this, true)).start();
    }

    /**
     * Rebinds every row of the given type, not just the first; errors from notifyItemChanged are
     * swallowed.
     */
    public final void notifyTypeChanged(int type) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (((model.FeedItem) this.items.get(i)).getType() == type) {
                // adapter positions are shifted by the top placeholder row
                try {
                    notifyItemChanged(i + 1);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Like notifyTypeChanged, but the payload routes each row to the partial bind in the payload
     * overload of onBindViewHolder.
     */
    public final void notifyTypeChangedWithPayload(int type, List<Integer> payload) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (((model.FeedItem) this.items.get(i)).getType() == type) {
                try {
                    notifyItemChanged(i + 1, payload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Toggles the favorite state of the word and meaning on a worker (WordSaveTask). It is skipped
     * without a context or database, or when both arguments are null.
     */
    public final void saveMeaning(final String word, final String meaning) {
        if (this.context == null) {
            return;
        }
        if (this.database == null) {
            return;
        }
        if (word == null && meaning == null) {
            return;
        }
        new Thread(new WordSaveTask(this, word, meaning)).start();
    }

    /**
     * Uses the word and meaning stored under k44 and k45.
     */
    public final void saveStoredMeaning() {
        saveMeaning(PrefsStore.getString(this.context, "k44", null), PrefsStore.getString(this.context, "k45", null));
    }

    /**
     * Removes the first type-1002 row if present and refreshes the whole list.
     */
    public final void removeRemoveAdsItem() {
        int index = indexOfType(1002);
        if (index != -1) {
            this.items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips a choice in the model and mirrors it on the checkbox when one is given. The index
     * must be within the choice list.
     */
    public final void toggleChoice(int index, model.McqModel mcqModel, CompoundButton compoundButton) {
        model.McqChoice mcqChoice = (model.McqChoice) mcqModel.getChoices().get(index);
        mcqChoice.setChecked(!mcqChoice.isChecked());
        if (compoundButton != null) {
            compoundButton.setChecked(mcqChoice.isChecked());
        }
    }

    /**
     * The lookup result replaces currentWord even when nothing is found, and the list is then
     * rebuilt on the main thread.
     */
    public final void loadWordAsync(String word, final boolean localOnly) {
        // MAX_PRIORITY is a scheduling hint that favours this lookup over other worker threads.
        Thread thread = new Thread(new WordLoadTask(this, word, localOnly));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public GalriLinAdapter(Context context, database.AppDatabase database, callbacks.FeedListener feedListener) {
        this.gutter = 0;
        // Long presses are consumed only when a BottomSheetActivity handles the lookup; elsewhere
        // returning false leaves the press to other handlers.
        this.longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (GalriLinAdapter.this.context instanceof BottomSheetActivity) {
                    return ((BottomSheetActivity) GalriLinAdapter.this.context).lookUpWordFromView(view);
                }
                return false;
            }
        };
        this.headerHidden = false;
        this.currentWord = null;
        // A tapped word comes from the view's tag when present, otherwise from its text. A view
        // without a tag must be a TextView, or the cast throws and the tap is dropped.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Object tag = view.getTag();
                    String word = null;
                    if (tag != null) {
                        word = tag.toString();
                    }
                    if (word == null || word.isEmpty()) {
                        word = ((TextView) view).getText().toString();
                    }
                    if (word == null || word.isEmpty()) {
                        return;
                    }
                    // The lookup stays local when Util marks the word, or the current mode, as
                    // local-only.
                    GalriLinAdapter.this.loadWordAsync(word, Util.isLocalOnlyWord(word, GalriLinAdapter.this.context) || Util.isLocalOnlyMode(GalriLinAdapter.this.context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.feedListener = feedListener;
        this.database = database;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.textSizes = AppSettings.getInstance(context);
        Util.init(this.context);
        Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        // 4 dp in pixels, for example 12 px at a density of 3.0.
        this.gutter = Util.dpToPx(context.getResources(), 4);
        String label = Util.getDayLabel(this.context);
        this.dayLabel = label;
        // The label must be non-empty. With "Day" the word card reads "Word of the Day" with badge
        // "W/D".
        this.dayInitial = label.substring(0, 1).toUpperCase();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dictapp.favorite.component.updated");
        if (this.favoriteReceiver == null) {
            this.favoriteReceiver = new FavoriteReceiver();
        }
        // The receiver stays registered for the adapter's whole life until release unregisters it.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.favoriteReceiver, intentFilter);
    }

    /**
     * Reloads the history navigator's current word from local data only, then refreshes the back
     * and forward buttons whether or not a word was loaded.
     */
    public final void resumePendingWord() {
        if (WordHistoryNavigator.getInstance().hasCurrent()) {
            loadWordAsync(WordHistoryNavigator.getInstance().getCurrent(), true);
        }
        WordHistoryNavigator.getInstance().refreshButtons();
    }

    /**
     * Picks the current word's text, or the k44 word when that is blank, and refreshes its
     * favorite state through checkFavoriteRemote; nothing is added to the list here.
     */
    public final void loadMeaning() {
        String word;
        if (this.database == null) {
            return;
        }
        String currentWordText = getCurrentWordText();
        if (currentWordText != null && !currentWordText.trim().isEmpty()) {
            word = currentWordText;
        } else {
            word = PrefsStore.getString(this.context, "k44", null);
        }
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        checkFavoriteRemote(word);
    }

    /**
     * Reads the favorite flag from the database on a worker, writes it to whatever entry is
     * current at that moment, and lets updateFavorite post the icon refresh.
     */
    public final void checkFavoriteRemote(final String word) {
        if (this.database == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final boolean favorite = Util.isFavorite(word, GalriLinAdapter.this.database);
                model.WordEntry wordEntry = GalriLinAdapter.this.currentWord;
                if (wordEntry != null) {
                    wordEntry.setFavorite(favorite);
                }
                GalriLinAdapter.this.updateFavorite(favorite);
            }
        }).start();
    }

    /**
     * Rebuilds the list for a word. Both lists are cleared and the entry becomes the only row. Its
     * meanings are then built off the main thread, the adapter is filled and an ad loaded on the
     * main thread, and history is recorded on another thread. A null entry, or one with neither
     * text nor word, reports onWordNotFound with word instead.
     */
    final void loadCurrent(final model.WordEntry wordEntry, final String word) {
        if (this.feedListener != null) {
            // onLoadStarted is called before the lists are cleared.
            this.feedListener.onLoadStarted();
        }
        if (this.items != null) {
            this.items.clear();
        }
        if (this.allItems != null) {
            this.allItems.clear();
        }
        // Notifying right after clearing removes the old rows before the new entry appears.
        notifyDataSetChanged();
        if (wordEntry != null && (wordEntry.getText() != null || wordEntry.getWord() != null)) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.add(wordEntry);
            notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Util.buildMeaningMap receives the database and runs here, off the main
                    // thread; the adapter is only changed in the posted runnable.
                    final Map meaningMap = Util.buildMeaningMap(wordEntry, GalriLinAdapter.this.database, GalriLinAdapter.this.textSizes);
                    GalriLinAdapter.this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // fillAdapter changes the lists, so it runs on the main thread; the ad
                            // is requested after it, so ad placement sees the filled page.
                            Util.fillAdapter(meaningMap, GalriLinAdapter.this, GalriLinAdapter.this.context);
                            GalriLinAdapter.this.loadNativeAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                            new Thread(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        int result;
                                        // This thread reads currentWord when it runs, not
                                        // wordEntry, and records no history when there is no
                                        // current word or no text.
                                        if (GalriLinAdapter.this.currentWord != null) {
                                            String currentWordText = GalriLinAdapter.this.getCurrentWordText();
                                            if (currentWordText != null) {
                                                GalriLinAdapter.this.loadMeaning();
                                                result = Util.addToHistory(currentWordText, GalriLinAdapter.this.currentWord.getSubText(), GalriLinAdapter.this.database, GalriLinAdapter.this.context);
                                                WordHistoryNavigator.getInstance().replaceCurrent(currentWordText);
                                                RecentSearches.getInstance(GalriLinAdapter.this.context).addWord(currentWordText);
                                            } else {
                                                return;
                                            }
                                        } else {
                                            result = -1;
                                        }
                                        // A -1 from addToHistory, or no current word, means
                                        // onHistorySaved is not called.
                                        if (result == -1) {
                                            return;
                                        }
                                        callbacks.FeedListener listenerRef = GalriLinAdapter.this.feedListener;
                                        if (listenerRef != null) {
                                            listenerRef.onHistorySaved();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    });
                }
            }).start();
            return;
        }
        if (this.feedListener != null) {
            this.feedListener.onWordNotFound(word);
        }
    }

    /**
     * Appends and refreshes, unlike addItem and insertItem, which leave notifying to the caller.
     */
    public final void addWordItem(model.WordEntry wordEntry) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(wordEntry);
        notifyDataSetChanged();
    }

    public final void addItem(model.FeedItem feedItem) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(feedItem);
    }

    /**
     * The position must be in 0..size.
     */
    public final void insertItem(model.FeedItem feedItem, int position) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(position, feedItem);
    }

    /**
     * Writes meaning into the first 1001 row's text and word into its subText, the fields
     * bindDayItem shows as bangla and english, then rebinds that row on the main thread. Without a
     * 1001 row nothing happens; a 1001 row that is not a TextFeedItem makes the cast throw on the
     * worker.
     */
    public final void updateWordItem(final String word, final String meaning) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final model.TextFeedItem textFeedItem = (model.TextFeedItem) GalriLinAdapter.this.findItemByType(1001);
                if (textFeedItem == null) {
                    return;
                }
                textFeedItem.setText(meaning);
                textFeedItem.setSubText(word);
                GalriLinAdapter.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        GalriLinAdapter.this.notifyTypeChanged(1001);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills only allItems; items stays as it is until buildMeanings copies the visible rows. Both
     * lists are created if missing, even for a null argument, which then adds nothing.
     */
    public final void addAllItems(List newFeedItem) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.allItems == null) {
            this.allItems = new ArrayList();
        }
        if (newFeedItem == null) {
            return;
        }
        this.allItems.addAll(newFeedItem);
    }

    // placeholder rows at the top and, for short lists, at the bottom
    @Override
    public final int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        // Example: 5 rows give 7 positions (placeholder 0, rows at 1–5, placeholder 6); 20 rows
        // give 21 positions with no bottom placeholder.
        if (this.items.size() > 12) {
            return this.items.size() + 1;
        }
        return this.items.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 and, for lists of 12 or fewer rows, position size + 1 are placeholders (-1);
        // every other position p shows items[p - 1].
        if (position != 0 && position != this.items.size() + 1) {
            return ((model.FeedItem) this.items.get(position - 1)).getType();
        }
        return -1;
    }

    /**
     * Shows the badge only while an interstitial is ready; any exception from the check hides it.
     */
    private void updateAdsBadge(WordOfDayHolder wordOfDayHolder) {
        try {
            if (InterestitialLoader.peekInstance().isAdReady()) {
                wordOfDayHolder.adsWordOfDay.setVisibility(0);
            } else {
                wordOfDayHolder.adsWordOfDay.setVisibility(8);
            }
        } catch (Exception e) {
            wordOfDayHolder.adsWordOfDay.setVisibility(8);
        }
    }

    /**
     * Shared by 1001, 1003 and 1007 rows: subText goes to english and text to bangla, which is
     * hidden when text is null.
     */
    private void bindDayItem(WordOfDayHolder wordOfDayHolder, model.TextFeedItem textFeedItem) {
        wordOfDayHolder.english.setText(textFeedItem.getSubText());
        wordOfDayHolder.bangla.setText(textFeedItem.getText());
        if (textFeedItem.getText() == null) {
            wordOfDayHolder.bangla.setVisibility(8);
        } else {
            wordOfDayHolder.bangla.setVisibility(0);
        }
        wordOfDayHolder.circularImage.setImageDrawable(Util.getCircleBackground(this.context));
        // 1003 reads Quote and 1001 reads Word; any other type (1007) reads History, hides
        // bottomPanel and skips the favorite icon, so only 1001 and 1003 items must be WordEntry.
        if (textFeedItem.getType() == 1003) {
            setTitles("Quote of the " + this.dayLabel, "Q/" + this.dayInitial, wordOfDayHolder.title, wordOfDayHolder.circle);
        } else if (textFeedItem.getType() == 1001) {
            setTitles("Word of the " + this.dayLabel, "W/" + this.dayInitial, wordOfDayHolder.title, wordOfDayHolder.circle);
        } else {
            setTitles("History of the " + this.dayLabel, "H/" + this.dayInitial, wordOfDayHolder.title, wordOfDayHolder.circle);
            wordOfDayHolder.bottomPanel.setVisibility(8);
            return;
        }
        setFavoriteIcon(((model.WordEntry) textFeedItem).isFavorite(), wordOfDayHolder.favorite);
    }

    /**
     * Shows both views only for a non-empty list, passing the list's toString form, such as
     * [happy, glad], to setClickableWords; otherwise both are hidden.
     */
    private void bindWordList(TextView wordsView, TextView titleView, List<String> words, String kind) {
        if (words != null && words.size() != 0) {
            wordsView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            Util.setClickableWords(wordsView, words.toString(), this.clickListener, this.longClickListener, this.handler);
            return;
        }
        wordsView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    private void setTitles(String title, String badge, TextView titleView, TextView badgeView) {
        titleView.setText(title);
        badgeView.setText(badge);
    }

    /**
     * Gold tint for favorites, otherwise a theme colour from Util.getThemeColor.
     */
    private void setFavoriteIcon(boolean favorite, ImageView icon) {
        if (favorite) {
            Util.tintImage(this.context, icon, R.color.gold);
        } else {
            Util.tintImage(this.context, icon, Util.getThemeColor(this.context, 9));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Maps each row type to a holder and layout; an unknown type throws, so a new FeedItem
        // type needs a branch here and in onBindViewHolder.
        if (viewType == 1008) {
            return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
        }
        if (viewType == 22) {
            return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
        }
        // Types 1000, 1005, 1006 and 1010 skip this block and reach InstantScanningHolder at the
        // end.
        if (viewType != 1006 && viewType != 1010 && viewType != 1000 && viewType != 1005) {
            if (viewType == 1001) {
                return new WordOfDayHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.word_of_day_item, viewGroup, false), this.textSizes, this.context, this.gutter);
            } else if (viewType == 1003) {
                return new QuoteHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quotes_of_day_item, viewGroup, false), this.textSizes, this.context, this.gutter);
            } else if (viewType == 1007) {
                return new ExtraQuoteHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quotes_of_day_item, viewGroup, false), this.textSizes, this.context, this.gutter);
            } else if (viewType == 1004) {
                return new McqHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_mcq_item, viewGroup, false), this.textSizes);
            } else if (viewType == 1002) {
                return new RemoveAdsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remove_ads_item, viewGroup, false), this.textSizes);
            } else {
                if (viewType == -1) {
                    View placeholder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_header_placeholder, viewGroup, false);
                    // A hidden header placeholder is inflated with height 0.
                    if (this.headerHidden) {
                        placeholder.getLayoutParams().height = 0;
                    }
                    return new PlaceholderHolder(placeholder);
                }
                boolean isMeaningType = true;
                if (viewType == 4) {
                    return new MeaningHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meaning_header, viewGroup, false), this.textSizes, this.context, this.gutter);
                }
                if (viewType != 10 && viewType != 11 && viewType != 12 && viewType != 13 && viewType != 14) {
                    isMeaningType = false;
                }
                // Types 10–14, 20 and 21 use the top/bottom layout; 6 and 7 go to the Show
                // More/Less branch further down.
                if (isMeaningType || viewType == 21 || viewType == 20) {
                    return new TopBottomHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_bottom, viewGroup, false), this.textSizes, this.gutter);
                } else if (viewType != 6 && viewType != 7) {
                    if (viewType == 19) {
                        return new DerivedHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.derived_layout, viewGroup, false));
                    } else if (viewType == 15 || viewType == 16 || viewType == 17 || viewType == 18) {
                        return new ExampleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.english_example, viewGroup, false), this.textSizes);
                    } else if (viewType == 5) {
                        return new SubHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_header, viewGroup, false), this.textSizes);
                    } else if (viewType != 3 && viewType != 2 && viewType != 0 && viewType != 1) {
                        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
                    } else {
                        View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.master_header, viewGroup, false);
                        // Header click: the section listener is told first, then the section at
                        // the row's tag index is toggled.
                        headerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (GalriLinAdapter.this.sectionListener != null) {
                                    GalriLinAdapter.this.sectionListener.onSectionClicked();
                                }
                                // The tag is the items index set by onBindViewHolder (position -
                                // 1).
                                int index = (Integer) view.getTag();
                                try {
                                    GalriLinAdapter.this.toggleSection(index);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    model.WordEntry wordEntry = (model.WordEntry) GalriLinAdapter.this.items.get(0);
                                    if (wordEntry == null) {
                                        throw new RuntimeException("list meaning header null\n" + message);
                                    }
                                    throw new RuntimeException("For Word: " + wordEntry.getWord() + ":" + wordEntry.getKey() + ":" + wordEntry.getSubText() + ":" + wordEntry.getText() + "\ntotal Count" + GalriLinAdapter.this.totalCounts.toString() + "\nvisible count" + GalriLinAdapter.this.visibleCounts.toString() + "\n" + message);
                                }
                                if (GalriLinAdapter.this.recyclerView != null) {
                                    // Scrolls to the header's items index.
                                    GalriLinAdapter.this.recyclerView.getLayoutManager().smoothScrollToPosition(GalriLinAdapter.this.recyclerView, null, index);
                                }
                            }
                        });
                        headerView.findViewById(R.id.basic_toggle_settings).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GalriLinAdapter.this.context, ActivitySettings.class);
                                intent.putExtra("tab", 1);
                                int type = (Integer) view.getTag();
                                // Section type 3 sends 27, 2 sends 26, 1 sends 25 and anything
                                // else 24 as layout_id; request code 103 is used when the context
                                // is an Activity, and any error while starting is printed.
                                intent.putExtra("layout_id", type == 3 ? 27 : type == 2 ? 26 : type == 1 ? 25 : 24);
                                try {
                                    if (GalriLinAdapter.this.context instanceof Activity) {
                                        ((Activity) GalriLinAdapter.this.context).startActivityForResult(intent, 103);
                                    } else {
                                        GalriLinAdapter.this.context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return new BasicToggleHolder(headerView, this.textSizes);
                    }
                } else {
                    View moreLessView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.more_less, viewGroup, false);
                    moreLessView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The tag is this row's index in items; an index with no row ends the
                            // click.
                            int index = (Integer) view.getTag();
                            model.FeedItem feedItem;
                            try {
                                feedItem = (model.FeedItem) items.get(index);
                            } catch (Exception unused) {
                                return;
                            }
                            // Show More: lastShown is the last visible row of the section, and the
                            // hidden rows (total − visible) after it in allItems go in before this
                            // row, which becomes Show Less. Example: total 7, visible 3, row at
                            // index 10: four rows go in at 10–13, Show Less moves to 14, adapter
                            // positions 11–14 are announced, and positions from 15 on rebind so
                            // their index tags stay right.
                            if (feedItem.getType() == 6) {
                                model.FeedItem lastShown = (model.FeedItem) items.get(index - 1);
                                int firstHidden = allItems.indexOf(lastShown) + 1;
                                items.addAll(index, allItems.subList(firstHidden, (totalCounts.get(lastShown.getType()) + firstHidden) - visibleCounts.get(lastShown.getType())));
                                ((model.TextFeedItem) feedItem).update(7, "Show Less...");
                                index++;
                                notifyItemRangeInserted(index, totalCounts.get(lastShown.getType()) - visibleCounts.get(lastShown.getType()));
                                for (int position = (totalCounts.get(lastShown.getType()) + index) - visibleCounts.get(lastShown.getType()); position <= items.size(); position++) {
                                    notifyItemChanged(position);
                                }
                            } else if (feedItem.getType() == 7) {
                                model.FeedItem lastShown = (model.FeedItem) items.get(index - 1);
                                int afterLastShown = allItems.indexOf(lastShown) + 1;
                                int firstRemoved = index - (totalCounts.get(lastShown.getType()) - visibleCounts.get(lastShown.getType()));
                                items.removeAll(allItems.subList(afterLastShown - (totalCounts.get(lastShown.getType()) - visibleCounts.get(lastShown.getType())), afterLastShown));
                                ((model.TextFeedItem) feedItem).update(6, "Show More...");
                                notifyItemRangeRemoved(firstRemoved + 1, totalCounts.get(lastShown.getType()) - visibleCounts.get(lastShown.getType()));
                                for (int position = firstRemoved; position <= items.size(); position++) {
                                    notifyItemChanged(position);
                                }
                            }
                        }
                    });
                    return new EnglishHolder(moreLessView, this.textSizes);
                }
            }
        }
        // Home card types 1000, 1005, 1006 and 1010.
        return new InstantScanningHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.instant_scanning_item, viewGroup, false), this.textSizes);
    }

    /**
     * index is the header's index in items and must hold a ToggleItem. Its children are the next
     * getChildCount() rows after it in allItems. Expanding inserts them trimmed by the section
     * limits. Collapsing removes them all, whether shown or not.
     */
    public final void toggleSection(int index) {
        model.ToggleItem toggleItem = (model.ToggleItem) this.items.get(index);
        toggleItem.toggle();
        int childCount = toggleItem.getChildCount();
        // Children are found in allItems from the header's own position there, so the header must
        // be in allItems too.
        int allIndex = this.allItems.indexOf(toggleItem);
        if (toggleItem.isExpanded()) {
            // Expanded children go right after the header, with long sections cut and Show More
            // rows added as in the first build.
            this.items.addAll(this.items.indexOf(toggleItem) + 1, buildVisibleRange(allIndex + 1, childCount + allIndex + 1));
        } else {
            int shownIndex = this.items.indexOf(toggleItem);
            this.items.removeAll(this.allItems.subList(allIndex + 1, childCount + allIndex + 1));
            // also drop the "Show More/Less" rows that followed the section
            for (int i = 0; i < 5 && shownIndex + 1 < this.items.size() && (((model.FeedItem) this.items.get(shownIndex + 1)).getType() == 6 || ((model.FeedItem) this.items.get(shownIndex + 1)).getType() == 7); i++) {
                this.items.remove(shownIndex + 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - 1;
        // The tag is the items index; header and Show More/Less clicks read it back. Placeholders
        // get one too, -1 or size.
        holder.itemView.setTag(index);
        if (holder instanceof PlaceholderHolder) {
            return;
        }
        model.FeedItem feedItem = (model.FeedItem) this.items.get(index);
        int type = feedItem.getType();
        // Ad types are handled at the end; every other branch returns before the ad code.
        if (type != 1008 && type != 22) {
            if (type != 1006 && type != 1000 && type != 1010 && type != 1005 && type != 1002) {
                if (type == 1001) {
                    WordOfDayHolder wordOfDayHolder = (WordOfDayHolder) holder;
                    bindDayItem(wordOfDayHolder, (model.TextFeedItem) feedItem);
                    updateAdsBadge(wordOfDayHolder);
                    return;
                } else if (type != 1003 && type != 1007) {
                    if (type == 1004) {
                        McqHolder mcqHolder = (McqHolder) holder;
                        model.McqItem mcqItem = (model.McqItem) feedItem;
                        if (mcqItem.getMcq() == null) {
                            // An MCQ without its question starts FeedRefreshTask and leaves the
                            // card unbound; each such bind starts a new thread.
                            new Thread(new FeedRefreshTask(this, false)).start();
                            return;
                        }
                        mcqHolder.circularImage.setImageDrawable(Util.getCircleBackground(this.context));
                        setTitles("MCQ of the " + this.dayLabel, "M/" + this.dayInitial, mcqHolder.title, mcqHolder.circle);
                        model.McqModel mcqModel = mcqItem.getMcq();
                        List choices = mcqModel.getChoices();
                        // Icons are hidden first and shown again below only for the answers, once
                        // the question is attempted.
                        for (int i = 0; i < 4; i++) {
                            mcqHolder.optionIcons[i].setVisibility(View.GONE);
                            mcqHolder.optionCheckBoxes[i].setChecked(((model.McqChoice) choices.get(i)).isChecked());
                            mcqHolder.optionTexts[i].setText(((model.McqChoice) choices.get(i)).getText());
                        }
                        mcqHolder.score.setText("" + PrefsStore.getInt(this.context, "k81", 0));
                        mcqHolder.question.setText(mcqModel.getQuestion());
                        if (mcqItem.isAttempted()) {
                            int[] answerIndices = mcqModel.getAnswers();
                            for (int i = 0; i < answerIndices.length; i++) {
                                mcqHolder.optionIcons[answerIndices[i]].setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else if (type == 4) {
                        MeaningHolder meaningHolder = (MeaningHolder) holder;
                        model.WordEntry meaningItem = (model.WordEntry) feedItem;
                        AppSettings textSizes = this.textSizes;
                        if (meaningItem.getWord() != null) {
                            meaningHolder.english.setText(meaningItem.getWord());
                            // When the word equals subText the text line is shown under it,
                            // otherwise subText.
                            if (meaningItem.getWord().equals(meaningItem.getSubText())) {
                                Util.setClickableWords(meaningHolder.bangla, meaningItem.getText(), this.clickListener, this.longClickListener, this.handler);
                            } else {
                                Util.setClickableWords(meaningHolder.bangla, meaningItem.getSubText(), this.clickListener, this.longClickListener, this.handler);
                            }
                        }
                        if (meaningItem.getPronunciation() != null) {
                            meaningHolder.phonetic.setVisibility(0);
                            meaningHolder.phonetic.setText(meaningItem.getPronunciation());
                        } else {
                            meaningHolder.phonetic.setVisibility(8);
                        }
                        if (meaningItem.getOtherMeaning() != null) {
                            meaningHolder.otherAppsMeaning.setVisibility(0);
                            Util.setClickableWords(meaningHolder.otherAppsMeaning, meaningItem.getOtherMeaning(), this.clickListener, this.longClickListener, this.handler);
                            meaningHolder.otherAppsMeaning.setTextSize(0, textSizes.searchItemMeaningSize);
                        } else {
                            meaningHolder.otherAppsMeaning.setVisibility(8);
                        }
                        setFavoriteIcon(meaningItem.isFavorite(), meaningHolder.favoriteButton);
                        // Back and forward button states come from the history navigator at each
                        // bind, and new listeners replace the old ones.
                        WordHistoryNavigator.getInstance().updateButtons(meaningHolder.backwardButton, meaningHolder.forwardButton);
                        meaningHolder.backwardButton.setOnClickListener(new BackClickListener(this));
                        meaningHolder.forwardButton.setOnClickListener(new ForwardClickListener(this));
                        return;
                    } else if (type != 6 && type != 7) {
                        // The remaining types are told apart by holder class rather than by type.
                        if (holder instanceof BasicToggleHolder) {
                            BasicToggleHolder basicToggleHolder = (BasicToggleHolder) holder;
                            model.TextFeedItem textFeedItem = (model.TextFeedItem) feedItem;
                            basicToggleHolder.label.setText(textFeedItem.getText());
                            // The tag tells the settings click which section type (0–3) it belongs
                            // to.
                            basicToggleHolder.settingsButton.setTag(Integer.valueOf(textFeedItem.getType()));
                            // Expanded shows the compress icon, collapsed the enlarge icon.
                            if (((model.ToggleItem) textFeedItem).isExpanded()) {
                                Util.loadImage(this.context, basicToggleHolder.pointer, R.drawable.thin_compress);
                                return;
                            } else {
                                Util.loadImage(this.context.getApplicationContext(), basicToggleHolder.pointer, R.drawable.thin_enlarge);
                                return;
                            }
                        } else if (holder instanceof SubHeaderHolder) {
                            LabelHolder labelHolder = (LabelHolder) holder;
                            Util.setClickableWords(labelHolder.label, ((model.TextFeedItem) itemAt(index)).getText(), this.clickListener, this.longClickListener, this.handler);
                            TextView infoView = ((SubHeaderHolder) holder).info;
                            String subText = ((model.TextFeedItem) itemAt(index)).getSubText();
                            if (subText != null && !subText.isEmpty()) {
                                infoView.setVisibility(View.VISIBLE);
                                Util.setClickableWords(infoView, subText, this.clickListener, this.longClickListener, this.handler);
                                return;
                            }
                            infoView.setVisibility(View.GONE);
                            return;
                        } else if (holder instanceof DerivedHolder) {
                            final DerivedHolder derivedHolder = (DerivedHolder) holder;
                            model.DerivedItem derivedItem = (model.DerivedItem) feedItem;
                            // The label font is loaded from assets on every bind.
                            Typeface labelTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Medium.ttf");
                            List<List<String>> derivedWords = derivedItem.getDerivedWords();
                            String[] labels = {"Noun: ", "Verb: ", "Adjective: ", "Adverb: "};
                            // derivedWords must hold at most four lists, since group indexes both
                            // derivedGroups and labels; null or empty groups are hidden.
                            for (int group = 0; group < derivedWords.size(); group++) {
                                List<String> words = derivedWords.get(group);
                                if (words != null && words.size() > 0) {
                                    derivedHolder.derivedGroups[group].setVisibility(View.VISIBLE);
                                    // Old views are removed first, because a recycled holder still
                                    // holds the previous word's views.
                                    derivedHolder.derivedGroups[group].removeAllViews();
                                    ViewGroup flowLayout = (FlowLayout) derivedHolder.derivedGroups[group];
                                    TextView labelView = new CustomFontTextView(this.context);
                                    labelView.setText(labels[group]);
                                    labelView.setTypeface(labelTypeface);
                                    labelView.setTextSize(0, this.textSizes.searchMoreOrLessSize);
                                    labelView.setTextColor(Util.getTextColor(this.context));
                                    flowLayout.addView(labelView);
                                    for (int w = 0; w < words.size(); w++) {
                                        TextView wordView = new CustomFontTextView(this.context);
                                        wordView.setText(words.get(w));
                                        wordView.setTextSize(0, this.textSizes.searchMoreOrLessSize);
                                        wordView.setTextColor(Util.getTextColor(this.context));
                                        flowLayout.addView(wordView);
                                        wordView.setOnClickListener(this.clickListener);
                                        wordView.setOnLongClickListener(this.longClickListener);
                                        // Commas go between words, never after the last, so ["a",
                                        // "b"] shows as a, b.
                                        if (w < words.size() - 1) {
                                            TextView comma = new com.rey.material.widget.TextView(this.context);
                                            comma.setText(", ");
                                            comma.setTextSize(0, this.textSizes.searchMoreOrLessSize);
                                            comma.setTextColor(Util.getTextColor(this.context));
                                            flowLayout.addView(comma);
                                        }
                                    }
                                } else {
                                    derivedHolder.derivedGroups[group].setVisibility(View.GONE);
                                }
                            }
                            return;
                        } else {
                            EnglishHolder englishHolder = (EnglishHolder) holder;
                            model.TextFeedItem eventFeedItem = (model.TextFeedItem) feedItem;
                            Util.setClickableWords(englishHolder.english, eventFeedItem.getText(), this.clickListener, this.longClickListener, this.handler);
                            if (englishHolder instanceof ExampleHolder) {
                                ExampleHolder exampleHolder = (ExampleHolder) englishHolder;
                                if (eventFeedItem.getType() != 19 && eventFeedItem.getType() != 21) {
                                    exampleHolder.numbering.setText("" + ((model.SynonymItem) eventFeedItem).getNumber());
                                } else {
                                    exampleHolder.numbering.setText("");
                                }
                                if (eventFeedItem.getSubText() == null) {
                                    exampleHolder.example.setVisibility(8);
                                } else {
                                    exampleHolder.example.setVisibility(0);
                                    TextView exampleView = exampleHolder.example;
                                    String exampleText = eventFeedItem.getSubText();
                                    if (exampleText != null) {
                                        // one bullet line per "::"-separated example, every word clickable
                                        String[] parts = exampleText.split("::");
                                        StringBuilder builder = new StringBuilder("");
                                        int p;
                                        for (p = 0; p < parts.length - 1; p++) {
                                            builder.append("\u2022 ");
                                            builder.append(parts[p].trim());
                                            builder.append("\n");
                                        }
                                        // Example: "He ran.::She ran." becomes two lines, "• He
                                        // ran." and "• She ran."; double quotes are removed
                                        // afterwards.
                                        String bulleted = (builder.toString() + "\u2022 " + parts[p].trim()).replaceAll("\"", "");
                                        exampleView.setVisibility(0);
                                        exampleView.setMovementMethod(textlinks.WordLinkMovementMethod.getInstance(this.handler));
                                        // BufferType.SPANNABLE lets the spans below be attached to
                                        // the shown text.
                                        exampleView.setText(bulleted, TextView.BufferType.SPANNABLE);
                                        Spannable spannable = (Spannable) exampleView.getText();
                                        // Each word segment starting with a letter or digit gets a
                                        // WordClickSpan; space and punctuation segments are
                                        // skipped. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                                        BreakIterator wordInstance = BreakIterator.getWordInstance(Locale.US);
                                        wordInstance.setText(bulleted);
                                        int start = wordInstance.first();
                                        int end = wordInstance.next();
                                        while (end != -1) {
                                            String word = bulleted.substring(start, end);
                                            if (Character.isLetterOrDigit(word.charAt(0))) {
                                                spannable.setSpan(new textlinks.WordClickSpan(word, this.clickListener, this.longClickListener), start, end, 33);
                                            }
                                            start = end;
                                            end = wordInstance.next();
                                        }
                                    } else {
                                        exampleView.setVisibility(8);
                                    }
                                }
                                // Example rows must be SynonymItem, since both lists are read from
                                // that class.
                                bindWordList(exampleHolder.synonyms, exampleHolder.synonymsTitle, ((model.SynonymItem) eventFeedItem).getSynonyms(), "synonym");
                                bindWordList(exampleHolder.antonyms, exampleHolder.antonymsTitle, ((model.SynonymItem) eventFeedItem).getAntonyms(), "antonym");
                            } else if (englishHolder instanceof TopBottomHolder) {
                                // Top/bottom rows show subText as clickable words under the text.
                                Util.setClickableWords(((TopBottomHolder) englishHolder).bangla, eventFeedItem.getSubText(), this.clickListener, this.longClickListener, this.handler);
                            }
                            return;
                        }
                    } else {
                        EnglishHolder moreLessHolder = (EnglishHolder) holder;
                        moreLessHolder.english.setText(((model.TextFeedItem) feedItem).getText());
                        // Show More/Less rows only set their label and colour; the click listener
                        // from onCreateViewHolder does the work.
                        moreLessHolder.english.setTextColor(this.context.getResources().getColor(R.color.suggesion_primary));
                        return;
                    }
                } else {
                    bindDayItem((WordOfDayHolder) holder, (model.TextFeedItem) feedItem);
                    return;
                }
            }
            ((InstantScanningHolder) holder).text.setText(((model.TextFeedItem) feedItem).getText());
            return;
        }
        // An AdItem without an ad, or a holder without its ad view, collapses to zero size;
        // otherwise the row is restored and filled.
        if (feedItem instanceof model.AdItem) {
            com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) ((model.AdItem) feedItem).getAd();
            NativeAdHolder adHolder = (NativeAdHolder) holder;
            if (nativeAd == null) {
                setHolderVisibility(adHolder, 8);
                return;
            }
            NativeAdView adView = adHolder.getAdView();
            if (adView == null) {
                setHolderVisibility(adHolder, 8);
                return;
            }
            setHolderVisibility(adHolder, 0);
            Util.populateNativeAd(adView, nativeAd);
            return;
        }
        // An ad-type row that is not an AdItem is hidden by giving it zero height.
        holder.itemView.getLayoutParams().height = 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        model.FeedItem itemAt;
        // A non-empty payload updates only the favorite icon, or for 1001 with another payload the
        // ads badge, and skips full binding; empty payloads fall through to a full bind.
        if (payloads != null && !payloads.isEmpty()) {
            try {
                // An out-of-range position prints the error and binds nothing.
                itemAt = (model.FeedItem) this.items.get(position - 1);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int type = itemAt.getType();
            if (type == 1001) {
                // updateFavorite sends [1]; any other payload on a 1001 row refreshes the ads
                // badge instead.
                if (payloads.get(0).toString().equals("[1]")) {
                    setFavoriteIcon(((model.WordEntry) itemAt).isFavorite(), ((WordOfDayHolder) holder).favorite);
                } else {
                    updateAdsBadge((WordOfDayHolder) holder);
                }
                return;
            } else if (type == 1003) {
                setFavoriteIcon(((model.WordEntry) itemAt).isFavorite(), ((WordOfDayHolder) holder).favorite);
                return;
            } else if (type == 4) {
                setFavoriteIcon(((model.WordEntry) itemAt).isFavorite(), ((MeaningHolder) holder).favoriteButton);
                return;
            } else {
                // Other types ignore payloads and keep their current content.
                return;
            }
        }
        onBindViewHolder(holder, position);
    }
}
