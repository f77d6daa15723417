package app.util;

import android.content.Context;
import android.content.Intent;

import com.zalveren.miaolive.ui.activity.TopUpActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

/**
 * Opens the app's shared screens: a web page by its key or address, the top-up screen.
 */
public class Navigator {

    /**
     * Opens a web page: the given url, else the page that the key names (see WebActivity); a null
     * title leaves the page's own.
     */
    public static void openWeb(Context context, String webType, String title, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", webType);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    public static void openTopUp(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, TopUpActivity.class));
    }
}
