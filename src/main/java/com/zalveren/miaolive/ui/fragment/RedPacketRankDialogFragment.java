/*
 * Shows a red packet ranking dialog built entirely from its arguments: a background chosen by red
 * id, a nickname and photo, the viewer's own share, and a serialized rank list. onViewCreated
 * creates the list and adapter, fills in the header, then copies the cached list into the
 * adapter's list and notifies it. Without arguments only the close button is wired, and the list
 * view never gets its adapter. onCreateView gives the window no title and a transparent background
 * before inflating the layout.
 */
package com.zalveren.miaolive.ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.ui.adapter.RedPacketRankAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.TextFormatter;

/**
 * 红包排行
 */
public class RedPacketRankDialogFragment extends DialogFragment {

    /**
     * Backing list shared with the adapter. It is filled in place, so it must stay the same
     * instance that was passed to RedPacketRankAdapter.
     */
    private List<RedPacketRank> rankList;
    private ImageView background;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is returned, because requestWindowFeature
        // has to run before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        getDialog().getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.transparent));// 设置window背景
        return inflater.inflate(R.layout.red_packet_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        background = view.findViewById(R.id.background);
        rankList = new ArrayList<>();
        BaseAdapter adapter = new RedPacketRankAdapter(getActivity(), rankList);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int redId = bundle.getInt("red_id");
            // A red id of 41 picks red_packet_a. Any other value, including a missing key (read as
            // 0), picks red_packet_b.
            background.setBackgroundResource(redId == 41 ? R.drawable.red_packet_a : R.drawable.red_packet_b);

            String nickname = bundle.getString("nickname");
            String anchorPhoto = bundle.getString("photo");

            TextView nicknameTextView = view.findViewById(R.id.nickname_text);
            // An empty or missing nickname leaves the layout's own text in place.
            if (!TextUtils.isEmpty(nickname)) {
                nicknameTextView.setSelected(true);
                nicknameTextView.setText(nickname);
            }

            SimpleDraweeView img = view.findViewById(R.id.avatar_image);
            // A missing or empty photo uses the default drawable. Any other value is loaded
            // through ImageLoader instead of setImageURI.
            if ("".equals(anchorPhoto) || anchorPhoto == null) {
                img.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
            } else {
                ImageLoader.loadImage(anchorPhoto, img);
            }

            TextView subName = view.findViewById(R.id.sub_name);
            TextView myShare = view.findViewById(R.id.my_share);
            ListView listView = view.findViewById(R.id.list_view);

            // A missing key reads as 0 and takes the same branch as not having bought a packet.
            int mineCash = bundle.getInt("red_packet_own_cash");

            if (mineCash == 0) {
                subName.setText(R.string.red_packet_rank_tip_b);
                myShare.setTextColor(Color.WHITE);
                myShare.setText(R.string.un_buy_red_packet);
            } else {
                subName.setText(R.string.red_packet_rank_tip);
                String text = getString(R.string.red_packet_share, mineCash);
                // The split point passed is two characters before the end of the formatted text,
                // e.g. index 8 for a 10-character text. The other arguments are passed to
                // TextFormatter unchanged.
                TextFormatter.setTwoColorText(myShare, text,
                        text.length() - 2, 24,
                        Color.WHITE, 12, getResources().getColor(R.color.red_packet_text_yellow));
            }

            listView.setAdapter(adapter);

            // Clearing and then adding keeps the list instance the adapter holds. A null or empty
            // cached list leaves it empty.
            rankList.clear();
            List<RedPacketRank> cacheList = (List<RedPacketRank>) bundle.getSerializable("red_packet_rank_list");
            if (cacheList != null && cacheList.size() > 0) {
                rankList.addAll(cacheList);
            }
            adapter.notifyDataSetChanged();
        }

        Button close = view.findViewById(R.id.close);
        // The close button is wired even when there were no arguments.
        close.setOnClickListener(view1 -> dismissAllowingStateLoss());
    }
}
