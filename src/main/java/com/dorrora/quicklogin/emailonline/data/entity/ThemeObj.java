/*
 * Holds four int identifiers plus a selection flag for one theme choice, exposed through plain
 * getters and setters.
 */
package com.dorrora.quicklogin.emailonline.data.entity;

public class ThemeObj {
    private int idColor;
    private int idDrawable;
    private int idDrawableSignOutButton;
    private int idPreview;
    private boolean isSelect;

    /**
     * Leaves all four identifiers at 0 and isSelect false.
     */
    public ThemeObj() {

    }

    /**
     * Sets the four identifiers only; isSelect stays false until setSelect is called.
     */
    public ThemeObj(int idColor, int idDrawable, int idDrawableSignOutButton, int idPreview) {
        this.idColor = idColor;
        this.idDrawable = idDrawable;
        this.idDrawableSignOutButton = idDrawableSignOutButton;
        this.idPreview = idPreview;
    }

    public int getIdColor() {
        return idColor;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public int getIdDrawableSignOutButton() {
        return idDrawableSignOutButton;
    }

    public int getIdPreview() {
        return idPreview;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIdColor(int idColor) {
        this.idColor = idColor;
    }

    public void setIdDrawable(int idDrawable) {
        this.idDrawable = idDrawable;
    }

    public void setIdDrawableSignOutButton(int idDrawableSignOutButton) {
        this.idDrawableSignOutButton = idDrawableSignOutButton;
    }

    public void setIdPreview(int idPreview) {
        this.idPreview = idPreview;
    }

    /**
     * The parameter is named select, not isSelect, so the assignment needs no this. to reach the
     * field, though it uses one.
     */
    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
