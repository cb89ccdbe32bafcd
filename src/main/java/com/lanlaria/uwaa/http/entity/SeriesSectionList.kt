/*
 * Bundles three nullable parts, each defaulting to null when absent.
 */
package com.lanlaria.uwaa.http.entity

data class SeriesSectionList(
    val detail: SeriesDetail? = null,
    val list: List<Section>? = null,
    val range_list: List<Range>? = null
)
