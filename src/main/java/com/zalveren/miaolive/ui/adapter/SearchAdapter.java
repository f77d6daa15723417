/*
 * Binds search results into rows that show avatar, nickname, gender icon, grade icons and
 * signature. The nickname's width is capped from the screen density, and tapping a row opens that
 * user's center page. The Context captured in onCreateViewHolder supplies the default signature
 * string and the navigation target.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Search;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.Navigator;

/**
 * desc   :用户高级搜索
 */
public class SearchAdapter extends RecyclerView.Adapter {

    private Context context;
    private FragmentManager fragmentManager;
    private List<Search> searches;

    /**
     * The search list must be non-null, since getItemCount reads its size directly.
     */
    public SearchAdapter(FragmentManager fm, List<Search> searches) {
        this.searches = searches;
        fragmentManager = fm;
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        String smallPic = searches.get(position).getSmallPic();
        Uri uri = Uri.parse(smallPic);
        if ("".equals(smallPic) || uri == null) {
            viewHolder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.am_default));
        } else {
            viewHolder.avatar.setImageURI(uri);
        }

        // 根据分辨率设置最大长度
        double density = AndroidUtils.getScreenDensity(context);

        int maxEmsValue;
        // Only exact densities match: 1.5 gives 10 ems, 2 gives 11, 3 gives 12 and 4 gives 13. Any
        // other value, e.g. 2.625 or 3.5, gives 14.
        if (density == 1.5) {
            maxEmsValue = 10;
        } else if (density == 2) {
            maxEmsValue = 11;
        } else if (density == 3) {
            maxEmsValue = 12;
        } else if (density == 4) {
            maxEmsValue = 13;
        } else {
            maxEmsValue = 14;
        }
        viewHolder.nicknameText.setMaxEms(maxEmsValue);
        viewHolder.nicknameText.setText(searches.get(position).getNickname());

        // Gender 1 shows the male icon; any other value shows the female icon.
        if (searches.get(position).getGender() == 1) {
            viewHolder.genderIcon.setImageResource(R.drawable.ic_male);
        } else {
            viewHolder.genderIcon.setImageResource(R.drawable.ic_female);
        }
        // Both the level and the grade level are handed to GradeLevelView, which draws the icons.
        viewHolder.gradeView.setGradeIcons(searches.get(position).getLevel(), searches.get(position).getGradeLevel());
        String sign = searches.get(position).getSign();
        // sign must be non-null here. After trimming, a signature made only of spaces counts as
        // empty and gets the default string.
        sign = sign.trim();
        if ("".equals(sign))
            sign = context.getString(R.string.sign_default);
        viewHolder.signText.setText(sign);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when ClickThrottle reports a rapid click.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // Uses the position captured at bind time to read the user's id and opens the
                // center page with the "normalenter" tag.
                Navigator.openUserCenter(context, searches.get(position).getUserIdx(), "normalenter");
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_homeuser_layout,
                        parent, false);
        return new SearchViewHolder(view);
    }

    private class SearchViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nicknameText;
        ImageView genderIcon;
        GradeLevelView gradeView;
        TextView signText;

        SearchViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            genderIcon = itemView.findViewById(R.id.iv_sex);
            gradeView = itemView.findViewById(R.id.glv_grade);
            // The signature is shown in the layout's tv_anchor_id view.
            signText = itemView.findViewById(R.id.tv_anchor_id);
        }

    }

}
