/*
 * Chains appends and styles into one SpannableStringBuilder, and create() puts it on the TextView
 * given to with(). Each style spans from where the last append began to the current end.
 */
package com.cytaria.wifi.dingdong.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/** Builds a TextView's text piece by piece; a style applies to the piece appended last. */
class DDSpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): DDSpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    fun setBold() = span(StyleSpan(Typeface.BOLD))

    private fun span(what: Any): DDSpanUtils {
        // Exclusive edges keep text appended later out of this style. For example,
        // append("ab").append("cd").setBold() sets start to 2 and bolds 2..4 only.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create() {
        textView.text = builder
    }

    companion object {
        fun with(textView: TextView) = DDSpanUtils(textView)
    }
}
