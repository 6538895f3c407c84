package com.cytaria.wifi.dingdong.util

object DDAppSizeUtils {
    /** True when the remote version is newer: dotted numbers compared part by part, a missing part as 0. */
    fun isUpdate(local: String, remote: String): Boolean {
        val localParts = local.split(".")
        val remoteParts = remote.split(".")
        for (i in 0 until maxOf(localParts.size, remoteParts.size)) {
            // Non-numeric parts count as 0. Example: 1.10 is newer than 1.2; 1.2 equals 1.2.0.
            val l = localParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val r = remoteParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (l != r) return r > l
        }
        return false
    }
}
