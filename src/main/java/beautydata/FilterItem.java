package beautydata;

import android.graphics.Bitmap;

/**
 * A filter of the beauty panel: its name, its icon and the path of its model file ("" for the
 * original picture).
 */
public class FilterItem {
    public String name;
    public Bitmap bitmap;
    public String path;

    public FilterItem(String name, Bitmap bitmap, String path) {
        this.name = name;
        this.bitmap = bitmap;
        this.path = path;
    }
}
