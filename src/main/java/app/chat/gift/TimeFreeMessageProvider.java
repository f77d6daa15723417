/*
 * Shows a plain text chat item whose text is the message content string, with the SDK bubble
 * turned off. Bind writes the content into tv_content, found through the sight library's R class,
 * and the conversation-list summary shows the same string. Clicks and long presses both return
 * false and are never consumed.
 */
package app.chat.gift;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveren.miaolive.rongcloud.view.CustomTimeFreeMessage;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.sight.R;

import java.util.List;

public class TimeFreeMessageProvider extends BaseMessageItemProvider<CustomTimeFreeMessage> {
    /**
     * Overwritten on each holder creation with the parent's context.
     */
    private Context context;
    private View contentView;


    public TimeFreeMessageProvider() {
        mConfig.showContentBubble = false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof CustomTimeFreeMessage;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        //加载消息展示视图。
        context = parent.getContext();
        contentView = LayoutInflater.from(context).inflate(com.zalveren.miaolive.R.layout.item_rc_time_free_album, parent, false);
        return new ViewHolder(context, contentView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, CustomTimeFreeMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //消息内容展示界面的数据处理和渲染。
        String idTitle = content.getContent();
        // Blank content returns early, leaving whatever text the reused holder had from an earlier
        // bind.
        if (TextUtils.isEmpty(idTitle)) {
            return;
        }
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        tv_content.setText(idTitle);
    }

    @Override
    public Spannable getSummarySpannable(Context context, CustomTimeFreeMessage content) {
        //消息会话界面中的展示。
        String summary = content.getContent();
        // Null content becomes an empty summary, so SpannableString is never built from null.
        return new SpannableString(summary == null ? "" : summary);
    }


    @Override
    protected boolean onItemClick(ViewHolder viewHolder, CustomTimeFreeMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Taps are not consumed; returning false leaves them unhandled here.
        return false;
    }


    @Override
    protected boolean onItemLongClick(ViewHolder viewHolder, CustomTimeFreeMessage content, UiMessage message, int position, List<UiMessage> uiMessages, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }
}
