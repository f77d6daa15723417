/*
 * Shows a popup at the bottom of the screen with a grid of games fetched from the server, plus one
 * fixed tile that opens the web game center. The constructor builds the views and starts a fetch.
 * show() fetches again, animates the popup in and marks it as showing, so a later response
 * refreshes the adapter. The adapter reads the shared gameList directly, and a trailing null in
 * that list stands for the fixed tile. Tapping a game stores the game and a reward flag in fields
 * and dismisses the popup. dismiss() then passes both to the listener, so the listener also fires,
 * with a null game, when the popup closes any other way.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.JsonUtils;
import app.util.Navigator;
import app.util.PrefsUtils;

import com.bumptech.glide.Glide;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.game.GameList;
import com.zalveren.miaolive.model.game.RoomGame;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class GameCenterPopup extends PopupWindow {
    private final Context context;
    private View popupView;
    private GameAdapter adapter;
    private List<GameList> gameList;
    private final View anchorView;
    /**
     * Set by show() and cleared by dismiss(); fetch callbacks refresh the adapter only while it is
     * true.
     */
    public boolean showing = false;
    /**
     * Reset at the start of every fetch and read by dismiss() when it notifies the listener.
     */
    private RoomGame selectedGame;
    private boolean rewardGranted = false;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private OnGameSelectedListener listener;
    
    public interface OnGameSelectedListener {
        void onGameSelected(RoomGame selectedGame, boolean hasReward);
    }
    
    public GameCenterPopup(View anchorView) {
        super(anchorView.getContext());
        this.context = anchorView.getContext();
        this.anchorView = anchorView;
        this.gameList = new ArrayList<>();
        initView();
        loadGameList();
    }
    
    /**
     * The selection is cleared first, so a popup reopened through show() reports no game unless
     * one is tapped again.
     */
    private void loadGameList() {
        selectedGame = null;
        rewardGranted = false;

        HttpRequest request = new HttpRequest("https://api.example/GameCenter/GameDataList");
        RequestHelper.get(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int errorCode, String gameInfo) {
                // Only a response with errorCode 100 and a non-empty body is used; any other
                // response leaves the list and the visibility as they were.
                if (errorCode == 100 && !TextUtils.isEmpty(gameInfo)) {


                    List<GameList> newGameList = JsonUtils.fromJsonList(gameInfo, GameList[].class);
                    // An empty list swaps the grid for the empty-state layout and returns before
                    // gameList is touched, so gameList keeps its earlier entries.
                    if (newGameList.size()==0){
                        GameCenterPopup.this.recyclerView.setVisibility(View.GONE);
                        GameCenterPopup.this.emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        GameCenterPopup.this.emptyLayout.setVisibility(View.GONE);
                        GameCenterPopup.this.recyclerView.setVisibility(View.VISIBLE);
                        // The list is filled in place rather than reassigned because the adapter
                        // reads this same instance. For example, 7 games become 8 items once the
                        // trailing tile is added, and the five-column grid lays them out as rows
                        // of 5 and 3.
                        if (gameList != null) {
                            gameList.clear();
                            gameList.addAll(newGameList);
                            // trailing null entry is the Game Center item
                            gameList.add(null);
                        }

                        // While the popup is hidden the adapter is not notified; show() fetches
                        // again before the popup appears.
                        if (showing && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }



                }
            }
        });
    }
    
    private void initView() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and its height
        // fits the content.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // Focusable and outside-touchable, with a transparent background drawable set, let an
        // outside tap or the back key close the popup, and closing runs dismiss() and the
        // listener.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        
        popupView = View.inflate(context, R.layout.game_selcet_popup_layout, null);
        popupView.setBackgroundColor(context.getResources().getColor(R.color.c_black_80));
        
        emptyLayout = popupView.findViewById(R.id.emptyLayout);

        TextView emptyTv = (TextView) popupView.findViewById(R.id.emptyTv);
        // -1 is opaque white as an ARGB int.
        emptyTv.setTextColor(-1);


        ImageView emptyIv = (ImageView) popupView.findViewById(R.id.emptyIv);
        emptyIv.setImageResource(R.mipmap.no_game_img);

        recyclerView = popupView.findViewById(R.id.recycler_game);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);
        
        adapter = new GameAdapter();
        recyclerView.setAdapter(adapter);
        
        setContentView(popupView);
    }
    
    @Override
    public void dismiss() {
        // The listener is called after the window closes. It gets whatever selection the last tap
        // left, or null and false if there was none.
        super.dismiss();
        showing = false;
        
        if (listener != null) {
            listener.onGameSelected(selectedGame, rewardGranted);
        }
    }
    
    public void setOnGameSelectedListener(OnGameSelectedListener listener) {
        this.listener = listener;
    }
    
    public void show() {
        showing = true;
        loadGameList();

        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up_in);
        popupView.startAnimation(slideUp);
        // Placed at the bottom, centered horizontally, with no offset; the anchor view only
        // supplies the window to attach to.
        showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    class GameViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        
        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
    
    private class GameAdapter extends RecyclerView.Adapter<GameViewHolder> {
        
        private void onGameClicked(GameList gameData, RoomGame roomGame, View v) {
            // Preferences hold, for each game, the highest level count already rewarded, and a
            // reward is granted only when the current level count is higher. For example, a stored
            // 0 (the default) and levelnum 3 give a reward and store 3; a second tap while
            // levelnum is still 3 gives none.
            String key = "game" + gameData.getGameid();
            boolean hasReward = false;
            int value = PrefsUtils.getInt(key, 0);
            if (value < gameData.getLevelnum()) {
                PrefsUtils.putInt("game" + gameData.getGameid(), gameData.getLevelnum());
                hasReward = true;
            }
            // These fields are set before dismiss() because dismiss() reads them to notify the
            // listener.
            selectedGame = roomGame;
            rewardGranted = hasReward;
            dismiss();
        }
        
        private void onGameCenterClicked(View v) {
            // Opens the web game center for the current room and anchor without closing the popup,
            // so no listener call happens here.
            Navigator.openGameWeb(context, AppHolder.getInstance().getCurrentAnchor().getRoomId(), AppHolder.getInstance().getAnchorUserIdx());
        }
        
        @Override
        public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
            // A null entry is the trailing fixed tile. Every other position binds a game and
            // builds its RoomGame with the current user's idx.
            GameList gameData = gameList.get(position);
            if (gameData != null) {
                Glide.with(context).asBitmap().load(gameData.getGameicon()).into(holder.iconView);
                holder.nameView.setText(gameData.getGamename());
                RoomGame roomGame = new RoomGame(gameData.getGameid(), User.get().getIdx(), gameData.getGameurl());
                // The click listener is replaced on every bind, so a recycled holder never keeps
                // the previous item's action.
                holder.itemView.setOnClickListener(v -> onGameClicked(gameData, roomGame, v));
            } else {
                // Game Center
                holder.iconView.setImageResource(R.mipmap.game_center_logo);
                holder.nameView.setText("Game Center");
                holder.itemView.setOnClickListener(v -> onGameCenterClicked(v));
            }
        }
        
        @Override
        public int getItemCount() {
            return gameList.size();
        }

        @NonNull
        @Override
        public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate layout for each game item
            View view = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false);
            return new GameViewHolder(view);
        }
    }
}
