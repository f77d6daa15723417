package widget;

/**
 * Told by the red-packet rain: the rain was closed, or a packet of the rain was opened.
 */
public interface RedRainCallback {
    void closeRedRain();

    void redRainEnded(int infoIndex, int redPacketIdx, int amount);
}
