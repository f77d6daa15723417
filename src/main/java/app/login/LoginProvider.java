/*
 * Contract for each login provider: start login, log out, and set the result callback.
 */
package app.login;

public interface LoginProvider {

    void logout();

    boolean login();

    void setCallback(LoginCallback callback);

}
