/*
 * Stacks incoming gift banners in bottom-aligned GiftChannelLayout rows, 80dp apart, and queues
 * any gift that finds no free row. addGift first merges a gift into a row already showing or
 * animating the same gift. It then continues the count of an equal gift shown in the last 5
 * seconds, takes a free or new row, or inserts the gift into pendingGifts, giving priority to
 * gifts sent by or to the current user. When a row finishes, onDismiss and showNextGift file the
 * finished gift in recentGifts and pull the next pending gift. Gift-rain and lucky-win events go
 * to a matching shown gift, or else are attached to a matching pending gift.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.util.AndroidUtils;

public class GiftControlLayout extends FrameLayout implements GiftChannelLayout.OnDismissListener2 {

    /**
     * Starts at 4 and is recomputed from the view height in onSizeChanged; addGift only fills row
     * indices below this value.
     */
    private int channelCount = 4;
    /**
     * Each row is 80dp tall, which is the same step addGift uses for the bottom margins, so rows
     * stack without overlapping.
     */
    private int channelHeight; //单个控件高度
    //已经在展示的控件列表
    private List<GiftChannelLayout> channelLayouts = new ArrayList<>();
    //待展示的礼物列表
    private List<Gift> pendingGifts = new LinkedList<>();
    //最近5秒内展示的礼物列表
    private List<Gift> recentGifts = new LinkedList<>();
    /**
     * Applied to rows as they are created, and pushed to existing rows by setAnim.
     */
    private boolean animEnabled = true;
    /**
     * Only read in createChannelLayout, so rows created before setOnCurrentListener keep the
     * listener they were built with.
     */
    private GiftChannelLayout.OnGiftListener currentListener;

    public GiftControlLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftControlLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        channelHeight = AndroidUtils.dpToPxWithContext(context, 80.0F);
    }

    /**
     * 创建礼物队满后，新建显示布局
     *
     * @param translationY 底部间距
     */
    private GiftChannelLayout createChannelLayout(int translationY) {
        // Row i is given a bottomMargin of i*80dp with bottom gravity, so row 2 sits 160dp above
        // the bottom edge.
        GiftChannelLayout channelLayout = new GiftChannelLayout(getContext());
        channelLayout.setAnim(animEnabled);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, channelHeight);
        layoutParams.bottomMargin = translationY;
        layoutParams.gravity = Gravity.BOTTOM;
        channelLayout.setLayoutParams(layoutParams);
        channelLayout.setOnDismissListener(this);
        channelLayout.setOnGiftListener(currentListener);
        return channelLayout;
    }

    /**
     * 判断礼物对象是否匹配
     *
     * @param giftRain GiftRain
     * @param gift     Gift
     */
    private boolean matchesRain(GiftRain giftRain, Gift gift) {
        // A null gift, such as a row with nothing shown, never matches; otherwise sender, receiver
        // and gift id must all be equal.
        return gift != null
                && giftRain.getFromIdx() == gift.getFromUserIdx()
                && giftRain.getToIdx() == gift.getToUserIdx()
                && giftRain.getGiftId() == gift.getGiftId();
    }


    /**
     * 判断是否有待播放的礼物
     */
    public boolean hasPendingGifts() {
        return pendingGifts != null && pendingGifts.size() > 0;
    }

    /**
     * 取得下一个待展示的礼物
     */
    private Gift getNextGift() {
        // Takes the front of the queue, which is where addGift places priority gifts.
        List<Gift> gifts = pendingGifts;
        return hasPendingGifts() ? gifts.remove(0) : null;
    }

    /**
     * 展示下一个礼物
     *
     * @param giftLayout 展示礼物的布局
     * @param current    当前展示礼物
     */
    private void showNextGift(GiftChannelLayout giftLayout, Gift current) {
        // A row made INVISIBLE by onSizeChanged is detached instead of being given more gifts;
        // onSizeChanged re-adds it if it becomes visible again.
        if (giftLayout.getVisibility() != VISIBLE) {
            removeView(giftLayout);
            return;
        }
        if (current != null) {
            // The finished gift is removed and re-added with a fresh time, so the list holds at
            // most one equal entry and addGift's 5-second window starts from when the gift
            // finished.
            List<Gift> recentGifts = this.recentGifts;
            if (recentGifts.contains(current)) {
                recentGifts.remove(current);
            }
            current.setLastShowTime(System.currentTimeMillis());
            recentGifts.add(current);
        }
        final Gift nextGift = getNextGift();
        if (nextGift == null) {
            // The row is detached but stays in channelLayouts, so addGift can reattach it at its
            // index later.
            removeView(giftLayout);
        } else {
            giftLayout.show(nextGift);
            // Rain attached while the gift waited in the queue is posted under Room.ShowGiftRain
            // once the gift starts, then cleared so it is posted only once.
            if (nextGift.getGiftRain() != null) {
                Map<Object, Object> map = new HashMap<>();
                map.put(Room.ShowGiftRain, nextGift.getGiftRain());
                EventBus.getDefault().post(map);
                nextGift.setGiftRain(null);
            }
        }
    }

    /**
     * 判断兑奖信息是否匹配
     *
     * @param luckyWin 幸运礼物信息
     * @param gift     Gift
     */
    private boolean matchesWin(LuckyWin luckyWin, Gift gift) {
        return gift != null
                && luckyWin.getFromUserIdx() == gift.getFromUserIdx()
                && luckyWin.getToUserIdx() == gift.getToUserIdx()
                && luckyWin.getGiftId() == gift.getGiftId();
    }

    @Override
    public void onDismiss(GiftChannelLayout giftLayout, Gift current) {
        // Called by a row when its banner ends; it either takes the next pending gift or is
        // removed.
        showNextGift(giftLayout, current);
    }

    /**
     * 添加礼物列表，当有待播放礼物，添加至待播放队列；当没有达到允许展示最大数量时，创建新布局
     *
     * @param gift 礼物Bean
     */
    public void addGift(Gift gift) {

        List<GiftChannelLayout> channelLayouts = this.channelLayouts;

        //遍历是否在展示待补数的礼物
        for (GiftChannelLayout layout : channelLayouts) {
            // First pass: a row showing the same gift and not animating takes the new gift into
            // its own queue, so the combo continues on the same banner.
            if (layout.isCurrentGift(gift)) {
                if (!layout.isAnimating() && layout.isShowing()) {
                    layout.queueGift(gift);
                    return;
                }
            }
        }
        //遍历是否有正在播放动画的相同礼物
        boolean canShow = false;
        // Second pass: if the same gift is still animating, the target count carries on from it,
        // e.g. current endNum 10 plus count 3 gives 13. The gift is then placed as a new banner
        // below.
        for (GiftChannelLayout layout : channelLayouts) {
            if (layout.isCurrentGift(gift)) {
                if (layout.isAnimating()) {
                    canShow = true;
                    gift.setEndNum(layout.getCurrentGift().getEndNum() + gift.getCount());
                    break;
                }
            }
        }

        // Only when no row is animating the gift: stale entries older than 5 seconds are pruned
        // during the scan (i is not advanced after a removal), and a match continues its count and
        // is consumed.
        if (!canShow) {
            List<Gift> recentGifts = this.recentGifts;
            int i = 0;
            while (recentGifts.size() > i) {
                Gift giftTemp = recentGifts.get(i);
                //超过5秒显示的礼物，移除之
                if (System.currentTimeMillis() - giftTemp.getLastShowTime() > 5000) {
                    recentGifts.remove(i);
                    continue;
                }
                //待显示的礼物与上一个礼物相同，接续上一个礼物的数量，比较结束
                if (gift.equals(giftTemp)) {
                    //设置礼物完成后的当前个数
                    gift.setEndNum(giftTemp.getEndNum() + gift.getCount());
                    recentGifts.remove(i);
                    break;
                }

                i++;
            }
        }

        // An existing row is reattached if detached and is used if it is idle. The first index
        // with no row gets a new one, so list index always equals row index.
        for (int i = 0; i < channelCount; i++) {
            //如果channelLayouts长度大于i，说明已存在此位置布局
            if (channelLayouts.size() > i) {
                final GiftChannelLayout channelLayout = channelLayouts.get(i);
                if (channelLayout.getParent() == null) {
                    addView(channelLayout, i);
                }

                //判断是否可以显示礼物，不可显示则下一条
                if (!channelLayout.isShowing()) {
                    channelLayout.show(gift);
                    return;
                }
            } else {
                //不存在布局则创建之
                final GiftChannelLayout channelLayout = createChannelLayout(AndroidUtils.dpToPxWithContext(getContext(), i * 80));
                addView(channelLayout);
                channelLayouts.add(channelLayout);
                channelLayout.show(gift);
                return;
            }
        }

        // Reached only when every row below channelCount is busy.
        int myIndex = User.get().getIdx();
        //当前展示的礼物超过最大展示数量时，现将礼物存入待展示队伍中
        final int size = pendingGifts.size();

        boolean added = false;
        // An equal pending gift absorbs the new count and endNum. Otherwise a gift from the
        // current user goes before the first entry not from them, and a gift to the current user
        // goes before the first entry that is neither from nor to them. E.g. with queue
        // [other→other], a new gift to me is inserted at index 0.
        for (int i = 0; i < size; i++) {
            final Gift pendGift = pendingGifts.get(i);
            if (pendGift.equals(gift)) {
                //合并到已有的待展示礼物
                pendGift.setCount(pendGift.getCount() + gift.getCount());
                pendGift.setEndNum(pendGift.getEndNum() + gift.getCount());
                gift = pendGift;
                added = true;
                break;
            }

            if (pendGift.getFromUserIdx() == myIndex) {
                continue;
            }

            if (gift.getFromUserIdx() == myIndex) {
                //队列中礼物是别人送的，新礼物是自己送的，放到别人送的礼物前面
                pendingGifts.add(i, gift);
                added = true;
                break;
            } else if (pendGift.getToUserIdx() == myIndex) {
                continue;
            } else if (gift.getToUserIdx() == myIndex) {
                //自己是接收方，新礼物给自己，添加之
                pendingGifts.add(i, gift);
                added = true;
                break;
            }
        }
        // No merge and no priority slot was found, so the gift goes to the tail.
        if (!added) {
            pendingGifts.add(gift);
        }
    }

    /**
     * 添加礼物雨，匹配的礼物正在展示则立即显示礼物雨，否则标记到待展示礼物上
     *
     * @param giftRain 礼物雨礼物
     */
    public void addGiftRain(GiftRain giftRain) {
        // A matching gift on any row posts the rain at once; otherwise the rain rides on the first
        // matching pending gift, and with no match anywhere it is dropped.
        for (GiftChannelLayout giftChannelLayout : channelLayouts) {
            if (matchesRain(giftRain, giftChannelLayout.getCurrentGift())) {
                Map<Object, Object> map = new HashMap<>();
                map.put(Room.ShowGiftRain, giftRain);
                EventBus.getDefault().post(map);
                return;
            }
        }

        //与待显示礼物匹配，则将礼物雨标记到该礼物上
        for (Gift gift : pendingGifts) {
            if (matchesRain(giftRain, gift)) {
                gift.setGiftRain(giftRain);
                break;
            }
        }
    }

    /**
     * 添加幸运礼物信息，为已经显示的礼物添加兑奖信息
     *
     * @param luckyWin 兑奖信息
     */
    public void addLuckyWin(LuckyWin luckyWin) {
        //直接在显示的礼物，需判断动画是否播放完毕来决定是否添加
        for (GiftChannelLayout giftChannelLayout : channelLayouts) {
            //动画正在播放则跳过
            if (giftChannelLayout.isAnimating()) {
                // Animating rows are skipped. The loop does not stop at a match, so every matching
                // row that is showing receives the win.
                continue;
            }
            //当前展示的与兑奖信息匹配且正在展示，则添加之
            if (matchesWin(luckyWin, giftChannelLayout.getCurrentGift())) {
                if (giftChannelLayout.isShowing()) {
                    giftChannelLayout.addLuckyWin(luckyWin);
                }
            }
        }

        //与待显示礼物匹配，则将兑奖信息添加到该礼物上
        for (Gift gift : pendingGifts) {
            if (matchesWin(luckyWin, gift)) {
                // Wrapped in a one-element list because addWins takes a list; only the first
                // matching pending gift receives it.
                List<LuckyWin> tmpList = new ArrayList<>();
                tmpList.add(luckyWin);
                gift.addWins(tmpList);
                break;
            }
        }
    }

    /**
     * Rows are hidden but kept in channelLayouts for reuse.
     */
    public void clearGifts() {
        pendingGifts.clear();
        recentGifts.clear();
        for (GiftChannelLayout layout : channelLayouts) {
            layout.hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops all queued and recent gifts, so none are replayed after reattach.
        clearGifts();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zero check guards the division below. The row count is (height - 5dp) / 80dp, e.g. a
        // height of 330 units with 5 and 80 for the dp values gives 4 rows.
        int layoutHeight = AndroidUtils.dpToPxWithContext(AppHolder.getInstance(), 80.0F);
        if (layoutHeight == 0) {
            return;
        }
        channelCount = (h - AndroidUtils.dpToPxWithContext(getContext(), 5.0F)) / layoutHeight;
        List<GiftChannelLayout> channelLayouts = this.channelLayouts;
        int i = 0;
        for (int size = channelLayouts.size(); i < size; i++) {
            GiftChannelLayout layout = channelLayouts.get(i);
            // Rows at or past the new count become INVISIBLE. A row that turns visible while
            // detached and idle is re-added at its index and fed the next pending gift.
            int visibility = i < channelCount ? VISIBLE : INVISIBLE;
            if (layout.getVisibility() != visibility) {
                layout.setVisibility(visibility);
                if (visibility == VISIBLE && !layout.isShowing() && hasPendingGifts() && layout.getParent() == null) {
                    addView(layout, i);
                    showNextGift(layout, null);
                }
            }
        }
    }

    /**
     * Stored for future rows and applied to every existing one.
     */
    public void setAnim(boolean anim) {
        animEnabled = anim;
        for (GiftChannelLayout layout : channelLayouts) {
            layout.setAnim(anim);
        }
    }

    public void setOnCurrentListener(GiftChannelLayout.OnGiftListener listener) {
        currentListener = listener;
    }
}
