// Stand-in for the maker's COUI time-limit picker: an hour wheel and a minute wheel side by side,
// each with an optional unit label, reporting every change to its listener.
package com.coui.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class COUITimeLimitPicker extends LinearLayout {
    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker picker, int hour, int minute);
    }

    private final COUINumberPicker hourPicker;
    private final COUINumberPicker minutePicker;
    private final TextView hourUnit;
    private final TextView minuteUnit;
    private final TextView summary;
    private OnTimeChangedListener listener;

    public COUITimeLimitPicker(Context context) {
        this(context, null);
    }

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        summary = new TextView(context);
        summary.setGravity(Gravity.CENTER);
        addView(summary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        hourPicker = new COUINumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new COUINumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        hourUnit = unitLabel(context, com.support.picker.R.string.coui_hour);
        minuteUnit = unitLabel(context, com.support.picker.R.string.coui_minute);
        wheels.addView(hourPicker);
        wheels.addView(hourUnit);
        wheels.addView(minutePicker);
        wheels.addView(minuteUnit);
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hourPicker.setOnValueChangedListener((p, oldVal, newVal) -> changed());
        minutePicker.setOnValueChangedListener((p, oldVal, newVal) -> changed());
        updateSummary();
    }

    private static TextView unitLabel(Context context, int textId) {
        TextView label = new TextView(context);
        label.setText(textId);
        label.setVisibility(GONE);
        return label;
    }

    private void changed() {
        updateSummary();
        if (listener != null) {
            listener.onTimeChanged(this, hourPicker.getValue(), minutePicker.getValue());
        }
    }

    private void updateSummary() {
        summary.setText(String.format(Locale.getDefault(), "%d:%02d", hourPicker.getValue(), minutePicker.getValue()));
    }

    public void setCurrentHour(int hour) {
        hourPicker.setValue(hour);
        updateSummary();
    }

    public void setCurrentMinute(int minute) {
        minutePicker.setValue(minute);
        updateSummary();
    }

    /** Shows or hides the chosen time written out above the wheels. */
    public void setTextVisibility(boolean visible) {
        summary.setVisibility(visible ? VISIBLE : GONE);
    }

    /** In 24-hour view the hour wheel shows two digits. */
    public void setIs24HourView(boolean is24Hour) {
        hourPicker.setFormatter(is24Hour ? value -> String.format(Locale.getDefault(), "%02d", value) : null);
    }

    public void setUnitVisible(boolean visible) {
        hourUnit.setVisibility(visible ? VISIBLE : GONE);
        minuteUnit.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }
}
