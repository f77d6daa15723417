/*
 * Serializable holder for beauty and filter settings: a map from integer keys to float strengths,
 * plus a filter value, mode and name. The map is filled lazily with fixed defaults the first time
 * getBeautyArray runs while the field is null, and filterValue starts at 0.65 on new instances.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.HashMap;

public class AnchorBeautyType implements Serializable {

    private HashMap<Integer, Float> beautyArray = null;

    private float filterValue = 0.65f;

    private String filterMode;

    private String filterName;

    public HashMap<Integer, Float> getBeautyArray() {
        // Defaults are filled only while the field is null; a map passed to setBeautyArray, even
        // an empty one, is returned unchanged.
        if (beautyArray == null) {
            beautyArray = new HashMap<>();
            beautyArray.put(4, 0.4f);
            beautyArray.put(1, 0.34f);
            beautyArray.put(3, 0.88f);
            beautyArray.put(6, 0.08f);
            beautyArray.put(5, 0.1f);
            beautyArray.put(7, 0f);
            beautyArray.put(11, 0.25f);
        }
        return beautyArray;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public void setBeautyArray(HashMap<Integer, Float> beautyArray) {
        this.beautyArray = beautyArray;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    @Override
    public String toString() {
        // Reads the field directly, so beautyArray prints as null until getBeautyArray or
        // setBeautyArray has filled it.
        return "AnchorBeautyType{" +
                "beautyArray=" + beautyArray +
                ", filterValue=" + filterValue +
                ", filterMode='" + filterMode + '\'' +
                ", filterName='" + filterName + '\'' +
                '}';
    }

}
