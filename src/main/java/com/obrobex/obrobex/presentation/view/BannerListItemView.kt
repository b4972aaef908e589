/*
 * Banner carousel row: a ViewPager of banners that advances by itself every three seconds, with a
 * Moxy presenter that loads the data and logs each banner shown. The host must call initView,
 * which sets the height, links a child MvpDelegate to the host's delegate, builds the adapter and
 * then asks the presenter for data. showData then fills the adapter and jumps to the start item.
 * One Runnable on pagerHandler drives the auto-advance: attaching or any touch other than a press
 * restarts it, and a press or detaching stops it.
 */
package com.obrobex.obrobex.presentation.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.obrobex.obrobex.R
import com.obrobex.obrobex.data.api.model.Banner
import com.obrobex.obrobex.presentation.adapter.BannerPagerAdapter
import com.obrobex.obrobex.presentation.presenters.BannerViewPresenter
import com.obrobex.obrobex.presentation.view_interface.IBannerView
import com.obrobex.obrobex.util.AppUtils
import moxy.MvpDelegate
import moxy.presenter.InjectPresenter

class BannerListItemView : ConstraintLayout, IBannerView {

    private var bannerPagerAdapter: BannerPagerAdapter? = null

    private var currentPagerPosition = INIT_PAGER_POSITION

    private var childFragmentManager: FragmentManager? = null

    private val pagerHandler: Handler = Handler()

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.banner_pager_view, this)
    }

    @InjectPresenter
    lateinit var presenter: BannerViewPresenter

    override fun showData(list: List<Banner>) {
        bannerPagerAdapter?.updateData(list)
        // Starts far from item 0, at list size times 100; with 3 banners the pager opens at item
        // 300 without animation.
        currentPagerPosition = list.size * INIT_PAGER_POSITION
        findViewById<ViewPager>(R.id.banner_view_pager).setCurrentItem(currentPagerPosition, false)
    }

    fun newMotionEvent(event: MotionEvent) {
        // A press pauses auto-scroll while the finger is down, and any other action restarts the
        // full three-second wait.
        if (event.action != MotionEvent.ACTION_DOWN) {
            runBannerHandler()
        } else {
            removeHandler()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mvpDelegate?.onAttach()
        runBannerHandler()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeHandler()
        mvpDelegate?.onSaveInstanceState()
        mvpDelegate?.onDetach()
    }

    private var viewDelegate: MvpDelegate<BannerListItemView>? = null

    private var parentDelegate: MvpDelegate<*>? = null

    /**
     * Created lazily, and only once a parent delegate has been given, using the view id as its tag
     * under that parent. Until initView supplies the parent it stays null, so the lifecycle calls
     * on it do nothing.
     */
    private val mvpDelegate: MvpDelegate<BannerListItemView>?
        get() {
            if (viewDelegate == null && parentDelegate != null) {
                viewDelegate = MvpDelegate(this)
                viewDelegate!!.setParentDelegate(parentDelegate, id.toString())
            }
            return viewDelegate
        }

    fun initView(childFragmentManager: FragmentManager?, mvpDelegate: MvpDelegate<*>?) {
        this.childFragmentManager = childFragmentManager
        setHeight()
        // The delegate must be created before presenter.getData, because Moxy fills the
        // @InjectPresenter field when the delegate is created. The adapter must also exist before
        // data arrives, since showData skips a null adapter.
        initDelegate(mvpDelegate)
        initViewPager()
        presenter.getData()
    }

    private fun setHeight() {
        // Relies on layout params already being present, so the view must have received them from
        // its parent or inflater before initView.
        val params = layoutParams
        params.height = AppUtils.getBannerHeight(context)
        layoutParams = params
    }

    private fun initViewPager() {
        childFragmentManager?.let { fm ->
            bannerPagerAdapter = BannerPagerAdapter(fm)
            findViewById<ViewPager>(R.id.banner_view_pager).adapter = bannerPagerAdapter

            AppUtils.makePagerSwipeSlowly(findViewById(R.id.banner_view_pager))

            findViewById<ViewPager>(R.id.banner_view_pager).setOnTouchListener { _, motionEvent ->
                newMotionEvent(motionEvent)
                // Returning false lets the ViewPager still handle the touch as a swipe.
                false
            }

            findViewById<ViewPager>(R.id.banner_view_pager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(
                    p0: Int,
                    p1: Float,
                    p2: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the auto-advance starting point in step with manual swipes.
                    currentPagerPosition = position
                }
            })
        }
    }

    private fun initDelegate(parentDelegate: MvpDelegate<*>?) {
        this.parentDelegate = parentDelegate
        mvpDelegate?.onCreate()
        mvpDelegate?.onAttach()
    }

    fun removeHandler() {
        pagerHandler.removeCallbacks(runnable)
    }

    override fun runBannerHandler() {
        // Clearing first keeps at most one pending post, so repeated calls only reset the delay.
        removeHandler()
        if ((bannerPagerAdapter?.realCount ?: 0) > 0) {
            pagerHandler.postDelayed(runnable, TIME_PAGER_WORKS)
        }
    }

    private val runnable = object : Runnable {
        override fun run() {
            bannerPagerAdapter?.let { pagerAdapter ->
                if (pagerAdapter.isNotEmpty()) {
                    var nextPosition = currentPagerPosition + 1
                    // Wraps to item 0 after the adapter's last item; with count 5 and current item
                    // 4, the next item is 0.
                    nextPosition = if (nextPosition <= (pagerAdapter.count - 1)) nextPosition else 0
                    // Logs the banner that was on screen during the delay that just ended, before
                    // moving on.
                    presenter.logEventBanner(pagerAdapter.getBanner(currentPagerPosition))
                    scrollToPosition(nextPosition)
                    runBannerHandler()
                }
            }
        }
    }

    private fun scrollToPosition(position: Int) {
        // Ignores positions at or past the pager adapter's count.
        if ((findViewById<ViewPager>(R.id.banner_view_pager).adapter?.count) ?: 0 > position) {
            findViewById<ViewPager>(R.id.banner_view_pager).setCurrentItem(position, true)
        }
    }

    companion object {
        private const val TIME_PAGER_WORKS = 3000L
        private const val INIT_PAGER_POSITION = 100
    }

}
