/*
 * Builds three key fragments from one 64-byte slice of an asset file. readKeyBlob copies the bytes
 * at offsets 105 to 168, subtracts 10 from each one and turns the result into a string.
 * getKeyHead, getKeyMiddle and getKeyTail then cut characters 0 to 31, 32 to 47 and 48 onward out
 * of that string. Each getter reads the asset on its first call and caches only its own slice, so
 * the file can be read up to three times.
 */
package com.lanlaria.uwaa.utils

import android.content.res.Resources
import com.lanlaria.uwaa.IApplication
import java.io.InputStream

/**
 * 密钥提供工具类
 * 从assets目录的资源文件中读取并解密获取不同部分的密钥
 */
object AssetKeyProvider {
    private var keyHead: String = ""
    private var keyMiddle: String = ""
    private var keyTail: String = ""
    
    /**
     * 读取并处理密钥数据的核心方法
     * 从assets读取数据，并对每个字节减10进行解密
     * @return 解密后的原始数据
     */
    private fun readKeyBlob(): String {
        val resources: Resources? = IApplication.instance.resources
        var rawString = ""
        
        if (resources != null) {
            var inputStream: InputStream? = null
            
            try {
                // 打开assets中的【v4_0_0.jpg】配置资源文件
                inputStream = resources.assets.open("v4_0_0.jpg")
                // available() sets the buffer size, and the file must hold at least 169 bytes or
                // copyInto throws. The catch below then leaves the result empty.
                val buffer = ByteArray(inputStream.available())
                
                // 读取文件内容
                inputStream.read(buffer)
                val processedString = ByteArray(64)
                
                // 复制第105到169字节
                buffer.copyInto(processedString, 0, 105, 169)
                
                // 对每个字节进行减10的解密处理
                val decodedBytes = ByteArray(64)
                for (i in 0 until 64) {
                    // The subtraction is done as Int and then wrapped by toByte, so a stored 5
                    // becomes -5.
                    decodedBytes[i] = (processedString[i] - 10).toByte()
                }
                
                // 将字节数组转换为字符串
                rawString = String(decodedBytes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finally {
                // 确保正确关闭流
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return rawString
    }
    
    /**
     * 获取密钥的尾部部分
     * 从完整密钥中提取第48个字符之后的部分
     * @return 密钥尾部字符串
     */
    fun getKeyTail(): String {
        if (keyTail.isEmpty()) {
            // The empty field works as the cache flag, so later calls skip the asset read.
            keyTail = readKeyBlob().substring(48)
        }
        return keyTail
    }
    
    /**
     * 获取密钥的中间部分
     * 从完整密钥中提取中间16个字符
     * @return 密钥中间部分字符串
     */
    fun getKeyMiddle(): String {
        if (keyMiddle.isEmpty()) {
            keyMiddle = readKeyBlob().substring(32, 48)
        }
        return keyMiddle
    }
    
    /**
     * 获取密钥的头部部分
     * 从完整密钥中提取前32个字符
     * @return 密钥头部字符串
     */
    fun getKeyHead(): String {
        if (keyHead.isEmpty()) {
            keyHead = readKeyBlob().substring(0, 32)
        }
        return keyHead
    }
}
