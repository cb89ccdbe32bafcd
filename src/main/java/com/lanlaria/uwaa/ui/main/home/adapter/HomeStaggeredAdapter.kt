/*
 * Shows the home feed as a staggered grid whose rows are picked by each MixFloorEntity's itemType.
 * The init block registers one listener per type: the delegate classes create and bind banner,
 * title, vertical-cover, horizontal and three-column rows, and the two-column drama card is
 * created and bound inline. When a holder is attached, two-column cards get half the screen width
 * and margins that depend on their column. When a holder is recycled, pending cover image loads
 * are cancelled. New data goes through invokeSubmitList, which diffs entries by series id before
 * submitting them.
 */
package com.lanlaria.uwaa.ui.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredBannerBinding
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredGridThreeBinding
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredGridTwoBinding
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredHorBinding
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredTitleBinding
import com.lanlaria.uwaa.databinding.ItemHomeStaggeredVerIntroduceBinding
import com.lanlaria.uwaa.ext.submitDiffList
import com.lanlaria.uwaa.http.entity.MixFloorEntity
import com.lanlaria.uwaa.utils.AppInfoUtils
import com.lanlaria.uwaa.utils.DensityUtils
import com.lanlaria.uwaa.utils.GlideUtils
import analytics.StatsReporter
import router.ActivityRouter

/**
 * 首页瀑布流adapter
 */
class HomeStaggeredAdapter : BaseMultiItemAdapter<MixFloorEntity>() {

    /**
     * Handed to submitDiffList in invokeSubmitList as the old side of the diff.
     */
    private var mDataList: MutableList<MixFloorEntity> = ArrayList()

    // 首页分类id
    private var mClassifyId: Int = -1

    /**
     * These values are compared directly with MixFloorEntity.itemType by onItemViewType, so an
     * entry's itemType must equal one of them to reach a registered listener.
     */
    companion object {
        /**
         * 轮播图
         */
        const val ITEM_TYPE_BANNER = 0

        /**
         * 标题
         */
        const val ITEM_TITLE = 1000

        /**
         * 瀑布流两列
         */
        const val ITEM_STAGGERED_GRID_TWO = 4

        /**
         * 瀑布流三列
         */
        const val ITEM_TYPE_GRID_THREE = 5

        /**
         * 瀑布流竖封面
         */
        const val ITEM_STAGGERED_VER = 8

        /**
         * 水平滑动
         */
        const val ITEM_TYPE_HOR = 10
    }

