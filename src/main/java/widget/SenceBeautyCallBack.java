package widget;

/**
 * Told by the beauty panel (BeautyFilterSettingView) of each change the anchor makes: a beauty
 * value by its code, the filter (its name and file) and the filter's strength.
 */
public interface SenceBeautyCallBack {
    void setBeautyValue(int type, float value);

    void setFilter(String filterName, String configFilterPath);

    void setFilterStrength(float value);
}
