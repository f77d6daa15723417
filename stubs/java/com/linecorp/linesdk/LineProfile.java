// Stand-in for the LINE SDK's user profile (com.linecorp.linesdk.LineProfile).
package com.linecorp.linesdk;

public class LineProfile {

    private final String displayName;
    private final String pictureUrl;

    public LineProfile(String displayName, String pictureUrl) {
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A String here, while the LINE SDK returns a Uri.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }
}
