/*
 * Holds one comment record (author, recipient, counts, nested sub_comment) plus fields such as
 * isExp, isHasMore, more_total, is_last, banners and series_no. copyWith refreshes the comment
 * data from another record in place while leaving those other fields untouched.
 */
package com.lanlaria.uwaa.http.entity

/**
 * As a data class, equals and hashCode use every constructor property, and all are var, so any
 * mutation (including copyWith) changes the hash; don't mutate an instance while it is stored in a
 * hash-based set or map key.
 */
data class CommentItemEntity(
    var itemType: Int = 0,
    var id: Int = 0,
    var parent_comment_id:Int=0,
    var from_uid:Int=0,
    var to_uid:Int=0,
    var series_id:Int=0,
    var comment_content:String?="",
    var like_num:Int=0,
    var sub_comment_num:Int=0,
    var from_avatar:String?="",
    var from_nick_name:String?="",
    var from_is_visitor:Int=0,
    var to_avatar:String?="",
    var to_nick_name:String?="",
    var to_is_visitor:Int=0,
    var is_like:Int=0,
    var comment_time:Long=0,
    var community:CommunityEntity?=null,
    var sub_comment:CommentItemEntity?=null,
    var is_reply_parent:Int? = 0,
    var isExp:Boolean =false,
    var isHasMore:Boolean =false,
    var more_total:Int=0,
    var is_last:Boolean=false,
    var banners: MutableList<BannerInfo>?=null,
    var series_no:Int=-1,
){
    /**
     * Mutates this and returns the same instance, not a new one. itemType, comment_time, isExp,
     * isHasMore, more_total, is_last, banners and series_no keep their current values. community
     * and sub_comment take newItem's references, so both objects then share those instances.
     */
    fun copyWith(newItem: CommentItemEntity): CommentItemEntity {
        id = newItem.id
        parent_comment_id = newItem.parent_comment_id
        from_uid = newItem.from_uid
        to_uid = newItem.to_uid
        series_id = newItem.series_id
        comment_content = newItem.comment_content
        like_num = newItem.like_num
        sub_comment_num = newItem.sub_comment_num
        from_avatar = newItem.from_avatar
        from_nick_name = newItem.from_nick_name
        from_is_visitor = newItem.from_is_visitor
        to_avatar = newItem.to_avatar
        to_nick_name = newItem.to_nick_name
        to_is_visitor = newItem.to_is_visitor
        is_like = newItem.is_like
        community = newItem.community
        sub_comment = newItem.sub_comment
        is_reply_parent = newItem.is_reply_parent
        return this
    }
}
