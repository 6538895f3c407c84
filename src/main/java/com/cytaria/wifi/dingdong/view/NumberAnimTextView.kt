package com.cytaria.wifi.dingdong.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/** Counts from one number to another over its duration; a text set from outside stops the count. */
class NumberAnimTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var animator: ValueAnimator? = null
    private var counting = false
    private var duration = 1000L

    fun startAnim(from: String, to: String) {
        // A running count is stopped first, so two animators never write the text at once.
        animator?.cancel()
        // As many decimals as the numbers are written with.
        val format = "%." + from.substringAfter('.', "").length + "f"
        // For example, from "1.50" gives "%.2f" and from "12" gives "%.0f"; the decimals of to are
        // not counted. Both strings must be numbers, or toFloat throws.
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = this@NumberAnimTextView.duration
            addUpdateListener {
                // Marks this text as the count's own, so setText does not cancel it.
                counting = true
                text = String.format(Locale.US, format, it.animatedValue as Float)
                counting = false
            }
            start()
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        animator?.duration = duration
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!counting) animator?.cancel()
        super.setText(text, type)
    }
}
