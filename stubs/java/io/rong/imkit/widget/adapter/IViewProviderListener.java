package io.rong.imkit.widget.adapter;

/**
 * Stand-in for RongCloud IMKit's IViewProviderListener: how a row tells its list about a click on it.
 */
public interface IViewProviderListener<T> {

    void onViewClick(int clickType, T data);

    boolean onViewLongClick(int clickType, T data);
}
