// Stand-in for Google Play services' GoogleAuthUtil (play-services-auth-base asks Google Play
// services for tokens, which this build does not have): an OAuth access token for an account that
// is signed in (see GoogleSignIn) and granted the asked "oauth2:<scope>"; the token names the
// account, so a stand-in server keeps each account's data apart.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws IOException {
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        if (signedIn == null || !signedIn.getEmail().equals(account.name)) {
            throw new IOException("account not signed in: " + account.name);
        }
        for (String s : scope.replaceFirst("^oauth2:", "").split(" ")) {
            if (!GoogleSignIn.hasPermissions(signedIn, new Scope(s))) {
                throw new IOException("scope not granted: " + s);
            }
        }
        return "stand-in-token." + account.name;
    }
}
