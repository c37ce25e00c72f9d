/*
 * The read side shared by WordEntry and WordOnly, so a sheet can take either.
 */
package model;

/**
 * A word and its meaning, as a word sheet shows them.
 */
public interface WordItem {
    String getWord();

    String getMeaning();
}
