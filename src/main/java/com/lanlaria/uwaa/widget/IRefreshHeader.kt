package com.lanlaria.uwaa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lanlaria.uwaa.databinding.ViewRefreshHeaderBinding
import com.lanlaria.uwaa.utils.LottieHelper
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** Pull-to-refresh header: a Lottie loader that plays while refreshing. */
class IRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {
    private val binding = ViewRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        when (newState) {
            RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh, RefreshState.Refreshing ->
                LottieHelper.play(context, binding.lottieAnimationVieHeader, "lottie/loading.json")
            RefreshState.None -> LottieHelper.stop(binding.lottieAnimationVieHeader)
            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        LottieHelper.stop(binding.lottieAnimationVieHeader)
        return super.onFinish(refreshLayout, success)
    }
}
