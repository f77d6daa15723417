/*
 * Renders LiveRoom entries in three layouts, registered with the multi-item base adapter under
 * types 0, 1 and 2. onBindViewHolder picks the fill method by the concrete binding class. Each
 * fill method passes the base adapter's child-click handler and the row position into the layout,
 * then sets the nickname and avatar through shared helpers. Only the third layout also sets a
 * title from the room's lead code.
 */
package com.zalveren.miaolive.voice.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.LiveRoomManager1Binding;
import com.quatetor.mcat.databinding.LiveRoomManager2Binding;
import com.quatetor.mcat.databinding.LiveRoomManager3Binding;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.voice.base.MultiItemAdapter;

import java.util.List;

public class LiveRoomManagerAdapter extends MultiItemAdapter<LiveRoom> {

    public LiveRoomManagerAdapter(List<LiveRoom> mList) {

        super(mList);
        // Type key 0 maps to live_room_manager1, 1 to live_room_manager2 and 2 to
        // live_room_manager3.
        addItemType(0, R.layout.live_room_manager1);
        addItemType(1, R.layout.live_room_manager2);
        addItemType(2, R.layout.live_room_manager3);
    }

    private void liveRoom1(LiveRoomManager1Binding binding, LiveRoom data, int pos) {
        binding.setRoomInfo(mOnChildClick);
        // The row position is the value bound to this layout's roomLevel variable.
        binding.setRoomLevel(pos);
        setName(binding.timeText, data.getNickname());
        setHead(binding.avatarView, data.getPhoto());
    }

    private void liveRoom2(LiveRoomManager2Binding binding, LiveRoom data, int pos) {
        binding.setClickHandler(mOnChildClick);
        binding.setPosition(pos);
        setName(binding.statusText, data.getNickname());
        setHead(binding.avatarImage, data.getPhoto());
    }

    @SuppressLint("SetTextI18n")
    private void liveRoom3(LiveRoomManager3Binding binding, LiveRoom data, int pos) {
        // The wiring is the same as liveRoom2, plus titleText below.
        binding.setClickHandler(mOnChildClick);
        binding.setPosition(pos);
        setName(binding.statusText, data.getNickname());
        setHead(binding.avatarImage, data.getPhoto());
        // Lead codes 100, 50 and 60 pick the show, game and chat titles. Any other value clears
        // titleText.
        switch (data.getLead()) {
            case 100:
                binding.titleText.setText(R.string.island_roomlist_show);
                break;
            case 50:
                binding.titleText.setText(R.string.island_roomlist_game);
                break;
            case 60:
                binding.titleText.setText(R.string.island_roomlist_chat);
                break;
            default:
                binding.titleText.setText("");
                break;
        }

    }

    private void setHead(SimpleDraweeView simpleDraweeView, String url) {
        if (!"".equals(url) && url != null) {
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            simpleDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.avatar_default));
        }
    }

    private void setName(TextView textView, String name) {
        textView.setText(name);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewDataBinding dataBinding, LiveRoom data, int pos) {
        // A binding of any other class is left unfilled.
        if (dataBinding instanceof LiveRoomManager1Binding) {
            liveRoom1((LiveRoomManager1Binding) dataBinding, data, pos);
        } else if (dataBinding instanceof LiveRoomManager2Binding) {
            liveRoom2((LiveRoomManager2Binding) dataBinding, data, pos);
        } else if (dataBinding instanceof LiveRoomManager3Binding) {
            liveRoom3((LiveRoomManager3Binding) dataBinding, data, pos);
        }
    }

}
