package app.util;

/**
 * The settings of one audio encoder, known by its tag.
 */
public class AudioEncoderConfig {
    private final String tag;

    public AudioEncoderConfig(String tag) {
        this.tag = tag;
    }
}
