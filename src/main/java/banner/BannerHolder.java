/*
 * Banner page holder that builds a Fresco SimpleDraweeView with a fixed scale type. It loads each
 * Ad's image URL into that view.
 */
package banner;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.model.Ad;

/**
 * A banner page that shows the image of an Ad, scaled as given (centre-cropped by default).
 */
public class BannerHolder<T extends Ad> implements PageHolder<T> {
    private final ScalingUtils.ScaleType scaleType;
    private SimpleDraweeView imageView;

    public BannerHolder() {
        this(ScalingUtils.ScaleType.CENTER_CROP);
    }

    public BannerHolder(ScalingUtils.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View createView(Context context) {
        // createView must run before updateUI, because updateUI draws into the view kept here.
        // Each call replaces that view, so one holder serves one page.
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(scaleType);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, T data) {
        imageView.setImageURI(data.getImageUrl());
    }
}
