/*
 * Counts a TextView's number from one integer to another with a ValueAnimator, writing each value
 * as the animation moves.
 */
package com.lanlaria.uwaa.utils

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * 数字滚动效果动画
 */
object NumberAnimator {

    fun animateText(textView: TextView, startValue: Int, endValue: Int) {

        // 创建ValueAnimator对象并设置起始值和结束值
        val animator = ValueAnimator.ofInt(startValue, endValue)

        // Small rises take 100 ms per step, so going from 5 to 8 takes 300 ms. Larger rises, drops
        // and equal values take 1000 ms.
        animator.duration = if (endValue > startValue){
            val diff = endValue - startValue
            if (diff < 10) diff * 100L
            else 1000
        }else{
            1000
        }

        // 添加动画更新监听器
        animator.addUpdateListener { animation ->

            // 获取动画当前值
            val value = animation.animatedValue

            // 更新TextView显示的文本
            textView.text = value.toString()
        }

        // 启动动画
        animator.start()
    }
}
