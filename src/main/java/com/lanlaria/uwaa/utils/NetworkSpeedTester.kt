/*
 * Runs at most one test at a time. startTest stops any earlier test, then starts a download thread
 * and a Timer that samples byte counters. A generation counter tells an old download thread to
 * exit once a newer test starts. The Timer averages its samples and ends the test once the
 * duration has passed.
 */
package com.lanlaria.uwaa.utils

import android.net.TrafficStats
import android.os.SystemClock
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

/**
 * Measures the real speed: downloads url for durationMs and samples the app's traffic (TrafficStats
 * for the uid, else the bytes of this download) every intervalMs. Speeds are kb/s, bandwidth Mbps;
 * callbacks run on the main thread, the last one with the averages.
 */
object NetworkSpeedTester {

    class Result(val downloadSpeed: Double, val uploadSpeed: Double, val bandwidth: Double)

    private var timer: Timer? = null
    @Volatile
    private var running = false
    @Volatile
    private var generation = 0

    fun startTest(uid: Int, durationMs: Long, intervalMs: Long, url: String, onProgress: (Result) -> Unit, onFinish: (Result) -> Unit) {
        stopTest()
        running = true
        // An older thread sees a changed generation and exits, even though running is set to true
        // again.
        val test = ++generation
        val read = AtomicLong()
        thread {
            try {
                // A stalled download gives up after the test's duration, so the thread ends.
                while (running && generation == test) URL(url).openConnection().apply {
                    connectTimeout = durationMs.toInt()
                    readTimeout = durationMs.toInt()
                }.getInputStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (running && generation == test) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        read.addAndGet(n.toLong())
                    }
                }
            } catch (_: Exception) {
            }
        }
        val samples = mutableListOf<Result>()
        val start = SystemClock.elapsedRealtime()
        // Baselines are taken before the first tick, so the first sample covers the first
        // interval.
        var lastRx = rx(uid, read)
        var lastTx = tx(uid)
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Example: with intervalMs 500, a rise of 262144 bytes gives 256 / 0.5 = 512
                    // kb/s, and 512 × 8 / 1024 = 4 Mbps.
                    val seconds = intervalMs / 1000.0
                    val nowRx = rx(uid, read)
                    val nowTx = tx(uid)
                    val down = (nowRx - lastRx) / 1024.0 / seconds
                    val result = Result(down, (nowTx - lastTx) / 1024.0 / seconds, down * 8 / 1024)
                    lastRx = nowRx
                    lastTx = nowTx
                    samples += result
                    mainHandler.post { onProgress(result) }
                    // The check runs after the sample is added, so samples is never empty when the
                    // averages are taken.
                    if (SystemClock.elapsedRealtime() - start >= durationMs) {
                        stopTest()
                        val average = Result(
                            samples.map { it.downloadSpeed }.average(),
                            samples.map { it.uploadSpeed }.average(),
                            samples.map { it.bandwidth }.average()
                        )
                        mainHandler.post { onFinish(average) }
                    }
                }
            }, intervalMs, intervalMs)
        }
    }

    /**
     * A negative UID count means TrafficStats is unsupported, so the bytes counted by this
     * download are used instead.
     */
    private fun rx(uid: Int, own: AtomicLong) = TrafficStats.getUidRxBytes(uid).takeIf { it >= 0 } ?: own.get()

    /**
     * Has no fallback, so upload reads 0 where UID stats are unsupported.
     */
    private fun tx(uid: Int) = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)

    fun stopTest() {
        // The download loop notices this at its next read, or when its connect or read timeout
        // expires.
        running = false
        timer?.cancel()
        timer = null
    }
}
