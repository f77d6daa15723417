package deeplink;

/**
 * The Android package that a shared link opens.
 */
public class ShareTarget {

    public static class Builder {

        public Builder(String packageName) {
        }

        public ShareTarget build() {
            return new ShareTarget();
        }
    }
}
