/*
 * Horizontal bottom navigation inflated from a layout of five tabs. The tab views are cached by
 * index in mTabs, and their labels are set at construction. init() wires the clicks: a tap marks
 * that tab selected through Choose and then reports its index to the IBottomBarChoose listener.
 * Calling Choose directly changes only the selected state. Tab index 2 also carries a dot that
 * setDynamicDotVisibility shows or hides.
 */
package com.elrimex.loveu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrimex.loveu.R;

/**
 * 底部 5 个标签：0 匹配，1 首页，2 动态，3 消息，4 我的。
 */
public class BottomBar extends LinearLayout {
    /**
     * TAB_IDS and TAB_TEXTS are parallel arrays: index i in each describes the same tab, and mTabs
     * takes its size from TAB_IDS.
     */
    private static final int[] TAB_IDS = {R.id.bb_tab_0, R.id.bb_tab_1, R.id.bb_tab_2, R.id.bb_tab_3, R.id.bb_tab_4};
    private static final int[] TAB_TEXTS = {R.string.views_tab_matching, R.string.views_tab_index,
            R.string.views_tab_dynamic, R.string.views_tab_message, R.string.views_tab_me};

    private final View[] mTabs = new View[TAB_IDS.length];
    private IBottomBarChoose iBottomBarChoose;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.views_white));
        LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, this, true);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Each tab view in the layout must contain its own bb_tab_text child.
            mTabs[i] = findViewById(TAB_IDS[i]);
            ((TextView) mTabs[i].findViewById(R.id.bb_tab_text)).setText(TAB_TEXTS[i]);
        }
    }

    /**
     * 绑定点击：选中被点的标签并通知回调（回调在点击时读取，可在 init 之后再设置）。
     */
    public void init() {
        // Must be called once after construction; until then the tabs ignore clicks.
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            mTabs[i].setOnClickListener(v -> {
                Choose(position);
                if (iBottomBarChoose != null) {
                    iBottomBarChoose.bottomBarChoose(position);
                }
            });
        }
    }

    public void setiBottomBarChoose(IBottomBarChoose iBottomBarChoose) {
        this.iBottomBarChoose = iBottomBarChoose;
    }

    /**
     * 只改选中状态，不回调。
     */
    public void Choose(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // An out-of-range position, such as -1, leaves every tab unselected.
            mTabs[i].setSelected(i == position);
        }
    }

    public void setDynamicDotVisibility(boolean visible) {
        // Index 2 is hard-coded and must match the dynamic tab's place in TAB_IDS.
        mTabs[2].findViewById(R.id.bb_tab_dot).setVisibility(visible ? VISIBLE : GONE);
    }

    public interface IBottomBarChoose {
        void bottomBarChoose(int position);
    }
}
