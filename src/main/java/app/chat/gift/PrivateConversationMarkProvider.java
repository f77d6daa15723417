/*
 * Private-chat rows in the conversation list show or hide an isVip marker. The row's target id is
 * looked up in the list held by StringListHolder before the parent provider binds the rest of the
 * row. Only PRIVATE conversations are routed here.
 */
package app.chat.gift;

import android.view.ViewGroup;

import app.config.StringListHolder;

import app.util.MediaUtil;

import com.zalveren.miaolive.R;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.PrivateConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * <p>
 * 会话列表私聊的UiConversation
 */
public class PrivateConversationMarkProvider extends PrivateConversationProvider {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return super.onCreateViewHolder(group, viewType);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // The list is read afresh on every bind, so changes to the held list show up as rows are
        // rebound.
        List<String> stringList = StringListHolder.getInstance().getStringList();


        // An empty list hides the marker on every row without inspecting the conversation.
        if (MediaUtil.isEmpty(stringList)){
            //gone
            holder.setVisible(R.id.isVip,false);

        }else {
            // With null data the marker's visibility is left as it was.
            if (data != null) {
                boolean isVipFlag = false;
                // This is a linear scan with exact, case-sensitive string equality; the first
                // match sets the flag and stops. For example, target "42" matches "42" but not "
                // 42".
                for (String s : stringList) {
                    if (s.equals(data.mCore.getTargetId())){
                        isVipFlag = true;
                        break;
                    }else {
                        isVipFlag = false;
                    }
                }
                holder.setVisible(R.id.isVip,isVipFlag);
            }
        }

        // The marker is set before handing over to the parent, which fills the rest of the row.
        super.bindViewHolder(holder, data, position, list, listener);
    }



    @Override
    public boolean isItemViewType(BaseUiConversation uiConversation) {
        // Claims a conversation only when its type equals PRIVATE.
        return uiConversation.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE);
    }
}
