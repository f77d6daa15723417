package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.R;
import com.zalveren.miaolive.model.LuckyTableInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;

/**
 * The room's top layer at its base: inflates the layer, holds its views and the room, and tells
 * the room's main dialog (OnTopLayerListener) of games, anchor changes and lucky tables.
 */
public abstract class TopBaseFragment extends Fragment {
    protected View contentView;
    protected View view;
    protected Room room;
    protected OnTopLayerListener topLayerListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        view = contentView;
        initView();
        return contentView;
    }

    protected void initView() {
    }

    public void setOnTopLayerListener(OnTopLayerListener listener) {
        this.topLayerListener = listener;
    }

    public interface OnTopLayerListener {
        void roomGame(int type);

        void changeWatchAnchor(RoomUser roomUser);

        void hideWeekStar();

        void showLuckyTable(LuckyTableInfo table);
    }
}
