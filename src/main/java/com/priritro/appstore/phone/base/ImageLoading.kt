package com.priritro.appstore.phone.base

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * The one image loader behind the base classes' loadImage names: a URL, resource id or bytes go
 * into the view over its current picture; skipCache bypasses both caches.
 */
fun ImageView.loadInto(source: Any?, skipCache: Boolean = false) {
    val host = context as? Activity
    if (host != null && (host.isFinishing || host.isDestroyed)) return
    val request = Glide.with(this).load(source).placeholder(drawable)
    if (skipCache) {
        request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this)
    } else {
        request.into(this)
    }
}

/** Loads a picture as the background of any view. */
fun View.loadBackground(url: String, skipCache: Boolean) {
    val request = Glide.with(this).load(url).skipMemoryCache(skipCache)
    request.into(object : com.bumptech.glide.request.target.CustomViewTarget<View, android.graphics.drawable.Drawable>(this) {
        override fun onResourceReady(resource: android.graphics.drawable.Drawable,
                                     transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?) {
            view.background = resource
        }
        override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {}
        override fun onResourceCleared(placeholder: android.graphics.drawable.Drawable?) {}
    })
}

/** The one window set-up of the screens: content drawn under a translucent status bar. */
fun Activity.setUpWindow() {
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}
