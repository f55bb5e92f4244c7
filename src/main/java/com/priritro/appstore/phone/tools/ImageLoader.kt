package com.priritro.appstore.phone.tools

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture scaled to fit into the view. */
object ImageLoader {
    @JvmStatic
    fun loadScaleImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).fitCenter().into(view)
    }
}
