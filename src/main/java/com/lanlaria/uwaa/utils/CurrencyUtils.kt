package com.lanlaria.uwaa.utils

import java.util.Currency
import java.util.Locale

object CurrencyUtils {

    /**
     * Builds ISO-3166 country code → ISO-4217 currency code mapping
     * from the JDK's built-in Locale and Currency data.
     */
    fun buildCountryToCurrency(): Map<String, String> {
        // Several locales share one country, such as en_CA and fr_CA, and only the first locale
        // per country is kept.
        return Locale.getAvailableLocales()
            .filter { it.country.isNotBlank() }
            .distinctBy { it.country.uppercase(Locale.getDefault()) }
            .mapNotNull { locale ->
                try {
                    // Currency.getInstance throws for a country without a currency, so that entry
                    // is dropped.
                    val currency = Currency.getInstance(locale)
                    locale.country.uppercase(Locale.getDefault()) to currency.currencyCode
                } catch (e: Exception) {
                    null
                }
            }
            .toMap()
    }

    val countryToCurrency: Map<String, String> by lazy { buildCountryToCurrency() }

    /**
     * Reverse lookup: currency ISO-4217 code → default country ISO-3166 code.
     * When multiple countries share the same currency, pick the first one.
     */
    val currencyToCountry: Map<String, String> by lazy { buildCurrencyToCountry() }
    val currencyToCountries: Map<String, List<String>> by lazy { buildCurrencyToCountries() }

    /**
     * When countries share a currency, such as EUR, the first one in countryToCurrency's iteration
     * order wins.
     */
    private fun buildCurrencyToCountry(): Map<String, String> =
        countryToCurrency.entries.associateFirstWins { (country, currency) -> currency to country }

    /**
     * This keeps every country for each currency, in iteration order.
     */
    private fun buildCurrencyToCountries(): Map<String, List<String>> =
        countryToCurrency.entries.groupBy({ it.value }, { it.key })

    /**
     * Get a default country ISO-3166 code for a given currency.
     */
    fun getCountryByCurrency(currencyCode: String): String? =
        currencyToCountry[currencyCode.uppercase(Locale.getDefault())]
}

/** Revenue and similar amounts as text with two decimals. */
fun Double.formatTwoDecimals(): String = NumberUtils.formatTwoDecimals(this)
