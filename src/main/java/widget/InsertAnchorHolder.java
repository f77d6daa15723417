package widget;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.InsertHotTab;

import app.util.ImageLoader;

import banner.PageHolder;

/**
 * A page of a hot tab's banner in the anchor list: the picture of one of the tab's anchors.
 */
public class InsertAnchorHolder implements PageHolder<InsertHotTab.InsertAnchor> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, InsertHotTab.InsertAnchor data) {
        ImageLoader.loadImage(data.getSmallpic(), imageView);
    }
}
