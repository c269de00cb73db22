package com.fendelin.hebrewcalendar2.backup

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Google Drive REST v3 client scoped to the appDataFolder space.
 * The defaults of the base URLs are the real Google endpoints.
 */
class DriveRest(
    private val client: OkHttpClient = OkHttpClient(),
    private val driveBase: String = "https://www.googleapis.com/drive/v3",
    private val uploadBase: String = "https://www.googleapis.com/upload/drive/v3"
) {
    companion object {
        const val FILE_NAME = "hebrew_calendar_events_backup.json"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Looks up the single backup file in the appDataFolder.
     * GET /drive/v3/files?spaces=appDataFolder&fields=files(id,name)&pageSize=100
     * Returns the file id, or null if no file with [FILE_NAME] exists.
     */
    @Throws(IOException::class, JSONException::class)
    fun findBackupFileId(token: String): String? {
        // Only one page of at most 100 files is read. A matching file beyond that page is reported
        // as absent.
        val url = "$driveBase/files?spaces=appDataFolder&fields=files(id,name)&pageSize=100"
        val req = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        val body = execute(req)
        val json = JSONObject(body)
        // A response without "files" counts as no backup.
        val files = json.optJSONArray("files") ?: JSONArray()
        for (i in 0 until files.length()) {
            val f = files.optJSONObject(i) ?: continue
            // The first file with FILE_NAME wins, and later duplicates are ignored.
            if (FILE_NAME == f.optString("name")) {
                val id = f.optString("id")
                // An empty id counts as absent, which makes uploadOrUpdate create a new file.
                return if (id.isNotEmpty()) id else null
            }
        }
        return null
    }

    /** Creates the file with metadata {name, parents:["appDataFolder"]} + media body. */
    @Throws(IOException::class, JSONException::class)
    fun createFile(token: String, envelopeJson: String) {
        val metadata = JSONObject()
            .put("name", FILE_NAME)
            .put("parents", JSONArray().put("appDataFolder"))
            .toString()
        // Drive multipart uploads need the metadata part first and the media part second.
        val multipart = MultipartBody.Builder()
            .setType("multipart/related".toMediaType())
            .addPart(metadata.toRequestBody(JSON))
            .addPart(envelopeJson.toRequestBody(JSON))
            .build()
        val req = Request.Builder()
            .url("$uploadBase/files?uploadType=multipart&fields=id")
            .header("Authorization", "Bearer $token")
            .post(multipart)
            .build()
        execute(req)
    }

    /** Replaces the content of an existing file: PATCH uploadType=media. */
    @Throws(IOException::class)
    fun updateFile(token: String, fileId: String, envelopeJson: String) {
        val req = Request.Builder()
            .url("$uploadBase/files/$fileId?uploadType=media")
            .header("Authorization", "Bearer $token")
            .patch(envelopeJson.toRequestBody(JSON))
            .build()
        execute(req)
    }

    /** Downloads file media: GET /drive/v3/files/{id}?alt=media. Returns the body. */
    @Throws(IOException::class)
    fun downloadMedia(token: String, fileId: String): String {
        val req = Request.Builder()
            .url("$driveBase/files/$fileId?alt=media")
            .header("Authorization", "Bearer $token")
            .get()
            .build()
        return execute(req)
    }

    /** Create-or-update based on whether the backup file already exists. */
    @Throws(IOException::class, JSONException::class)
    fun uploadOrUpdate(token: String, envelopeJson: String) {
        val existing = findBackupFileId(token)
        if (existing == null) createFile(token, envelopeJson) else updateFile(token, existing, envelopeJson)
    }

    /** Download the backup, or null if none exists yet. */
    @Throws(IOException::class, JSONException::class)
    fun download(token: String): String? {
        val id = findBackupFileId(token) ?: return null
        return downloadMedia(token, id)
    }

    /** True iff a backup file exists in the appDataFolder. */
    @Throws(IOException::class, JSONException::class)
    fun hasBackup(token: String): Boolean = findBackupFileId(token) != null

    private fun execute(req: Request): String {
        // use closes the response and frees the connection even when an exception is thrown.
        client.newCall(req).execute().use { resp ->
            val body = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                // The error body is cut to 300 characters to keep exception messages short.
                throw IOException("Drive HTTP ${resp.code}: ${body.take(300)}")
            }
            return body
        }
    }
}
