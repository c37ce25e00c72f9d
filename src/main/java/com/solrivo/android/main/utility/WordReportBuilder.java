/*
 * Collects, for one word, a SourceEntry from each enabled source: history, favorites, the
 * word-of-day log, user preferences and two user-word tables. All loading is done in the
 * constructor. Valid entries go into the list returned by getEntries. An enabled source that
 * yields null or an invalid entry appends its label and a comma to the log instead. For a word
 * found nowhere with all flags on, the log reads "HISTORY,FAVORITE,LOG VIEW,User Preferences,user
 * added/updated word,user added/updated word,". Disabled sources leave no trace.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import model.SourceEntry;

import database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class WordReportBuilder{
    boolean favoriteEnabled = true;
    boolean historyEnabled = true;
    boolean wordOfDayEnabled = true;
    boolean preferencesEnabled = true;
    boolean userWordsEnabled = true;
    StringBuilder log = new StringBuilder("");

    /**
     * Filled in source order; getEntries returns this same list, so changes made by a caller show
     * up here.
     */
    private ArrayList entries = new ArrayList();

    private void addIfEnabled(boolean enabled,SourceEntry entry,String alertText){
        if (enabled) {
            if (entry != null && entry.isValid()) {
                entries.add(entry);
            } else {
                log.append(alertText).append(",");
            }
        }
    }

    private void loadSources(String word,AppDatabase db,Context context){
        addIfEnabled(historyEnabled, Util.loadSource(db, "wn_history_new", "History", "hst", word),"HISTORY");
        addIfEnabled(favoriteEnabled,Util.loadSource(db, "wn_lwp_new", "Favorite", "fvt", word),"FAVORITE");
        addIfEnabled(wordOfDayEnabled,Util.loadSource(db, "wn_word_of_day", "Log View", "wod", word),"LOG VIEW");
        addIfEnabled(preferencesEnabled,Util.loadPreferenceSource(context,word),"User Preferences");
        addIfEnabled(userWordsEnabled,Util.loadSource(db,"words","User Word", "usr",word),"user added/updated word");
        // Both user-word tables share userWordsEnabled and the same label, so one word can add two
        // "User Word" entries or two identical log labels.
        addIfEnabled(userWordsEnabled,Util.loadSource(db,"EB","User Word", "usr",word),"user added/updated word");
    }

    public final List<SourceEntry> getEntries(){
        return entries;
    }

    public final String getLog(){
        return log.toString();
    }

    /**
     * Every source is enabled here, since all flags start as true.
     */
    public WordReportBuilder(String word, AppDatabase db, Context context ) {
        loadSources(word,db,context);
    }

    /**
     * The flags are set before loadSources runs because loading reads them. Note that the
     * parameters list favorite before history, while loading runs history first.
     */
    public WordReportBuilder(String word, AppDatabase db, Context context, boolean favoriteEnabled, boolean historyEnabled, boolean wordOfDayEnabled, boolean preferencesEnabled, boolean userWordsEnabled) {
        this.favoriteEnabled = favoriteEnabled;
        this.historyEnabled = historyEnabled;
        this.wordOfDayEnabled = wordOfDayEnabled;
        this.preferencesEnabled = preferencesEnabled;
        this.userWordsEnabled = userWordsEnabled;
        loadSources(word,db,context);
    }
}
