package com.priritro.appstore.phone.ui

import android.app.Activity
import android.view.View

/** The back control of a web page screen: closes it. */
class WebBreakClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
