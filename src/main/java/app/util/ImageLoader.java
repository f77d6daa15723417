package app.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Pictures by URL through Fresco: shown in a drawee view, with rounded corners, or fetched as a
 * bitmap for the caller.
 */
public class ImageLoader {

    public static void loadImage(String url, SimpleDraweeView view) {
        if (view == null || TextUtils.isEmpty(url)) return;
        view.setImageURI(Uri.parse(url));
    }

    public static void loadRoundedImage(Context context, String url, SimpleDraweeView view, float radius) {
        if (view == null) return;
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
        loadImage(url, view);
    }

    /** Shows the picture decoded down to about width x height pixels, as list cells need. */
    public static void loadResizedImage(String url, SimpleDraweeView view, int width, int height) {
        if (view == null || TextUtils.isEmpty(url)) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        view.setController(builder.setImageRequest(request).setOldController(view.getController()).build());
    }

    /** Decodes the picture and hands its bitmap to the subscriber, on the UI thread. */
    public static void prefetchImage(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        if (TextUtils.isEmpty(url)) return;
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(url), context)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
