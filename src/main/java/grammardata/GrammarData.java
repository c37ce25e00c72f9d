/*
 * Builds every chapter's page file names once, in a static block, from the row layout of entries.
 * A row's lesson number is its own row index, while its exercise and quiz numbers count sections,
 * so both kinds of number shift when rows are inserted.
 */
package grammardata;

/**
 * The grammar list and each chapter's pages. A row of entries with one element is a section
 * header; a row of two is a chapter (title, subtitle). tabTitles and pageFiles are indexed by the
 * same row number: a chapter's pages are its lesson, its section's exercise (index 1) and its
 * section's quiz (index 2), files under the grammar folder without their ".html".
 */
public final class GrammarData {

    public static final String[][] entries = {
            {"Words"},
            {"Nouns", "Names of people, places and things"},
            {"Pronouns", "Words that stand for nouns"},
            {"Verbs", "Words for actions and states"},
            {"Adjectives", "Words that describe nouns"},
            {"Adverbs", "Words that describe verbs"},
            {"Prepositions", "In, on, at and others"},
            {"Conjunctions", "And, but, or and others"},
            {"Tenses"},
            {"Present simple", "Habits and facts"},
            {"Present continuous", "What is happening now"},
            {"Present perfect", "The past joined to now"},
            {"Past simple", "Finished actions"},
            {"Past continuous", "Actions going on in the past"},
            {"Future simple", "Will and shall"},
            {"Future continuous", "Actions going on in the future"},
            {"Sentences"},
            {"Statements", "Saying what is true"},
            {"Questions", "Asking with do, is and wh- words"},
            {"Negatives", "Not and never"},
            {"Commands", "Telling someone to do something"},
            {"Conditionals", "If sentences"},
            {"Passive voice", "When the action matters more"},
            {"Reported speech", "Saying what someone said"},
            {"Articles and number"},
            {"A and an", "One of many"},
            {"The", "One we both know"},
            {"Plurals", "More than one"},
            {"Countable nouns", "Things we can count"},
            {"Uncountable nouns", "Things we cannot count"},
            {"Some and any", "Amounts we do not state"},
            {"Much and many", "Large amounts"},
            {"Using words"},
            {"Modal verbs", "Can, must, should"},
            {"Gerunds", "Verbs used as nouns"},
            {"Infinitives", "To and a verb"},
            {"Phrasal verbs", "A verb with a small word"},
            {"Comparatives", "Bigger, better, more"},
            {"Superlatives", "Biggest, best, most"},
            {"Question tags", "Isn't it? Don't you?"},
    };

    /**
     * Declared after entries, as static initializers run in text order and these take its length.
     */
    public static final String[][] tabTitles = new String[entries.length][];
    public static final String[][] pageFiles = new String[entries.length][];

    static {
        // Starts at -1 so the first header row makes it 0.
        int section = -1;
        for (int i = 0; i < entries.length; i++) {
            // Any row not of length two starts a new section. Rows 0 to 7 are in section 0, row 8
            // ("Tenses") makes it 1, and row 9 then gets lesson9, exercise1 and quiz1.
            if (entries[i].length != 2) section++;
            // Every row gets the same three titles, header rows included.
            tabTitles[i] = new String[]{"Lesson", "Exercise", "Quiz"};
            // Header rows get file names too, such as lesson0 for row 0, though nothing here shows
            // them.
            pageFiles[i] = new String[]{"lesson" + i, "exercise" + section, "quiz" + section};
        }
    }
}
