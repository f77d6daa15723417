package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for RongCloud IMKit's RongExtension: the input bar under a conversation, which hosts the plugins.
 */
public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }
}
