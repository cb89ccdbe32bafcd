/*
 * Binds my-list entries into editable cards that show cover, name, watch progress and episode
 * counts. Each entry's itemType picks which subtype, History or Series, supplies those fields. The
 * entries' own isEdit and isSelected flags drive the selection icon, the shadow and the progress
 * bar's visibility. Edit mode is switched through updateEditStateToSubmit, which sets the flag on
 * each entry and then resubmits the list.
 */
package com.lanlaria.uwaa.ui.main.mylist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.lanlaria.uwaa.R
import com.lanlaria.uwaa.databinding.ItemMyListEditBinding
import com.lanlaria.uwaa.http.entity.History
import com.lanlaria.uwaa.http.entity.MyListEntity
import com.lanlaria.uwaa.http.entity.Series
import com.lanlaria.uwaa.utils.GlideUtils
import com.lanlaria.uwaa.utils.NumberUtils

class EditListAdapter : BaseQuickAdapter<MyListEntity, EditListAdapter.ItemVH>() {
    private var mDataList: List<MyListEntity> = ArrayList()

    class ItemVH(val viewBinding: ItemMyListEditBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * A null item skips every assignment, so the holder keeps whatever it showed from its previous
     * binding.
     */
    override fun onBindViewHolder(holder: ItemVH, position: Int, item: MyListEntity?) {
        holder.viewBinding.apply {
            item?.apply {
                ivEditState.isVisible = isEdit
                ivEditState.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (isSelected) R.mipmap.ic_my_list_edit_select else R.mipmap.ic_my_list_edit_mode
                    )
                )
                vShadow.isVisible = isSelected
                progressBar.isVisible = !isEdit

                // These defaults stay in effect when itemType is neither 0 nor 1, or when the
                // entry is not the expected subtype.
                var cover = ""
                var name = ""
                var progress = "0"
                var progressNum = 0
                var curEp = 0
                var maxEp = 0

                if (itemType == 0) {
                    if (this is History) {
                        cover = this.cover ?: ""
                        name = this.series_name ?: ""
                        // Strips the percent sign, so "45%" becomes "45" before the digit check.
                        // Text that NumberUtils.isDigitsOnly rejects gives a progress of 0.
                        progress = this.watch_process?.replace("%", "") ?: "0"

                        progressNum = if (NumberUtils.isDigitsOnly(progress)) {
                            progress.toInt()
                        } else {
                            0
                        }

                        curEp = this.series_no
                        maxEp = this.last_series_no
                    }
                } else if (itemType == 1) {
                    if (this is Series) {
                        cover = this.cover ?: ""
                        name = this.series_name ?: ""
                        progress = this.watch_process?.replace("%", "") ?: "0"

                        progressNum = if (NumberUtils.isDigitsOnly(progress)) {
                            progress.toInt()
                        } else {
                            0
                        }

                        curEp = this.series_no
                        maxEp = this.last_series_no
                    }
                }
                GlideUtils.loadImage(cover, ivGridCover)
                tvName.text = name
                progressBar.progress = progressNum
                // Both lines use the cur_ep format. The first gets, for example, "3 / " and the
                // second "12", so together they read as the current episode over the last one.
                tvEpInfo1.text = context.getString(R.string.cur_ep, "$curEp / ")
                tvEpInfo2.text = context.getString(R.string.cur_ep, "$maxEp")
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        val itemBinding = ItemMyListEditBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ItemVH(itemBinding)
    }

    fun invokeSubmitList(newList: MutableList<MyListEntity>?) {
        submitList(newList)
    }

    /**
     * Only the parent series id and the edit and selection flags are compared, so a change in
     * name, cover or progress alone is not seen as a difference.
     */
    fun isSame(old: MyListEntity, new: MyListEntity): Boolean {
        return old.parentSeriesId == new.parentSeriesId && old.isEdit == new.isEdit && old.isSelected == new.isSelected
    }

    /**
     * 更新编辑状态到提交列表
     */
    fun updateEditStateToSubmit(list: MutableList<MyListEntity>?, isEdit: Boolean) {
        // Entries are changed in place before the list is resubmitted, and a null list is passed
        // on unchanged.
        list?.forEach {
            it.isEdit = isEdit
        }
        invokeSubmitList(list)
    }
}
