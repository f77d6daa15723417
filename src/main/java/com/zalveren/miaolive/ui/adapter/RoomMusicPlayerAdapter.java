/*
 * Shows StickerInfo entries as music rows with a name and a cover, and swaps the cover for a pause
 * icon on the selected entry. Row taps pass the item and its position to OnMusicSelectListener.
 * This adapter never changes isSelect itself, so the owner must update it and rebind for the pause
 * icon to move.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.StickerInfo;

import java.util.List;

public class RoomMusicPlayerAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnMusicSelectListener listener;
    private List<StickerInfo> stickers;

    /**
     * Held by reference and must be non-null, since getItemCount reads its size directly.
     */
    public RoomMusicPlayerAdapter(List<StickerInfo> stickers) {
        this.stickers = stickers;
    }

    private void bindSticker(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder viewHolder = (MusicViewHolder) holder;
        StickerInfo stickerInfo = stickers.get(position);
        // A null or empty name skips setText, leaving whatever text the holder already showed.
        if (!TextUtils.isEmpty(stickerInfo.getName())) {
            viewHolder.nameText.setText(stickerInfo.getName());
        }

        boolean select = stickerInfo.isSelect();
        String picUrl = stickerInfo.getPicUrl();
        // A selected track shows the pause icon. An unselected one shows its cover only when a url
        // exists; otherwise the image is cleared.
        if (select) {
            viewHolder.cover.setImageURI(Uri.parse("res:///" + R.drawable.ic_pause));
        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                viewHolder.cover.setImageURI(Uri.parse(picUrl));
            } else {
                // The cast selects the Uri overload of setImageURI, so a recycled holder's old
                // cover is cleared.
                viewHolder.cover.setImageURI((Uri) null);
            }
        }
        // The listener receives the object and position captured at this bind.
        viewHolder.itemView.setOnClickListener(view -> onStickerClick(stickerInfo, position, view));
    }

    private void onStickerClick(StickerInfo stickerInfo, int position, View view) {
        // With no listener set, taps do nothing.
        if (listener != null) {
            listener.onMusicSelect(stickerInfo, position);
        }
    }

    public void setOnMusicSelectListener(OnMusicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true because getItemViewType returns 1 for every position, so every row is bound.
        if (getItemViewType(position) == 1) {
            bindSticker(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here from the parent view when holders are created.
        context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.voice_mood_music_adapter,
                        parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    private class MusicViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView nameText;

        MusicViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_music_name);
        }
    }

    public interface OnMusicSelectListener {
        /**
         * 音乐列表item被点击事件
         *
         * @param stickerInfo 被点击音乐
         */
        void onMusicSelect(StickerInfo stickerInfo, int position);
    }
}
