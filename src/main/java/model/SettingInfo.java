/*
 * An immutable pair with public final fields that are read directly, without getters.
 */
package model;

/**
 * Where a setting lives on the settings screen: its id within the screen and the page (tab) it is on.
 */
public class SettingInfo {
    public final int id;
    public final int page;

    public SettingInfo(int id, int page) {
        this.id = id;
        this.page = page;
    }
}
