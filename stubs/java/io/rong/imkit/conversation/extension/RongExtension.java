/*
 * The input bar under a conversation. This stub offers only a text box, a send button and a plugin
 * bar, unlike IMKit's input bar, which also has voice and emoji input.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's RongExtension: the input bar under a conversation, a text box with a send
 * button and a "+" button that shows the conversation's plugins (ExtensionConfig's list).
 */
public class RongExtension extends LinearLayout {

    private final EditText inputEditText;
    private final LinearLayout pluginBar;
    private List<IPluginModule> plugins;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputEditText = new EditText(context);
        inputRow.addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        inputRow.addView(more);
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setId(android.R.id.button1);
        inputRow.addView(send);
        addView(inputRow);
        pluginBar = new LinearLayout(context);
        pluginBar.setVisibility(GONE);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(pluginBar);
        addView(scroll);
        more.setOnClickListener(v -> pluginBar.setVisibility(pluginBar.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Shows the plugins that the extension config gives the conversation; a tap hands the plugin the fragment
     * and its index, by which its activity result comes back.
     */
    public void bind(Fragment fragment, Conversation.ConversationType type, String targetId, SendListener sendListener) {
        this.conversationType = type;
        this.targetId = targetId;
        findViewById(android.R.id.button1).setOnClickListener(v -> {
            String text = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                inputEditText.setText("");
                sendListener.onSend(text);
            }
        });
        pluginBar.removeAllViews();
        plugins = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(type, targetId);
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            TextView button = new TextView(getContext());
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            button.setPadding(16, 16, 16, 16);
            final int index = i;
            button.setOnClickListener(v -> plugin.onClick(fragment, this, index));
            pluginBar.addView(button);
        }
    }

    /**
     * Hands an activity result to the plugin whose index is the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (plugins != null && requestCode >= 0 && requestCode < plugins.size()) {
            plugins.get(requestCode).onActivityResult(requestCode, resultCode, data);
        }
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public interface SendListener {
        void onSend(String text);
    }
}
