/*
 * Holds visual settings for an ad view: background colour, scale, translation, elevation, padding
 * and alpha. The nested DEFAULTS holds the starting value of each setting. The no-argument
 * constructor takes those defaults, the full constructor sets all eleven at once, and the setters
 * change one value at a time and return the same instance so calls can be chained.
 */
package com.dorritro.inappsdk.data;

public class InAppStyles {
    /**
     * These are public, non-final static fields, so changing one affects every InAppStyles created
     * afterwards but not those that already exist. The defaults are identity scale and
     * translation, no padding, full opacity, elevation 1 and colour 0.
     */
    static public class DEFAULTS {
        public static int BACKGROUND_COLOR = 0;
        public static float SCALE_X = 1.0f;
        public static float SCALE_Y = 1.0f;
        public static float TRANSLATE_X = 0f;
        public static float TRANSLATE_Y = 0f;
        public static int ELEVATION = 1;
        public static int PADDING_LEFT = 0;
        public static int PADDING_TOP = 0;
        public static int PADDING_RIGHT = 0;
        public static int PADDING_BOTTOM = 0;
        public static float ALPHA = 1f;
    }

    /**
     * The field initialisers read DEFAULTS each time an instance is created, which is what lets
     * the no-argument constructor pick up any changed defaults.
     */
    private int backgroundColor = DEFAULTS.BACKGROUND_COLOR;
    private float scaleX = DEFAULTS.SCALE_X;
    private float scaleY = DEFAULTS.SCALE_Y;
    private float translateX = DEFAULTS.TRANSLATE_X;
    private float translateY = DEFAULTS.TRANSLATE_Y;
    private int elevation = DEFAULTS.ELEVATION;
    private int paddingLeft = DEFAULTS.PADDING_LEFT;
    private int paddingTop = DEFAULTS.PADDING_TOP;
    private int paddingRight = DEFAULTS.PADDING_RIGHT;
    private int paddingBottom = DEFAULTS.PADDING_BOTTOM;
    private float alpha = DEFAULTS.ALPHA;

    /**
     * Leaves every value at the DEFAULTS values in place when the instance is created.
     */
    public InAppStyles() {
    }

    /**
     * Sets all eleven values together and ignores DEFAULTS. The arguments are stored unchecked, so
     * no range is enforced on alpha, scale or padding.
     */
    public InAppStyles(int backgroundColor, float scaleX, float scaleY, float translateX, float translateY, int elevation, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float alpha) {
        this.backgroundColor = backgroundColor;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
        this.elevation = elevation;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.alpha = alpha;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * The translation getters and setters are named "Translation" but read and write the
     * translateX and translateY fields.
     */
    public float getTranslationX() {
        return translateX;
    }

    public float getTranslationY() {
        return translateY;
    }

    public int getElevation() {
        return elevation;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Each setter changes one field and returns this, for example new
     * InAppStyles().setAlpha(0.5f).setPaddingTop(8) gives defaults except half alpha and a top
     * padding of 8.
     */
    public InAppStyles setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public InAppStyles setScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    public InAppStyles setScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public InAppStyles setTranslationX(float translateX) {
        this.translateX = translateX;
        return this;
    }

    public InAppStyles setTranslationY(float translateY) {
        this.translateY = translateY;
        return this;
    }

    public InAppStyles setElevation(int elevation) {
        this.elevation = elevation;
        return this;
    }

    public InAppStyles setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public InAppStyles setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public InAppStyles setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public InAppStyles setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public InAppStyles setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
