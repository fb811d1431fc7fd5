// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): OptionsPickerView, a dialog of linked NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Shows a centered AlertDialog of NumberPicker columns in this stub, whereas the library shows
     * its own wheel views in a panel at the bottom of the screen by default.
     */
    public void show() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        NumberPicker p1 = column(root, 0);
        NumberPicker p2 = options2 == null ? null : column(root, 1);
        NumberPicker p3 = options3 == null ? null : column(root, 2);
        fill(p1, options1);
        Runnable refresh3 = () -> {
            if (p3 != null) fill(p3, at(at(options3, p1.getValue()), p2 == null ? 0 : p2.getValue()));
        };
        Runnable refresh2 = () -> {
            if (p2 != null) fill(p2, at(options2, p1.getValue()));
            refresh3.run();
        };
        refresh2.run();
        p1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh2.run());
        if (p2 != null) p2.setOnValueChangedListener((picker, oldVal, newVal) -> refresh3.run());

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(),
                                p3 == null ? 0 : p3.getValue(), ((AlertDialog) d).getButton(which));
                    }
                })
                .create();
        dialog.show();
        if (builder.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    private NumberPicker column(LinearLayout root, int index) {
        NumberPicker picker = new NumberPicker(root.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        String label = builder.labels[index];
        if (label != null && !label.isEmpty()) {
            TextView tv = new TextView(root.getContext());
            tv.setText(label);
            root.addView(tv);
        }
        return picker;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists == null || index < 0 || index >= lists.size() || lists.get(index) == null
                ? Collections.<E>emptyList() : lists.get(index);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object o = items.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        int value = Math.min(picker.getValue(), texts.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor;
        private String[] labels = new String[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * Ignored in this stub, as are setContentTextSize and setLineSpacingMultiplier, whereas
         * the library uses them for the confirm and cancel text size, the item text size and the
         * row spacing.
         */
        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
