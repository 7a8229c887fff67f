/*
 * Shows a dialog with a date picker above a 24-hour time picker, both set from a calendar that the
 * constructor fills by parsing the given text. On 确定 it writes the chosen minute back into the
 * given field in the same pattern. The calendar is kept between calls, so each confirmed time is
 * also where the next dialog from the same object opens.
 */
package com.dradario.namemaster.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日期时间选择对话框：从输入框中的时间（为空时为当前时间）开始，确定后按“yyyy年MM月dd日 HH时mm分”写回输入框。
 */
public class DateTimePickerDialog {
    private Activity activity;
    private Calendar calendar;
    private DateFormat dateFormat;

    public DateTimePickerDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        // Parsing and formatting share this pattern and the GMT+8 zone, so text that is read in
        // and written back keeps the same wall-clock time.
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        if (initDateTime != null && initDateTime.length() > 0) {
            try {
                // Null, empty or unparsable text leaves the calendar at the current time; a parse
                // error is only printed.
                calendar.setTime(dateFormat.parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void dateTimePicKDialog(final EditText inputDate) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar and DatePicker both count months from 0, so the value passes through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        new AlertDialog.Builder(activity)
                .setTitle("出生时间")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds are set to 0 because the written pattern shows minutes only.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        inputDate.setText(dateFormat.format(calendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
