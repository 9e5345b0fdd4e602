/*
 * Shrinks and shifts each ViewPager page by how far its center sits from the pager's center, so
 * pages beside the current one look smaller.
 */
package com.minoto.news.util

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * custom transformer of ViewPager。
 */

class CustomPagerTransformer : ViewPager.PageTransformer {

    private var viewPager: ViewPager? = null

    override fun transformPage(view: View, position: Float) {
        if (viewPager == null) {
            viewPager = view.parent as ViewPager
        }
        val leftInScreen =
            view.left - viewPager!!.scrollX + view.measuredWidth / 2
        val centerXInViewPager = leftInScreen - viewPager!!.measuredWidth / 2
        // Example: in a 1000 px pager, a page centered 500 px right gives 500 × 0.15 / 1000 =
        // 0.075, so scale 0.925 and shift 4.5 px.
        val offsetRate = centerXInViewPager * 0.15f / viewPager!!.measuredWidth
        val scaleFactor = 1 - Math.abs(offsetRate)
        if (scaleFactor > 0) {
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            view.translationX = 60 * offsetRate
        }
    }
}
