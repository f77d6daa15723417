/*
 * Adds a gift entry to the chat input's plugin panel. It supplies an icon and a title, and a tap
 * posts an EventOpenGiftOrVideo with value 0 on the default EventBus for a subscriber to act on.
 * Activity results are ignored.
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

public class GiftPluginModule implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        //返回展示的图标
        return context.getResources().getDrawable(R.drawable.icon_chat_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        //返回应用标题
        return context.getString(R.string.chat_send_gift);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        //在此处组织点击事件的处理逻辑
        EventBus.getDefault().post(new EventOpenGiftOrVideo(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
