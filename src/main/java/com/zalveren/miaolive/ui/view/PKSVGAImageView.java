/*
 * Plays a countdown of SVGA animations from the assets folder: loadSvga decodes svga/<n>s.svga and
 * starts it. Each time an animation finishes, the callback loads the next lower number until 1 has
 * played, then calls the EndListener. The position field carries the count between loadSvga, the
 * finish callback and reset, and -1 marks the sequence as over.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalveren.miaolive.AppHolder;

import java.io.File;
import java.util.List;

public class PKSVGAImageView extends SVGAImageView {

    /**
     * Current step of the countdown; starts at 0, positive while a sequence is active and -1 after
     * it ends or is reset.
     */
    private int position;
    private SVGAParser svgaParser;
    private EndListener endListener;

    public PKSVGAImageView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCallback();
    }

    public PKSVGAImageView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCallback();
    }

    private void initCallback() {
        setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // count down one step per finished animation until the end listener fires
                if (position > 1) {
                    // Passing false forces an actual load of the next file rather than only
                    // updating the stored position.
                    loadSvga(position - 1, false);
                } else {
                    if (endListener != null) {
                        position = -1;
                        endListener.onEnd();
                    }
                }
            }

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {
            }
        });
    }

    public void loadSvga(int position, boolean iterate) {
        // While a sequence is running, an iterating call only stores position + 1 without loading;
        // when the current animation finishes, onFinished loads that value minus one. For example,
        // during 3s, loadSvga(5, true) stores 6 and the next file played is 5s.
        if (this.position > 0 && iterate) {
            this.position = position + 1;
        } else {
            this.position = position;
            Log.e("暴击", "" + position);
            if (svgaParser == null) {
                // The parser is created on first use from the application instance and reused for
                // later loads.
                svgaParser = new SVGAParser(AppHolder.getInstance());
            }
            String name = "svga/" + position + "s.svga";
            svgaParser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    setVisibility(View.VISIBLE);
                    setVideoItem(videoItem);
                    startAnimation();
                }

                @Override
                public void onError() {

                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(@NonNull List<? extends File> files) {
                }
            });
        }
    }

    public void reset() {
        if (position > 0) {
            stopAnimation();
        }
        position = -1;
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public interface EndListener {
        void onEnd();
    }
}
