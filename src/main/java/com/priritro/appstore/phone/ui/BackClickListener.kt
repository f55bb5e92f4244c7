package com.priritro.appstore.phone.ui

import android.app.Activity
import android.view.View

/** The back control of a screen: closes it. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
