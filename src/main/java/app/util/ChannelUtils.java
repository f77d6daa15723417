/*
 * Reports which distribution channel the build belongs to and maps it to a group and an id.
 * getChannel returns one fixed string, so getChannelGroup always returns 2 and getChannelId always
 * returns 36.
 */
package app.util;

public class ChannelUtils {

    /**
     * Returns false for a null or empty argument list; otherwise returns true when any given name
     * equals the current channel.
     */
    public static boolean isChannelIn(String ...channels) {
        if (channels == null || channels.length == 0) return false;

        String channel = getChannel();
        for (String s : channels) {
            if (channel.equals(s)) return true;
        }
        return false;
    }

    public static String getChannel() {
        return "MCat";
    }

    public static int getChannelGroup() {
        String channel = getChannel();

        // Unrecognised channels fall back to group 1, and two different channel names share group
        // 2.
        if ("GooglePlay".equals(channel)) {
            return 1;
        } else if ("MCat".equals(channel)) {
            return 2;
        } else if ("Winner".equals(channel)) {
            return 3;
        } else if ("WinnerMCat".equals(channel)) {
            return 2;
        } else if ("MGlobal".equals(channel)) {
            return 5;
        }

        return 1;
    }

    public static int getChannelId() {
        String channel = getChannel();

        // Any channel not listed here gets id 2.
        switch (channel) {
            case "KMlive":
                return 39;
            case "MGlobal":
                return 41;
            case "Winner":
                return 37;
            case "MCat":
                return 36;
            default:
                return 2;
        }
    }

}
