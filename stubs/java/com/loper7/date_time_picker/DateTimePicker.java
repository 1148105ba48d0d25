// Stand-in for date_time_picker's DateTimePicker (com.loper7.date_time_picker.DateTimePicker, JitPack-only, not
// served): year / month / day wheels between a minimum and a maximum time, reporting the picked day in ms, under the
// one-letter member its callers use (b(show): the unit labels).
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.loper7.date_time_picker.number_picker.NumberPicker;
import java.util.Calendar;

/**
 * Keeps one Calendar clamped into [min, max] and shows it on year, month and day wheels only,
 * carrying the time of day from the default millisecond through unchanged; unlike the library's
 * picker, it has no hour, minute or second wheels.
 */
public class DateTimePicker extends LinearLayout {
    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long millisecond);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final TextView[] labels = new TextView[3];
    private long min = Long.MIN_VALUE;
    private long max = Long.MAX_VALUE;
    private final Calendar selected = Calendar.getInstance();
    private OnDateTimeChangedListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        year = wheel(context, 0, "年");
        month = wheel(context, 1, "月");
        day = wheel(context, 2, "日");
        android.widget.NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> onWheelChanged();
        year.setOnValueChangedListener(changed);
        month.setOnValueChangedListener(changed);
        day.setOnValueChangedListener(changed);
        update();
    }

    private NumberPicker wheel(Context context, int index, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView label = new TextView(context);
        label.setText(unit);
        labels[index] = label;
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void setDefaultMillisecond(long millisecond) {
        selected.setTimeInMillis(millisecond);
        update();
    }

    public void setMinMillisecond(long millisecond) {
        min = millisecond;
        update();
    }

    public void setMaxMillisecond(long millisecond) {
        max = millisecond;
        update();
    }

    /** Shows or hides the unit labels (年 / 月 / 日). */
    public void b(boolean show) {
        for (TextView label : labels) {
            label.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }

    public long getMillisecond() {
        return selected.getTimeInMillis();
    }

    private void onWheelChanged() {
        Calendar picked = (Calendar) selected.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, year.getValue());
        picked.set(Calendar.MONTH, month.getValue() - 1);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.setTimeInMillis(picked.getTimeInMillis());
        update();
        if (listener != null) {
            listener.onDateTimeChanged(selected.getTimeInMillis());
        }
    }

    /** Clamps the selection into [min, max] and sets each wheel's range and value. */
    private void update() {
        long time = Math.max(min, Math.min(max, selected.getTimeInMillis()));
        selected.setTimeInMillis(time);
        Calendar lo = Calendar.getInstance();
        lo.setTimeInMillis(min == Long.MIN_VALUE ? time - 100L * 365 * 86_400_000L : min);
        Calendar hi = Calendar.getInstance();
        hi.setTimeInMillis(max == Long.MAX_VALUE ? time + 100L * 365 * 86_400_000L : max);
        int y = selected.get(Calendar.YEAR);
        int m = selected.get(Calendar.MONTH) + 1;
        setRange(year, lo.get(Calendar.YEAR), hi.get(Calendar.YEAR), y);
        boolean loYear = y == lo.get(Calendar.YEAR);
        boolean hiYear = y == hi.get(Calendar.YEAR);
        setRange(month, loYear ? lo.get(Calendar.MONTH) + 1 : 1, hiYear ? hi.get(Calendar.MONTH) + 1 : 12, m);
        boolean loMonth = loYear && m == lo.get(Calendar.MONTH) + 1;
        boolean hiMonth = hiYear && m == hi.get(Calendar.MONTH) + 1;
        setRange(day, loMonth ? lo.get(Calendar.DAY_OF_MONTH) : 1,
                hiMonth ? hi.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
    }

    private static void setRange(NumberPicker picker, int from, int to, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(from, to));
        picker.setMinValue(from);
        picker.setMaxValue(Math.max(from, to));
        picker.setValue(Math.max(from, Math.min(to, value)));
        picker.setWrapSelectorWheel(false);
    }
}
