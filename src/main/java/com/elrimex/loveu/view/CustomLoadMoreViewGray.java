/*
 * Same load-more footer on a grey layout, reusing the parent's state view ids.
 */
package com.elrimex.loveu.view;

import com.elrimex.loveu.R;

/**
 * 灰底列表的加载更多。
 */
public class CustomLoadMoreViewGray extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_gray;
    }
}
