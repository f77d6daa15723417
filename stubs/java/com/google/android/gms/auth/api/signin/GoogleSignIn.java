// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): a plain sign-in with no
// Google behind it. The sign-in screen's answer, read from its result intent, is the account that the system
// property mcat.signin names, with a new id token; with no account set, the user is taken to have cancelled
// (status 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {

    /** The account signed in last on this device, which a silent sign-in gives back; null after sign-out. */
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = System.getProperty("mcat.signin", "");
        if (account.isEmpty()) {
            return new Task<>(null, new ApiException(12501));
        }
        lastAccount = new GoogleSignInAccount(account, UUID.randomUUID().toString());
        return new Task<>(lastAccount, null);
    }
}
