/*
 * The fixed serialVersionUID lets a stored choice read back after recompiling; checked starts
 * false and is its only changing part.
 */
package model;

import java.io.Serializable;

/**
 * One choice of a question and whether the user has ticked it.
 */
public class McqChoice implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String text;
    private boolean checked;

    public McqChoice(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
