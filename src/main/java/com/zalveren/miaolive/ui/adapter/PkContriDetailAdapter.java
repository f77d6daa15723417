/*
 * Fills one row of a two-sided contribution ranking. Each PkContributionAllUser holds one
 * contributor for this side and, through its o-prefixed getters, one for the opposing side at the
 * same rank. onBindViewHolder first sets which views are visible, based on the rank and on whether
 * each side has data. It then writes the rank, avatar, name, contribution and level for this side
 * and repeats those steps for the opposing side.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ItemPkContriBinding;
import com.zalveren.miaolive.base.BaseAdapter;
import com.zalveren.miaolive.model.PkContributionAllUser;

public class PkContriDetailAdapter extends BaseAdapter<PkContributionAllUser, ItemPkContriBinding> {
    private Activity activity;

    protected PkContriDetailAdapter() {
        super(null, 0);
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemPkContriBinding binding, PkContributionAllUser user, int position) {
        // A null item returns early, so the row's views keep whatever an earlier binding put in
        // them.
        if (user == null) {
            return;
        }
        // The first three rows show a rank badge with a background. Later rows show only the plain
        // rank text instead.
        boolean isTopThree = position < 3;
        boolean hasData = user.isHaveData();
        boolean ohasData = user.isoHaveData();
        binding.tvTopRank.setVisibility(isTopThree ? View.VISIBLE : View.GONE);
        binding.rankBg.setVisibility(isTopThree ? View.VISIBLE : View.GONE);
        binding.tvRank.setVisibility(isTopThree ? View.GONE : View.VISIBLE);
        binding.tvOtherTopRank.setVisibility(isTopThree ? View.VISIBLE : View.GONE);
        binding.otherRankBg.setVisibility(isTopThree ? View.VISIBLE : View.GONE);
        binding.tvOtherRank.setVisibility(isTopThree ? View.GONE : View.VISIBLE);
        // When a side has no data, its name, contribution and level are hidden and its no-data
        // text is shown. The avatar is still set either way.
        binding.tvName.setVisibility(hasData ? View.VISIBLE : View.GONE);
        binding.tvContribution.setVisibility(hasData ? View.VISIBLE : View.GONE);
        binding.levelView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        binding.tvNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);

        binding.tvOtherName.setVisibility(ohasData ? View.VISIBLE : View.GONE);
        binding.tvOtherContribution.setVisibility(ohasData ? View.VISIBLE : View.GONE);
        binding.otherLevelView.setVisibility(ohasData ? View.VISIBLE : View.GONE);
        binding.tvOtherNoData.setVisibility(ohasData ? View.GONE : View.VISIBLE);




        // Positions 0 and 2 get the second drawable and every other position gets the first. Since
        // the badge is shown only below position 3, position 1 is the only visible row that uses
        // the first drawable.
        switch (position) {
            case 0:
            case 2:
                binding.rankBg.setBackgroundResource(R.drawable.bg_pk_contri_second);
                break;
            default:
                binding.rankBg.setBackgroundResource(R.drawable.bg_pk_contri_first);
                break;

        }

        // Both rank views get the same 1-based number, e.g. position 0 shows "1". Only one of the
        // two is visible, per the check above.
        binding.tvTopRank.setText(String.valueOf(position + 1));
        binding.tvRank.setText(String.valueOf(position + 1));

        binding.ivAvatar.setImage(user.getSmallPic());
        binding.tvName.setText(user.getName());
        // The total is turned into a string and passed as the argument of the contribution_str
        // format resource.
        binding.tvContribution.setText(binding.getRoot().getContext().getString(R.string.contribution_str, String.valueOf(user.getTotal())));

        binding.levelView.setLevel(user.getLevel(), user.getGrade());


        // This is the same background choice as for this side, applied to the opposing badge.
        switch (position) {
            case 0:
            case 2:
                binding.otherRankBg.setBackgroundResource(R.drawable.bg_pk_contri_second);
                break;
            default:
                binding.otherRankBg.setBackgroundResource(R.drawable.bg_pk_contri_first);
                break;

        }
        binding.tvOtherTopRank.setText(String.valueOf(position + 1));
        binding.tvOtherRank.setText(String.valueOf(position + 1));
        binding.ivOtherAvatar.setImage(user.getoSmallPic());
        binding.tvOtherName.setText(user.getoName());
        binding.tvOtherContribution.setText(binding.getRoot().getContext().getString(R.string.contribution_str, String.valueOf(user.getoTotal())));
        binding.otherLevelView.setLevel(user.getoLevel(), user.getoGrade());





    }
}
