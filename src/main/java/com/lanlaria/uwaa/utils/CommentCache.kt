/*
 * Holds process-wide state for a comment screen: the chosen comment with its cached replies, the
 * page, position indexes and the last query, which reset returns to start values.
 * formatRelativeTime labels a timestamp. Within this week it gives a just-now, hours or days
 * string. Otherwise it gives a MM-dd date for this year and yyyy-MM-dd for earlier years.
 */
package com.lanlaria.uwaa.utils

import android.content.Context
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.http.entity.CommentEntity
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import kotlin.math.floor

object CommentCache {
    var cachedComment: CommentEntity? = null
    val cachedReplies = HashMap<Int, CommentItemEntity>()
    var page: Int = 1
    var selectedPosition: Int = -1
    var commentPosition: Int = 0
    var replyPosition: Int = -1
    var pendingPosition: Int = 0
    var lastQuery: String = ""


    fun cacheReplies(items: List<CommentItemEntity>) {
        // This does nothing until cacheComment has set a comment.
        cachedComment?.cache_list = items
    }

    fun cacheComment(item: CommentEntity, items: List<CommentItemEntity>) {
        item.cache_list = items
        cachedComment = item
    }

    fun reset() {
        selectedPosition = -1
        lastQuery = ""
        page = 1
        cachedComment = null
        cachedReplies.clear()
        replyPosition = -1
        // reset sets pendingPosition to -1, not its initial 0, and leaves commentPosition
        // unchanged.
        pendingPosition = -1
    }


    fun formatRelativeTime(context: Context, dateStr: Long): String {
        // A 10-digit value is read as seconds and scaled to milliseconds, so 1234567890 becomes
        // 1234567890000. A value of any other length is used as milliseconds.
        val time = if (dateStr.toString().length == 10) {
            dateStr * 1000L
        } else {
            dateStr
        }
        if (DateUtils.Instance.isThisWeek(time)) {
            val currentTime = System.currentTimeMillis() - time
            return if (currentTime < 3600000) {
                // less than 1 hour
                context.getString(R.string.just_now)
            } else if (currentTime < 86400000) {
                //获取距离现在多少个小时
                val hour = floor((currentTime / 3600000).toDouble()).toInt()
                // hour is at least 1 at this point, so exactly 1 uses the singular string.
                if (hour > 1) {
                    context.getString(R.string.number_hour, hour.toString())
                } else {
                    context.getString(R.string.one_hour)
                }
            } else {
                // For example, 200,000,000 ms divided by 86,400,000 gives 2 days.
                val d = floor((currentTime / 86400000).toDouble()).toInt()
                //获取距离现在多少天了
                if (d > 1) {
                    context.getString(R.string.number_day, d.toString())
                } else {
                    context.getString(R.string.one_day)
                }
            }
        }
        return if (DateUtils.Instance.isThisYear(time)) {
            DateUtils.Instance.format2(time, "MM-dd")
        } else {
            DateUtils.Instance.format2(time, "yyyy-MM-dd")
        }
    }
}
