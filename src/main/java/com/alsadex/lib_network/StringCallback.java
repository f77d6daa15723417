package com.alsadex.lib_network;

/**
 * 结果为原始字符串的Http请求回调
 */
public abstract class StringCallback<T extends String> extends HttpCallback<T> {

}
