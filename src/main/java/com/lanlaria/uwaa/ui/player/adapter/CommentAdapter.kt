/*
 * Drives a RecyclerView list of comments with four row kinds (main comments, replies, a banner and
 * an end-of-list row), chosen from each entity's itemType. Main and reply rows are bound here
 * through bindData and bindBaseData, while the banner and end rows go to BannerItemDelegate and
 * NoMoreDataItemDelegate. A scroll listener, added on attach and removed on detach, records the
 * scroll state that checkPreload reads when a main comment near the end is bound, so onLoadMore
 * fires only while the list is moving. Tapping an expand control changes the clicked entity's
 * flags before calling onExpandComments, so the next bind shows the expanded state.
 */
package com.lanlaria.uwaa.ui.player.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemActorCommunityBinding
import com.lanlaria.uwaa.databinding.ItemCommentBannerBinding
import com.lanlaria.uwaa.databinding.ItemCommentBinding
import com.lanlaria.uwaa.databinding.ItemCommentNoMoreDataBinding
import com.lanlaria.uwaa.databinding.ItemSubCommentBinding
import com.lanlaria.uwaa.http.entity.CommentItemEntity
import com.lanlaria.uwaa.http.entity.CommunityEntity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.CommentCache
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.UserSessionManager

class CommentAdapter(
    data: MutableList<CommentItemEntity>
) : BaseMultiItemAdapter<CommentItemEntity>(data) {


    // 评论列表回调（加载更多、滚动停止、展开回复）
    interface OnCommentListener {
        /**
         * Called from checkPreload when a main comment at the preload position is bound during a
         * scroll.
         */
        fun onLoadMore()
        /**
         * Called each time the scroll state returns to idle.
         */
        fun onScrollIdle()
        /**
         * Called after an expand control is tapped; the item's expansion flags are already updated
         * by then.
         */
        fun onExpandComments(item: CommentItemEntity)
    }

    // 预加载下一页item的数量
    private val mPreloadItemCount = 2

    // 滚动状态
    private var mScrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnCommentListener( onCommentListener: OnCommentListener) {
        this.mOnCommentListener = onCommentListener
    }

    /**
     * Fires onLoadMore when the bound position is exactly mPreloadItemCount rows before the last
     * one, clamped to 0, and the list is not idle. Example: with itemCount 10 the target is 10 - 1
     * - 2 = 7; with itemCount 2 it clamps to 0. Only main-comment binds call this, so a reply or
     * banner at the target position starts no load, and rebinding that row during another scroll
     * fires it again.
     */
    private fun checkPreload(position: Int) {
        // 触发预加载
        if (position == (itemCount - 1 - mPreloadItemCount).coerceAtLeast(
                0
            ) && mScrollState != RecyclerView.SCROLL_STATE_IDLE
        ) {
            mOnCommentListener?.onLoadMore()
        }
    }

    /**
     * Null until setOnCommentListener is called; every callback is skipped while it is null.
     */
    private var mOnCommentListener: OnCommentListener? = null

    private var isDtcShow = false

    /**
     * The values returned by onItemViewType; they equal the entity's raw itemType values 0 to 3.
     */
    companion object {
        private const val ITEM_TYPE_COMMENT = 0
        private const val ITEM_TYPE_SUB_COMMENT = 1
        private const val ITEM_TYPE_BANNER = 2
        private const val ITEM_TYPE_NO_MORE = 3
    }
    // 复用 ViewHolder
    class ItemCommentVH(val viewBinding: ItemCommentBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class ItemSubCommentVH(val viewBinding: ItemSubCommentBinding) : RecyclerView.ViewHolder(viewBinding.root)
    /**
     * The banner and end-of-list holders are reachable outside this class so BannerItemDelegate
     * and NoMoreDataItemDelegate can create and cast them.
     */
    class ItemCommentBannerVH(val viewBinding: ItemCommentBannerBinding) : RecyclerView.ViewHolder(viewBinding.root)
    class ItemCommentNoMoreDataVH(val viewBinding: ItemCommentNoMoreDataBinding) : RecyclerView.ViewHolder(viewBinding.root)

    // 初始化 delegate
    init {
        // 主评论 delegate
        addItemType(
            ITEM_TYPE_COMMENT,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentItemEntity, RecyclerView.ViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemCommentVH {
                    val viewBinding = ItemCommentBinding.inflate(LayoutInflater.from(context), parent, false)
                    return ItemCommentVH(viewBinding)
                }

                override fun onBind(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    item: CommentItemEntity?
                ) {
                    bindComment(
                        holder as ItemCommentVH,
                        position,
                        item
                    )
                }

                private fun bindComment(
                    holder: ItemCommentVH,
                    position: Int,
                    item: CommentItemEntity?
                ) {
                    // A null item skips both the binding and the preload check.
                    item ?: return
                    bindData(holder.viewBinding, item)

                    // The preload check runs only after the row's views are filled.
                    checkPreload(position)
                }

            }
        )

        // 子评论 delegate
        addItemType(
            ITEM_TYPE_SUB_COMMENT,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CommentItemEntity, RecyclerView.ViewHolder> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemSubCommentVH {
                    val viewBinding = ItemSubCommentBinding.inflate(LayoutInflater.from(context), parent, false)

                    return ItemSubCommentVH(
                        viewBinding
                    )
                }

                override fun onBind(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    item: CommentItemEntity?
                ) {
                    bindSubComment(
                        holder as ItemSubCommentVH,
                        position,
                        item
                    )
                }

                private fun bindSubComment(
                    holder: ItemSubCommentVH,
                    position: Int,
                    item: CommentItemEntity?
                ) {
                    // Reply binds never call checkPreload.
                    item ?: return
                    bindData(holder.viewBinding, item)
                }

            }
        )

        // 主评论上方banner
        addItemType(
            ITEM_TYPE_BANNER,
            BannerItemDelegate()
        )

        // 暂无更多数据
        addItemType(
            ITEM_TYPE_NO_MORE,
            NoMoreDataItemDelegate()
        )

// 根据数据源里每个 item 的类型字段返回真实类型
        onItemViewType { position, list ->
            val comment = list[position]

            // itemType 1, 2 and 3 pick the reply, banner and end-of-list rows; 0 and any other
            // value render as a main comment.
            return@onItemViewType when (comment.itemType) {
                // 子评论 -> ITEM_TYPE_SUB_COMMENT = 1
                1 -> ITEM_TYPE_SUB_COMMENT

                // banner
                2 -> ITEM_TYPE_BANNER

                //无更多数据
                3 -> ITEM_TYPE_NO_MORE

                // 主评论 -> ITEM_TYPE_COMMENT = 0
                else -> ITEM_TYPE_COMMENT
            }
        }

    }

    /**
     * Branches on the binding's concrete type, so one method serves both comment rows and any
     * other ViewBinding is ignored. Because holders are reused, every visibility, text and click
     * listener is set again on each bind instead of relying on what the view showed before.
     */
    fun bindData(viewBinding: androidx.viewbinding.ViewBinding, item: CommentItemEntity) {
        when (viewBinding) {
            // 主评论数据绑定
            is ItemCommentBinding -> {
                // The avatar background and the highlighted name colour both depend on the author
                // having at least one non-empty tiktok, instagram, facebook or youtube link.
                if (checkCommunity(item.community)){
                    viewBinding.ivAvatarBg.visibility = View.VISIBLE
                }else{
                    viewBinding.ivAvatarBg.visibility = View.GONE
                }
                viewBinding.tvName.setTextColor(ContextCompat.getColor(context, if (checkCommunity(item.community))R.color.C_100D2FF09 else R.color.C_100909399))
                fetchCommunity(item.community,viewBinding.llActorCommunity)

                // An already expanded comment hides its expand control, divider and bottom padding
                // with GONE, so they take no space.
                if (item.isExp) {
                    hideExpLayout(viewBinding, View.GONE)
                } else {
                    // Example: sub_comment_num 3 shows the expand row with "3" formatted into
                    // expand_comments; 0 hides it.
                    val isHasSubComment = item.sub_comment_num > 0
                    viewBinding.tvCommentExp.isVisible = isHasSubComment
                    viewBinding.ivCommentExp.isVisible = isHasSubComment
                    viewBinding.vCommentExp.isVisible = isHasSubComment
                    if (isHasSubComment) {
                        viewBinding.tvCommentExp.text = context.getString(R.string.expand_comments,item.sub_comment_num.toString())
                    }
                    // Restores the divider and padding that an expanded comment previously bound
                    // to this reused view may have hidden.
                    viewBinding.vLine.visibility = View.VISIBLE
                    viewBinding.vBtPadding.visibility = View.VISIBLE

                }

                // Clears a loading footer that an earlier tap on this reused view may have added.
                viewBinding.loadingGroup.removeAllViews()
                // The tap shows a loading footer and hides the controls with INVISIBLE, so they
                // keep their space until the next bind; isExp is set before the callback so a
                // rebind renders the expanded state.
                viewBinding.vCommentExp.setOnClickListener {
                    val loadFooter = LayoutInflater.from(context).inflate(R.layout.view_load_footer, null)
                    viewBinding.loadingGroup.addView(loadFooter)
                    hideExpLayout(viewBinding, View.INVISIBLE)
                    //标记为已展开
                    item.isExp = true
                    mOnCommentListener?.onExpandComments(item)
                }

                bindBaseData(
                    viewBinding.tvName,
                    viewBinding.ivAvatar,
                    viewBinding.tvContent,
                    viewBinding.tvTime,
                    viewBinding.tvLikeNum,
                    viewBinding.ivLike,
                    item
                )
            }
            // 子评论数据绑定
            is ItemSubCommentBinding -> {

                // When the reply targets the parent comment, no target name, reply tag or
                // current-user target tag is shown.
                val isParentComment = item.is_reply_parent == 1
                // Visitors' names are formatted through visitor_nick; others use to_nick_name
                // directly.
                val name = if (isParentComment) "" else if (item.to_is_visitor == 1) context.getString(R.string.visitor_nick,item.to_nick_name) else item.to_nick_name
                viewBinding.tvCommentName.text = name
                // A null or empty to_nick_name hides the reply tag.
                viewBinding.ivCommentTag.isVisible = !isParentComment && item.to_nick_name?.isNotEmpty() ?: false
                viewBinding.tvMeFromTag.isVisible =
                    UserSessionManager.getInstance().isCurrentUser(item.from_uid)
                viewBinding.tvMeToTag.isVisible =
                    UserSessionManager.getInstance().isCurrentUser(item.to_uid) && !isParentComment

                // Example: isHasMore true with more_total 5 shows the expand row, while more_total
                // 0 hides it even when isHasMore is true.
                val isHasSubComment = item.isHasMore && item.more_total > 0
                viewBinding.tvCommentExp.isVisible = isHasSubComment
                viewBinding.ivCommentExp.isVisible = isHasSubComment
                viewBinding.vCommentExp.isVisible = isHasSubComment

                if (isHasSubComment) {
                    viewBinding.tvCommentExp.text = context.getString(R.string.expand_comments, item.more_total.toString())
                }
                // The divider and bottom padding appear only on the reply flagged is_last.
                viewBinding.vLine.isVisible = item.is_last
                viewBinding.vBtPadding.isVisible = item.is_last
                viewBinding.loadingGroup.removeAllViews()
                // Clearing is_last, isHasMore and more_total before the callback means the next
                // bind of this reply shows neither the expand row nor the divider and padding.
                viewBinding.vCommentExp.setOnClickListener {
                    val loadFooter = LayoutInflater.from(context).inflate(R.layout.view_load_footer, null)
                    viewBinding.loadingGroup.addView(loadFooter)
                    viewBinding.tvCommentExp.visibility = View.INVISIBLE
                    viewBinding.ivCommentExp.visibility = View.INVISIBLE
                    viewBinding.vCommentExp.visibility = View.INVISIBLE
                    //清除更多回复的状态
                    item.is_last = false
                    item.isHasMore = false
                    item.more_total = 0
                    mOnCommentListener?.onExpandComments(item)
                }
                bindBaseData(
                    viewBinding.tvName,
                    viewBinding.ivAvatar,
                    viewBinding.tvContent,
                    viewBinding.tvTime,
                    viewBinding.tvLikeNum,
                    viewBinding.ivLike,
                    item
                )
            }
        }
    }

    /**
     * Fills the fields both comment rows share: the author name with visitor formatting, the
     * avatar through GlideUtils with a default placeholder, the content, a relative time from
     * CommentCache, the like count and a like icon chosen by is_like == 1.
     */
    private fun bindBaseData(
        tvName: TextView,
        ivAvatar: ImageView,
        tvContent: TextView,
        tvTime: TextView,
        tvLikeNum: TextView,
        ivLike: ImageView,
        item: CommentItemEntity
    ) {
        // 名字
        tvName.text = if (item.from_is_visitor == 1) context.getString(R.string.visitor_nick,item.from_nick_name)else item.from_nick_name
        // 评论头像
        GlideUtils.loadImage(item.from_avatar, ivAvatar, placeholder = R.mipmap.ic_comment_default_avatar)
        // 内容
        tvContent.text = item.comment_content
        // 时间
        tvTime.text = CommentCache.formatRelativeTime(context,item.comment_time)
        // 点赞数
        tvLikeNum.text = item.like_num.toString()
        // 点赞状态
        ivLike.setImageDrawable(ContextCompat.getDrawable(context, if (item.is_like == 1) R.mipmap.ic_comment_like else R.mipmap.ic_comment_unlike))
    }

    /**
     * The caller picks the visibility: GONE when binding an expanded comment, INVISIBLE right
     * after a tap so the row keeps its height while loading.
     */
    private fun hideExpLayout(viewBinding: ItemCommentBinding, visible: Int) {
        viewBinding.tvCommentExp.visibility = visible
        viewBinding.ivCommentExp.visibility = visible
        viewBinding.vCommentExp.visibility = visible
        viewBinding.vLine.visibility = visible
        viewBinding.vBtPadding.visibility = visible
    }
    /**
     * True if any of the four links is non-empty; a null community counts as having none.
     */
    private fun checkCommunity(community: CommunityEntity?) :Boolean {
       community ?: return false
        return isHasCommunityLink(community.tiktok) ||
                isHasCommunityLink(community.instagram) ||
                isHasCommunityLink(community.facebook) ||
                isHasCommunityLink(community.youtube)
    }

    private fun fetchCommunity(community: CommunityEntity?,llActorCommunity: LinearLayout) {
        // Icons from a previous bind of this reused row are removed first, so a null community
        // leaves the strip empty.
        llActorCommunity.removeAllViews()
        community ?: return
        val twitterLink = community.tiktok
        // The !! is reached only after isHasCommunityLink returned true, which needs a non-null
        // link; icons are added in tiktok, youtube, instagram, facebook order.
        if (isHasCommunityLink(twitterLink) == true){
            addCommunityView(llActorCommunity,R.mipmap.ic_comment_ac_tt,twitterLink!!)
        }
        val youtubeLink = community.youtube
        if (isHasCommunityLink(youtubeLink) == true){
            addCommunityView(llActorCommunity,R.mipmap.ic_comment_ac_yb,youtubeLink!!)
        }
        val instagramLink = community.instagram
        if (isHasCommunityLink(instagramLink)){
            addCommunityView(llActorCommunity,R.mipmap.ic_comment_ac_ins,instagramLink!!)
        }
        val facebookLink = community.facebook
        if (isHasCommunityLink(facebookLink) ) {
            addCommunityView(llActorCommunity,R.mipmap.ic_comment_ac_fb,facebookLink!!)
        }
    }

    private fun addCommunityView(layout: LinearLayout,res:Int,link:String){
        // Inflated without a parent and then added to layout; tapping the icon opens link through
        // AppInfoUtils.openUrl.
        val layoutCommunity = ItemActorCommunityBinding.inflate(LayoutInflater.from(context))
        layoutCommunity.ivIcon.setImageDrawable(ContextCompat.getDrawable(context,res))
        layout.addView(layoutCommunity.root)
        layoutCommunity.root.setOnClickListener {
            AppInfoUtils.openUrl(context, link)
        }
    }
    private fun isHasCommunityLink(link : String?) : Boolean{
        // The elvis operator binds tighter than >, so this reads (length ?: -1) > 0: null gives -1
        // and empty gives 0, both false, while "abc" gives 3, true.
        return link?.length ?: -1 > 0
    }

    /**
     * 通过 item 对象查找其在 data 中的位置
     */
    fun getItemPosition(item: CommentItemEntity?): Int {
        // Linear scan comparing with ==, returning the first equal element's index, or -1 when
        // nothing matches or item is null.
        items.forEachIndexed { index, any ->
            if (item == any) return index
        }
        return -1
    }

    /**
     * Adapter 附加到 RecyclerView 时注册滚动监听器
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener keeps mScrollState current for checkPreload; removing it on detach stops
        // this adapter from receiving scroll events from that list.
        recyclerView.addOnScrollListener(mScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(mScrollListener)
    }

    private val mScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The state is stored before the idle callback, so binds that follow see the new
                // state.
                mScrollState = newState
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    mOnCommentListener?.onScrollIdle()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        }
}
