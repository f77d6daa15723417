package app.svga.util;

import com.opensource.svgaplayer.SVGAImageView;

import kotlin.Metadata;

// Maps SVGAImageView fill modes to switch indices.
@Metadata
public final class SvgaFillModeMap {
    /**
     * The array is sized to the enum's constant count, so every FillMode ordinal is a valid index.
     * Any entry that is not set below holds 0.
     */
    public static final int[] $SwitchMap$com$opensource$svgaplayer$SVGAImageView$FillMode = new int[SVGAImageView.FillMode.values().length];

    static {
        // Backward, Forward and Clear get 1, 2 and 3 whatever their ordinals are, so reordering
        // the enum keeps these numbers.
        $SwitchMap$com$opensource$svgaplayer$SVGAImageView$FillMode[SVGAImageView.FillMode.Backward.ordinal()] = 1;
        $SwitchMap$com$opensource$svgaplayer$SVGAImageView$FillMode[SVGAImageView.FillMode.Forward.ordinal()] = 2;
        $SwitchMap$com$opensource$svgaplayer$SVGAImageView$FillMode[SVGAImageView.FillMode.Clear.ordinal()] = 3;
    }
}
