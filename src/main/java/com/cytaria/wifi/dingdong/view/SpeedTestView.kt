/*
 * setCreditValue turns a speed into a fraction of FULL_SCALE, clamps it to 0..1 and invalidates.
 * onDraw then strokes the grey 270° track and, over it, a coloured arc of 270° × fraction; both
 * start at 135°.
 */
package com.cytaria.wifi.dingdong.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A gauge: a grey 270° arc, filled in colour up to the speed given (full at 10 MB/s). */
class SpeedTestView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var fraction = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
        strokeCap = Paint.Cap.ROUND
    }

    /** The speed in bytes per second. */
    fun setCreditValue(value: Long) {
        // For example, 5 MiB/s (5,242,880) gives 0.5, a 135° arc. A negative value gives 0, and
        // anything above 10 MiB/s gives 1.
        fraction = (value / FULL_SCALE).coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        val rect = RectF(inset, inset, width - inset, height - inset)
        paint.color = Color.LTGRAY
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = Color.parseColor("#1F4E9E")
        canvas.drawArc(rect, 135f, 270f * fraction, false, paint)
    }

    companion object {
        const val FULL_SCALE = 10f * 1024 * 1024
    }
}
