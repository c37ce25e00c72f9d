/*
 * Holds one language code and names it on demand.
 */
package entity;

import java.util.Locale;

/**
 * A translation language: its code, such as "en", and its name in the device's language.
 */
public class LanguageItem {

    private final String code;

    public LanguageItem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        // Built anew on each call in the default locale, so "fr" reads "French" on an English
        // device.
        return new Locale(code).getDisplayName();
    }
}
