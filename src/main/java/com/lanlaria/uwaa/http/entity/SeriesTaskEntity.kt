/*
 * A mutable task record whose local_watch_time formatMill derives from watch_time.
 */
package com.lanlaria.uwaa.http.entity

data class SeriesTaskEntity(
    var task_id: Int = 0,
    var activity_type: Int = 0,
    var coin: Int = 0,
    var status: Int = 0,
    var watch_time: Int = 0,
    var local_watch_time: Int = 0,
    var ext: AdExt = AdExt()
) {
    fun formatMill(): Int {
        // Multiplies by 60 and stores the result: a watch_time of 5 gives 300.
        local_watch_time = watch_time * 60
        return local_watch_time
    }

    fun infoStr(): String {
        return "id{$task_id},coin{$coin},status{$status},time{$watch_time},local_time{$local_watch_time}"
    }
}
