// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): TimePickerView, a date dialog limited to a range.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Calendar date = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        DatePicker picker = new DatePicker(builder.context);
        picker.setCalendarViewShown(false);
        if (builder.startDate != null) picker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) picker.setMaxDate(builder.endDate.getTimeInMillis());
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (builder.listener != null)
                        builder.listener.onTimeSelect(date.getTime(), ((AlertDialog) d).getButton(which));
                })
                .create();
        dialog.show();
        if (builder.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int cancelColor;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * Ignored in this stub, as are setContentSize and setLineSpacingMultiplier, whereas the
         * library uses them for the button text size, the item text size and the row spacing.
         */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /** Only the year, month and day columns are shown. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Ignored in this stub, whereas the library shows these as unit labels beside the year,
         * month, day, hour, minute and second columns.
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
