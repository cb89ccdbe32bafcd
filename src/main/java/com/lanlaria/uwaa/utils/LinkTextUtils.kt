/*
 * Turns part of a TextView's text into a tappable link. The first occurrence of each link string
 * gets a ClickableSpan that passes taps to a listener, an optional ForegroundColorSpan and an
 * UnderlineSpan. setClickableLink handles one link; setTwoClickableLinks handles two, each routed
 * to its own listener method through FirstLinkSpan or SecondLinkSpan. Both set LinkMovementMethod
 * at the end, without which taps on a ClickableSpan are not delivered.
 */
package com.lanlaria.uwaa.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

/**
 * @describe TextView 通过 TextView 展示文字
 */
class LinkTextUtils {

    companion object {

        fun setClickableLink(
            tv: TextView,
            text: String,
            urlText1: String,
            color: String?,
            listener: SingleLinkListener?
        ) {
            // Empty text or link text leaves the TextView unchanged, not even cleared.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(urlText1)) {
                return
            }
            val spannableString = SpannableString(text)
            var start: Int
            // Only the first occurrence is marked; for the link "Terms" in "Terms and Terms" the
            // span covers indices 0 to 5.
            start = text.indexOf(urlText1)

            // When the link text is absent, the plain text is still set below with no spans.
            if (start >= 0) {
                spannableString.setSpan(
                    SingleLinkSpan(listener),
                    start,
                    start + urlText1.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (!TextUtils.isEmpty(color)) {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse; forms such as "#RRGGBB" and "#AARRGGBB" are accepted.
                    spannableString.setSpan(
                        ForegroundColorSpan(if (color != null) Color.parseColor(color) else 0), start, start + urlText1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                spannableString.setSpan(UnderlineSpan(), start, start + urlText1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tv.text = spannableString
            // Without it, ClickableSpan.onClick is not called when the text is tapped.
            tv.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * The listener may be null, and taps then do nothing.
         */
        private class SingleLinkSpan(private val listener: SingleLinkListener?) : ClickableSpan() {

            override fun onClick(widget: View) {
                listener?.onClick()
            }

            /**
             * Replaces the default drawing, which applies the link color and an underline; only
             * isUnderlineText is set here, so the color comes from the ForegroundColorSpan or the
             * TextView.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

        }

        /**
         * Both links share one color and one listener.
         */
        fun setTwoClickableLinks(
            tv: TextView,
            text: String,
            urlText1: String,
            urlText2: String,
            color: String?,
            listener: DoubleLinkListener?
        ) {
            // Returns early if any of the three strings is empty, leaving the TextView untouched.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(urlText1) || TextUtils.isEmpty(urlText2)) {
                return
            }
            val spannableString = SpannableString(text)
            var start: Int
            var end: Int
            start = text.indexOf(urlText1)
            // Each link string is searched from index 0 on its own, so equal strings mark the same
            // range, and a missing one just goes unmarked.
            end = text.indexOf(urlText2)

            if (start >= 0) {
                spannableString.setSpan(FirstLinkSpan(listener), start, start + urlText1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // As in setClickableLink, the color span is set only when color is not empty.
                if (!TextUtils.isEmpty(color)) {
                    spannableString.setSpan(
                        ForegroundColorSpan(if (color != null) Color.parseColor(color) else 0), start, start + urlText1.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableString.setSpan(UnderlineSpan(), start, start + urlText1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Marked whether or not the first link was found.
            if (end >= 0) {
                spannableString.setSpan(SecondLinkSpan(listener), end, end + urlText2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!TextUtils.isEmpty(color)) {
                    spannableString.setSpan(
                        ForegroundColorSpan(if (color != null) Color.parseColor(color) else 0), end, end + urlText2.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableString.setSpan(UnderlineSpan(), end, end + urlText2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tv.text = spannableString
            tv.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Taps on the first link go to onFirstClick.
         */
        private class FirstLinkSpan(private val listener: DoubleLinkListener?) : ClickableSpan() {

            override fun onClick(widget: View) {
                listener?.onFirstClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

        }

        /**
         * Taps on the second link go to onSecondClick.
         */
        private class SecondLinkSpan(private val listener: DoubleLinkListener?) : ClickableSpan() {

            override fun onClick(widget: View) {
                listener?.onSecondClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

        }
    }

    /**
     * Receives taps on the single link from setClickableLink.
     */
    interface SingleLinkListener {
        fun onClick()
    }

    /**
     * One method per link, matching urlText1 and urlText2 in that order.
     */
    interface DoubleLinkListener {
        fun onFirstClick()
        fun onSecondClick()
    }
}
