/*
 * Adds a lucky-gift entry to the chat input's plugin panel, with its own icon and title. A tap
 * posts EventOpenGiftOrVideo with value 1 on the default EventBus, and activity results are
 * ignored.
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

public class LuckyGiftPluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_chat_lucky_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.chat_send_lucky_gift);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        //在此处组织点击事件的处理逻辑
        EventBus.getDefault().post(new EventOpenGiftOrVideo(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
