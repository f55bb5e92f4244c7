/*
 * onCreate sets the layout from setMainLayout, registers the screen on EventBus, then calls
 * initView and initBeforeData in that order. Both finish and onDestroy unregister through one
 * guarded helper, so whichever runs second does nothing.
 */
package com.priritro.appstore.phone.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.priritro.appstore.phone.bean.MessageEndTime
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the screens without a presenter: sets the layout, then runs initView and initBeforeData.
 * It listens for the session answer (MessageEndTime) until the screen finishes.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setMainLayout(): Int
    abstract fun initView()
    abstract fun initBeforeData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setMainLayout())
        // Registration comes before the init hooks, so a MessageEndTime posted on the main thread
        // during initView already reaches onMessageEvent.
        EventBus.getDefault().register(this)
        initView()
        initBeforeData()
    }

    override fun finish() {
        super.finish()
        // Unregistering in finish cuts events off as soon as the screen starts closing, before
        // onDestroy runs.
        stopListening()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopListening()
    }

    private fun stopListening() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEndTime?) {
    }

    fun initBaseView() = setUpWindow()

    fun initWindow() = setUpWindow()

    fun loadImage(view: ImageView?, url: Any) {
        view?.loadInto(url)
    }

    fun loadImage(view: ImageView, url: String, skipCache: Boolean) = view.loadInto(url, skipCache)

    fun loadBackgroundImage(view: View, url: String, skipCache: Boolean) = view.loadBackground(url, skipCache)

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
