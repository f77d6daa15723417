/*
 * Holds one shared SuspendView and one TXLivePlayer in a lazily created singleton, so any caller
 * can read what another has set. Both stay null until set, and nothing here stops or releases the
 * player.
 */
package app.config;

import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.ui.view.SuspendView;

public class PlayerManager {
    private static PlayerManager instance;

    private SuspendView suspendView;
    /**
     * setPlayer replaces this reference without stopping the previous player.
     */
    private TXLivePlayer player;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public SuspendView getSuspendView() {
        return suspendView;
    }

    public TXLivePlayer getPlayer() {
        return player;
    }

    public void setSuspendView(SuspendView suspendView) {
        this.suspendView = suspendView;
    }

    public void setPlayer(TXLivePlayer player) {
        this.player = player;
    }
}
