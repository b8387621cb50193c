/*
 * Builds the main screen as a tabbed pager by filling lists inherited from BasisMainVpActivity:
 * tab fragments, tab label views, two icon sets and two colors. Each list is filled in the same
 * tab order. When BuildConfigUtils.isTime() is true, the second tab (TwoFragment) is left out of
 * every list and its label is hidden, so all lists hold four entries instead of five.
 */
package com.yc.material.ui

import android.view.View
import com.yc.basis.ui.BasisMainVpActivity
import com.yc.basis.utils.BuildConfigUtils
import com.yc.basis.utils.DrawableUtil
import com.yc.basis.widget.MediumTextView
import com.yc.basis.widget.ViewPagerFixed
import com.yc.material.R
import com.yc.material.ui.fragment.FourFragment
import com.yc.material.ui.fragment.MeFragment
import com.yc.material.ui.fragment.OneFragment
import com.yc.material.ui.fragment.ThreeFragment
import com.yc.material.ui.fragment.TwoFragment

class MainActivity : BasisMainVpActivity() {

    override fun initView() {
        setContentView(R.layout.activity_main)
        // Looked up only after setContentView, because findViewById needs the inflated layout.
        pager = findViewById<ViewPagerFixed>(R.id.vp_main)
        mData.add(ThreeFragment())
        // Each later isTime() check must match this one so that index i means the same tab in
        // every list.
        if (!BuildConfigUtils.isTime())
            mData.add(TwoFragment())
        mData.add(OneFragment())
        mData.add(FourFragment())
        mData.add(MeFragment())

        textViews.add(findViewById<View>(R.id.tv_main_three))
        if (!BuildConfigUtils.isTime()) {
            textViews.add(findViewById<View>(R.id.tv_main_two))
        } else {
            // The label stays in the layout but is hidden and not added, so textViews matches
            // mData's length.
            findViewById<MediumTextView>(R.id.tv_main_two).visibility = View.GONE
        }
        textViews.add(findViewById(R.id.tv_main_one))
        textViews.add(findViewById(R.id.tv_main_four))
        textViews.add(findViewById(R.id.tv_main_five))

        // drawablesY and drawablesN each get one icon per tab, in the same order as mData.
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.tuwe_s))
        if (!BuildConfigUtils.isTime())
            drawablesY.add(DrawableUtil.getDrawable(R.drawable.shipin_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.yinxiao_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wejie_s))
        drawablesY.add(DrawableUtil.getDrawable(R.drawable.wode_s))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.tuwe))
        if (!BuildConfigUtils.isTime())
            drawablesN.add(DrawableUtil.getDrawable(R.drawable.shipin))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.yinxiao))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wejie))
        drawablesN.add(DrawableUtil.getDrawable(R.drawable.wode))
        colorY = resources.getColor(R.color.main_color)
        colorN = resources.getColor(R.color.color_CCCCCC)

    }

    /**
     * 通用的 Click 方法 监听
     *
     * @param v view
     */
    override fun baseClick(v: View) {

    }

}
