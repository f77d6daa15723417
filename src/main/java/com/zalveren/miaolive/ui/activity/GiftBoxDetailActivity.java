/*
 * Shows the gift-box message history with one receiving user, lets the signed-in user send box
 * gifts from a slide-up panel, and appends each successful send to that history. The receiver
 * comes from the Intent built by createIntent. loadGiftRecords pages records in from the server
 * and inserts each later page above the rows already shown, and pull-to-refresh asks for the next
 * page. handleSendGift keeps a local recent-gift record, then calls sendGiftRequest, whose result
 * becomes a new bottom row. Cash updates arrive over EventBus, registered in initView and
 * unregistered in onDestroy.
 */
package com.zalveren.miaolive.ui.activity;

import app.storage.LocalStore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetor.mcat.R;
import com.quatetor.mcat.databinding.ActivityGiftBoxDetailBinding;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftBoxDetailInfo;
import com.zalveren.miaolive.model.GiftBoxInfo;
import com.zalveren.miaolive.model.GiftBoxList;
import com.zalveren.miaolive.model.GiftBoxResultInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.adapter.GiftBoxDetailAdapter;
import com.zalveren.miaolive.ui.view.BoxGiftPanelView;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import app.config.GiftManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.JsonUtils;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.TimeUtil;
import app.util.ToastUtil;

/**
 * 宝箱礼物记录
 */
public class GiftBoxDetailActivity extends BaseActivity implements BoxGiftPanelView.GiftPanelListener {
    private ActivityGiftBoxDetailBinding binding;
    /**
     * Rows shown by the adapter: later pages are prepended and sent gifts appended, so the newest
     * local row is at the bottom.
     */
    private List<GiftBoxInfo> giftBoxes;
    private GiftBoxDetailAdapter adapter;
    /**
     * page is the next page to request; lastRowNumber is the id of the last row of the latest
     * page, sent as the row cursor for every page after the first; totalPages holds the server's
     * counts value.
     */
    private int page = 1, lastRowNumber, totalPages = 1;

    /**
     * Inflated lazily from a ViewStub on the first successful showGiftPanel call; null until then.
     */
    private BoxGiftPanelView giftPanel;

    /**
     * 收礼主播的汪汪号
     */
    private int toUserIdx;
    private String toUserName;

