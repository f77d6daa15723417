package filterdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import beautydata.FilterItem;

/**
 * The filters of a group, read from the app's assets: the original picture first, then each
 * model file of the group's folder (assets/&lt;group&gt;/&lt;name&gt;.model) with its icon &lt;name&gt;.png.
 */
public class FilterRepository {

    public static ArrayList<FilterItem> loadFilters(Context context, String group) {
        ArrayList<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem("original", null, ""));
        String[] files;
        try {
            files = context.getAssets().list(group);
        } catch (IOException e) {
            return filters;
        }
        if (files == null) {
            return filters;
        }
        for (String file : files) {
            if (!file.endsWith(".model")) {
                continue;
            }
            String name = file.substring(0, file.length() - ".model".length());
            Bitmap icon = null;
            try (InputStream in = context.getAssets().open(group + "/" + name + ".png")) {
                icon = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            filters.add(new FilterItem(name, icon, group + "/" + file));
        }
        return filters;
    }
}
