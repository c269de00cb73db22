package com.fendelin.hebrewcalendar2.backup

import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.io.IOException

/**
 * High-level backup/restore over the Drive REST API.
 * Builds the OAuth token via GoogleAuthUtil, then delegates the actual calls to [DriveRest].
 */
object DriveBackupService {
    /**
     * The "oauth2:" prefix makes GoogleAuthUtil return an OAuth2 access token for that scope.
     */
    private const val TOKEN_SCOPE = "oauth2:${DriveAuth.DRIVE_APPDATA_SCOPE}"

    /**
     * One shared DriveRest means one OkHttpClient for all calls.
     */
    private val rest = DriveRest()

    /** Upload (create or update) the envelope to Drive appDataFolder. */
    @Throws(Exception::class)
    fun upload(context: Context, account: GoogleSignInAccount, envelopeJson: String) {
        // getToken blocks on the network, so these methods must be called off the main thread.
        val token = token(context, account)
        rest.uploadOrUpdate(token, envelopeJson)
    }

    /** Download the envelope JSON from Drive, or null if there is no backup yet. */
    @Throws(Exception::class)
    fun download(context: Context, account: GoogleSignInAccount): String? {
        val token = token(context, account)
        return rest.download(token)
    }

    /** True iff a backup file exists in appDataFolder. */
    @Throws(Exception::class)
    fun hasBackup(context: Context, account: GoogleSignInAccount): Boolean {
        val token = token(context, account)
        return rest.hasBackup(token)
    }

    @Throws(Exception::class)
    private fun token(context: Context, account: GoogleSignInAccount): String {
        // Fails with IOException rather than a null-pointer error when the sign-in carries no
        // Android account.
        val acc = account.account
            ?: throw IOException("no android account on GoogleSignInAccount")
        return GoogleAuthUtil.getToken(context, acc, TOKEN_SCOPE)
    }
}
