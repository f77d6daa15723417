package com.zalveren.miaolive.model;

/**
 * Reply to an avatar upload: the stored picture in its small and big sizes.
 */
public class UploadHead {
    private String smallPic;
    private String bigPic;

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }
}
