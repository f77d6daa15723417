package beauty;

/**
 * Stands in for the beauty SDK's engine (face beautifying of camera frames on the GPU, native code
 * that is not rebuilt): it keeps the settings the app gives it and changes no frame.
 */
public class BeautyEngine {
    private boolean mirror;
    private boolean beautyEnabled = true;

    /** Told of each processed frame, as a texture or as its bytes. */
    public interface TextureFrameCallback {
        void onTextureFrame(int texture);

        void onFrameData(byte[] data, int width, int height);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setMirrored(boolean mirrored) {
        this.mirror = mirrored;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }
}
