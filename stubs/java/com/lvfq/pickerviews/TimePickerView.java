// Stand-in for the unserved com.lvfq TimePickerView library, with only the members this app calls.
package com.lvfq.pickerviews;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/** A date picker built on the framework's DatePickerDialog. The time part of the Date is 00:00. */
public class TimePickerView {

    /** Which fields are picked; this stand-in always picks year, month and day (the app's type). */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                time.setTime(picked.getTime());
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime());
                }
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
