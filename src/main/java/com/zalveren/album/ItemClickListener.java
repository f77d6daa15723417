package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

/**
 *
 * @describe 列表项点击事件监听器
 *
 */
public interface ItemClickListener<T> {

    /**
     * 回调的方法
     * @param parent  列表的父容器
     * @param view  被点击的视图
     * @param item  点击项的数据类
     * @param position  点击项的位置
     */
    void onItemClick(ViewGroup parent, View view, T item, int position);

}
