/*
 * Shows subscription charge items as a vertical RecyclerView list, drawing every row with one of
 * two card layouts picked from a display-style config read once at construction. Both layout
 * listeners pass their views to the shared bindHolder, which fills in the title, price unit,
 * struck-through original price, corner tag and retention countdown. The adapter keeps its own
 * copy of the rows in mDataList, which invokeSubmitList diffs against and replaceItem searches.
 * replaceItem remembers the first row it replaced, so that when a countdown ends, bindHolder can
 * put that row back at the same position.
 */
package com.lanlaria.uwaa.ui.main.mine.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemVipListVerticalBinding
import com.lanlaria.uwaa.databinding.ItemVipListVerticalNewBinding
import com.lanlaria.uwaa.http.entity.ChargeItemEntity
import com.lanlaria.uwaa.ui.main.mine.adapter.diff.RechargeCallback
import com.lanlaria.uwaa.utils.ConfigManager
import com.lanlaria.uwaa.utils.CountdownRetainer
import com.lanlaria.uwaa.utils.DecimalFormatUtils
import com.lanlaria.uwaa.utils.RechargeOffUtils

class VipListVerticalAdapter (data: List<ChargeItemEntity>) :
    BaseMultiItemAdapter<ChargeItemEntity>(data) {
    /**
     * Private copy of the current rows, separate from the adapter's items. It is the old side of
     * the diff in invokeSubmitList and the list that replaceItem searches.
     */
    private var mDataList: MutableList<ChargeItemEntity> = ArrayList()
    /**
     * Set only on the first successful replaceItem call and never cleared here. It is the row
     * restored when a countdown finishes.
     */
    private var mOriginalItem: ChargeItemEntity? = null
    /**
     * Stays -1 until replaceItem finds the stored original row among the adapter's items.
     */
    private var mOriginalItemPos = -1
    /**
     * 0 hides the struck-through original price; any other value shows it (unless a countdown
     * overrides it in bindHolder).
     */
    private var mShowOriginalPrice = 0
    private var isUseNewStyle = false

    init {
        mDataList.clear()
        mDataList.addAll(data)
        // If the promotion config or its android field is null, this falls back to 0, which hides
        // the original price.
        mShowOriginalPrice =
            if (ConfigManager.instance.otherConfig.subscription_promotion_price_show != null)
                ConfigManager.instance.otherConfig.subscription_promotion_price_show?.android ?: 0 else 0
        // Read only once, so a later config change does not switch the layout of an adapter that
        // already exists; values above 1 pick ITEM_TYPE_VIP_NEW.
        isUseNewStyle = ConfigManager.getInstance().getConfig().recharge_display_style > 1 //新布局样式
        addItemType(ITEM_TYPE_VIP, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, RecyclerView.ViewHolder> {
            override fun onCreate(
                context: Context,
                parentView: ViewGroup,
                position: Int
            ): ItemVipVH {
                // Inflates without attaching to the parent, because RecyclerView adds the view
                // itself.
                val binding = ItemVipListVerticalBinding.inflate(LayoutInflater.from(context), parentView,false)
                return ItemVipVH(binding)
            }

            override fun onBind(
                holder: RecyclerView.ViewHolder,
                position: Int,
                item: ChargeItemEntity?
            ) {
                // The cast depends on onItemViewType sending only ITEM_TYPE_VIP rows to this
                // listener.
                bindVipItem(holder as ItemVipVH, position, item)
            }

            fun bindVipItem(
                holder: ItemVipVH,
                position: Int,
                item: ChargeItemEntity?
            ) {
                // A null item skips binding entirely.
                if (item != null) {
                    val viewBinding = holder.viewBinding
                    bindHolder(
                        item,
                        viewBinding.vipCard.tvVipTitle,
                        viewBinding.vipCard.tvVipSubTitle,
                        viewBinding.vipCard.tvPriceValue,
                        viewBinding.vipCard.tvOriginalPrice,
                        viewBinding.vipCard.tvPriceUnit,
                        viewBinding.vipCard.llTag,
                        viewBinding.vipCard.tvNewTag,
                        viewBinding.vipCard.ivTimeIcon,
                        viewBinding.vipCard.tvTimeContent,
                        viewBinding.vipCard.tvAutoRenew,
                        viewBinding.scanAnimation
                    )
                }
            }
        }).addItemType(
            ITEM_TYPE_VIP_NEW,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChargeItemEntity, RecyclerView.ViewHolder> {
                override fun onCreate(
                    context: Context,
                    parentView: ViewGroup,
                    position: Int
                ): ItemVipNewVH {
                    val binding =
                        ItemVipListVerticalNewBinding.inflate(LayoutInflater.from(context), parentView, false)
                    return ItemVipNewVH(binding)
                }

                override fun onBind(
                    holder: RecyclerView.ViewHolder,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    bindVipNewItem(holder as ItemVipNewVH, position, item)
                }

                fun bindVipNewItem(
                    holder: ItemVipNewVH,
                    position: Int,
                    item: ChargeItemEntity?
                ) {
                    if (item != null) {
                        val viewBinding = holder.viewBinding
                        // This layout has no subtitle view, so null is passed and bindHolder skips
                        // the subtitle.
                        bindHolder(
                            item,
                            viewBinding.vipCard.tvVipTitle,
                            null,
                            viewBinding.vipCard.tvPriceValue,
                            viewBinding.vipCard.tvOriginalPrice,
                            viewBinding.vipCard.tvPriceUnit,
                            viewBinding.vipCard.llTag,
                            viewBinding.vipCard.tvNewTag,
                            viewBinding.vipCard.ivTimeIcon,
                            viewBinding.vipCard.tvTimeContent,
                            viewBinding.vipCard.tvAutoRenew,
                            viewBinding.scanAnimation
                        )
                    }
                }
            }).onItemViewType { _, _ ->
            // 所有item按显示样式使用同一type
            (if (!isUseNewStyle) ITEM_TYPE_VIP else ITEM_TYPE_VIP_NEW)
        }
    }

    /**
     * Fills one card from item. It covers the price, a title and unit chosen by package_type, the
     * corner tag, and, when retention_countdown is positive, a promo price with a live countdown.
     */
    private fun bindHolder(
        item: ChargeItemEntity,
        tvVipTitle: TextView,
        tvVipSubTitle: TextView?,
        tvPriceValue: TextView,
        tvOriginalPrice: TextView,
        tvPriceUnit: TextView,
        llTag: LinearLayout,
        tvNewTag: TextView,
        ivTimeIcon: ImageView,
        tvTimeContent: TextView,
        tvAutoRenew: TextView,
        scanAnimation: LottieAnimationView
    ) {
        tvVipSubTitle?.text = item.subtitle
        tvPriceValue.text = item.productPriceStr
        // With mShowOriginalPrice 0 the original price is hidden; with 1 it is shown struck
        // through, with its text built by DecimalFormatUtils.formatScaled from googleProductPrice,
        // symbol and original_price_coefficient.
        if (mShowOriginalPrice == 0) {
            tvOriginalPrice.setVisibility(View.GONE)
        } else {
            tvOriginalPrice.setVisibility(View.VISIBLE)
            tvOriginalPrice.paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginalPrice.text = DecimalFormatUtils.formatScaled(
                item.googleProductPrice,
                item.symbol,
                item.original_price_coefficient
            )
        }
        // Pairs of package_type values share a title, for example 5 and 10 both give the monthly
        // one. Values outside 4..12 leave the title and unit unchanged, so a recycled view keeps
        // its previous text.
        when (item.package_type) {
            4, 9 -> {
                tvVipTitle.text = context.getString(R.string.weekly_vip)
                tvPriceUnit.text = context.getString(R.string.per_week_cycle)
            }

            5, 10 -> {
                tvVipTitle.text = context.getString(R.string.monthly_vip)
                tvPriceUnit.text = context.getString(R.string.per_month_cycle)
            }

            6, 11 -> {
                tvVipTitle.text = context.getString(R.string.quarterly_vip)
                tvPriceUnit.text = context.getString(R.string.per_quarterly_cycle)
            }

            7, 12 -> {
                tvVipTitle.text = context.getString(R.string.annual_vip)
                tvPriceUnit.text = context.getString(R.string.per_year_cycle)
            }

            8 -> {
                tvVipTitle.text = context.getString(R.string.sub_vip_card_threedays_name)
                tvPriceUnit.text = context.getString(R.string.per_3days_cycle)
            }
        }
        // 设置标签
        if (!item.page_corner_mark_text.isNullOrEmpty()) {
            // With an active countdown the tag text comes from the price_off string, filled with
            // RechargeOffUtils.formatPercent of the mark text; otherwise the mark text is shown as
            // is.
            tvNewTag.text = if (item.retention_countdown > 0) {
                context.getString(
                    R.string.price_off,
                    RechargeOffUtils.formatPercent(item.page_corner_mark_text)
                )
            } else {
                item.page_corner_mark_text
            }
            // Types 1, 2 and 3 show the same background. Any other type hides the tag even though
            // its text was set above.
            when (item.page_corner_mark_type) {
                1 -> {
                    llTag.setVisibility(View.VISIBLE)
                    llTag.setBackgroundResource(R.drawable.shape_recharge_tag_bg)
                }

                2 -> {
                    llTag.setVisibility(View.VISIBLE)
                    llTag.setBackgroundResource(R.drawable.shape_recharge_tag_bg)
                }

                3 -> {
                    llTag.setVisibility(View.VISIBLE)
                    llTag.setBackgroundResource(R.drawable.shape_recharge_tag_bg)
                }

                else -> {
                    llTag.setVisibility(View.GONE)
                }
            }
            // The clock icon and time text appear only when retention_countdown is positive.
            ivTimeIcon.setVisibility(if (item.retention_countdown > 0) View.VISIBLE else View.GONE)
            tvTimeContent.setVisibility(if (item.retention_countdown > 0) View.VISIBLE else View.GONE)
            if (item.retention_countdown > 0) {
                // This runs after the original-price branch and overrides it regardless of
                // mShowOriginalPrice. The regular productPriceStr becomes the struck-through
                // price, and promoProductPriceStr becomes the main price.
                tvOriginalPrice.setVisibility(View.VISIBLE)
                tvOriginalPrice.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvOriginalPrice.text = item.productPriceStr
                tvPriceValue.text = item.promoProductPriceStr

                // The duration is in milliseconds, e.g. retention_countdown 3600 gives 3,600,000.
                // Each tick writes h:m:s, and an empty seconds string marks the end of the
                // countdown.
                CountdownRetainer.instance.registerTickListener(
                    { h: String, m: String, s: String ->
                        if (s.isNotEmpty()) {
                            tvTimeContent.text = "$h:$m:$s"
                        } else { // 倒计时结束，恢复原来样式
                            // The original row is restored only if replaceItem stored one, using
                            // the position it recorded then.
                            if (mOriginalItem != null) {
                                set(mOriginalItemPos, mOriginalItem!!)
                            }
                        }
                    },
                    item.retention_countdown * 1000L,
                    "vipListVerticalAdapter"
                )
            }
        } else {
            // Without mark text only the tag is hidden; the time icon and text keep whatever
            // visibility the recycled view had.
            llTag.setVisibility(View.GONE)
        }
        // 自动续订
        tvAutoRenew.text =
            "" + context.getString(R.string.auto_renew) + " · " + context.getString(R.string.cancel_anytime)
    }

    /**
     * Linear search by equality over the adapter's items. It returns the first match, e.g. 2 when
     * the item equals the third row, or -1 when nothing matches, including a null item in a list
     * without null rows.
     */
    fun getItemPosition(item: ChargeItemEntity?): Int {
        var pos = 0
        for (entity in items) {
            if (item == entity) {
                return pos
            }
            pos++
        }

        return -1
    }

    /**
     * Holder for the ITEM_TYPE_VIP layout; it exposes the binding so bindVipItem can reach the
     * card views.
     */
    class ItemVipVH(val viewBinding: ItemVipListVerticalBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Holder for the ITEM_TYPE_VIP_NEW layout, used the same way by bindVipNewItem.
     */
    class ItemVipNewVH(val viewBinding: ItemVipListVerticalNewBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * A null list is ignored. The diff is calculated while mDataList still holds the old rows,
     * since the callback receives that same list object. The list is then refilled, the updates
     * are dispatched, and mDataList is passed to submitList.
     */
    fun invokeSubmitList(list: List<ChargeItemEntity>?) {
        if (list == null) return
        // 计算列表差异
        val diffCallback: DiffUtil.Callback = RechargeCallback(mDataList, list)
        val diffResult = DiffUtil.calculateDiff(
            diffCallback
        )
        /**
         * Clearing must come after calculateDiff. Doing it earlier would make the callback compare
         * the new list against an empty old one.
         */
        mDataList.clear()
        mDataList.addAll(list)
        diffResult.dispatchUpdatesTo(this)
        submitList(mDataList)
    }

    /**
     * Replaces the first row whose package_type matches item. Only the first call stores that row
     * as mOriginalItem, so later calls look up the position of that same stored row, not of the
     * row they matched.
     */
    fun replaceItem(item: ChargeItemEntity) {
        val filterItem =
            mDataList.firstOrNull { entity -> entity!!.package_type == item.package_type }
        if (filterItem != null) {
            if (mOriginalItem == null) mOriginalItem = filterItem
            val pos = getItemPosition(mOriginalItem)
            // If the stored original row is no longer among the items, nothing is replaced.
            if (pos >= 0) {
                mOriginalItemPos = pos
                set(mOriginalItemPos, item)
            }
        }
    }

    companion object {
        /**
         * View type ids passed to addItemType and returned by onItemViewType to choose the layout.
         */
        private const val ITEM_TYPE_VIP = 1
        private const val ITEM_TYPE_VIP_NEW = 2
    }
}
