/*
 * Wraps a focusable popup that shows one action row, report or delete, and tells the listener when
 * that row is tapped before closing. The type given at construction decides which row is visible
 * and clickable; show places the popup relative to a parent view.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrimex.loveu.R;

public class SingleActionPopupWindow implements View.OnClickListener {
    /**
     * Type 0 shows the report row; type 1 and any other value show the delete row.
     */
    public static final int TYPE_REPOTT = 0;
    public static final int TYPE_DELETE = 1;
    //A public PopupWindow object
    public PopupWindow popupWindow;
    private View deleteRow;
    private View reportRow;

    private OnItemClickListener mListener;

    public SingleActionPopupWindow(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_popup_window, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);//获取Focusable事件能，才能够获取点击事件
        popupWindow.setTouchable(true);//这个必须要有，才能获得点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        deleteRow = view.findViewById(R.id.ll_black);
        reportRow = view.findViewById(R.id.ll_report);
        if (TYPE_DELETE == type) {
            deleteRow.setVisibility(View.VISIBLE);
            reportRow.setVisibility(View.GONE);
            deleteRow.setOnClickListener(this);
        } else if (type == TYPE_REPOTT) {
            reportRow.setVisibility(View.VISIBLE);
            deleteRow.setVisibility(View.GONE);
            reportRow.setOnClickListener(this);
        } else {
            // An unknown type falls back to the delete row, the same as TYPE_DELETE.
            deleteRow.setVisibility(View.VISIBLE);
            reportRow.setVisibility(View.GONE);
            deleteRow.setOnClickListener(this);
        }

    }

    /**
     * Must be set before a row is tapped, because onClick calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
            this.mListener = listener;
    }

    /**
     * Places the popup in the parent's window by gravity and pixel offsets.
     */
    public void show(View parent, int gravity, int offsetX, int offsetY) {
        popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
    }
    @Override
    public void onClick(View v) {
        // Only the visible row has this listener, so the callback carries no row id; the caller
        // knows the action from the type it passed.
        mListener.onItemClick();
        popupWindow.dismiss();
    }

    public interface OnItemClickListener{
        void onItemClick();
    }

}
