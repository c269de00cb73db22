/*
 * Wraps Google Sign-In so the app can get and check an account that granted the Drive appData
 * scope. Every client is built from the same options, which request email plus that scope.
 * isConnected derives from connectedAccount, and parsing a sign-in result or signing out swallows
 * every error.
 */
package com.fendelin.hebrewcalendar2.backup

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope

/** Google Sign-In for Drive appDataFolder (cloud backup). */
object DriveAuth {
    const val DRIVE_APPDATA_SCOPE = "https://www.googleapis.com/auth/drive.appdata"

    /**
     * The same Scope is requested in options() and checked in connectedAccount, keeping the two in
     * step.
     */
    private val scope = Scope(DRIVE_APPDATA_SCOPE)

    private fun options(): GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(scope)
            .build()

    fun client(context: Context): GoogleSignInClient =
        GoogleSignIn.getClient(context, options())

    /** Launch this intent with ActivityResultLauncher or startActivityForResult (Java-friendly). */
    fun signInIntent(context: Context): Intent = client(context).signInIntent

    fun connectedAccount(context: Context): GoogleSignInAccount? {
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return null
        // An account signed in without granting the Drive appData scope counts as not connected,
        // so auto-backup skips it.
        if (!GoogleSignIn.hasPermissions(account, scope)) return null
        return account
    }

    fun isConnected(context: Context): Boolean = connectedAccount(context) != null

    /** Parse result.data from the Play Services sign-in screen. */
    fun accountFromResult(data: Intent?): GoogleSignInAccount? {
        return try {
            // getResult throws ApiException on a failed or cancelled sign-in, which the catch
            // turns into null.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                .getResult(ApiException::class.java)
        } catch (_: Throwable) {
            null
        }
    }

    fun signOut(context: Context) {
        try {
            client(context).signOut()
        } catch (_: Throwable) {
        }
    }
}
