/*
 * Shows recharge offers in a RecyclerView and routes each tap one of two ways. The entry whose id
 * is "-1" goes through onRechargeItemClick to requestRoomEntry, which asks the server and then may
 * open a live room or a web page. Every other row hands its captured channel, price string,
 * amounts and ProductDetails to the OnPurchaseListener set through setPurchaseListener. The User
 * taken in the constructor is read both at bind time and at click time to decide which rows can be
 * bought. A tap on a purchasable row does nothing until a listener is set.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Recharge;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.net.ApiClient;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.alsadex.lib_network.HttpCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Navigator;
import app.util.ToastUtil;

/**
 * desc :充值适配器
 */
public class RechargeAdapterNew extends RecyclerView.Adapter {

    /**
     * Backing rows, held by reference rather than copied, so the owner must notify the adapter
     * after changing the list.
     */
    private List<Recharge> rechargeList;
    private Activity activity;
    private OnPurchaseListener purchaseListener;
    /**
     * Snapshot of User.get() taken once at construction; the grade checks in binding and in clicks
     * read this object, not a fresh User.get().
     */
    private User user;

    public RechargeAdapterNew(Activity activity, List<Recharge> rechargeList) {
        this.rechargeList = rechargeList;
        this.activity = activity;
        this.user = User.get();
    }

