/*
 * Routes tagged debug messages through one on/off switch and, when it is on, hands each message's
 * text to a helper that splits long text into fixed-size pieces. Each numbered log method pairs
 * its own fixed tag with the argument's toString. The top-level logFive extension lets any value,
 * null included, be logged as a receiver call.
 */
package com.lanlaria.uwaa.utils

object DebugLog {
    /**
     * 开发环境日志宏开关
     */
    fun isEnabled(): Boolean = false
    /**
     * isEnabled always returns false, so every log method returns before it builds a string.
     */
    fun isDebug() = isEnabled()

    // 按大小分块
    private fun writeChunked(tag: String, message: String) {
        // Pieces are 2500 characters long, and text shorter than that returns at once.
        val maxLength = 1000 * 2 + 500
        if (message.length < maxLength){
            return
        }

        // The count is length/2500 + 1, so 6000 characters give the ranges [0,2500), [2500,5000)
        // and [5000,6000).
        val counts = message.length / maxLength + 1
        for (i in 0 until counts){
            if (counts - 1 == i) {
                message.substring(i * maxLength)
            } else {
                message.substring(i * maxLength, (i + 1) * maxLength)
            }

        }
    }

    @JvmStatic
    fun logOne(annotation: Any?) {

        if (!isEnabled()) return

        // A null argument becomes the text "null" through the nullable toString.
        writeChunked("L353903", annotation.toString())


    }

    @JvmStatic
    fun logTwo(annotation: Any?) {
        if (!isEnabled()) return

        writeChunked("L353904", annotation.toString())

    }

    @JvmStatic
    fun logWithTag(tag: String, message: Any?) {

        if (!isEnabled()) return

        writeChunked(tag, message.toString())
    }

    @JvmStatic
    fun logThree(annotation: Any?) {
        if (!isEnabled()) return

        writeChunked("L353906", annotation.toString())
    }

    @JvmStatic
    fun logFour(annotation: Any?) {
        if (!isEnabled()) return

        writeChunked("L353907", annotation.toString())
    }

    @JvmStatic
    fun logFive(annotation: Any?) {
        if (!isEnabled()) return

        writeChunked("L353908", annotation.toString())
    }

    @JvmStatic
    fun logSix(annotation: Any?) {
        if (!isEnabled()) return
        writeChunked("L353909", annotation.toString())
    }

    @JvmStatic
    fun logSeven(annotation: Any?) {
        if (!isEnabled()) return
        writeChunked("L353910", annotation.toString())


    }

    @JvmStatic
    fun logEight(annotation: Any?) {
        if (!isEnabled()) return
        writeChunked("L353912", annotation.toString())
    }

    @JvmStatic
    fun logNine(annotation: Any?) {
        if (!isEnabled()) return
        writeChunked("L353917", annotation.toString())
    }

    @JvmStatic
    fun logTen(annotation: Any?) {
        if (!isEnabled()) return
        writeChunked("L353918", annotation.toString())
    }
}
fun Any?.logFive() = DebugLog.logFive(this)
