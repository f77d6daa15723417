/*
 * Holds the login, API and registration endpoint URLs in one lazily created, process-wide
 * instance. The defaults are set at field initialization, and the setters replace them at run
 * time. Every caller goes through getInstance, so each sees the same values.
 */
package app.login;

public class ServerUrls {

    /**
     * Created on the first getInstance call.
     */
    private static ServerUrls instance;
    private String internalLoginUrl = "https://download.portal.example/api/login_i1.php";
    private String facebookLoginUrl = "https://download.portal.example/api/login_fb.php";
    private String googleLoginUrl = "https://download.portal.example/api/login_gp.php";
    private String twitterLoginUrl = "https://download.portal.example/api/login_tw.php";
    private String apiUrl = "https://www.app.example/app/api/wc_apiapp.php";
    private String registerUrl = "https://account.app.example/regist/api/app_register.php";
    private String lineLoginUrl = "https://app-la.example/app/api/login_line.php";

    /**
     * Private, so the only instance comes from getInstance.
     */
    private ServerUrls() {

    }

    /**
     * The unlocked null test skips the lock once the instance exists. The second test inside the
     * lock keeps two threads that both saw null from building two instances.
     */
    public static ServerUrls getInstance() {
        if (instance == null) {
            synchronized (ServerUrls.class) {
                if (instance == null) {
                    instance = new ServerUrls();
                }
            }
        }
        return instance;
    }

    public String getFacebookLoginUrl() {
        return facebookLoginUrl;
    }

    public String getGoogleLoginUrl() {
        return googleLoginUrl;
    }

    public String getInternalLoginUrl() {
        return internalLoginUrl;
    }

    public String getTwitterLoginUrl() {
        return twitterLoginUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    /**
     * Setters change the shared instance, so every later getter call anywhere returns the new URL.
     */
    public void setFacebookLoginUrl(String facebookLoginUrl) {
        this.facebookLoginUrl = facebookLoginUrl;
    }

    public void setGoogleLoginUrl(String googleLoginUrl) {
        this.googleLoginUrl = googleLoginUrl;
    }

    public void setLineLoginUrl(String lineLoginUrl) {
        this.lineLoginUrl = lineLoginUrl;
    }

    public void setInternalLoginUrl(String internalLoginUrl) {
        this.internalLoginUrl = internalLoginUrl;
    }

    public void setTwitterLoginUrl(String twitterLoginUrl) {
        this.twitterLoginUrl = twitterLoginUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }



}
