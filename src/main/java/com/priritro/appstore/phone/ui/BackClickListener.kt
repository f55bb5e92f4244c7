package com.priritro.appstore.phone.ui

import android.app.Activity
import android.view.View

/** A back arrow: closes its screen. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
