package io.rong.sight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

/**
 * Stand-in for RongCloud Sight's SightPlugin: the input-bar button that records a short video to send.
 */
public class SightPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "Video";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        currentFragment.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), index);
    }

    /**
     * This method is empty, so the recording is never sent, unlike RongCloud's plugin, which sends
     * it as a SightMessage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
