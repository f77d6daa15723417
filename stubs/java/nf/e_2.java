/*
 * Stand-in for the video size of the video-player framework that ExoMediaPlayer plugs into (see of.a_2): width and
 * height in pixels.
 */
package nf;

public class e_2 {

    public final int width;
    public final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
