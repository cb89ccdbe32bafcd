/*
 * Shows a loading dialog with no view logic, always passing false for both cancel flags and 0 as
 * dim amount, whatever callers request.
 */
package com.lanlaria.uwaa.ui.dialog

import com.lanlaria.uwaa.databinding.LayoutDefaultLoadingBinding

class DefaultLoadingDialog: BaseDialog<LayoutDefaultLoadingBinding>() {
    override fun initViewBinding(): LayoutDefaultLoadingBinding {
        return LayoutDefaultLoadingBinding.inflate(layoutInflater)
    }

    override fun initCancelable(isCancelable: Boolean, isCanceledOnTouchOutside: Boolean) {
        super.initCancelable(false, false)
    }

    override fun initDimAmount(dimAmount: Float) {
        super.initDimAmount(0f)
    }

    override fun initView() {

    }
}
