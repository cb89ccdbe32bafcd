/*
 * Provides stateless crypto helpers over JCA and android.util.Base64: AES/CBC/PKCS7Padding
 * decryption of Base64 text, HMAC-SHA256 signing and MD5 hex digests. The methods share no state
 * and differ in how they fail. decryptAes lets every cipher or Base64 exception reach the caller.
 * hmac returns null for missing input or key and algorithm errors. md5Hex returns an empty string
 * on any exception. The AES key and IV are the raw UTF-8 bytes of the given strings, so their byte
 * lengths must match what AES and CBC accept.
 */
package com.lanlaria.uwaa.utils

import android.util.Base64
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtils {

    /**
     * 执行AES解密操作。
     *
     * @param data 需要解密的 Base64 编码数据。
     * @param key 加密使用的密钥。
     * @param lv 初始化向量（IV）。
     * @returns 解密后的明文数据。
     */
    fun decryptAes(data: String, key: String, lv: String): String {
        // 获取AES/CBC/PKCS7Padding加密模式的Cipher实例
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // 根据密钥创建SecretKeySpec实例
        val secretKeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        // 根据初始化向量创建IvParameterSpec实例
        val ivParameterSpec = IvParameterSpec(lv.toByteArray(Charsets.UTF_8))
        // 初始化Cipher实例为解密模式，并传入密钥和初始化向量
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        // 执行解密操作，并将解密后的字节数组转换为字符串
        return String(cipher.doFinal(Base64.decode(data.toByteArray(Charsets.UTF_8),Base64.NO_WRAP)), Charsets.UTF_8)
    }

    /**
     * 使用 HMAC-SHA256 算法对给定的数据进行签名操作。
     *
     * @param data 需要签名的数据，以字节数组形式提供。
     * @param secret 用于签名的密钥，以字节数组形式提供。
     * @return 返回对数据进行签名后的字节数组，如果输入无效或发生错误，则返回null。
     */
    fun hmacSha256(data: ByteArray?, secret: ByteArray?): ByteArray? {
        // The algorithm name serves both as the SecretKeySpec algorithm and as the Mac instance
        // type.
        return hmac(data, secret, "HmacSHA256")
    }

    /**
     * 使用HMAC算法对数据进行哈希
     *
     * @param data 待哈希的数据。
     * @param secret 秘密密钥，用于HMAC算法的计算。
     * @param macType HMAC算法的类型，如HmacSHA256。
     * @return 返回HMAC哈希结果的字节数组，如果输入无效或发生错误，则返回null。
     */
    private fun hmac(data: ByteArray?, secret: ByteArray?, macType: String): ByteArray? {
        // 检查输入参数是否有效
        if (data == null || data.isEmpty() || secret == null || secret.isEmpty()) {
            // Rejecting an empty secret here matters because SecretKeySpec throws
            // IllegalArgumentException for an empty key, and that exception is not caught below.
            return null
        }

        // Only InvalidKeyException and NoSuchAlgorithmException become null. Any other runtime
        // exception reaches the caller.
        return try {
            // 根据密钥和加密算法类型创建SecretKeySpec对象
            val keySpec = SecretKeySpec(secret, macType)
            // 初始化Mac实例，并使用密钥规范
            val mac = Mac.getInstance(macType)
            mac.init(keySpec)
            // 计算HMAC哈希值
            mac.doFinal(data)
        } catch (e: InvalidKeyException) {
            // 处理无效密钥异常
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            // 处理无效算法异常
            e.printStackTrace()
            null
        }
    }

    /**
     * The 16-byte MD5 digest becomes 32 lowercase hex characters, two per byte.
     */
    fun md5Hex(buffer: ByteArray): String {

        // 定义一个字符数组，用于将字节转换为十六进制字符
        val hexDigits = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' // 十六进制字符
        )

        // Any failure, including an unavailable MD5 provider, returns an empty string rather than
        // throwing.
        try {
            // 获取MD5消息摘要实例
            val md = MessageDigest.getInstance("MD5")
            // 更新摘要以处理数据
            md.update(buffer)
            // 完成摘要计算并获取结果字节数组
            val tmpBytes = md.digest()

            // 初始化一个字符数组来存储MD5哈希值的字符表示
            val strDigits = CharArray(tmpBytes.size * 2)

            // 遍历字节数组，将每个字节转换为两个十六进制字符
            var k = 0
            for (byte0 in tmpBytes) {
                // ushr plus the 0xf mask undoes sign extension. For byte 0xAB the Int is
                // 0xFFFFFFAB, ushr 4 gives 0x0FFFFFFA, and masking leaves 0xA ('a'). The next line
                // takes 0xB ('b').
                strDigits[k++] = hexDigits[byte0.toInt() ushr 4 and 0xf] // 处理高4位
                strDigits[k++] = hexDigits[byte0.toInt() and 0xf] // 处理低4位
            }

            // 将字符数组转换为字符串并返回
            return String(strDigits)
        } catch (e: Exception) {
            // 捕获异常并返回空字符串
            return ""
        }
    }
}
