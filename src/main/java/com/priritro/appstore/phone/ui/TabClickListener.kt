package com.priritro.appstore.phone.ui

import android.view.View

/** A tab of the masterpiece details (1 read, 2 book video, 3 author video, 4 introduction). */
class TabClickListener(private val activity: FamousBookDetailsActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        FamousBookDetailsActivity.selectTab(activity, position)
    }
}