    init {
        // addItemType returns the adapter, so the registrations chain; each pairs a view type with
        // the listener that creates and binds its holder, and onItemViewType at the end decides
        // which type each position uses.
        addItemType(ITEM_TYPE_BANNER, HomeStaggeredBannerDelegate())
            .addItemType(ITEM_TITLE, HomeStaggeredTitleDelegate())
            .addItemType(ITEM_STAGGERED_GRID_TWO, object: BaseMultiItemAdapter.OnMultiItemAdapterListener<MixFloorEntity, ItemHomeStaggeredGridTwoVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemHomeStaggeredGridTwoVH {
                    // The binding is inflated against the parent so it gets matching layout
                    // params, but it is not attached, because RecyclerView adds the view itself.
                    val binding =
                        ItemHomeStaggeredGridTwoBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    return ItemHomeStaggeredGridTwoVH(binding)
                }

                // Binds only when both the item and its floorItem are present; inside apply,
                // series_name, cover, id and the other bare names are floorItem's fields.
                override fun onBind(holder: ItemHomeStaggeredGridTwoVH, position: Int, item: MixFloorEntity?) {
                    item?.floorItem?.let { data ->
                        data.apply {
                            holder.viewBinding.tvName.text = series_name
                            holder.viewBinding.tvWatchNum.text = watch_num
                            // Visibility is set in every branch because holders are reused: a card
                            // without tags must hide a view that an earlier card may have shown.
                            // Tags are joined with two spaces, so ["A", "B"] shows as "A  B"; a
                            // null or empty list hides the view.
                            tag_list?.let { tagList ->
                                if (tagList.isNotEmpty()) {
                                    holder.viewBinding.flowTag.visibility = View.VISIBLE
                                    holder.viewBinding.flowTag.text = tagList.joinToString("  ") { it }
                                } else {
                                    holder.viewBinding.flowTag.visibility = View.GONE
                                }
                            } ?: kotlin.run {
                                holder.viewBinding.flowTag.visibility = View.GONE
                            }

                            // The load size comes from AppInfoUtils.scaleByDeviceLevel applied to
                            // 173 and 231, and the same default cover layer is shown while loading
                            // and on error.
                            GlideUtils.loadImage(
                                cover,
                                holder.viewBinding.ivCover,
                                placeholder = R.drawable.layer_default_cover, error = R.drawable.layer_default_cover,
                                width = AppInfoUtils.scaleByDeviceLevel(173),
                                height = AppInfoUtils.scaleByDeviceLevel(231)
                            )

                            // The listener is set again on every bind so that it captures this
                            // card's series_id and position rather than those of a card the holder
                            // showed before.
                            holder.itemView.setOnClickListener {
                                val dramaId = series_id
                                // The reported position is 1-based: floorItem.position 0 is sent
                                // as "1".
                                StatsReporter.setPageSource(
                                    "home",
                                    "drama_card",
                                    "$id",
                                    "${data.position + 1}"
                                )
                                // The adapter's own context is used to open the drama page for the
                                // captured series id.
                                ActivityRouter.instance.openDrama(this@HomeStaggeredAdapter.context, dramaId)
                            }
                        }
                    }
                }
            })
            .addItemType(ITEM_STAGGERED_VER, HomeStaggeredVerIntroduceDelegate())
            .addItemType(ITEM_TYPE_HOR, HomeStaggeredHorDelegate())
            .addItemType(ITEM_TYPE_GRID_THREE, HomeStaggeredGridThreeDelegate())
            .onItemViewType { position, list ->
                list[position].itemType
            }
    }

    /**
     * Items count as the same when their floorItem series_id values are equal; entries without a
     * floorItem, such as title or banner rows, have a null id on both sides and therefore compare
     * as the same.
     */
    fun invokeSubmitList(newList: List<MixFloorEntity>) {
        submitDiffList(
            oldList = mDataList,
            newList = newList,
            submit = {
                submitList(it)
            },
            areItemsTheSame = { oldItem, newItem ->
                oldItem.floorItem?.series_id == newItem.floorItem?.series_id
            }
        )
    }

    /**
     * Only two-column cards are adjusted; every other holder keeps the layout params it was
     * inflated with.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        try {
            when(holder) {
                is ItemHomeStaggeredGridTwoVH -> {
                    // The cast assumes the RecyclerView uses StaggeredGridLayoutManager, whose
                    // params expose spanIndex.
                    val layoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    // Width is half the screen, for example 1080 px gives 540 px per card.
                    layoutParams.width = DensityUtils.getScreenWidth() / 2
                    // The left column (spanIndex 0) gets 16 dp outside and 7 dp toward the middle;
                    // the right column gets the mirror image, so the gap between the two columns
                    // is 14 dp.
                    if(layoutParams.spanIndex == 0) {
                        layoutParams.setMargins(DensityUtils.dpToPxInt(16), 0, DensityUtils.dpToPxInt(7), 0)
                    } else{
                        layoutParams.setMargins(DensityUtils.dpToPxInt(7), 0, DensityUtils.dpToPxInt(16), 0)
                    }
                    // Assigning the params back makes the view request a new layout with the
                    // changed width and margins.
                    holder.itemView.layoutParams = layoutParams
                }
            }
        }catch (exception: Exception) {

        }
    }

    /**
     * Cancels pending cover loads on holders that show a cover, so that a late image does not land
     * in a holder that is already bound to another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        try {
            when(holder) {
                is ItemHomeStaggeredGridTwoVH -> {
                    GlideUtils.cancelImageLoad(holder.viewBinding.ivCover)
                }
                is ItemHomeStaggeredVerIntroduceVH -> {
                    GlideUtils.cancelImageLoad(holder.viewBinding.ivVerCover)
                }
            }
        }catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores the id in mClassifyId, which holds -1 until this is called.
     */
    fun setClassifyId(classifyId: Int) {
        mClassifyId = classifyId
    }

    /**
     * 轮播图
     */
    class ItemHomeStaggeredBannerVH(val viewBinding: ItemHomeStaggeredBannerBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 标题
     */
    class ItemHomeStaggeredTitleVH(val viewBinding: ItemHomeStaggeredTitleBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 瀑布流两列
     */
    class ItemHomeStaggeredGridTwoVH(val viewBinding: ItemHomeStaggeredGridTwoBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 瀑布流竖封面
     */
    class ItemHomeStaggeredVerIntroduceVH(val viewBinding: ItemHomeStaggeredVerIntroduceBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 瀑布流水平滑动
     */
    class ItemHomeStaggeredHorVH(val viewBinding: ItemHomeStaggeredHorBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * 瀑布流三列
     */
    class ItemHomeStaggeredGridThreeVH(val viewBinding: ItemHomeStaggeredGridThreeBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

}
