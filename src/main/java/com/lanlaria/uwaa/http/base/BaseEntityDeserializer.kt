/*
 * Gson deserializer that builds a BaseEntity by reading code, msg and is_encrypt itself and
 * converting the data field to the entity's type argument. An encrypted payload arrives as a JSON
 * string; it is AES-decrypted with keys from AssetKeyProvider and reparsed as JSON first.
 * safeDeserialize then adapts mismatched JSON shapes to the target type, and any exception during
 * that conversion yields null data while code and msg are still returned.
 */
package com.lanlaria.uwaa.http.base

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.lanlaria.uwaa.utils.AssetKeyProvider
import com.lanlaria.uwaa.utils.CryptoUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class BaseEntityDeserializer : JsonDeserializer<BaseEntity<*>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BaseEntity<*> {
        val jsonObject = json.asJsonObject
        val code = jsonObject.get("code")?.asInt ?: -1
        val msg = jsonObject.get("msg")?.asString ?: ""
        val dataElement = jsonObject.get("data")
        // A missing flag counts as encrypted (1), unlike the entity's own default of 0.
        val is_encrypt = jsonObject.get("is_encrypt")?.asInt ?: 1

        // Takes T from BaseEntity<T>, replacing a wildcard such as "? extends Foo" with its upper
        // bound; a raw type gives null, so the data stays null.
        val tType = (typeOfT as? ParameterizedType)?.actualTypeArguments?.getOrNull(0)?.let { (it as? WildcardType)?.upperBounds?.get(0) ?: it }
        val parsedData = if (tType == null || dataElement == null || dataElement.isJsonNull) {
            null
        } else if (is_encrypt == 1 && dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) {
            val encrypted = dataElement.asString
            // Decryption and parsing run outside safeDeserialize's try, so errors here propagate
            // out of deserialize.
            val decrypted = CryptoUtils.decryptAes(encrypted, AssetKeyProvider.getKeyMiddle(), AssetKeyProvider.getKeyTail())
            val decryptedElement = JsonParser.parseString(decrypted)
            safeDeserialize(decryptedElement, tType, context)
        } else {
            safeDeserialize(dataElement, tType, context)
        }

        // request_id and response_time are not read and keep their defaults.
        return BaseEntity(code, is_encrypt, msg, parsedData)
    }

    private fun safeDeserialize(
        dataElement: JsonElement,
        tType: Type,
        context: JsonDeserializationContext
    ): Any? {
        return try {
            // 如果目标是 List
            if (tType is ParameterizedType && List::class.java.isAssignableFrom(tType.rawType as Class<*>)) {
                when {
                    dataElement.isJsonArray -> {
                        context.deserialize(dataElement, tType)
                    }
                    dataElement.isJsonObject -> {
                        // For a List target, a lone object becomes a one-element list, and a
                        // primitive gives an empty list.
                        listOf(context.deserialize<Any>(dataElement, tType.actualTypeArguments[0]))
                    }
                    else -> emptyList<Any>()
                }
            } else {
                when {
                    dataElement.isJsonObject -> context.deserialize<Any>(dataElement, tType)
                    // An array for a non-list target gives null.
                    dataElement.isJsonArray -> null
                    else -> context.deserialize<Any>(dataElement, tType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
