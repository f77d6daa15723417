package widget;

/**
 * Told by the red-packet rain: a packet was tapped, or the rain ended.
 */
public interface RedPacketRainListener {
    void unpackRedPacket();

    void onRedRainEnded();
}
