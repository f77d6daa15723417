/*
 * Stand-in for the abstract media player of the video-player framework that ExoMediaPlayer plugs into, under the
 * short name the code gives it (the framework is not named in the code and no registry serves it). A player
 * reports its video size and its name, runs the playback calls, and tells the state changes to the listener that
 * the framework's host hands in.
 */
package of;

import android.content.Context;
import android.view.Surface;

import nf.e_2;

public abstract class a_2 {

    /** The host's listener: a() when playback is ready, q() at the first rendered frame, r() at the end. */
    public interface Listener {
        void a();

        void q();

        void r();
    }

    protected Listener listener;

    public a_2(Context context) {
    }

    /** The video size. */
    public abstract e_2 a();

    /** The player's name. */
    public abstract String b();

    /** Creates the player; runs before any other call. */
    public abstract void g();

    public abstract void pause();

    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void setDataSource(String dataPath);

    public abstract void setLooping(boolean looping);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void setSurface(Surface surface);

    public abstract void start();

    public abstract void stop();

    /** The listener told when playback is ready. */
    protected Listener k() {
        return listener;
    }

    /** The listener told when playback ends. */
    protected Listener h() {
        return listener;
    }

    /** The listener told when the first frame shows. */
    protected Listener j() {
        return listener;
    }
}
