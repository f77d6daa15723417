/*
 * Shows a bottom dialog in which the user picks a gift from a paged grid, draws copies of its icon
 * on a CustomView, and sends the drawn points and count over the socket. newInstance packs the
 * gift, user and type into arguments, and onCreateView reads them before building the pages and
 * loading the icon into the canvas. Gift clicks keep shared selection state in selectedGift,
 * selectedPosition and selectedGroup, and they change flags on the Gift objects from GiftManager's
 * default tab list, which dismiss resets afterwards. The canvas reports its count through
 * onCountChanged. With drawType 0 the gift goes to drawUser; with any other type the recipients
 * come from a popup that reports back through onDismiss.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.GiftDrawLayoutBinding;
import com.zalveren.album.ItemClickListener;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftArrayIndex;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VoiceRoom;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.GiftListAdapter;
import com.zalveren.miaolive.ui.adapter.GiftViewPagerAdapter;
import com.zalveren.miaolive.ui.view.CustomView;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.voice.bean.GiftRoomUser;
import com.zalveren.miaolive.voice.df.GiftReceivePopupWindow;

import app.config.GiftManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import app.util.AndroidUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.ToastUtil;

public class GiftDrawDF extends BaseDialogFragment implements GiftReceivePopupWindow.OnDismissListener {
    private int currentPage;
    private GiftDrawLayoutBinding binding;
    private List<Gift> gifts;
    /**
     * One RecyclerView per page of four gifts; stays null when setupPages returns early on an
     * empty gift list.
     */
    List<RecyclerView> pageViews;
    private Gift selectedGift;
    private RoomUser drawUser;
    private long cash;
    private int drawCount;
    /**
     * The RecyclerView and adapter position of the last clicked gift, used to refresh the old item
     * and to detect a repeat click on the same item.
     */
    private ViewGroup selectedGroup;
    private int selectedPosition;
    /**
     * 0 means a single fixed recipient (drawUser) with the recipient title hidden; any other value
     * shows the recipient picker.
     */
    private int drawType;
    private List<RoomUser> selectedUsers;
    private GiftReceivePopupWindow receivePopup;
    /**
     * When true, an empty popup result still replaces selectedUsers in onDismiss.
     */
    private boolean keepSelection;

    /**
     * Returns the panel to its empty state: photoThree shown, send disabled and canvas cleared.
     */
    private void resetDrawPanel() {
        binding.photoThree.setVisibility(View.VISIBLE);
        setSendEnabled(false);
        binding.customView.clearAll();
    }

    private void setSendEnabled(boolean enabled) {
        binding.actionButton.setEnabled(enabled);
    }

    public static GiftDrawDF newInstance(Gift gift, RoomUser user, int type) {
        GiftDrawDF df = new GiftDrawDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("draw_gift", gift);
        bundle.putSerializable("draw_user", user);
        bundle.putInt("type", type);
        df.setArguments(bundle);
        return df;
    }

    /**
     * Builds the recipient title: "送给3人" for three users, the nickname for one. If the list is
     * null or empty, it replaces it with a fresh empty list as a side effect and falls back to
     * drawUser's nickname, or "" when that is null.
     */
    private String getTargetNames() {
        if (selectedUsers != null && selectedUsers.size() > 0) {
            if (selectedUsers.size() > 1) {
                return "送给" + selectedUsers.size() + "人";
            } else {
                return selectedUsers.get(0).getNickname();
            }
        }
        selectedUsers = new LinkedList<>();
        if (null == drawUser) return "";
        return drawUser.getNickname();
    }

    /**
     * Loads the selected gift's icon into the canvas and registers the count callback; both early
     * returns also skip the callback registration, so onCountChanged is never wired when there is
     * no activity or no selected gift.
     */
    private void loadGiftIcon() {
        final CustomView customView = binding.customView;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (null == selectedGift) return;
        Glide.with(activity)
                .asBitmap()
                .load(selectedGift.getIcon())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        customView.setBitmap(resource, true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        customView.setDrawNumberCallBack(this::onCountChanged);
    }

    /**
     * Makes one indicator per page using ceiling division: 9 gifts gives 9/4 = 2 plus 1 for the
     * remainder, so 3 indicators; pos must be below that number, or getChildAt returns null.
     */
    private void setupIndicators(List<Gift> ps, int pos) {
        if (ps == null || ps.size() == 0) return;
        int num = ps.size() / 4;
        if (ps.size() % 4 != 0) num++;
        int count = binding.optionGroup.getChildCount();
        if (count > num) {
            for (int i = num; i < count; i++) {
                // Removes at index num every time because each removal shifts later children down;
                // count 5 and num 3 removes index 3 twice.
                binding.optionGroup.removeViewAt(num);
            }
        } else if (count < num) {
            for (int i = count; i < num; i++) {
                RadioButton radioButton = new AppCompatRadioButton(getContext());
                radioButton.setPadding(AndroidUtils.dpToPxWithContext(getContext(), 10.0F), 0, 0, 0);
                radioButton.setButtonDrawable(R.drawable.bg_page_selector);
                binding.optionGroup.addView(radioButton, i);
            }
        }
        RadioButton radioButton = (RadioButton) binding.optionGroup.getChildAt(pos);
        radioButton.setChecked(true);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) binding.optionGroup.getChildAt(position)).setChecked(true);
            }
        });
    }

    /**
     * Loads the default tab gifts, marks the preselected one, builds one page per four gifts and
     * configures the title for drawType.
     */
    private void setupPages() {
        gifts = GiftManager.getInstance(getActivity()).getDefaultTabGifts();
        if (MediaUtil.isEmpty(gifts)) return;
        resetGiftSelection();
        ViewPager pager = binding.pager;
        pager.setOffscreenPageLimit(10);
        pageViews = new ArrayList<>();
        int num = gifts.size() / 4;
        if (gifts.size() % 4 != 0) num++;
        for (int i = 0; i < num; i++) {
            // Page count uses the same ceiling division as the indicators, so the pages and the
            // radio buttons line up one to one.
            pageViews.add(createPage(gifts, i));
        }

        GiftViewPagerAdapter adapter = new GiftViewPagerAdapter(pageViews, null);
        pager.setAdapter(adapter);
        // Keeps every page alive, since onCountChanged and onGiftClick notify the adapter of every
        // page in pageViews.
        pager.setOffscreenPageLimit(pageViews.size());
        pager.setCurrentItem(currentPage);
        setupIndicators(gifts, 0);

        // Type 0 has a fixed recipient, so the recipient title and count row are hidden; other
        // types style the title as a dropdown that opens the picker.
        if (drawType == 0) {
            binding.titleText.setVisibility(View.GONE);
            binding.countText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.countText.setVisibility(View.VISIBLE);
            binding.titleText.setSelected(true); // 设置选中状态
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            binding.titleText.setTextColor(getResources().getColor(R.color.color_B992FF)); // 设置选中字体颜色
            binding.titleText.setBackground(getResources().getDrawable(R.drawable.shape34_layout_bg_draw_act_title));
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_g_select);
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            binding.titleText.setPadding(AndroidUtils.dpToPx(5.0F), 0, AndroidUtils.dpToPx(10.0F), 0);

        }
    }

    /**
     * Every page gets the whole gift list with its page index pos and a page size of four, not a
     * sublist.
     */
    private RecyclerView createPage(List<Gift> ps, int pos) {
        Context context = getContext();
        RecyclerView rv = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.gift_rv_layout, binding.pager, false);
        rv.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(context, 4));
        List<Object> objects = new LinkedList<>();
        objects.addAll(ps);
        GiftListAdapter adapter = new GiftListAdapter(context, objects, rv, pos, false);
        adapter.setPageSize(4);
        rv.setAdapter(adapter);
        // Only Gift items are forwarded; other objects in the list are ignored.
        adapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(ViewGroup vg, View v, Object o, int pos) {
                if (o instanceof Gift) {
                    onGiftClick(vg, v, (Gift) o, pos);
                }
            }
        });

        return rv;
    }

    /**
     * Canvas callback with the number of icons drawn: it stores the count, writes it onto the
     * selected gift, and rebinds every page.
     */
    private void onCountChanged(int count) {
        drawCount = count;
        if (null != selectedGift && null != pageViews) {
            selectedGift.setCount(count);
            for (RecyclerView rv : pageViews) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
        binding.photoThree.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        binding.photoOne.setEnabled(count > 0);
        // Sending needs at least five drawn icons: a count of 4 disables the button and 5 enables
        // it.
        setSendEnabled(count >= 5);  // 送出按钮设置状态
        // photoOne is enabled only once something is drawn; its click runs resetDrawPanel.
        binding.photoOne.setImageResource(count > 0 ? R.drawable.ic_g_refresh : R.drawable.ic_g_stop);
    }

    /**
     * Serializes the drawn points with the canvas's measured width and height to JSON and sends
     * its bytes in the platform default charset. It returns silently when nothing is drawn and
     * dismisses only after a send.
     */
    private void sendGift() {
        final CustomView customView = binding.customView;
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        List<PointF> locations = customView.getGiftPointF();
        if (locations == null || locations.isEmpty()) return;
        GiftArrayIndex giftArrayIndex = new GiftArrayIndex();
        giftArrayIndex.setLocation(locations);
        giftArrayIndex.setDrawWidth(String.valueOf(customView.getMeasuredWidth()));
        giftArrayIndex.setDrawHeight(String.valueOf(customView.getMeasuredHeight()));
        String index = new Gson().toJson(giftArrayIndex);
        if (drawType == 0) {
            if (null == drawUser) return;
            // Type 0 requires drawUser; without it nothing is sent and the dialog stays open.
            BaseSocket.getInstance().sendDrawGift(User.get().getIdx(), drawUser.getIdx(), selectedGift.getGiftId(), drawCount, index.getBytes());
            dismiss();
        } else {
            if (selectedUsers == null || selectedUsers.size() < 1) {
                ToastUtil.showResource(R.string.gift_draw_no_target);
                return;
            }
            if (null == selectedGift) return;
            // Only the first selected user's idx is passed, even when several recipients are
            // selected.
            BaseSocket.getInstance().sendDrawGift(User.get().getIdx(), selectedUsers.get(0).getIdx(),
                    selectedGift.getGiftId(), drawCount, index.getBytes());
            dismiss();
        }
    }

    /**
     * Clears selection and count on all gifts, then marks the gift whose giftId matches
     * selectedGift as auto-selected, selected, with count 1; it matches by id, not by object
     * identity.
     */
    private void resetGiftSelection() {
        for (Gift gift : gifts) {
            gift.setSelect(false);
            gift.setCount(0);
            if (null != selectedGift) {
                if (gift.getGiftId() == selectedGift.getGiftId()) {
                    gift.setAutoSelect(true);
                    gift.setSelect(true);
                    gift.setCount(1);
                }
            }
        }
    }

    /**
     * Opens the recipient picker once: it returns early while the popup is showing, shows a toast
     * when there are no anchors, and flips the title arrow up until onDismiss restores it.
     */
    private void showReceivePopup(@NonNull View view) {
        if (null != receivePopup && receivePopup.isShowing()) return;
        List<GiftRoomUser> anchors = buildAnchorList();
        if (anchors == null) {
            ToastUtil.showText(getResources().getString(R.string.gift_rain_room_caption));
            return;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        receivePopup = new GiftReceivePopupWindow(getContext(), anchors);
        receivePopup.setOnNativeDismissListener(this);
        receivePopup.show(view, getContext());
    }

    /**
     * Returns null rather than an empty list when no anchor with a nonzero idx exists; the caller
     * treats null as nothing to choose.
     */
    private List<GiftRoomUser> buildAnchorList() {
        List<RoomUser> users = VoiceRoom.getInstance().getAnchorList();
        if (users == null || users.size() <= 0) return null;
        List<RoomUser> us = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {  // 过滤掉很多0用户
            if (users.get(i).getIdx() != 0) {
                us.add(users.get(i));
            }
        }
        if (us.size() <= 0) return null;
        List<GiftRoomUser> buffer = new ArrayList<>();
        for (int i = 0; i < us.size(); i++) {
            GiftRoomUser u = new GiftRoomUser(us.get(i), false);
            buffer.add(u);
            // Pre-checks anchors already in selectedUsers by comparing idx, so reopening the
            // picker shows the current choice.
            if (null != selectedUsers && selectedUsers.size() > 0) {  // 检查是否已经在收礼名单中
                for (int j = 0; j < selectedUsers.size(); j++) {
                    if (selectedUsers.get(j).getIdx() == us.get(i).getIdx()) {
                        u.setCheck(true);
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * 礼物点击
     *
     * @param parent   父布局
     * @param view     列表item视图
     * @param gift     选中的礼物
     * @param position 列表显示位置
     */
    public void onGiftClick(ViewGroup parent, View view, Gift gift, int position) {
        RecyclerView rv = (RecyclerView) parent;
        GiftListAdapter gla = (GiftListAdapter) rv.getAdapter();
        // The gift is re-read from the adapter at position, replacing the object passed in.
        gift = gla.getGift(position);
        for (Gift g : gifts) {
            g.setSelect(false);
            g.setCount(0);
        }
        if (selectedGroup != null) {
            // Refreshes the previously selected item only when the click lands on a different item
            // or page.
            if (!(selectedPosition == position && selectedGroup == parent)) {
                GiftListAdapter adapter = (GiftListAdapter) ((RecyclerView) selectedGroup).getAdapter();
                adapter.refreshItem(selectedPosition);
            }
        }
        PhotoView photoView = view.findViewById(R.id.iv_gift);
        ViewGroup.LayoutParams parentLayoutParams = photoView.getLayoutParams();
        // Enlarges the clicked item's icon to 70dp square.
        parentLayoutParams.width = AndroidUtils.dpToPx(70f);
        parentLayoutParams.height = AndroidUtils.dpToPx(70f);
        photoView.setLayoutParams(parentLayoutParams);
        TextView textView = view.findViewById(R.id.tv_gift_number);
        textView.setVisibility(View.VISIBLE);
        ImageView imageView = view.findViewById(R.id.gift_icon_checked_avatar);
        // selectedPosition and selectedGroup still hold the previous click here, since they are
        // updated only further down. A repeat click, or a gift with no webp icon, shows the hot
        // icon; otherwise the webp icon is shown.
        if ((selectedPosition == position && selectedGroup == parent) || TextUtils.isEmpty(gift.getWebpIcon())) {
            photoView.setImage(gift.getHotIcon());
        } else {
            photoView.setImage(gift.getWebpIcon());
        }

        binding.nameText.setText(gift.getContent());  // 显示礼物名称
        TextView checked = view.findViewById(R.id.tv_bottom_checked);
        imageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_out);
        imageView.startAnimation(animation);
        gift.setSelect(true);
        checked.setVisibility(View.VISIBLE);
        checked.startAnimation(animation);
        // Swaps the canvas bitmap to the newly chosen gift's hot icon.
        Glide.with(getContext())
                .asBitmap()
                .load(gift.getHotIcon())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        binding.customView.setBitmap(resource, true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        selectedGift = gift;
        selectedPosition = position;
        selectedGroup = parent;
        // Rebinds every page so the cleared and new selection flags are shown; requireNonNull
        // throws if a page has no adapter.
        for (RecyclerView rv1 : pageViews) {
            Objects.requireNonNull(rv1.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * After closing, stops the canvas and clears the auto-select and select flags on the default
     * tab gifts; counts are reset by resetGiftSelection on the next setupPages.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        binding.customView.stopAndClear();
        List<Gift> gifts = GiftManager.getInstance(getActivity()).getDefaultTabGifts();
        if (gifts == null || gifts.size() <= 0) return;
        for (Gift gift : gifts) {
            gift.setAutoSelect(false);
            gift.setSelect(false);
        }
    }

    /**
     * Updates only the shown balance; the cash field is left unchanged.
     */
    public void setCash(long cash) {
        binding.subtitleText.setText(String.valueOf(cash));
    }

    /**
     * Receives clicks through the data-binding listener set in onCreateView and dispatches them by
     * view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_widget_title:  // 接收礼物的人变化
                showReceivePopup(v);
                break;
            case R.id.action_button:  // 赠送礼物
                sendGift();
                break;
            case R.id.top_up:
                Navigator.openTopUp(getActivity());
                break;
            case R.id.gift_widget_close:
                dismiss();
                break;
            case R.id.photo_one:  // 重置gift
                resetDrawPanel();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be read before setupPages, because resetGiftSelection uses selectedGift
        // and the title styling uses drawType. A present bundle must also contain a gift, since
        // its content is read without a null check.
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_draw_layout, container, false);
        binding.setClickListener(this::onClick);
        Bundle bundle = getArguments();
        if (null != bundle) {
            selectedGift = (Gift) bundle.getSerializable("draw_gift");
            drawUser = (RoomUser) bundle.getSerializable("draw_user");
            binding.nameText.setText(selectedGift.getContent());
            drawType = bundle.getInt("type");
        }
        setupPages();
        loadGiftIcon();
        // Only type 1 seeds the recipients with drawUser, so its title starts as that user's
        // nickname.
        if (drawType == 1) {
            if (null == selectedUsers) selectedUsers = new LinkedList<>();
            selectedUsers.clear();
            selectedUsers.add(drawUser);
            binding.titleText.setText(getTargetNames());
        }
        return binding.getRoot();
    }

    /**
     * Popup callback. A non-empty list replaces the selection. A null or empty list keeps the
     * previous selection unless keepSelection is set. In that case selectedUsers becomes that
     * list, and getTargetNames then swaps a null one for an empty list and falls back to drawUser.
     */
    @Override
    public void onDismiss(List<RoomUser> users) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_g_select);
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        if (users != null && users.size() > 0) {
            if (null == this.selectedUsers) {
                this.selectedUsers = new LinkedList<>();
            }
            // clear() empties the old list object before the field points at the new one.
            this.selectedUsers.clear();
            this.selectedUsers = users;
        } else if (keepSelection) {
            if (null == this.selectedUsers) {
                this.selectedUsers = new LinkedList<>();
            }
            this.selectedUsers.clear();
            this.selectedUsers = users;
        }
        binding.titleText.setText(getTargetNames());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog window at the bottom and makes it fill the screen in both directions.
        setWindowAttr(Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the balance from User once the view exists and shows it.
        cash = User.get().getCash();
        binding.subtitleText.setText(String.valueOf(cash));
    }
}
