package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import com.lanlaria.uwaa.databinding.VevodMediaPlayerSeekbarBinding
import com.lanlaria.uwaa.ui.player.vod.scenekit.utils.TimeUtils

/**
 * A seek bar between the played time and the duration. A drag by the user is reported to the
 * seek listener when it ends, as the position to seek to in ms.
 */
class MediaSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding = VevodMediaPlayerSeekbarBinding.inflate(LayoutInflater.from(context), this)
    private var duration = 0L
    private var tracking = false

    /** Called with the position the user dragged to, in ms. */
    var onSeekListener: ((Long) -> Unit)? = null

    init {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) binding.text1.text = TimeUtils.stringForTime(toPosition(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                onSeekListener?.invoke(toPosition(seekBar.progress))
            }
        })
    }

    private fun toPosition(progress: Int) =
        if (binding.seekBar.max > 0) duration * progress / binding.seekBar.max else 0L

    fun setDuration(duration: Long) {
        this.duration = duration
        binding.seekBar.max = maxOf(duration, 100L).toInt()
        binding.text2.text = TimeUtils.stringForTime(duration)
    }

    /** Ignored while the user drags. */
    fun setCurrentPosition(position: Long) {
        if (tracking || duration <= 0) return
        binding.seekBar.progress = (position * binding.seekBar.max / duration).toInt()
        binding.text1.text = TimeUtils.stringForTime(position)
    }

    fun setCachePercent(percent: Int) {
        binding.seekBar.secondaryProgress = binding.seekBar.max * percent / 100
    }
}
