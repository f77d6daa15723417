package beautydata;

import android.graphics.Bitmap;

/**
 * An item of the beauty panel: its name, its icon plain and selected, and its strength (0 to 100,
 * or -100 to 100 for two-way shaping items).
 */
public class BeautyItem {
    private final String name;
    private final Bitmap icon;
    private final Bitmap selectedIcon;
    private int value;

    public BeautyItem(String name, Bitmap icon, Bitmap selectedIcon) {
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getSelectedIcon() {
        return selectedIcon;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
