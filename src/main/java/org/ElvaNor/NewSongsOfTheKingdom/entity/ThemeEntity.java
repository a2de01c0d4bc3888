/*
 * Holds one theme's settings: an id, a type string, a status, an order number, a selected flag,
 * and many colour, gradient, icon, image and text strings that are only stored and returned. The
 * type checks compare themeType against the DEFAULT_THEME and BACKGROUND_THEME constants, ignoring
 * case. Status starts at IS_NORMAL, and the class declares IS_DELETED, IS_NORMAL and IS_NEW beside
 * it. equals looks at six identity and display fields rather than the colour and text strings, so
 * two themes can be equal while their palettes differ.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.text.TextUtils;

/**
 * 主题实体
 */

public class ThemeEntity {

    /**
     * These are themeType values matched by equalsIgnoreCase, so "Default" or "BACKGROUND" also
     * count.
     */
    public static final String DEFAULT_THEME = "default";
    public static final String BACKGROUND_THEME = "background";

    /**
     * COLOR_THEME sits with the other type values, but no method in this class tests for it.
     */
    public static final String COLOR_THEME = "color";

    /**
     * These are status values. status starts at IS_NORMAL (0), and setStatus stores any int
     * without checking it against these three.
     */
    public static final int IS_DELETED = -1;
    public static final int IS_NORMAL = 0;
    public static final int IS_NEW = 1;
    private int id;
    private String backgroundContent;
    private String backgroundImage;
    private String backgroundWeak;
    private String iconNormal;
    private String iconSubordinate;
    private String mainBackground;
    private String mainGradientEnd;
    private String mainGradientStart;
    private String mainImportant;
    private String navigationBarBackgroundEnd;
    private String navigationBarBackgroundStart;
    private String navigationBarSelectedColor;
    private String navigationBarUnselectedColor;
    private int orderNumber;
    private String separationLine;
    private int isSelected = 0;  //0 未选中 1 选中
    /**
     * This starts at IS_NORMAL, so a theme built by either constructor counts as normal until
     * setStatus changes it.
     */
    private int status = IS_NORMAL;
    private String showImage;
    private String textImportant;
    private String textNormal;
    private String textSubordinate;
    private String textTitle;
    private String themeType;

    /**
     * Leaves every field at its default: id 0, orderNumber 0, isSelected 0, status IS_NORMAL, all
     * strings null.
     */
    public ThemeEntity() {

    }

    /**
     * Sets only id. isSelected and status keep their initial values, and every string stays null.
     */
    public ThemeEntity(int id) {
        this.id = id;
    }

    /**
     * Two themes are equal when isSelected, id, status, orderNumber, showImage and themeType all
     * match, and TextUtils.equals treats two null strings as equal. The colour, icon and text
     * strings are ignored, so two themes that differ only in textNormal compare equal. Setting
     * isSelected from 0 to 1 makes a theme unequal to a copy taken before the change.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ThemeEntity))
            return false;
        ThemeEntity themeEntity = (ThemeEntity) obj;
        return isSelected == themeEntity.isSelected &&
                id == themeEntity.id &&
                status == themeEntity.status &&
                orderNumber == themeEntity.orderNumber &&
                TextUtils.equals(showImage, themeEntity.showImage) &&
                TextUtils.equals(themeType, themeEntity.themeType);
    }

    public String getBackgroundContent() {
        return backgroundContent;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundWeak() {
        return backgroundWeak;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public String getIconSubordinate() {
        return iconSubordinate;
    }

    public int getId() {
        return id;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getMainBackground() {
        return mainBackground;
    }

    public String getMainGradientEnd() {
        return mainGradientEnd;
    }

    public String getMainGradientStart() {
        return mainGradientStart;
    }

    public String getMainImportant() {
        return mainImportant;
    }

    public String getNavigationBarBackgroundEnd() {
        return navigationBarBackgroundEnd;
    }

    public String getNavigationBarBackgroundStart() {
        return navigationBarBackgroundStart;
    }

    public String getNavigationBarSelectedColor() {
        return navigationBarSelectedColor;
    }

    public String getNavigationBarUnselectedColor() {
        return navigationBarUnselectedColor;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getSeparationLine() {
        return separationLine;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getStatus() {
        return status;
    }

    public String getTextImportant() {
        return textImportant;
    }

    public String getTextNormal() {
        return textNormal;
    }

    public String getTextSubordinate() {
        return textSubordinate;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public String getThemeType() {
        return themeType;
    }

    /**
     * A null themeType gives false, because equalsIgnoreCase(null) returns false; "BackGround"
     * gives true.
     */
    public boolean isBackgroundTheme() {
        return BACKGROUND_THEME.equalsIgnoreCase(themeType);
    }

    /**
     * Same rule as isBackgroundTheme: null gives false, and any casing of "default" gives true.
     */
    public boolean isDefaultTheme() {
        return DEFAULT_THEME.equalsIgnoreCase(themeType);
    }

    public void setBackgroundContent(String backgroundContent) {
        this.backgroundContent = backgroundContent;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundWeak(String backgroundWeak) {
        this.backgroundWeak = backgroundWeak;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSubordinate(String iconSubordinate) {
        this.iconSubordinate = iconSubordinate;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * By the field's convention this is 0 or 1, but any int is stored unchanged and then affects
     * equals.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setMainBackground(String mainBackground) {
        this.mainBackground = mainBackground;
    }

    public void setMainGradientEnd(String mainGradientEnd) {
        this.mainGradientEnd = mainGradientEnd;
    }

    public void setMainGradientStart(String mainGradientStart) {
        this.mainGradientStart = mainGradientStart;
    }

    public void setMainImportant(String mainImportant) {
        this.mainImportant = mainImportant;
    }

    public void setNavigationBarBackgroundEnd(String navigationBarBackgroundEnd) {
        this.navigationBarBackgroundEnd = navigationBarBackgroundEnd;
    }

    public void setNavigationBarBackgroundStart(String navigationBarBackgroundStart) {
        this.navigationBarBackgroundStart = navigationBarBackgroundStart;
    }

    public void setNavigationBarSelectedColor(String navigationBarSelectedColor) {
        this.navigationBarSelectedColor = navigationBarSelectedColor;
    }

    public void setNavigationBarUnselectedColor(String navigationBarUnselectedColor) {
        this.navigationBarUnselectedColor = navigationBarUnselectedColor;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setSeparationLine(String separationLine) {
        this.separationLine = separationLine;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    /**
     * Stores any int. Only the three declared constants have a named meaning in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTextImportant(String textImportant) {
        this.textImportant = textImportant;
    }

    public void setTextNormal(String textNormal) {
        this.textNormal = textNormal;
    }

    public void setTextSubordinate(String textSubordinate) {
        this.textSubordinate = textSubordinate;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }
}
