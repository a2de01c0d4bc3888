/*
 * Shows a contact screen with three tabs: a ViewPager holding the leave-message, contact-us and
 * hotline fragments, with a SlidingTabLayout bound to it. onCreate sets the layout, the
 * translucent status bar and up navigation, and hides the shadow view on tablets. It then calls
 * setupViewPager, which must run after setContentView because it looks up the pager and the tabs
 * by id. start launches the activity from any Context, and setCurrentPage lets callers switch tabs
 * by index.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.flyco.tablayout.SlidingTabLayout
import com.rtlviewpager.RtlViewPager

import helper.ActivityHelper

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity
import org.ElvaNor.NewSongsOfTheKingdom.R
import org.ElvaNor.NewSongsOfTheKingdom.app.TabPagerAdapter
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils

class ContactUsActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, ContactUsActivity::class.java))
        }
    }

    private lateinit var contactFragment: LeaveMessageFragment

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        ActivityHelper.setTranslucentStatusBar(this, 51, null)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.support)
        }

        if (DeviceUtils.isTablet()) {
            findViewById<View>(R.id.shadow).visibility = View.GONE
        }

        setupViewPager()
    }

    private fun setupViewPager() {
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate the fragments.
        findViewById<RtlViewPager>(R.id.vp_contact_us).offscreenPageLimit = 2
        contactFragment = LeaveMessageFragment()
        val adapter = TabPagerAdapter(supportFragmentManager)
        // Insertion order sets the tab positions that setCurrentPage uses: 0 is leave message, 1
        // is contact us and 2 is hotline.
        adapter.addFragmentWithTitle(contactFragment, getString(R.string.leave_message))
        adapter.addFragmentWithTitle(ContactUsFragment(), getString(R.string.contact_us))
        adapter.addFragmentWithTitle(HotlineFragment(), getString(R.string.hotline))
        findViewById<RtlViewPager>(R.id.vp_contact_us).adapter = adapter
        // The tabs are bound only after the adapter is set, because the tab layout reads its
        // titles from the pager's adapter.
        findViewById<SlidingTabLayout>(R.id.tabs_contact_us).setViewPager(findViewById(R.id.vp_contact_us))
    }

    fun setCurrentPage(position: Int) {
        findViewById<RtlViewPager>(R.id.vp_contact_us).currentItem = position
    }
}
