/*
 * Decides the app language, stores its code in MMKV under "key_language", and builds a Context
 * whose configuration uses the matching Locale. applyLocale calls resolveLocale, which fills an
 * empty stored code from the system locale via normalizeLanguageCode, or checks a stored code
 * against the config's lang list, then maps it to a Locale ("sc" and "tc" become simplified and
 * traditional Chinese, unsupported codes become English). currentLanguage caches the code written
 * by setCurrentLanguage, and the getters fall back to MMKV while the cache is empty. initKoNoLimit
 * must run before isKoNoLimitSaved returns the stored Korean limit flag.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.LanguageEntity
import java.util.Locale

@Suppress("DEPRECATION")
object AppLanguageManager {

    // 记录当前应用语言
    private var currentLanguage: String = ""
    private var systemLanguage: String = ""

    // ========== 初始化 ==========
    fun initKoNoLimit() {
        // A flag that was never saved reads as true, meaning no limit. When limited, the stored
        // code becomes "ko" so the next resolveLocale returns Korean, but the cached
        // currentLanguage keeps its old value until setCurrentLanguage runs.
        koNoLimit = MmkvStore.getInstance().getBoolean("key_language_ko_no_limit", true)
        // 受限时强制切换到韩语，不更新 currentLanguage
        if (!koNoLimit) {
            MmkvStore.getInstance().put("key_language", "ko")
        }
    }

    /**
     * Only initKoNoLimit assigns this field. setKoNoLimit writes koNoLimitSetting and MMKV but not
     * this field, so isKoNoLimitSaved reflects MMKV as of the last initKoNoLimit call.
     */
    private var koNoLimit = false

    // 由 setKoNoLimit 设置的标记
    private var koNoLimitSetting = true

    /**
     * 设置并保存 ko 不限制标记（1 表示不限制）
     */
    fun setKoNoLimit(no_limit: Int) {
        // Any value other than 1, such as 0 or 2, saves the limited state.
        if (no_limit == 1) {
            koNoLimitSetting = true
            MmkvStore.getInstance().put("key_language_ko_no_limit", true)
        } else {
            koNoLimitSetting = false
            MmkvStore.getInstance().put("key_language_ko_no_limit", false)
        }
    }

    fun isKoNoLimitSaved(): Boolean = koNoLimit

    /**
     * 读取并校正 MMKV 中保存的语言，返回对应的 Locale
     * 1. MMKV 中没有语言时按系统语言匹配并保存
     * 2. 语言不在配置列表中且是首次启动时回退为英语
     * @return 支持的语言对应的 Locale，不支持时为英语
     */
    fun resolveLocale(): Locale {
        // 1. 从 MMKV 读取当前语言（可能为空、可能无效、可能有效）
        var targetLang = MmkvStore.getInstance().getString("key_language", "")
        // Empty means nothing is stored yet. For example, a system locale of zh-TW gives tag
        // "zh-TW" and language "zh", which normalizes to "tc" and is saved.
        if (targetLang.isEmpty()) {
            // 为空时按系统语言匹配
            val locale = Locale.getDefault()
            // The full tag keeps script and region, which normalizeLanguageCode needs to tell
            // traditional from simplified Chinese.
            val langTag = locale.toLanguageTag()
            val langCode = locale.language
            targetLang = normalizeLanguageCode(langTag, langCode)
            setCurrentLanguage(targetLang)
        } else {
            // 获取配置中的语言列表
            val langCode = ConfigManager.getInstance().getConfig().lang
            // When the config list is null or empty, the stored code is used as is and is not
            // written back.
            if (!langCode.isNullOrEmpty()) {
                val isNotFirstLaunch = MmkvStore.getInstance().getBoolean("not_first_launch_app", false)
                // 判断 targetLang 是否在语言列表中
                if (!containsLanguage(targetLang, langCode)) {
                    // An unlisted code is replaced by "en" only while "not_first_launch_app" is
                    // unset. After that the unlisted code is kept and saved again.
                    if (!isNotFirstLaunch) {
                        targetLang = "en"
                    }
                }
                setCurrentLanguage(targetLang)
            }
        }
        // A stored code that is kept but unsupported, such as "ru", still resolves to English
        // here, while "ru" stays in MMKV.
        return if (isSupportedLanguage(targetLang)) {
            when (targetLang) {
                "tc" -> Locale.TRADITIONAL_CHINESE
                "sc" -> Locale.SIMPLIFIED_CHINESE
                else -> Locale(targetLang)
            }
        } else {
            Locale("en")
        }
    }
    // ========== 工具方法 ==========
    fun getSystemLanguage(): String {
        // While systemLanguage is empty, the stored "key_system_language" is returned, or "en" if
        // nothing is stored.
        if (systemLanguage.isEmpty()) {
            return MmkvStore.getInstance().getString("key_system_language", "en")
        }
        return systemLanguage
    }

    fun getCurrentLanguage(): String {
        if (currentLanguage.isEmpty()) {
            // Before any setCurrentLanguage call in this process, the stored code is read, or "en"
            // if nothing is stored.
            return MmkvStore.getInstance().getString("key_language", "en")
        }
        return currentLanguage
    }

    /**
     * Writing the cache and MMKV together keeps getCurrentLanguage, isArabic and the next
     * resolveLocale in agreement.
     */
    fun setCurrentLanguage(value: String) {
        currentLanguage = value
        MmkvStore.getInstance().put("key_language", value)
    }

    fun isSupportedLanguage(appLanguage: String): Boolean {
        return when (appLanguage) {
            "ar", "fr", "de", "en", "it", "ja", "ko", "pt", "es", "th", "tr", "vi", "id", "sc", "tc" -> true
            else -> false
        }
    }

    /**
     * 将系统 Locale 语言码归一化为 app 自定义 langCode。
     */
    fun normalizeLanguageCode(langTag: String, langCode: String): String {
        // langCode comes from Locale.language, and Java can report Indonesian as the legacy "in",
        // so both map to "id". Other languages pass through unchanged, and Chinese tags outside
        // the listed ones, such as "zh-Hans-SG", become "en".
        return when (langCode) {
            "tc" -> "tc"
            "sc" -> "sc"
            "ar" -> "ar"
            "de" -> "de"
            "en" -> "en"
            "es" -> "es"
            "fr" -> "fr"
            "id", "in" -> "id"
            "it" -> "it"
            "ja" -> "ja"
            "ko" -> "ko"
            "pt" -> "pt"
            "th" -> "th"
            "tr" -> "tr"
            "vi" -> "vi"
            "zh" -> {
                when (langTag) {
                    "zh-Hant-TW", "zh-TW", "zh-HK", "zh-MO",
                    "zh-Hant-HK", "zh-Hant-MO" -> "tc"  // 繁体
                    "zh-Hans-CN", "zh-CN" -> "sc"       // 简体
                    else -> "en"
                }
            }
            else -> langCode
        }
    }

    /**
     * 获取支持的语言名称
     */
    fun getLanguageName(context: Context?, langCode: String): String {
        // A null context yields "" for every code, and so does an unknown code.
        return when (langCode) {
            "en" -> context?.getString(R.string.language_english) ?: ""
            "ar" -> context?.getString(R.string.language_arabic) ?: ""
            "fr" -> context?.getString(R.string.language_french) ?: ""
            "de" -> context?.getString(R.string.language_german) ?: ""
            "it" -> context?.getString(R.string.language_italian) ?: ""
            "ja" -> context?.getString(R.string.language_japanese) ?: ""
            "ko" -> context?.getString(R.string.language_korean) ?: ""
            "pt" -> context?.getString(R.string.language_portuguese) ?: ""
            "es" -> context?.getString(R.string.language_spanish) ?: ""
            "th" -> context?.getString(R.string.language_thai) ?: ""
            "tr" -> context?.getString(R.string.language_turkish) ?: ""
            "vi" -> context?.getString(R.string.language_vietnamese) ?: ""
            "id" -> context?.getString(R.string.language_bahasa_indonesia) ?: ""
            "sc" -> context?.getString(R.string.language_simplified_chinese) ?: ""
            "tc" -> context?.getString(R.string.language_traditional_chinese) ?: ""
            else -> ""
        }
    }

    /**
     * 当前是否是阿拉伯语
     */
    fun isArabic(): Boolean {
        // Reads MMKV directly rather than currentLanguage, so any value just written by
        // setCurrentLanguage is already visible here.
        return MmkvStore.getInstance().getString("key_language", "en") == "ar"
    }

    /**
     * 语言是否在语言列表中
     */
    fun containsLanguage(language: String, langList: List<LanguageEntity>): Boolean {
        // An exact, case-sensitive comparison, so "EN" does not match "en".
        return langList.any { it.lang_code == language }
    }

    // ========== 应用 locale 到 Context ==========
    fun applyLocale(c: Context): Context {
        // Each call reruns the full resolution, which can also write "key_language".
        val locale = resolveLocale()
        val resources: Resources = c.resources
        return createLocalizedContext(c, locale, resources)
    }

    fun createLocalizedContext(context: Context, locale: Locale, resources: Resources): Context {
        val displayMetrics = resources.displayMetrics
        val config = resources.configuration

        // 安装 LocaleList
        val localeList = LocaleList(locale)
        // Also sets the process-wide default Locale, so a later empty-store branch in
        // resolveLocale reads this app locale instead of the device one.
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        config.setLocale(locale)

        // 锁定 fontScale 为 1
        config.fontScale = 1f

        // The fontScale of 1 keeps the user's system font size from scaling text in the returned
        // context.
        val appliedLocale = context.createConfigurationContext(config)
        return appliedLocale
    }
}
