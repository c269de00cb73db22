// Stand-in for MaterialNumberPicker's MaterialNumberPicker (com.github.stephenvinouze is not served
// on Maven Central): the platform NumberPicker under the library's name, for code and layouts.
package com.github.stephenvinouze.materialnumberpickercore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
