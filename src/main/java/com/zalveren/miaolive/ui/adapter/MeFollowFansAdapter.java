/*
 * Shows a list of fans in a RecyclerView, optionally preceded by one header row of up to three
 * guard avatars. When showHeader is true, adapter position 0 is the header and every later
 * position is shifted down by one to index fans, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on that offset. setGuards stores the guard list and rebinds row 0.
 * Follow taps go to the FansClickListener set through setListener, while row taps open web or
 * user-center screens directly. Avatars fall back to a default drawable through setHead, and
 * header avatars fade in with staggered animations from buildItemAnimation.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.Guard;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.GradeLevelView;

import java.util.List;

import app.util.AndroidUtils;
import app.util.ClickThrottle;
import app.util.Navigator;
import app.util.ToastUtil;

public class MeFollowFansAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Fixed at construction; decides for the adapter's whole life whether row 0 is the guard
     * header.
     */
    private final boolean showHeader;
    /**
     * Held by reference; binds and click handlers both read it by index.
     */
    private List<Fans> fans;
    /**
     * Taken from the parent in onCreateViewHolder; binds and click handlers rely on it having been
     * set there first.
     */
    private Context context;
    private AnimationSet animationSet;
    /**
     * Start delay in ms for the next buildItemAnimation call; shared by every bind, so it carries
     * over from one header bind to the next.
     */
    private int offset = 0;
    private FragmentManager fragmentManager;
    /**
     * Null until setGuards is called; until then the header shows default avatars.
     */
    private List<Guard> guards;

    public MeFollowFansAdapter(FragmentManager fm, List<Fans> fans, boolean isLive) {
        this.fans = fans;
        this.fragmentManager = fm;
        this.showHeader = isLive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        this.context = parent.getContext();
        // Only the header type gets the guard layout; any other view type inflates a fan row.
        if (viewType == TYPE_HEADER) {
            holder = new GuardViewHolder(LayoutInflater.from(context).inflate(R.layout.me_fans_guard_item, parent, false));
        } else {
            holder = new FansViewHolder(LayoutInflater.from(context).inflate(R.layout.me_fans_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CONTENT:
                // Example: with the header shown, adapter position 3 binds fans.get(2); without
                // it, position 3 binds fans.get(3).
                int realPosition = showHeader ? position - 1 : position;
                bindFansItem(holder, realPosition);
                break;

            case TYPE_HEADER:
                GuardViewHolder guardViewHolder = (GuardViewHolder) holder;
                // Tapping anywhere on the header opens WebActivity with these two extras.
                guardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("show_type", 1);
                        intent.putExtra("web_type", "web_iron_fans");
                        context.startActivity(intent);
                    }
                });
                // Fills the three slots in order from the first three guards. Slots without a
                // guard get an empty URL so setHead shows the default avatar, as do all three when
                // the list is null or empty. Guards past the third are not shown.
                if (guards != null && guards.size() > 0) {
                    if (guards.size() == 1) {
                        setHead(guardViewHolder.firstAvatar, guards.get(0).getSmallPic());
                        setHead(guardViewHolder.secondAvatar, "");
                        setHead(guardViewHolder.thirdAvatar, "");
                    } else if (guards.size() == 2) {
                        setHead(guardViewHolder.firstAvatar, guards.get(0).getSmallPic());
                        setHead(guardViewHolder.secondAvatar, guards.get(1).getSmallPic());
                        setHead(guardViewHolder.thirdAvatar, "");
                    } else if (guards.size() >= 3) {
                        setHead(guardViewHolder.firstAvatar, guards.get(0).getSmallPic());
                        setHead(guardViewHolder.secondAvatar, guards.get(1).getSmallPic());
                        setHead(guardViewHolder.thirdAvatar, guards.get(2).getSmallPic());
                    }
                } else {
                    setHead(guardViewHolder.firstAvatar, "");
                    setHead(guardViewHolder.secondAvatar, "");
                    setHead(guardViewHolder.thirdAvatar, "");
                }
                // Visibility is set on every bind before the animations start, so each slot shows
                // even when it holds the default image.
                guardViewHolder.thirdAvatar.setVisibility(View.VISIBLE);
                guardViewHolder.secondAvatar.setVisibility(View.VISIBLE);
                guardViewHolder.firstAvatar.setVisibility(View.VISIBLE);
                // Called in third, second, first order, so when no other caller has advanced the
                // shared offset the third avatar starts at 0 ms, the second at 100 ms and the
                // first at 200 ms.
                guardViewHolder.thirdAvatar.startAnimation(buildItemAnimation());
                guardViewHolder.secondAvatar.startAnimation(buildItemAnimation());
                guardViewHolder.firstAvatar.startAnimation(buildItemAnimation());
                break;

            default:
                break;
        }
    }

    /**
     * position here is already the index into fans, not the adapter position; both click listeners
     * capture it as bound.
     */
    private void bindFansItem(RecyclerView.ViewHolder holder, int position) {
        FansViewHolder fansViewHolder = (FansViewHolder) holder;
        String smallPic = fans.get(position).getSmallPic();
        setHead(fansViewHolder.avatar, smallPic);
        // Nickname width depends on screen density
        double density = AndroidUtils.getScreenDensity(context);
        // Only a density of exactly 1.5 narrows the nickname to 7 ems; every other value, such as
        // 2.625, keeps the default of 9.
        int ems = 9;
        if (density == 1.5) ems = 7;
        if (density == 2) ems = 9;
        if (density > 3) ems = 9;
        if (density == 3) ems = 9;
        fansViewHolder.nickname.setMaxEms(ems);
        fansViewHolder.nickname.setText(fans.get(position).getAnchorName());
        // Gender 1 picks the male icon; any other value, including 0, shows the female icon.
        if (fans.get(position).getGender() == 1) {
            fansViewHolder.genderIcon.setImageResource(R.drawable.fans_gender_male);
        } else {
            fansViewHolder.genderIcon.setImageResource(R.drawable.fans_gender_female);
        }
        fansViewHolder.levelView.setGradeIcons(fans.get(position).getLevel(),
                fans.get(position).getGradeLevel());

        String signString = fans.get(position).getSign().trim();
        // A sign that is empty after trimming, such as three spaces, is replaced by the
        // default_sign string.
        signString = "".equals(signString) ? context.getString(R.string.default_sign) : signString;
        fansViewHolder.sign.setText(signString);
        // A positive eachFans count shows the mutual-follow icon and zero shows the add icon; a
        // negative value changes neither.
        if (fans.get(position).getEachFans() > 0) {
            fansViewHolder.followIcon.setImageResource(R.drawable.fans_follow_each);
        } else if (fans.get(position).getEachFans() == 0) {
            fansViewHolder.followIcon.setImageResource(R.drawable.fans_follow_add);
        }
        fansViewHolder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap until a listener is set. The toast is chosen from the
                // current eachFans value, and the listener receives that same value with the user
                // index and the fans index, so the follow change itself is left to the listener.
                if (listener != null) {
                    if (fans.get(position).getEachFans() > 0) {
                        ToastUtil.showText(context.getResources().getString(R.string.cancel_follow));
                    } else if (fans.get(position).getEachFans() == 0) {
                        ToastUtil.showText(context.getResources().getString(R.string.followed));
                    }
                    listener.onFollowClick(fans.get(position).getEachFans(), fans.get(position).getUserIdx(), position);
                }
            }
        });
        fansViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports as too rapid are dropped before navigating.
                if (ClickThrottle.isRapidClick()) return;
                Navigator.openUserCenter(context, fans.get(position).getUserIdx(), "normalenter");
            }
        });
    }

    private void setHead(SimpleDraweeView avatar, String smallPic) {
        if (!"".equals(smallPic) && smallPic != null) {
            avatar.setImageURI(Uri.parse(smallPic));
        } else {
            avatar.setImageURI(Uri.parse("res:///" + R.drawable.avatar_default));
        }
    }

    // Fade and slide in; each call starts 100 ms later, wrapping after 250 ms
    public AnimationSet buildItemAnimation() {
        // Each call builds a fresh set and stores it in the field, replacing the one from the
        // previous call.
        animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(500);
        // Starts five of its own widths to the left and slides to its resting place with no
        // vertical move.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -5.f, Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(500);

        // Set on the whole set, so the fade and the slide both follow the overshoot curve with
        // tension 2.
        OvershootInterpolator mLinearInterpolator = new OvershootInterpolator(2f);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translate);
        animationSet.setInterpolator(mLinearInterpolator);
        // Trace: successive calls return offsets 0, 100 and 200; on the fourth call offset is 300,
        // which exceeds 250, so it resets and returns 0 again.
        if (offset > 250) offset = 0;
        animationSet.setStartOffset(offset);
        offset += 100;
        // Keeps each avatar at its final, fully visible position after the animation ends.
        animationSet.setFillAfter(true);
        return animationSet;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header when it is shown: 5 fans give 6 rows, or 5 without the
        // header.
        return showHeader ? fans.size() + 1 : fans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the header, and only when showHeader is true.
        if (position == 0 && showHeader) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }


    private class FansViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nickname;
        ImageView genderIcon;
        GradeLevelView levelView;
        TextView sign;
        ImageView followIcon;

        public FansViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.coverImage);
            nickname = itemView.findViewById(R.id.tv_fans_nickname);
            genderIcon = itemView.findViewById(R.id.genderIcon);
            levelView = itemView.findViewById(R.id.levelView);
            sign = itemView.findViewById(R.id.sign);
            followIcon = itemView.findViewById(R.id.followIcon);
        }
    }

    /**
     * Implemented by the host to carry out the follow or unfollow; eachFans is the value read at
     * tap time.
     */
    public interface FansClickListener {
        void onFollowClick(int eachFans, int userIdx, int position);
    }

    private FansClickListener listener;

    public void setListener(FansClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds row 0, which is the header only when showHeader is true; otherwise the first fan row
     * is rebound.
     */
    public void setGuards(List<Guard> guards) {
        this.guards = guards;
        notifyItemChanged(0);
    }

    private static class GuardViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView firstAvatar;
        SimpleDraweeView secondAvatar;
        SimpleDraweeView thirdAvatar;

        public GuardViewHolder(@NonNull View itemView) {
            super(itemView);
            firstAvatar = itemView.findViewById(R.id.firstAvatar);
            secondAvatar = itemView.findViewById(R.id.secondAvatar);
            thirdAvatar = itemView.findViewById(R.id.thirdAvatar);
        }
    }
}
