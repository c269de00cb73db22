// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth signs in through Google Play
// services, which this build does not have): a sign-in service that starts signed out. The
// signed-in account (its e-mail and granted scopes) is kept in this stand-in's own
// SharedPreferences; the sign-in screen (GoogleSignInActivity) or a test's own call to
// signInForTesting stores one, and signOut clears it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {

    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context.getApplicationContext(), options);
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String email = prefs.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, prefs.getStringSet(KEY_SCOPES, new HashSet<>()));
    }

    public static boolean hasPermissions(@Nullable GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.grantedScopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    /** The sign-in screen's result: its account, or cancelled when the screen gave none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("email"),
                new HashSet<>(Arrays.asList(data.getStringArrayExtra("scopes")))));
    }

    /** For tests only: signs {@code email} in with the given scopes granted. */
    @VisibleForTesting
    public static void signInForTesting(Context context, String email, Scope... scopes) {
        Set<String> granted = new HashSet<>();
        for (Scope scope : scopes) {
            granted.add(scope.getScopeUri());
        }
        store(context, email, granted);
    }

    static void store(Context context, String email, Set<String> scopes) {
        prefs(context).edit().putString(KEY_EMAIL, email).putStringSet(KEY_SCOPES, scopes).commit();
    }

    static void signOut(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
