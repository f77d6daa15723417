/*
 * Holds one selectable item made of an id, an int selection flag, a resource id, a coupon value
 * and a picture string.
 */
package com.zalveren.miaolive.model;

public class LaunchGameRvInfo {

    private int id;
    /**
     * Stored as an int rather than a boolean, so callers compare it to a number.
     */
    private int isSelect;
    private int resourceId;


    public int getCoupon() {
        return coupon;
    }

    public int getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getPic() {
        return pic;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    private String pic;

    private int coupon;

    public LaunchGameRvInfo() {
    }

    /**
     * Leaves pic null because only the four int fields are set.
     */
    public LaunchGameRvInfo(int id, int isSelect, int resourceId, int coupon) {
        this.id = id;
        this.isSelect = isSelect;
        this.resourceId = resourceId;
        this.coupon = coupon;
    }
}
