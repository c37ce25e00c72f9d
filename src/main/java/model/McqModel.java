/*
 * Keeps the question, choices and answers as given, not copied, so a caller changing the list or
 * array changes this question. Serializing it needs a serializable List implementation, such as
 * ArrayList.
 */
package model;

import java.io.Serializable;
import java.util.List;

/**
 * A multiple-choice question: its text, its choices and the indices of the right ones in
 * ascending order. Serializable, so ObjectStorage can keep it.
 */
public class McqModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String question;
    private final List<McqChoice> choices;
    /**
     * Indices into choices: with choices A, B, C and D and B and D right, this is {1, 3}.
     */
    private final int[] answers;

    public McqModel(String question, List<McqChoice> choices, int[] answers) {
        this.question = question;
        this.choices = choices;
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public List<McqChoice> getChoices() {
        return choices;
    }

    public int[] getAnswers() {
        return answers;
    }
}
