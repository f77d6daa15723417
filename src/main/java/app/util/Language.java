package app.util;

/**
 * The languages the settings offer, with their locale codes.
 */
public enum Language {
    ENGLISH("en"),
    JAPAN("ja"),
    KOREAN("ko"),
    INDONESIA("in"),
    CHINESE("zh"),
    VN("vi");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
