/*
 * Reports the failure, then sets isNoRecommendSeries and calls showPorPlayPageLayer on the page
 * view if present.
 */
package com.lanlaria.uwaa.ui.player.activity

import reporting.ErrorReporter

/**
 * Handles recommend series info error.
 */
internal fun BasePlayPageActivity<*, *>.reportRecommendSeriesInfoError(e: Exception) {
    ErrorReporter.report(e)
    e.message
    isNoRecommendSeries = true
    mPageView?.showPorPlayPageLayer()
}
