package com.elrimex.loveu.view;

/**
 * 网格列表（整行）底部的加载更多。
 */
public class CustomLoadMoreViewForGrid extends CustomLoadMoreView {
}
