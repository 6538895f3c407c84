package speed.test.core.net.speed.bean

/** One step of a speed test: type 3 the ping in ms (0 or less: failed), 5 a speed sample and 6 the final speed, in bytes/s. */
class SpeedPage(val type: Int, val value: Long)
