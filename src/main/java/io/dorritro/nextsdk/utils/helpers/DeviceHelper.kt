/*
 * Builds the Device record an auction sends, from the display metrics, telephony carrier code,
 * user agent, OS and build fields, language, connection type and IPv4 and IPv6 addresses. The two
 * private helpers work out the connection type and the addresses. Each helper catches any
 * Throwable and falls back to UNKNOWN or an empty string, so a failing connectivity or interface
 * lookup yields a default value rather than failing the call.
 */
package io.dorritro.nextsdk.utils.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import io.dorritro.nextsdk.data.model.Device
import io.dorritro.nextsdk.utils.logging.NextLogger
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Locale

/**
 * Collects the device description an auction carries. The advertising id stays empty: the SDK
 * has no advertising-id provider to ask.
 */
object DeviceHelper {

    @JvmStatic
    fun getDeviceData(context: Context): Device {
        val metrics = context.resources.displayMetrics
        // Without a telephony service the carrier code is sent as an empty string.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return Device(
            getConnectionType(context).ordinal,
            "",
            getIpAddress(false),
            getIpAddress(true),
            metrics.heightPixels,
            metrics.widthPixels,
            telephony?.networkOperator.orEmpty(),
            System.getProperty("http.agent").orEmpty(),
            "Android",
            Build.VERSION.RELEASE.orEmpty(),
            metrics.density,
            Build.MANUFACTURER.orEmpty(),
            Build.MODEL.orEmpty(),
            Locale.getDefault().language
        )
    }

    private fun getConnectionType(context: Context): ConnectionType {
        return try {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no capabilities for the active network the type is UNKNOWN.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectionType.UNKNOWN
            when {
                // Ethernet is tested before Wi-Fi, so a network with both reports ETHERNET;
                // cellular is not split by generation and always gives CELLULAR_UNKNOWN.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR_UNKNOWN
                else -> ConnectionType.UNKNOWN
            }
        } catch (e: Throwable) {
            // A failed lookup is logged at verbose level and reads as UNKNOWN.
            NextLogger.verbose(e)
            ConnectionType.UNKNOWN
        }
    }

    /** The first address of an interface that is up and not loopback, or "" when there is none. */
    private fun getIpAddress(v6: Boolean): String {
        return try {
            // Interfaces are taken in the order the system lists them, so the first match wins;
            // substringBefore('%') drops an IPv6 scope suffix, so fe80::1%wlan0 becomes fe80::1.
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { address: InetAddress -> if (v6) address is Inet6Address else address is Inet4Address }
                ?.hostAddress?.substringBefore('%').orEmpty()
        } catch (e: Throwable) {
            NextLogger.verbose(e)
            ""
        }
    }
}
