// Stand-in for Google Sign-In's sign-in screen (Google Play services shows it; this build has none):
// it signs a plain local account in with the scopes the sign-in intent asks for, stored as
// GoogleSignIn keeps a signed-in account, and answers RESULT_OK with the account's e-mail and scopes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;

public class GoogleSignInActivity extends Activity {

    static final String LOCAL_ACCOUNT = "user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] scopes = getIntent().getStringArrayExtra("scopes");
        GoogleSignIn.store(this, LOCAL_ACCOUNT, new HashSet<>(Arrays.asList(scopes)));
        setResult(RESULT_OK, new Intent().putExtra("email", LOCAL_ACCOUNT).putExtra("scopes", scopes));
        finish();
    }
}
