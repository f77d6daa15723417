// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient): the sign-in
// intent is the one the app starts for its result (see GoogleSignIn); a silent sign-in gives back the account
// signed in last, or fails with status 4 (sign-in required).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastAccount;
        return account != null ? new Task<>(account, null) : new Task<>(null, new ApiException(4));
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return new Task<>(null, null);
    }
}
