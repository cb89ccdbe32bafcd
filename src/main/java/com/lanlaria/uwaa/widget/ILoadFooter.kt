package com.lanlaria.uwaa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.lanlaria.uwaa.databinding.ViewLoadFooterBinding
import com.lanlaria.uwaa.utils.LottieHelper
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** Load-more footer: a Lottie loader while loading, a "no more data" row once everything is loaded. */
class ILoadFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {
    private val binding = ViewLoadFooterBinding.inflate(LayoutInflater.from(context), this, true)
    private var noMoreData = false

    init {
        binding.llNoMoreData.visibility = View.GONE
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            binding.llNoMoreData.visibility = if (noMoreData) View.VISIBLE else View.GONE
            binding.lottieAnimationViewFooter.visibility = if (noMoreData) View.GONE else View.VISIBLE
            if (noMoreData) LottieHelper.stop(binding.lottieAnimationViewFooter)
        }
        return true
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (noMoreData) return
        when (newState) {
            RefreshState.PullUpToLoad, RefreshState.ReleaseToLoad, RefreshState.Loading ->
                LottieHelper.play(context, binding.lottieAnimationViewFooter, "lottie/loading.json")
            RefreshState.None -> LottieHelper.stop(binding.lottieAnimationViewFooter)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        LottieHelper.stop(binding.lottieAnimationViewFooter)
        return super.onFinish(refreshLayout, success)
    }
}
