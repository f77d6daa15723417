/*
 * Adds a chat extension button with the private-photo label. Tapping it only posts
 * EventOpenGiftOrVideo with code 3 on the EventBus for a subscriber to act on. It starts no
 * activity, so onActivityResult has nothing to handle.
 */
package app.chat.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.event.EventOpenGiftOrVideo;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import org.greenrobot.eventbus.EventBus;

public class PaidAlbumPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_rc_live_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.private_photo);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        EventBus.getDefault().post(new EventOpenGiftOrVideo(3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
