/*
 * Reports network state in two ways: a local IPv4 address, found by scanning the device's
 * interfaces, and the active network's transport as a fixed text label.
 */
package com.quanoto.idnice.infra.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.NetworkInterface

object NetWorkUtils {

    /** The first non-loopback IPv4 address of this device, or null. */
    fun getMobileIpAddress(): String? = try {
        // Addresses are checked in the order the system lists the interfaces, so when several are
        // up, the first non-loopback IPv4 address found wins.
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress
    } catch (e: Exception) {
        // Any exception while listing interfaces also gives null.
        null
    }

    /** "WIFI", "MOBILE", "ETHERNET", "NONE" or "UNKNOWN". */
    fun strNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "UNKNOWN"
        // No active network, or no capabilities for it, gives NONE.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            // A network with several transports gets the label of the first match, with Wi-Fi
            // checked before cellular.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "UNKNOWN"
        }
    }
}
