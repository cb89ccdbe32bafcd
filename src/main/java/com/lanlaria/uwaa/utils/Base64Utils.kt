package com.lanlaria.uwaa.utils

import android.util.Base64

/**
 * NO_WRAP adds no line breaks. For example, 3 input bytes encode to exactly 4 output bytes.
 */
object Base64Utils {
    /**
     * 将传入的字节数组进行Base64编码
     *
     * @param bytes 要编码的字节数组
     * @return 编码后的字节数组，如果输入为null或空则返回空字节数组
     */
    fun encodeBase64(bytes: ByteArray?): ByteArray {
        // 检查输入字节数组是否为空或长度为0
        if (bytes == null || bytes.isEmpty()) {
            return ByteArray(0) // 返回一个长度为0的字节数组
        }
        // 使用 android.util.Base64 进行编码（不换行）
        return Base64.encode(bytes, Base64.NO_WRAP) // 返回编码后的字节数组
    }
}
