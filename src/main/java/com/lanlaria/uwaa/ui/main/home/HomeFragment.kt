package com.lanlaria.uwaa.ui.main.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlaria.uwaa.databinding.FragmentHomeBinding
import com.lanlaria.uwaa.databinding.ViewHomeTabBinding
import com.lanlaria.uwaa.ui.base.BaseFragment

/**
 * 首页Tab: Explore (page 0) and For You (page 1) in a ViewPager2 under a TabLayout.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding, HomeVM>() {
    private var mCurrentItem = 0

    override fun initBinding() = FragmentHomeBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        val binding = binding ?: return
        safeTopArea(binding.vTop)
        setMainBottomStyle(0)
        binding.pageView.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) ExploreFragment.newInstance() else ForYouFragment.newInstance()
        }
        TabLayoutMediator(binding.tabLayout, binding.pageView) { tab, position ->
            tab.customView = ViewHomeTabBinding.inflate(layoutInflater).root.apply {
                text = if (position == 0) "Explore" else "For You"
            }
        }.attach()
        binding.pageView.setCurrentItem(mCurrentItem, false)
        binding.pageView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The page left behind and the page shown hear of it as a hide and a show.
                val last = mCurrentItem
                mCurrentItem = position
                if (last != position) page(last)?.invokeOnHiddenChanged(false)
                page(position)?.invokeOnHiddenChanged(!isHidden)
            }
        })
    }

    /** 0 shows Explore, 1 For You; before the view exists the page is kept for initView. */
    fun setCurrentItem(index: Int) {
        val pageView = binding?.pageView
        if (pageView?.adapter == null) mCurrentItem = index
        else pageView?.setCurrentItem(index, false)
    }

    override fun invokeOnHiddenChanged(currentFragmentIsShowing: Boolean) {
        super.invokeOnHiddenChanged(currentFragmentIsShowing)
        if (currentFragmentIsShowing) setMainBottomStyle(0)
        // Pages are children, so a hidden tab passes its visibility on to the page shown.
        page(mCurrentItem)?.invokeOnHiddenChanged(currentFragmentIsShowing)
    }

    // FragmentStateAdapter tags each page "f" + its item id, which is its position here.
    private fun page(position: Int) =
        childFragmentManager.findFragmentByTag("f$position") as? BaseFragment<*, *>
}
