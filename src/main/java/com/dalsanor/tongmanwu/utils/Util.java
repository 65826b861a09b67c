/*
 * Opens a picker preset to the current time. When a time is chosen, it is formatted with the
 * caller's pattern in the Chinese locale and the string is handed to the callback.
 */
package com.dalsanor.tongmanwu.utils;

import android.content.Context;

import com.lvfq.pickerviews.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /** Shows a date picker and hands on the picked date in the given format. */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, String format,
                                        TimerPickerCallBack callBack) {
        TimePickerView picker = new TimePickerView(context, type);
        picker.setTime(new Date());
        picker.setCancelable(true);
        // A new formatter is built for each selection; the format must be a valid SimpleDateFormat
        // pattern, or the constructor throws IllegalArgumentException.
        picker.setOnTimeSelectListener(date ->
                callBack.onTimeSelect(new SimpleDateFormat(format, Locale.CHINA).format(date)));
        picker.show();
    }
}
