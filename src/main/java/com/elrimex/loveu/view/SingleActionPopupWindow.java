package com.elrimex.loveu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrimex.loveu.R;

/**
 * Popup with a single action row. The type chooses which row shows, and a tap reports to the
 * listener and then closes the popup.
 */
public class SingleActionPopupWindow implements View.OnClickListener {
    public static final int TYPE_REPOTT = 0;
    public static final int TYPE_DELETE = 1;
    //A public PopupWindow object
    public PopupWindow popupWindow;
    private View item1;
    private View item2;

    private OnItemClickListener mListener;

    public SingleActionPopupWindow(Context mContext, int type) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.single_popup_window, null);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets outside touches and back dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);//获取Focusable事件能，才能够获取点击事件
        popupWindow.setTouchable(true);//这个必须要有，才能获得点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(mView);

        item1 = mView.findViewById(R.id.ll_black);
        item2 = mView.findViewById(R.id.ll_report);
        if (TYPE_DELETE == type) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            item1.setOnClickListener(this);
        } else if (type == TYPE_REPOTT) {
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
            item2.setOnClickListener(this);
        } else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            item1.setOnClickListener(this);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener){
            this.mListener = listener;
    }

    public void show(View parent, int gravity, int offsetX, int offsetY) {
        popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
    }
    @Override
    public void onClick(View v) {
        // setOnItemClickListener must be called before the row can be tapped, because there is no
        // null check here.
        mListener.onItemClick();
        popupWindow.dismiss();
    }

    public interface OnItemClickListener{
        void onItemClick();
    }

}
