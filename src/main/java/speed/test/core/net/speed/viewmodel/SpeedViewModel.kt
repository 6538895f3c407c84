/*
 * startTest works on the IO dispatcher: it times a GET of "ping", then streams "download?bytes=…".
 * Results come out through pages in this order: type 3 with the ping, type 5 samples during the
 * download, a type 5 with the final speed, then type 6 with that same speed. Failures never escape
 * the coroutine: the ping becomes -1 and the download 0.
 */
package speed.test.core.net.speed.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cytaria.wifi.dingdong.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import speed.test.core.net.speed.bean.SpeedPage
import java.net.HttpURLConnection
import java.net.URL

/** Measures the ping and the download speed against the test server (the speed_test_url setting). */
class SpeedViewModel(application: Application) : AndroidViewModel(application) {
    val pages = MutableLiveData<SpeedPage>()
    private val baseUrl = application.getString(R.string.speed_test_url)

    /**
     * Each call starts a separate test, and nothing stops two tests from publishing into pages at
     * once.
     */
    fun startTest() {
        viewModelScope.launch(Dispatchers.IO) {
            publish(SpeedPage(3, ping()))
            publish(SpeedPage(6, download()))
        }
    }

    // Each page is set on the main thread, so the observer sees every one.
    private suspend fun publish(page: SpeedPage) = withContext(Dispatchers.Main) { pages.value = page }

    private fun ping(): Long {
        val start = System.currentTimeMillis()
        return try {
            open("ping").inputStream.use { it.readBytes() }
            // The result is at least 1, so a success never reads as a failed (≤ 0) ping.
            maxOf(1, System.currentTimeMillis() - start)
        } catch (e: Exception) {
            -1
        }
    }

    /** Downloads TEST_BYTES, publishing a sample every SAMPLE_MS; gives the mean speed, 0 when it failed. */
    private suspend fun download(): Long {
        val start = System.nanoTime()
        var received = 0L
        try {
            open("download?bytes=$TEST_BYTES").inputStream.use { input ->
                val buffer = ByteArray(64 * 1024)
                var lastSample = start
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    received += n
                    val now = System.nanoTime()
                    // 200 ms is 200,000,000 ns. A sample can only be taken after a read returns,
                    // so a blocked read delays it.
                    if (now - lastSample >= SAMPLE_MS * 1_000_000) {
                        publish(SpeedPage(5, bytesPerSecond(received, now - start)))
                        lastSample = now
                    }
                }
            }
        } catch (e: Exception) {
            // A failed download reports 0 and publishes no final sample, whatever it had already
            // received.
            return 0
        }
        val speed = bytesPerSecond(received, System.nanoTime() - start)
        publish(SpeedPage(5, speed))
        return speed
    }

    /**
     * For example, 20,971,520 bytes in 2 s (2e9 ns) gives 10,485,760 B/s, which is the gauge's
     * full scale. maxOf keeps a zero interval from dividing by zero.
     */
    private fun bytesPerSecond(bytes: Long, nanos: Long) = bytes * 1_000_000_000 / maxOf(1, nanos)

    private fun open(path: String): HttpURLConnection {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        // A stall past either timeout throws, and ping and download turn that into -1 and 0.
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        return connection
    }

    companion object {
        const val TEST_BYTES = 20L * 1024 * 1024
        const val SAMPLE_MS = 200L
    }
}
