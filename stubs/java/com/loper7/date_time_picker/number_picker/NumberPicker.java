// Stand-in for date_time_picker's NumberPicker (com.loper7.date_time_picker.number_picker.NumberPicker, JitPack-only,
// not served): the platform's wheel of numbers.
package com.loper7.date_time_picker.number_picker;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
