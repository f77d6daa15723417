package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

/**
 * Stand-in for RongCloud IMKit's FilePlugin: the input-bar button that picks a file to send.
 */
public class FilePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_save);
    }

    @Override
    public String obtainTitle(Context context) {
        return "File";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        currentFragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), index);
    }

    /**
     * Ignores the picked file in this stub; IMKit's FilePlugin sends it as a file message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
