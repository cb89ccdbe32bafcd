/*
 * Shows a list of app languages and, when one is tapped, switches the app to it and goes to the
 * main screen. initView attaches the adapter and creates the view model. initData builds
 * countyList, either from the config's server language list or from a fixed built-in set, and then
 * gives that list to the adapter. initListener handles taps. countyList is shared by the
 * list-building methods and the click handler, so the tapped position is read straight from this
 * list.
 */
package com.lanlaria.uwaa.ui.main.mine

import com.chad.library.adapter4.util.setOnDebouncedItemClick
import android.content.Context
import android.content.Intent
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ActivityLanguageBinding
import com.lanlaria.uwaa.http.api.ApiRequest
import com.lanlaria.uwaa.http.entity.Country
import com.lanlaria.uwaa.http.entity.LanguageEntity
import com.lanlaria.uwaa.ui.base.BaseActivity
import com.lanlaria.uwaa.ui.main.mine.adapter.CountryAdapter
import com.lanlaria.uwaa.utils.AppLanguageManager
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.LifecycleHelper
import com.lanlaria.uwaa.utils.SalesSchemeUtils
import cache.AppCacheClearer
import router.ActivityRouter

class ChoiceLanguageActivity : BaseActivity<ActivityLanguageBinding, MineVM>() {

    companion object {

        /**
         * Does nothing if the context is null; otherwise it starts this activity from that
         * context.
         */
        fun start(mContext: Context?) {

            mContext?.let {
                val intent = Intent(it, ChoiceLanguageActivity::class.java)
                it.startActivity(intent)

            }
        }
    }

    /**
     * Filled once during initData. The click handler looks entries up by adapter position and sets
     * isChoice on each of them.
     */
    private val countyList = mutableListOf<Country>()
    private val countryAdapter = CountryAdapter()
    /**
     * The language code in use when the list was built. Each entry's chosen flag comes from an
     * equality check against it.
     */
    private var currentLan = ""

    override fun initBinding(): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }

    /**
     * Fallback when the config has no languages: fifteen fixed codes with localized names. The
     * entry whose code equals the current language is marked chosen, so with "ja" in use only the
     * Japanese row starts selected.
     */
    private fun initByDefault() {
        currentLan = AppLanguageManager.getCurrentLanguage()
        countyList.add(
            Country(
                "en",
                toString(R.string.language_english),
                currentLan == "en"
            )
        )
        countyList.add(
            Country(
                "th",
                toString(R.string.language_thai),
                currentLan == "th"
            )
        )
        countyList.add(
            Country(
                "pt",
                toString(R.string.language_portuguese),
                currentLan == "pt"
            )
        )

        countyList.add(
            Country(
                "es",
                toString(R.string.language_spanish),
                currentLan == "es"
            )
        )

        countyList.add(
            Country(
                "ja",
                toString(R.string.language_japanese),
                currentLan == "ja"
            )
        )
        countyList.add(
            Country(
                "ko",
                toString(R.string.language_korean),
                currentLan == "ko"
            )
        )
        countyList.add(
            Country(
                "sc",
                toString(R.string.language_simplified_chinese),
                currentLan == "sc"
            )
        )
        countyList.add(
            Country(
                "tc",
                toString(R.string.language_traditional_chinese),
                currentLan == "tc"
            )
        )
        countyList.add(
            Country(
                "id",
                toString(R.string.language_bahasa_indonesia),
                currentLan == "id"
            )
        )
        countyList.add(
            Country(
                "ar",
                toString(R.string.language_arabic),
                currentLan == "ar"
            )
        )
        countyList.add(
            Country(
                "fr",
                toString(R.string.language_french),
                currentLan == "fr"
            )
        )
        countyList.add(
            Country(
                "de",
                toString(R.string.language_german),
                currentLan == "de"
            )
        )
        countyList.add(
            Country(
                "it",
                toString(R.string.language_italian),
                currentLan == "it"
            )
        )
        countyList.add(
            Country(
                "tr",
                toString(R.string.language_turkish),
                currentLan == "tr"
            )
        )
        countyList.add(
            Country(
                "vi",
                toString(R.string.language_vietnamese),
                currentLan == "vi"
            )
        )
    }

    /**
     * Keeps, in server order, only the codes that AppLanguageManager accepts as supported. isExist
     * records whether the current code appears anywhere in the server list, whether or not that
     * code is supported.
     */
    private fun initByService(lang: List<LanguageEntity>) {
        currentLan = AppLanguageManager.getCurrentLanguage()
        var isExist = false
        for (entity in lang.orEmpty()) {

            if (currentLan == entity.lang_code) {
                isExist = true
            }
            if (AppLanguageManager.isSupportedLanguage(entity.lang_code)) {
                countyList.add(
                    Country(
                        entity.lang_code,
                        entity.lang,
                        currentLan == entity.lang_code
                    )
                )
            }

        }

        // The current language is missing from the server list, so add it as the selected one
        if (!isExist) {
            // The name comes from a local lookup because no server entry supplies one. The added
            // entry goes at the end of the list.
            countyList.add(
                Country(
                    currentLan,
                    AppLanguageManager.getLanguageName(this@ChoiceLanguageActivity, currentLan),
                    true
                )
            )
        }
    }

    /**
     * A null or empty lang list in the config selects the built-in set; any non-empty list selects
     * the server path.
     */
    private fun initCountryData() {
        val entity = ConfigManager.getInstance().getConfig()
        if (entity.lang.isNullOrEmpty()) {
            initByDefault()
        } else {
            initByService(entity.lang.orEmpty())
        }
    }

    override fun initData() {
        super.initData()

        initCountryData()
        // Runs after initCountryData, so the adapter receives the filled list.
        countryAdapter.submitList(countyList)

    }

    override fun initListener() {
        super.initListener()

        binding?.apply {
            toolbar.back.setOnClickListener {
                finish()
            }
        }
        // On a debounced tap, each entry's isChoice is set to whether its index equals the tapped
        // position, so exactly one entry ends up chosen. The row update and the switch sequence
        // run once, for the tapped entry.
        countryAdapter.setOnDebouncedItemClick { adapter, _, position ->
            countyList.forEachIndexed { index, country ->
                country.isChoice = index == position
                if (index == position) {
                    //需要更新列表
                    adapter.set(position, country)
                    // Switch sequence: notify the view model, store the new language, reset the
                    // sales-scheme state and the first-page popup, enable LifecycleHelper, clear
                    // ApiRequest and the app caches, then navigate to the main screen.
                    viewModel.dispatchIntent(MineIntent.SwitchLang(country.countryCode))
                    AppLanguageManager.setCurrentLanguage(country.countryCode)
                    SalesSchemeUtils.resetOrDelay(true)
                    SalesSchemeUtils.getFistPagePop(true)
                    LifecycleHelper.setEnabled(true)
                    ApiRequest.getInstance().clear()
                    AppCacheClearer.clearAll()
                    ActivityRouter.navigateToMain(this@ChoiceLanguageActivity)

                }
            }
        }
    }

    /**
     * Sets the toolbar title and attaches the adapter. The view model created here is the one the
     * click handler dispatches to.
     */
    override fun initView() {
        super.initView()
        initVM(MineVM::class.java)
        binding?.apply {
            toolbar.title.text = toString(R.string.mine_settings_switch_language_title)
            rvDataList.adapter = countryAdapter
        }

    }


}
