/*
 * Declares typed references to the web view and image view of the home web layout, which the
 * subclass constructor stores once. It has no bindable variable and no setter.
 */
package com.quatetor.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of layout fragment_home_web.
 */
public abstract class FragmentHomeWebBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;

    @NonNull
    public final android.widget.ImageView imageView;

    protected FragmentHomeWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.imageView = imageView;
    }
}
