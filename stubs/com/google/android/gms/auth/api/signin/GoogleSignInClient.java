// Stand-in for Google Sign-In's GoogleSignInClient (see GoogleSignIn): the sign-in intent opens the
// stand-in's sign-in screen (GoogleSignInActivity) with the scopes to ask for; signOut forgets the
// account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setClass(context, GoogleSignInActivity.class)
                .putExtra("scopes", options.scopes.toArray(new String[0]));
    }

    public Task<Void> signOut() {
        GoogleSignIn.signOut(context);
        return Tasks.forResult(null);
    }
}
