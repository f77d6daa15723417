/*
 * Renders live-room chat messages in a list, choosing for each row between a system notice, a
 * message sent by the current user and a message from someone else. getView classifies each Chat
 * by its sender and recipient indices, switches the matching views of a reused ChatViewHolder on
 * or off, and fills in text and avatar. Avatar taps come back through onClick, which reads the row
 * position stored in the avatar's tag and reports that row's sender index to the registered
 * ChatUserClickListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.User;

import java.util.List;

import app.util.Navigator;

public class ChatAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Backing list kept by reference; getCount, getItem and onClick all index into this same
     * object, so changes to it appear only after the list view rebinds.
     */
    private List<Chat> chats;
    private Context context;
    private LayoutInflater inflater;

    private ChatUserClickListener userClickListener;
    private ChatItemListener itemListener;


    /**
     * Called from onClick with the tapped row's sender index, not its position.
     */
    public interface ChatUserClickListener {
        void onUserClick(int userIdx);
    }

    public interface ChatItemListener{

    }



    public ChatAdapter(Context context, List<Chat> chats) {
        inflater = LayoutInflater.from(context);
        this.chats = chats;
        this.context = context;
    }

    public void setUserClickListener(ChatUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setItemListener(ChatItemListener listener){
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        Chat chat = (Chat) getItem(position);

        // A fresh row is inflated and its holder kept in the view's tag, while a recycled row
        // reuses that holder, so every branch below has to reset each view's visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_chat, null);
            holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
            holder.rowContainer.setTag(chat);
        }

        // A row whose sender and recipient indices are both 0 is treated as a system notice, and
        // this test runs before the self check.
        if (chats.get(position).getFromUserIdx() == 0 && chats.get(position).getToUserIdx() == 0) {
            holder.systemText.setVisibility(View.VISIBLE);
            holder.leftAvatar.setVisibility(View.GONE);
            holder.rightAvatar.setVisibility(View.GONE);
            holder.otherText.setVisibility(View.GONE);
            holder.selfText.setVisibility(View.GONE);

            // The text is the message content, a newline, then a string resource. The clickable
            // link covers the string resource part.
            SpannableString clickText = new SpannableString(chats.get(position)
                    .getContent()
                    + "\n"
                    + context.getString(R.string.private_chat0));

            // The link starts where the appended resource text starts. For example, content "hi"
            // with a 4-character resource gives a 7-character string, so linkStart is 3 and the
            // span covers 3 to 7.
            int linkStart = clickText.length() - context.getString(R.string.private_chat0).length();

            // Tapping the link opens the "web_grade" page.
            clickText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Navigator.openWeb(context, "web_grade", null, null);
                }

                // Replaces the default link colour with chat_link_text and keeps the underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.chat_link_text));
                    ds.setUnderlineText(true);
                }

            }, linkStart, clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.systemText.setText(clickText);
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // so the link would not respond to taps.
            holder.systemText.setMovementMethod(LinkMovementMethod.getInstance());

        } else if (chats.get(position).getFromUserIdx() == User.get().getIdx()) {


            // Messages whose sender index equals the logged-in user's index are drawn on the
            // right, with the right avatar.
            holder.rowContainer.setVisibility(View.GONE);
            holder.systemText.setVisibility(View.GONE);
            holder.leftAvatar.setVisibility(View.GONE);
            holder.rightAvatar.setVisibility(View.VISIBLE);
            holder.otherText.setVisibility(View.GONE);

            holder.selfText.setVisibility(View.VISIBLE);
            holder.selfText.setText(chats.get(position).getContent());

            if (chats.get(position).getFromHead() != null) {
                holder.rightAvatar.setImageURI(Uri.parse(chats.get(position)
                        .getFromHead()));
            }


        } else {

            holder.rowContainer.setVisibility(View.GONE);
            holder.systemText.setVisibility(View.GONE);
            holder.leftAvatar.setVisibility(View.VISIBLE);
            holder.rightAvatar.setVisibility(View.GONE);
            holder.selfText.setVisibility(View.GONE);

            holder.otherText.setVisibility(View.VISIBLE);
            holder.otherText.setText(chats.get(position).getContent());
            // The left avatar loads only when there is both a head URL and a nonzero sender index.
            // Otherwise the image is cleared so a recycled row does not keep showing an earlier
            // sender's face.
            if (chats.get(position).getFromHead() != null&&chats.get(position).getFromUserIdx() != 0) {

                holder.leftAvatar.setImageURI(Uri.parse(chats.get(position)
                        .getFromHead()));

            } else {
                holder.leftAvatar.setImageURI((Uri) null);
            }


        }

        // Listeners and position tags are set again on every bind because a recycled avatar may
        // still carry an earlier row's position.
        holder.leftAvatar.setOnClickListener(this);
        holder.rightAvatar.setOnClickListener(this);
        holder.leftAvatar.setTag(position);
        holder.rightAvatar.setTag(position);

        return convertView;
    }


    private class ChatViewHolder {

        //左边头像feresco控件
        private SimpleDraweeView leftAvatar;
        //右边头像feresco控件
        private SimpleDraweeView rightAvatar;
        //自己发送信息
        private TextView selfText;
        //别人回复
        private TextView otherText;
        //系统回复
        private TextView systemText;

        private TextView rowContainer;

        public ChatViewHolder(View v) {
            selfText = v.findViewById(R.id.selfMessage);
            otherText = v.findViewById(R.id.otherMessage);
            systemText = v.findViewById(R.id.systemMessage);
            rowContainer = v.findViewById(R.id.row_container);
            leftAvatar = v.findViewById(R.id.leftAvatar);
            rightAvatar = v.findViewById(R.id.rightAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two avatar views are handled here. The tag holds the position written during
        // getView, which is mapped back to that row's sender index.
        if (id == R.id.leftAvatar || id == R.id.rightAvatar) {
            Integer position = (Integer) v.getTag();
            if (userClickListener != null) {
                userClickListener.onUserClick(chats.get(position).getFromUserIdx());
            }
        }
    }
}
