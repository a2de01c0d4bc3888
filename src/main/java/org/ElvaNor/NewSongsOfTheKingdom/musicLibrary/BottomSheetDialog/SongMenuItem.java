/*
 * Holds one menu entry: its title and icon resource ids plus enabled, checked and hidden flags.
 * The three-argument constructor leaves checked and hidden false. Enabled and the ids cannot
 * change after construction, while checked flips through toggleChecked and hidden has a setter.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

public class SongMenuItem {
    private int titleRes;
    private int iconRes;
    private boolean enabled;
    private boolean checked;
    private boolean hidden;

    public SongMenuItem(int titleRes, int iconRes, boolean enabled) {
        this(titleRes, iconRes, enabled, false, false);
    }


    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Package-private, unlike the other getters.
     */
    boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggleChecked() {
        checked = !checked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public SongMenuItem(int titleRes, int iconRes, boolean enabled, boolean checked, boolean hidden) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.checked = checked;
        this.hidden = hidden;
    }


}
