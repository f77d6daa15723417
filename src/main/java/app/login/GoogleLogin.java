/*
 * Signs in with a Google account, requesting an ID token for the configured web client id plus the
 * email, and reports the account to a LoginCallback. login launches the sign-in intent under
 * requestCode, and handleSignInTask turns the finished task into onLoginSuccess. On the first
 * ApiException, handleSignInTask posts message 1 to the handler, which runs silentSignIn one
 * second later and feeds its task back into handleSignInTask. A second failure is reported as
 * onLoginFailed. When no Firebase user is signed in, the ID token is also exchanged for a Firebase
 * credential, separately from the callback.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.zalveren.miaolive.R;

import app.util.LogUtil;

public class GoogleLogin implements LoginProvider {

    private FragmentActivity activity;
    private GoogleSignInOptions signInOptions;
    private GoogleSignInClient signInClient;
    /**
     * Request code for startActivityForResult in login; it is public, so a result handler can
     * compare against it.
     */
    public int requestCode = 10;
    private FirebaseAuth firebaseAuth;
    private LoginCallback callback;
    /**
     * Cleared when the first failure schedules the retry and never set back, so one instance makes
     * at most one silent retry.
     */
    private boolean retryPending = true;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds this instance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the delayed retry posted from handleSignInTask.
            if (msg.what == 1) {
                silentSignIn();
            }
        }
    };


    public GoogleLogin(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        this.activity = activity;
        String webClientId = activity.getResources().getString(R.string.google_web_client_id);
        // requestIdToken is what makes getIdToken return the token used by firebaseAuthWithGoogle
        // and handleSignInResult.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(webClientId).requestEmail().build();
        signInClient = GoogleSignIn.getClient(activity, signInOptions);
        firebaseAuth = FirebaseAuth.getInstance();
    }

    private void firebaseAuthWithGoogle(Activity activity, GoogleSignInAccount acct) {
        if (acct == null) {
            return;
        }
        // No access token is supplied, only the ID token.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, GoogleLogin::onFirebaseAuthComplete);
    }

    /**
     * Logs only when the Firebase sign-in succeeded.
     */
    private static void onFirebaseAuthComplete(Task task) {
        if (task.isSuccessful()) {
            Log.e("auth", "firebaseAuthWithGoogle");
        }
    }

    @Override
    public void logout() {
        signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                LogUtil.log("GoogleLoginImpl", "signOut  complete  ");
            }
        });
    }

    @Override
    public boolean login() {
        Intent intent = signInClient.getSignInIntent();
        // Returns true before any result exists.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    @Override
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void handleSignInResult(GoogleSignInAccount acct) {
        LogUtil.log("GoogleLoginImpl", "handleSignInResult");
        if (acct != null) {
            // Login name is "gp@" plus the account id, e.g. "gp@123". The ID token is passed
            // third, and 4 tags this provider.
            String token = "gp@" + acct.getId();
            String secret = acct.getIdToken();
            // Firebase sign-in is only started, not awaited; the callback below runs right away.
            if (firebaseAuth == null || firebaseAuth.getCurrentUser() == null) {
                firebaseAuthWithGoogle(activity, acct);
            }
            if (callback != null) {
                callback.onLoginSuccess(acct.getDisplayName(), token, secret, "", 4);
            }
        }
    }

    public void handleSignInTask(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed task's ApiException, so failures land in the catch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleSignInResult(account);
        } catch (ApiException e) {
            e.printStackTrace();
            // The first failure schedules one silent sign-in retry; later failures are reported
            if (retryPending) {
                // Retries after 1000 ms via message 1.
                handler.sendEmptyMessageDelayed(1, 1000);
                retryPending = false;
            } else {
                if (callback != null) {
                    callback.onLoginFailed("login failed");
                }
            }
        }
    }

    public void silentSignIn() {
        LogUtil.log("GoogleLoginImpl", "silentSignIn");
        Task<GoogleSignInAccount> pendingResult = signInClient.silentSignIn();
        // An already finished task, such as one served from a cached sign-in, is handled at once;
        // otherwise the listener handles it on completion.
        if (pendingResult.isComplete()) {
            handleSignInTask(pendingResult);
        } else {
            pendingResult.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    handleSignInTask(task);
                }
            });
        }
    }
}
