/*
 * Converts byte counts to megabytes (1024 × 1024) and prints doubles with two decimals and a dot
 * separator.
 */
package speed.test.core.net.speed

import java.util.Locale

object SizeUtils {
    /** A byte count in megabytes. */
    class Entry(val value: Double)

    fun entryOf(bytes: Long) = Entry(bytes / 1024.0 / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
