package deeplink;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the deep link (an invite link such as https://api.example/User/invite?openId=...) that
 * opened the app: the launching intent's data.
 */
public class DeepLinkBuilder {
    private static final DeepLinkBuilder instance = new DeepLinkBuilder();

    private Intent intent;

    public interface Callback {
        void onResolved(DynamicLinkData data);
    }

    public static DeepLinkBuilder getInstance() {
        return instance;
    }

    public DeepLinkBuilder withIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /** Hands the link to the callback, or null when the app was opened without one. */
    public void resolve(Activity activity, Callback callback) {
        callback.onResolved(intent == null || intent.getData() == null ? null : new DynamicLinkData(intent.getData()));
    }
}
