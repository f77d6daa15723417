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

public class VideoPluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_chat_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.chat_send_video);
    }

    /**
     * Same as the gift plugin's click, but with 4. The argument alone tells the three plugin
     * clicks apart.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        EventBus.getDefault().post(new EventOpenGiftOrVideo(4));
    }

    /**
     * No activity is started from onClick, so nothing comes back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
