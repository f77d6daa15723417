package deeplink;

/**
 * The app on the other platform that a shared link names (its bundle id and store version).
 */
public class ShareAppBuilder {

    public static class Builder {

        public Builder(String bundleId) {
        }

        public Builder setVersion(String version) {
            return this;
        }

        public ShareAppBuilder build() {
            return new ShareAppBuilder();
        }
    }
}
