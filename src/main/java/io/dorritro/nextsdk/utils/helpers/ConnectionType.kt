package io.dorritro.nextsdk.utils.helpers

/**
 * The device's connection, in the order of OpenRTB's connection type codes: a Device's
 * connectionType is the ordinal.
 */
enum class ConnectionType {
    UNKNOWN,
    ETHERNET,
    WIFI,
    CELLULAR_UNKNOWN,
    CELLULAR_2G,
    CELLULAR_3G,
    CELLULAR_4G
}
