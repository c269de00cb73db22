// Stand-in for RapidFloatingActionButton's RFACLabelItem (com.wangjie.rapidfloatingactionbutton is
// not served on Maven Central): one entry of the floating label list, a label beside a round icon,
// with an optional value of the caller's own (the wrapper).
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.graphics.drawable.Drawable;

public class RFACLabelItem<T> {

    String label;
    Drawable drawable;
    int iconNormalColor = 0xFFFFFFFF;
    int iconPressedColor = 0xFFE0E0E0;
    int labelColor = 0xFF212121;
    int labelSizeSp = 14;
    T wrapper;

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public RFACLabelItem<T> setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public RFACLabelItem<T> setIconNormalColor(int color) {
        this.iconNormalColor = color;
        return this;
    }

    public RFACLabelItem<T> setIconPressedColor(int color) {
        this.iconPressedColor = color;
        return this;
    }

    public RFACLabelItem<T> setLabelColor(int color) {
        this.labelColor = color;
        return this;
    }

    public RFACLabelItem<T> setLabelSizeSp(int sizeSp) {
        this.labelSizeSp = sizeSp;
        return this;
    }

    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
