/*
 * Shows each VideoInfo as a square thumbnail whose side follows the screen width, and loads the
 * picture at that size.
 */
package com.zalveren.miaolive.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.VideoInfo;

import app.util.ImageLoader;

public class RecommendVideoAdapter extends CommonAdapter<VideoInfo> {

    protected RecommendVideoAdapter() {
        super(null, 0, null);
    }

    @Override
    public void bindItem(ViewHolder holder, VideoInfo item, int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_video);
        // square thumbnail, 1/3.5 of the screen width
        int width = (int) (((Activity) simpleDraweeView.getContext()).getWindowManager().getDefaultDisplay().getWidth() / 3.5);
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        simpleDraweeView.setLayoutParams(layoutParams);
        // The image is requested at the same width and height that were just set on the view.
        ImageLoader.loadResizedImage(item.getVideoPicUrl(), simpleDraweeView, width, width);
    }

}
