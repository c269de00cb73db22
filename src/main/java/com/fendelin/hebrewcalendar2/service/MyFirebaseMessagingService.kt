/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications along one of three
 * paths: an in-house payload tagged in its data and gated by a feature flag, a broadcast whose
 * "custom" JSON holds an "i" key, or a plain notification payload with a body. Each path builds a
 * tap intent and a PendingIntent, makes sure the default channel exists on Android O and later,
 * and posts through NotificationManager. Failures are caught and logged. Token refreshes go to
 * HEPushRegistrar, and handleIntent stores push markers in Preference.
 */
package com.fendelin.hebrewcalendar2.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiActivity
import com.fendelin.hebrewcalendar2.analytics.HCFunnels
import com.fendelin.hebrewcalendar2.config.FeatureFlags
import com.fendelin.hebrewcalendar2.push.HEPushRegistrar
import com.fendelin.hebrewcalendar2.push.HEPushTapActivity
import maof.programming.service.cache.Preference
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(
            TAG,
            "onMessageReceived from=${remoteMessage.from} data=${remoteMessage.data}"
        )

        // Order matters here: a message tagged "hebcal" that also carries a OneSignal-style
        // "custom" field goes in-house while the flag is on, and falls through to the OneSignal
        // check when it is off. The funnel type falls back from "hc_type" to "type" to "unknown".
        when {
            isInHouseMessage(remoteMessage) -> {
                val type = remoteMessage.data["hc_type"]
                    ?: remoteMessage.data["type"]
                    ?: "unknown"
                HCFunnels.pushReceived(applicationContext, type, "inhouse")
                showInHouseNotification(remoteMessage)
            }
            isOneSignalMessage(remoteMessage) -> {
                HCFunnels.pushReceived(applicationContext, "broadcast", "onesignal")
                showOneSignalNotification(remoteMessage)
            }
            else -> {
                // Messages that match neither check only produce a notification when they carry a
                // notification block with a non-null body. Otherwise nothing is posted or logged.
                remoteMessage.notification?.let { notification ->
                    notification.body?.let { body ->
                        sendNotification(body)
                    }
                    Log.d(TAG, "Message Notification Body: ${notification.body}")
                }
            }
        }
    }

    /**
     * Both conditions must hold. A missing "hc_source" compares unequal to "hebcal" and returns
     * false.
     */
    private fun isInHouseMessage(rm: RemoteMessage): Boolean {
        if (rm.data["hc_source"] != "hebcal") return false
        if (!FeatureFlags.isEnabled(applicationContext, FeatureFlags.Flag.INHOUSE_PUSH)) return false
        return true
    }

    private fun isOneSignalMessage(rm: RemoteMessage): Boolean {
        val customRaw = rm.data["custom"] ?: return false
        // runCatching makes malformed JSON count as "not OneSignal" instead of throwing. A
        // "custom" of {"i":"abc"} yields true, while unparsable text or an object without "i"
        // yields false.
        return runCatching { JSONObject(customRaw).has("i") }.getOrDefault(false)
    }

    private fun showOneSignalNotification(rm: RemoteMessage) {
        runCatching {
            val allData = rm.data
            // This fallback to an empty object keeps the method working even if called without a
            // valid "custom" field. Reached through onMessageReceived, the field has already
            // parsed once.
            val customJson = runCatching {
                JSONObject(allData["custom"] ?: "{}")
            }.getOrElse { JSONObject() }
            val aField = customJson.optJSONObject("a")

            val title = allData["title"] ?: getString(R.string.app_name)
            // The text prefers "alert", then "body", then an empty string. This is the reverse of
            // the in-house order.
            val body = allData["alert"] ?: allData["body"].orEmpty()

            // Top-level data is copied first, except "custom", and then the keys of the "a"
            // object. So "a" wins on a name clash: data title "X" with a = {"title":"Y"} gives
            // payload title "Y".
            val payload = JSONObject().apply {
                for ((k, v) in allData) if (k != "custom") put(k, v)
                if (aField != null) {
                    val keys = aField.keys()
                    while (keys?.hasNext() == true) {
                        val k = keys.next()
                        put(k, aField.opt(k))
                    }
                }
            }

            // The custom "u" value is used when non-blank, else data "launch_url". If neither
            // exists the extra is left off the intent.
            val launchUrl = customJson.optString("u", "").takeIf { it.isNotBlank() }
                ?: allData["launch_url"]

            val tapIntent = Intent(this, HEPushTapActivity::class.java).apply {
                putExtra("hc_data", payload.toString())
                if (launchUrl != null) putExtra("hc_launch_url", launchUrl)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The id comes from the custom "i" value, or the current time when it is absent. Its
            // hashCode serves as both the PendingIntent request code and the notification id, so a
            // repeated "i" replaces the shown notification and FLAG_UPDATE_CURRENT refreshes the
            // intent extras.
            val notifId = customJson.optString("i", "").takeIf { it.isNotBlank() }
                ?: System.currentTimeMillis().toString()
            val requestCode = notifId.hashCode()
            val pendingIntent = PendingIntent.getActivity(
                this, requestCode, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultChannelId = getString(R.string.default_notification_channel_id)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(this, defaultChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Channels only exist from API 26. Creating one with an id that already exists does
            // not add a duplicate, so calling this on every post is harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                manager.createNotificationChannel(buildDefaultChannel(defaultChannelId))
            }
            manager.notify(requestCode, builder.build())
            Log.d(TAG, "onesignal notif posted id=$requestCode title=$title")
        }.onFailure { Log.e(TAG, "showOneSignalNotification failed", it) }
    }

    private fun showInHouseNotification(rm: RemoteMessage) {
        runCatching {
            val data = rm.data
            val title = data["title"] ?: getString(R.string.app_name)
            val body = data["body"] ?: data["alert"].orEmpty()

            // Unlike the OneSignal path, every data entry is copied as-is, "launch_url" included.
            val payload = JSONObject().apply {
                for ((k, v) in data) put(k, v)
            }

            val tapIntent = Intent(this, HEPushTapActivity::class.java).apply {
                putExtra("hc_data", payload.toString())
                data["launch_url"]?.let { putExtra("hc_launch_url", it) }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // "collapse_key" is preferred over "push_id", and the current time is the last resort.
            // Pushes sharing a key therefore replace one another, while time-based keys almost
            // always post separately.
            val collapseKey = data["collapse_key"] ?: data["push_id"] ?: System.currentTimeMillis().toString()
            val requestCode = collapseKey.hashCode()
            val pendingIntent = PendingIntent.getActivity(
                this, requestCode, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultChannelId = getString(R.string.default_notification_channel_id)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(this, defaultChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                manager.createNotificationChannel(buildDefaultChannel(defaultChannelId))
            }

            manager.notify(requestCode, builder.build())
            Log.d(TAG, "in-house notif posted id=$requestCode title=$title")
        }.onFailure { Log.e(TAG, "showInHouseNotification failed", it) }
    }

    /**
     * All three posting paths share this builder, so they post to one channel with default
     * importance and localized name and description.
     */
    private fun buildDefaultChannel(channelId: String): NotificationChannel {
        val channel = NotificationChannel(
            channelId,
            getString(R.string.notification_channel_general_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = getString(R.string.notification_channel_general_desc)
        return channel
    }

    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)
        if (intent != null) {
            try {
                // Each flag is committed right after it is put, one write per boolean. Only
                // NullPointerException is caught here; other exceptions leave this method.
                val pref = Preference(baseContext)
                // This sets the flags only after the superclass has dispatched the message. A
                // "gcm.notification.title" extra marks a Firebase notification payload; of those,
                // only a rabbi answer (data "type" = "rabbi_answer") sets is_push_firebase, which
                // opens Ask the Rabbi on the next start. "alert" plus "title" marks a push that is
                // not from Firebase. Any other intent leaves the stored flags untouched.
                if (intent.hasExtra("gcm.notification.title")) {
                    pref.editor.putBoolean("is_push", true).commit()
                    pref.editor.putBoolean("is_push_firebase", intent.getStringExtra("type") == "rabbi_answer").commit()
                } else if (intent.hasExtra("alert") && intent.hasExtra("title")) {
                    pref.editor.putBoolean("is_push", true).commit()
                    pref.editor.putBoolean("is_push_firebase", false).commit()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the fact of a refresh is logged, not the token itself.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
        HEPushRegistrar.registerFcmToken(applicationContext, token)
    }

    /**
     * This path opens AskTheRabbiActivity directly instead of HEPushTapActivity. It uses the
     * questions string as title and no expanded text style.
     */
    private fun sendNotification(messageBody: String) {
        runCatching {
            val intent = Intent(this, AskTheRabbiActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 and notification id 0 are fixed, so each new notification replaces
            // the previous one. FLAG_ONE_SHOT lets its tap intent fire only once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultChannelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, defaultChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.questions))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val channel = buildDefaultChannel(defaultChannelId)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.notify(0, notificationBuilder.build())
        }.onFailure { Log.e(TAG, "sendNotification failed", it) }
    }

    companion object {
        /**
         * This is the single log tag used by every method in the class.
         */
        private const val TAG = "MyFirebaseMsgService"
    }

}
