/*
 * Receives a provider's login outcome: success with account details and a provider tag, a failure
 * cause, or cancellation.
 */
package app.login;

public interface LoginCallback {

    void onLoginSuccess(String nickName, String loginName, String afAccessToken, String userPwd, int loginComeFrom);

    void onLoginFailed(String cause);

    void onCancel();

}
