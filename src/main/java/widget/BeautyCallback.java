package widget;

import com.zalveren.miaolive.model.AnchorBeautyType;

/**
 * Takes the beauty settings the anchor picks in BeautyFragment.
 */
public interface BeautyCallback {
    void setBeautyParams(AnchorBeautyType beautyType);
}
