/*
 * Builds, on first use, the ApiService, backed by an OkHttp client whose interceptor stamps every
 * request with device, locale and session headers and a signature. The interceptor puts fixed
 * client fields into one map and sends each as a header, then adds the request's GET query or POST
 * form parameters to the map. getRandomStr supplies the map's nonce, and parameterSign turns the
 * whole map into the signature header. Gson decodes BaseEntity responses through a custom
 * deserializer, and both body logging and proxy use depend on DebugLog.isEnabled().
 */
package com.lanlaria.uwaa.http.base

import android.net.Uri
import com.google.gson.GsonBuilder
import com.lanlaria.uwaa.http.api.ApiService
import com.lanlaria.uwaa.utils.Base64Utils
import com.lanlaria.uwaa.utils.CryptoUtils
import com.lanlaria.uwaa.utils.DebugLog
import com.lanlaria.uwaa.utils.UserSessionManager
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Retrofit客户端，负责创建ApiService实例。
 */
object RetrofitClient {
    /**
     * Reads baseUrl, which is built once from HOST when the object initializes.
     */
    val BASE_URL: String
        get() = baseUrl
    var HOST: String = if(DebugLog.isEnabled()) "test-server.example" else "prod-server.example"
    val baseUrl = "https://$HOST/"
    private const val TIME_OUT = 60
    private val gson = GsonBuilder().registerTypeAdapter(BaseEntity::class.java,BaseEntityDeserializer()).create()
    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build a single
     * client and Retrofit instance.
     */
    val api: ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
        val client = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            .dns(MultiDnsManager())
            .retryOnConnectionFailure(true)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Full bodies are logged only in debug builds; because this interceptor is added
                // before the header one, it logs the request without the headers added below.
                level = if(DebugLog.isEnabled()){
                    HttpLoggingInterceptor.Level.BODY
                }else{
                    HttpLoggingInterceptor.Level.NONE
                }
            })
            .addInterceptor(object: Interceptor{
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalRequest: Request = chain.request()
                    val requestBuilder: Request.Builder = originalRequest.newBuilder()
                    // header() replaces any earlier value under the same name, so each header here
                    // ends up with exactly one value.
                    requestBuilder.header("token", UserSessionManager.getInstance().token)
                    requestBuilder.header("gmtTd",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getTimeZoneOffsetHours().toString()
                    )
                    requestBuilder.header("timeZone",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getTimeZoneId()
                    )
                    requestBuilder.header("device",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getModel()
                    )
                    requestBuilder.header("mcc",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getMcc()
                    )
                    requestBuilder.header("mnc",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getMnc()
                    )
                    requestBuilder.header("isVpn",
                        if (com.lanlaria.uwaa.utils.AppInfoUtils.isVpnConnected()) "1" else "0"
                    )
                    requestBuilder.header("phoneBrand",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getBrand()
                    )
                    requestBuilder.header("systemVersion",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getLanguage2()
                    )
                    requestBuilder.header("countryCode",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getCountryCode()
                    )
                    requestBuilder.header("storeCountryCode",
                        com.lanlaria.uwaa.utils.AppInfoUtils.getChannel()
                    )
                    requestBuilder.header("accept-language", com.lanlaria.uwaa.utils.AppLanguageManager.getSystemLanguage())
                    
                    // 添加网络类型头
                    requestBuilder.header("network", com.lanlaria.uwaa.utils.AppInfoUtils.getNetworkType())
                    
                    // 添加APP来源头
                    requestBuilder.header("appSource", com.lanlaria.uwaa.utils.AppSourceHelper.getAppSource())
                    
                    // 1. 构建参数 Map (用于签名)
                    val paramsMap: HashMap<String, String> = HashMap()
                    paramsMap["appId"] = "YOUR_APP_ID"
                    paramsMap["appVersion"] = com.lanlaria.uwaa.utils.AppInfoUtils.getVersionName()
                    paramsMap["client"] = "ANDROID"
                    paramsMap["deviceNumber"] = com.lanlaria.uwaa.utils.AppInfoUtils.getDeviceKey()
                    paramsMap["nonceStr"] = getRandomStr()
                    // Seconds, not milliseconds, since the epoch.
                    paramsMap["timestamp"] = (System.currentTimeMillis() / 1000L).toString()

                    // 2. 构建 apiUrl
                    val apiUrlStr = originalRequest.url.toString().split("?")[0]
                    // Lowercasing uses the default locale, so the bytes hashed can differ between
                    // device locales for some letters.
                    val apiUrl = CryptoUtils.md5Hex(apiUrlStr.lowercase(Locale.getDefault()).toByteArray(StandardCharsets.UTF_8))
                    paramsMap["lang"] = com.lanlaria.uwaa.utils.AppLanguageManager.getCurrentLanguage()
                    paramsMap["apiUrl"] = apiUrl

                    // 3. 将构建的参数添加到请求头
                    for (key in paramsMap.keys) {
                        requestBuilder.header(key, paramsMap[key].toString())
                    }

                    // 4. 收集请求参数（包括URL参数和Body参数）
                    try {
                        if (originalRequest.method == "GET") {
                            val url = originalRequest.url
                            for (name in url.queryParameterNames) {
                                // A name with no value gives null and is skipped; for a repeated
                                // name only the first value is signed.
                                url.queryParameter(name)?.let { paramsMap[name] = it }
                            }
                        }

                        if (originalRequest.method == "POST") {
                            val requestBody: RequestBody? = originalRequest.body
                            // Multipart bodies are excluded both by type and by Content-Type,
                            // since reading them into memory as text is not useful for signing.
                            if (requestBody != null && requestBody !is MultipartBody) {
                                val contentType = originalRequest.header("Content-Type")
                                if (contentType == null || !contentType.contains("multipart/form-data")) {
                                    val buffer = Buffer()
                                    requestBody.writeTo(buffer)
                                    val paramsStr = buffer.readUtf8()
                                    // The body text is parsed as a URL query, so form-encoded
                                    // pairs become map entries and can overwrite a client field
                                    // with the same key.
                                    val parsedParams = Uri.parse("?$paramsStr")
                                    for (key in parsedParams.queryParameterNames) {
                                        parsedParams.getQueryParameter(key)?.let { paramsMap[key] = it }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // 忽略
                    }

                    // 5. 签名处理
                    requestBuilder.header("signature", parameterSign(paramsMap))

                    requestBuilder.header("token", UserSessionManager.getInstance().token)

                    // 创建新的请求对象并继续请求
                    val newRequest: Request = requestBuilder.build()

                    return chain.proceed(newRequest)
                }
            })
        if(!DebugLog.isEnabled()){
            // Release builds ignore any system or user proxy and connect directly.
            client.proxy(Proxy.NO_PROXY)
        }
        retrofit.client(client.build())
            .addConverterFactory(
                GsonConverterFactory.create(gson)
            )
            .build()
            .create(ApiService::class.java)
    }

    private fun getRandomStr(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz1234567890"
        val length = 8
        // Each of the 8 characters is drawn independently from chars, so repeats are possible.
        return (1..length).map { chars.random() }.joinToString("")
    }

    private fun parameterSign(headerParams: HashMap<String, String>): String {
        val sortedHeaderParams: HashMap<String, String> = HashMap()
        for ((key, value) in headerParams) {
            sortedHeaderParams[key] = value
        }

        //进行排序
        val map: Map<String, String> = sortedHeaderParams.toList().sortedBy { it.first }.toMap()

        //组装参数
        val jsonString = StringBuilder()
        // Keys and values are joined with no separator, so {b=2, a=1} becomes "a1b2".
        for ((key, value) in map) {
            jsonString.append(key)
            jsonString.append(value)
        }

        val key = com.lanlaria.uwaa.utils.AssetKeyProvider.getKeyHead()
        // HMAC-SHA256 over the joined UTF-8 string, keyed with the text returned by
        // AssetKeyProvider.getKeyHead().
        val signByte = CryptoUtils.hmacSha256(jsonString.toString().toByteArray(StandardCharsets.UTF_8), key.toByteArray(StandardCharsets.UTF_8))
        val sign: ByteArray = Base64Utils.encodeBase64(signByte)
        // The 32-byte HMAC is Base64-encoded, then turned into a String to be sent as the
        // signature header.
        return String(sign, StandardCharsets.UTF_8)
    }
}
