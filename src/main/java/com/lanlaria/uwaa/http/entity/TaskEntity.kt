/*
 * Describes one task with its reward coins, icon, status, ad extension and series subtasks, plus
 * mutable display state such as countdown, collapse and refresh time; generated equality covers
 * constructor fields only.
 */
package com.lanlaria.uwaa.http.entity

data class TaskEntity(
    val task_id: Int = 0,
    val activity_type: Int = 0,
    val title: String? = "",
    val description: String? = "",
    val coin: Int = 0,
    var status: Int = 0,
    var ext: AdExt = AdExt(),
    var canClickToGo: Boolean = false,
    var countdownTime: Int = 0,
    var isMoreItem: Boolean = false,
    var canCollapse: Boolean = false,
    var isH5AdTaskAfterSign: Boolean = false,
    val icon: String? = "",
    var series_task: List<SeriesTaskEntity>? = null,
    var refreshTime: Long = 0L
) : RewardsStyleEntity()