    /**
     * The extra keys here must match those read in initView. A userIdx of 0 leaves the screen
     * unable to send gifts or open the panel, since both check toUserIdx.
     */
    public static Intent createIntent(Context context, int userIdx, String userName, String userHead) {
        Intent intent = new Intent(context, GiftBoxDetailActivity.class);
        intent.putExtra("toUserIdx", userIdx);
        intent.putExtra("toUserName", userName);
        intent.putExtra("toUserHeadUrl", userHead);
        return intent;
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public String initTitle() {
        return getString(R.string.laba_polado2);
    }

    /**
     * Stores the gift id with the current time in local storage under the signed-in user, and
     * pushes it into the panel's recent list only while the panel is showing.
     */
    private void recordGiftSent(Gift gift) {
        LocalStore.getInstance(this).insertBoxGift(User.get().getIdx(),gift.getGiftId(),System.currentTimeMillis());
        if (giftPanel != null && giftPanel.isShowing()){
            giftPanel.addRecentGift(gift.getGiftId());
        }
    }

    @Override
    public void initView() {
        binding = (ActivityGiftBoxDetailBinding) bindingInflate(R.layout.activity_gift_box_detail);
        // Pairs with the unregister in onDestroy; onEvent receives messages only between the two.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            toUserIdx = intent.getIntExtra("toUserIdx", 0);
            toUserName = intent.getStringExtra("toUserName");
            // The receiver's name replaces the title from initTitle once the intent is read.
            actionBar.setTitle(toUserName);
        }

        giftBoxes = new ArrayList<>();
        adapter = new GiftBoxDetailAdapter(this, giftBoxes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.setColorSchemeResources(R.color.history_empty_txt_color);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the next page rather than page 1, and does nothing once
                // page has passed totalPages.
                if (page <= totalPages) {
                    binding.refreshLayout.setRefreshing(true);
                    loadGiftRecords(page);
                }
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean enable = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    // 检查是否在顶部
                    boolean firstItemVisible =
                            ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }

                binding.refreshLayout.setEnabled(enable);

                // Overrides the top-of-list check once every page has loaded, so pulling at the
                // top cannot request a page past the last.
                if (page > totalPages){
                    binding.refreshLayout.setEnabled(false);
                }
            }
        });
        loadGiftRecords(page);

        // Tapping the cover image scrolls to the end and opens the gift panel; touching the list
        // hides the panel.
        binding.coverImage.setOnClickListener(this::onScrollButtonClick);
        binding.recyclerView.setOnTouchListener(this::onListTouch);
    }

    private void onScrollButtonClick(View v) {
        if (giftBoxes != null && giftBoxes.size() > 0) {
            binding.recyclerView.smoothScrollToPosition(giftBoxes.size());
        }
        showGiftPanel();
    }

    private boolean onListTouch(View v, MotionEvent event) {
        hideGiftPanel();
        // Returning false leaves the touch unconsumed, so the list still scrolls after the panel
        // is hidden.
        return false;
    }

    /**
     * 获取宝箱送礼记录
     *
     * @param page 第几页
     */
    private void loadGiftRecords(final int page) {
        HttpRequest httpRequest = new HttpRequest("https://www.room-service.example/Room/GetGiftBoxMsginfo");
        httpRequest.addParam("userIdx", User.get().getIdx());
        httpRequest.addParam("toidx", toUserIdx);
        httpRequest.addParam("page", page);
        httpRequest.addParam("pagesize", 20);
        // Page 1 sends row number 0; later pages send lastRowNumber, so pages must load in order
        // for the cursor to match. E.g. if page 1 ends with a row whose id is 500, page 2 is
        // requested with rownumber 500.
        httpRequest.addParam("rownumber", page == 1 ? 0 : lastRowNumber);

        RequestHelper.postForm(httpRequest, new HttpCallback<String>() {
            @Override
            protected void onFailed(String r, Exception e) {
                // Clears both indicators so a failed request does not leave them spinning.
                super.onFailed(r, e);
                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onSuccess(int code, String data) {
                if (code == 100 && !TextUtils.isEmpty(data)) {
                    // The body arrives as a raw string, so it is parsed here rather than by the
                    // callback type.
                    GiftBoxList giftBoxList = JsonUtils.fromJson2(data, GiftBoxList.class);

                    totalPages = giftBoxList.getCounts();

                    if (page == 1 && giftBoxes != null) {
                        giftBoxes.clear();
                    }
                    List<GiftBoxInfo> list = giftBoxList.getList();
                    if (!MediaUtil.isEmpty(list) && list.size() > 0) {
                        // The cursor is taken from this page's last row before the rows are merged
                        // into giftBoxes.
                        lastRowNumber = list.get(list.size() - 1).getId();

                        if (giftBoxes != null) {
                            // Inserting at index 0 puts this page above the rows already shown.
                            giftBoxes.addAll(0, list);
                        }
                    }

                    // After page 1 the view moves to the bottom row; after any later page it
                    // scrolls to the top, where the new rows were inserted.
                    if (page == 1 && giftBoxes != null && giftBoxes.size() > 0) {
                        binding.recyclerView.smoothScrollToPosition(giftBoxes.size());
                    } else {
                        binding.recyclerView.smoothScrollToPosition(0);
                    }

                    adapter.notifyDataSetChanged();
                    // Refresh turns off when the page just loaded is the last one. E.g. counts 2:
                    // after page 1 it stays on, after page 2 it turns off, and page then becomes
                    // 3.
                    if (page == totalPages) {
                        binding.refreshLayout.setEnabled(false);
                    } else {
                        binding.refreshLayout.setEnabled(true);
                    }

                    advancePage();

                    binding.infoLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else if (code == 106) {
                    binding.infoLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }

                binding.recyclerView.setLoading(false);
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    private void advancePage() {
        page++;
    }

    @Override
    public void sendGift(Gift gift) {
        // Panel callback; the chosen gift goes through the same checks as any other handleSendGift
        // call.
        handleSendGift(gift);
    }

    @Override
    public void showGiftAd(String content, String link) {

    }

    @Override
    public void onGiftPanelViewHide(Gift preSelectGift) {

    }

    @Override
    public void showChargeActivity() {
        Navigator.openTopUp(this);
    }

    @Override
    public void showDrawGift(Gift gift, RoomUser receiver) {

    }

    /**
     * The cash string must be a whole number, since Long.parseLong throws NumberFormatException
     * otherwise. The new balance goes to the shared User and, if inflated, to the panel.
     */
    private void updateCash(String cash) {
        long buba = Long.parseLong(cash);
        User.get().setCash(buba);

        if (giftPanel != null) {
            giftPanel.updateCash(buba);
        }
    }

    /**
     * Body fields are all sent as strings along with the socket token. Code 100 adds a local row,
     * -3 opens a top-up dialog, and other codes show the server's message.
     */
    private void sendGiftRequest(int toIdx, int giftId, int giftNum, int giftType) {
        User user = User.get();

        HttpRequest httpRequest = new HttpRequest("https://www.gift-service.example/api/sendgift");
        httpRequest.addBodyParam("fromid", String.valueOf(user.getIdx()));
        httpRequest.addBodyParam("toid", String.valueOf(toIdx));
        httpRequest.addBodyParam("giftid", String.valueOf(giftId));
        httpRequest.addBodyParam("giftnum", String.valueOf(giftNum));
        httpRequest.addBodyParam("gifttype", String.valueOf(giftType));
        httpRequest.addBodyParam("apptype", "0");
        httpRequest.addBodyParam("token", BaseSocket.getInstance().getToken());
        httpRequest.addBodyParam("apitype", "giftBox");
        RequestHelper.post(httpRequest, new HttpCallback<GiftBoxResultInfo>() {
            @Override
            protected void onSuccess(int code, GiftBoxResultInfo result) {
                if (code == 100 && result != null) {
                    GiftBoxDetailInfo boxDetailInfo = result.getData();
                    int giftId = boxDetailInfo.getGiftId();
                    // Looks in the gift config first, then in the props; if neither knows the id,
                    // no row is added.
                    Gift gift = GiftManager.getInstance(GiftBoxDetailActivity.this).getGiftById(giftId);
                    if (gift == null) {
                        gift = PropManager.getPropManager(GiftBoxDetailActivity.this).getGiftWithId(giftId);
                    }
                    if (gift == null) {
                        return;
                    }
                    GiftBoxInfo boxInfo = new GiftBoxInfo();
                    boxInfo.setmType(1);
                    boxInfo.setAddTime(TimeUtil.now());
                    boxInfo.setMyName(User.get().getNickname());
                    boxInfo.setSmallPic(User.get().getBigPic());
                    boxInfo.setGiftPic(gift.getHotIcon());
                    boxInfo.setUserIdx(boxDetailInfo.getFromIdx());
                    boxInfo.setMsg(getString(R.string.use_anchor_gift, gift.getName(), String.valueOf(boxDetailInfo.getGiftNum())));

                    boxInfo.setRate(boxDetailInfo.getMulti());
                    // A multiplier above 0 replaces the plain message with the multiplier one.
                    // E.g. multi 0 keeps the plain text; multi 5 uses user_anchor_gift_boom with
                    // 5.
                    if (boxDetailInfo.getMulti() > 0) {
                        boxInfo.setMsg(getString(R.string.user_anchor_gift_boom, gift.getName(),
                                String.valueOf(boxDetailInfo.getGiftNum()), String.valueOf(boxDetailInfo.getMulti())));
                    }

                    if (giftBoxes != null) {
                        int size = giftBoxes.size();
                        // Both branches append at the end; only a non-empty list scrolls, to the
                        // new row's index, which equals the old size.
                        if (size == 0) {
                            giftBoxes.add(0, boxInfo);
                            adapter.notifyDataSetChanged();
                        } else {
                            giftBoxes.add(size, boxInfo);
                            adapter.notifyDataSetChanged();
                            binding.recyclerView.smoothScrollToPosition(size);
                        }
                    }
                } else if (code == -3) {
                    Dialog dialog = new AlertDialog.Builder(GiftBoxDetailActivity.this)
                            .setTitle(getString(R.string.no_buba))
                            .setNegativeButton(R.string.no, null)
                            .setPositiveButton(R.string.top_up, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Navigator.openTopUp(GiftBoxDetailActivity.this);
                                }
                            }).create();
                    // Keeps the dialog open on outside taps, so the user has to pick a button or
                    // press back.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    if (result != null) {
                        ToastUtil.showText(result.getMsg());
                    }
                }
            }
        });
    }

    public void handleSendGift(Gift gift) {
        if (gift == null)
            return;

        // A zero receiver means no target was passed in, so nothing is recorded or sent.
        if (toUserIdx == 0){
            return;
        }

        // 刷新最近使用礼物记录
        if (gift.getTabid() != 11) {
            // Gifts with tab id 11 skip the recent list. Otherwise the id is stored only when
            // absent: the loop ends with isNew false on a match and true if none matched, and an
            // empty list stores it directly. E.g. stored [3, 7]: sending 7 stores nothing, sending
            // 9 stores 9.
            List<Integer> giftIds = LocalStore.getInstance(this).getBoxGiftIds(User.get().getIdx());
            if (!MediaUtil.isEmpty(giftIds)) {
                boolean isNew = false;
                for (int i = 0; i < giftIds.size(); i++) {
                    if (giftIds.get(i) == gift.getGiftId()) {
                        isNew = false;
                        break;
                    }
                    isNew = true;
                }

                if (isNew) {
                    recordGiftSent(gift);
                }
            } else {
                recordGiftSent(gift);
            }
        }

        // The request goes out whether or not the recent record changed, using the gift's own
        // count and type.
        sendGiftRequest(toUserIdx, gift.getGiftId(), gift.getCount(), gift.getGiftType());
    }

    /**
     * Returns true only when this call made the panel visible; false for no receiver, no stub, or
     * a panel already showing.
     */
    protected boolean showGiftPanel() {
        if (toUserIdx == 0)
            return false;
        if (giftPanel == null) {
            // Once inflated, a ViewStub is removed from the view tree, so this lookup works only
            // once; giftPanel keeps the inflated view for later calls.
            ViewStub vsGiftPanel = (ViewStub) findViewById(R.id.gift_panel_stub);
            if (vsGiftPanel != null) {
                BoxGiftPanelView giftPanelView = (BoxGiftPanelView) vsGiftPanel.inflate();
                giftPanelView.setOnGiftListener(this);
                giftPanel = giftPanelView;
            }
        }

        if (giftPanel != null && !giftPanel.isShowing()) {
            // Clears the room user before each show.
            giftPanel.setRoomUser(null);
            giftPanel.showPanel();
            return true;
        }

        return false;
    }

    /**
     * Returns true only if it hid a panel that was showing.
     */
    public boolean hideGiftPanel() {
        if (giftPanel != null && giftPanel.isShowing()) {
            giftPanel.hidePanel();
            return true;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage message) {
        // Only message type 20011 is handled, its content cast to String for updateCash; other
        // types are ignored.
        switch (message.getMsgType()) {
            case 20011:
                updateCash((String) message.getMsgContent());
                break;
        }
    }
}
