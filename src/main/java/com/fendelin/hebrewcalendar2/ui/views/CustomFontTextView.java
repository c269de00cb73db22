/*
 * Text view that sets an app typeface from FontManager when created: the code-only constructor
 * always uses Assistant_Regular, while the two attribute constructors choose the font from the
 * fontName attribute through style.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.util.FontManager;

public class CustomFontTextView extends AppCompatTextView {
    String customFont;

    public CustomFontTextView(Context context) {
        super(context);

        setTypeface(FontManager.get(context, R.string.Assistant_Regular));
    }

    public CustomFontTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        style(context, attributeSet);
    }

    public CustomFontTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        style(context, attributeSet);
    }

    /**
     * Reads fontName with 1 as the default. Values 1 and 2 both give Assistant_Regular, 3 gives
     * Assistant_SemiBold, and any other value passes 0 to FontManager.get. The TypedArray is
     * recycled after the typeface has been set.
     */
    private void style(final Context context, final AttributeSet attributeSet) {
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomFontTextView);
        final int fontName = typedArray.getInteger(R.styleable.CustomFontTextView_fontName, 1);
        Typeface typeface;
        switch (fontName) {
            case 1:
                typeface = FontManager.get(context, R.string.Assistant_Regular);
                break;
            case 2:
                typeface = FontManager.get(context, R.string.Assistant_Regular);
                break;
            case 3:
                typeface = FontManager.get(context, R.string.Assistant_SemiBold);
                break;
            default:
                typeface = FontManager.get(context, 0);
                break;
        }
        setTypeface(typeface);
        typedArray.recycle();
    }
}
