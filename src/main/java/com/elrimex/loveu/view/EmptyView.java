/*
 * Placeholder view for empty lists, inflated from a layout with an image, title, content text and
 * a row of two buttons. The setContentResource overloads build on each other: image and title,
 * then content, then buttons with a listener. Each level makes its extra part visible.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 列表为空时的占位：图片、标题、说明，可选两个按钮。
 */
public class EmptyView extends LinearLayout {
    private ImageView mImage;
    private TextView mTitle;
    private TextView mContent;
    private LinearLayout mButtons;
    private Button mButton1;
    private Button mButton2;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Asks to fill its parent in both directions, with its content centred.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        mImage = findViewById(R.id.empty_image);
        mTitle = findViewById(R.id.empty_title);
        mContent = findViewById(R.id.empty_content);
        mButtons = findViewById(R.id.empty_buttons);
        mButton1 = findViewById(R.id.empty_button1);
        mButton2 = findViewById(R.id.empty_button2);
    }

    /**
     * imageRes 为 0 时不显示图片。
     */
    public void setContentResource(int imageRes, int titleRes) {
        // 0 is never a valid resource id, so it serves as the no-image marker.
        if (imageRes == 0) {
            mImage.setVisibility(GONE);
        } else {
            mImage.setImageResource(imageRes);
            mImage.setVisibility(VISIBLE);
        }
        mTitle.setText(titleRes);
    }

    public void setContentResource(int imageRes, int titleRes, int contentRes) {
        setContentResource(imageRes, titleRes);
        // Visibility here is only ever set to VISIBLE, so a reused view keeps earlier content or
        // buttons visible after a shorter overload is called.
        mContent.setText(contentRes);
        mContent.setVisibility(VISIBLE);
    }

    public void setContentResource(int imageRes, int titleRes, int contentRes, int button1Res, int button2Res,
                                   OnEmptyViewButtonClickListener listener) {
        setContentResource(imageRes, titleRes, contentRes);
        mButton1.setText(button1Res);
        mButton2.setText(button2Res);
        // The listener must be non-null by the time a button is tapped; the first button calls
        // onClick and the second calls onClick2.
        mButton1.setOnClickListener(v -> listener.onClick());
        mButton2.setOnClickListener(v -> listener.onClick2());
        mButtons.setVisibility(VISIBLE);
    }

    public interface OnEmptyViewButtonClickListener {
        void onClick();

        void onClick2();
    }
}