    /**
     * Calls getPayAdvice with url and branches on the return code. Code 100 carries a JSON array
     * of room entries to join, code 106 opens a web page with vipName and purl, and any other code
     * does nothing.
     */
    private void requestRoomEntry(String url, String vipName, String purl) {
        ApiClient.getInstance().getPayAdvice(url, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int retcode, String msg) {
                if (retcode == 100) {
                    int serverId = 0, roomId = 0, userIdx = 0;
                    try {
                        // msg must parse as a JSON array. An empty array makes getJSONObject(0)
                        // throw a JSONException, which the catch below logs, so nothing else
                        // happens.
                        JSONArray array = new JSONArray(msg);
                        int arrLength = array.length();
                        JSONObject anchorObj;
                        if (arrLength > 1) {//随机一个直播间
                            // Math.random() is in [0,1), so index always falls in 0..arrLength-1.
                            // For example, with 3 entries a draw of 0.7 gives 2.1, which truncates
                            // to 2.
                            int index = (int) (Math.random() * arrLength);
                            anchorObj = array.getJSONObject(index);
                        } else {
                            anchorObj = array.getJSONObject(0);
                        }
                        Anchor anchor = new Anchor();
                        // A missing or null field leaves its local at 0, which the check below
                        // treats as unusable.
                        if (!anchorObj.isNull("roomid")) {
                            roomId = anchorObj.getInt("roomid");
                            anchor.setRoomId(roomId);
                        }
                        if (!anchorObj.isNull("serverid")) {
                            serverId = anchorObj.getInt("serverid");
                            anchor.setServerId(serverId);
                        }
                        if (!anchorObj.isNull("useridx")) {
                            userIdx = anchorObj.getInt("useridx");
                            anchor.setUserIdx(userIdx);
                        }
                        // All three ids must be non-zero. If any is missing, the response is
                        // dropped without any message.
                        if (roomId != 0 && serverId != 0 && userIdx != 0) {
                            Anchor currentAnchor = AppHolder.getInstance().getCurrentAnchor();
                            // The picked room is the one already shown, so the code shows a toast
                            // and stops instead of reopening it.
                            if (currentAnchor != null && currentAnchor.getRoomId() == roomId) {
                                ToastUtil.showText(activity.getResources().getString(R.string.live_invalid_room));
                                return;
                            }
                            // When a room is already open, EventChangeRoom is posted so a
                            // subscriber can switch rooms, and this activity finishes. Otherwise
                            // RoomActivity is started with the anchor under the "enter_room"
                            // extra.
                            if (currentAnchor != null) {
                                EventBus.getDefault().post(new EventChangeRoom(anchor));
                                activity.finish();
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, RoomActivity.class);
                                intent.putExtra("enter_room", anchor);
                                activity.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (retcode == 106) {
                    // Opens the page through Navigator with the "web_ad" key, the row's contents
                    // as vipName, and the row's purl.
                    Navigator.openWeb(activity, "web_ad", vipName, purl);
                }
            }
        });
    }

    /**
     * Used only for the "-1" row. The row's title arrives as wbtitle and is sent as the request
     * url, while vipName (the row contents) and purl are kept for the code-106 branch.
     */
    private void onRechargeItemClick(final String vipName, String wbtitle, Recharge recharge, View view) {
        Map<String, String> params = new HashMap<>();
        params.put("vipName", vipName);
        String purl = recharge.getPurl();
        requestRoomEntry(wbtitle, vipName, purl);//首充礼链接
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (rechargeList != null && rechargeList.size() != 0) {
            return rechargeList.size();
        }
        return 0;
    }

    public void setPurchaseListener(OnPurchaseListener listener) {
        purchaseListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as an ItemViewHolder, so the cast holds.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // For a position outside the list, nothing is bound and the holder keeps whatever it last
        // showed.
        if (position >= 0 && position < rechargeList.size()) {
            Recharge recharge = rechargeList.get(position);
            if (recharge != null) {
                // The "-1" row shows its contents as the title and a fixed first-charge icon. Its
                // click goes to the server flow, not to the purchase listener.
                if ("-1".equals(recharge.getId())) {
                    String contents = recharge.getContents();
                    String title = recharge.getTitle();
                    viewHolder.titleText.setText(contents);
                    viewHolder.icon.setImageResource(R.drawable.ic_first_charge);
                    viewHolder.itemView.setOnClickListener(view -> {
                        onRechargeItemClick(contents, title, recharge, view);
                    });
                } else {
                    // Below grade level 3, only the row at position 0 hides its divider. At level
                    // 3 and above, every divider is hidden.
                    if (user.getGradeLevel() < 3) {
                        if (position == 0) {
                            viewHolder.divider.setVisibility(View.GONE);
                        } else {
                            viewHolder.divider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.divider.setVisibility(View.GONE);
                    }
                    // The icon is looked up by name from the position, so position 2 gives
                    // "recharge_coupon2". getIdentifier returns 0 when no drawable has that name.
                    int rechargeDrawable = activity.getResources().getIdentifier("recharge_coupon" + position, "drawable", activity.getPackageName());
                    viewHolder.icon.setImageResource(rechargeDrawable);

                    viewHolder.priceText.setText(recharge.getDollar() != null ? recharge.getDollar() : "");
                    if (!TextUtils.isEmpty(recharge.getTitle())) {
                        // A title containing a space shows only its first word, e.g. "500 coins"
                        // gives "500". A title without a space is shown whole, and an empty title
                        // leaves the previous text.
                        String[] strings = recharge.getTitle().split(" ");
                        if (strings.length > 1) {
                            viewHolder.titleText.setText(strings[0]);
                        } else {
                            viewHolder.titleText.setText(recharge.getTitle());
                        }
                    }

                    // These values are read now so the click sends exactly what was bound, even if
                    // the Recharge fields change before the tap.
                    String channel = recharge.getChannelStr();
                    String dollar = recharge.getDollar() != null ? recharge.getDollar() : "";
                    int cash = recharge.getCash();
                    int virtualNum = recharge.getVirtualCash();
                    ProductDetails productDetails = recharge.getProductDetails();
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (purchaseListener != null) {
                                // Below grade level 3, only the position-0 row starts a purchase
                                // and taps on other rows are ignored. At level 3 and above, every
                                // row can be bought.
                                if (user.getGradeLevel() < 3) {
                                    if (position == 0) {
                                        purchaseListener.onPurchase(channel, dollar, cash, virtualNum, productDetails);
                                    }
                                } else {
                                    purchaseListener.onPurchase(channel, dollar, cash, virtualNum, productDetails);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the Activity passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_purchase_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder so binding only has to set them. The divider is a
     * ConstraintLayout whose visibility is toggled for each row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText;
        TextView priceText;
        ConstraintLayout divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Receives the values captured at bind time when a purchasable row is tapped.
     */
    public interface OnPurchaseListener {
        void onPurchase(String channel, String dollar, int cash, int virtualNum, ProductDetails productDetails);
    }
}
