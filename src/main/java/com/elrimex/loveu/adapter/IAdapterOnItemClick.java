/*
 * Callback that the adapters here share to hand back a tapped row's object.
 */
package com.elrimex.loveu.adapter;

/**
 * 列表项点击回调，交回被点击的数据
 */
public interface IAdapterOnItemClick<T> {
    void onClick(T t);
}
