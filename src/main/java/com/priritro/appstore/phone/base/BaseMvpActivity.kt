/*
 * The presenter lives in p and is reachable three ways: the field, getP and presenter. Many helper
 * names route to a few shared calls: every window helper runs setUpWindow, the toast helpers end
 * in showToast, and the image helpers end in loadInto. initBeforeData defaults to loadExercises,
 * which does nothing unless it is overridden.
 */
package com.priritro.appstore.phone.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens with a presenter: sets the layout, creates and attaches the presenter, then
 * runs initView, initTitleBar and initBeforeData; the presenter is detached on destroy. Unlike
 * BaseActivity it registers nothing on EventBus: its screens register themselves.
 */
abstract class BaseMvpActivity<V, T : BasePresenter<V>> : AppCompatActivity() {

    @JvmField
    protected var p: T? = null

    fun getP(): T? = p

    val presenter: T?
        get() = p

    abstract fun createPresenter(): T
    abstract fun initView()

    open fun setMainLayout(): Int = getLayoutId()
    /**
     * The default layout is 0, so a subclass must override getLayoutId or setMainLayout, because
     * setContentView needs a real layout resource.
     */
    open fun getLayoutId(): Int = 0
    open fun initTitleBar() {}
    open fun initBeforeData() = loadExercises()
    open fun loadExercises() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setMainLayout())
        p = createPresenter()
        // The activity is handed over as V through an unchecked cast. BasePresenter reads it back
        // with as? IView, so a subclass that does not implement IView gets a null view there
        // instead of an exception. Attaching happens before initView so the hooks can start
        // requests.
        p!!.attachView(this as V)
        initView()
        initTitleBar()
        initBeforeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // detachView also clears the presenter's disposables, so requests still running deliver
        // nothing to the destroyed screen.
        p?.detachView()
    }

    fun initBaseView() = setUpWindow()
    fun initETL() = setUpWindow()
    fun prepareView() = setUpWindow()
    fun initStatusBar() = setUpWindow()
    fun setTranslucentStatusColor() = setUpWindow()

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(message: String?) = showToast(message)

    fun showToastRes(message: Int) = showToast(getString(message))

    fun loadImage(view: ImageView?, url: Any) {
        view?.loadInto(url)
    }

    fun loadImage(view: ImageView?, url: Any, skipCache: Boolean) {
        view?.loadInto(url, skipCache)
    }

    fun loadTabImage(view: ImageView?, url: String) = loadImage(view, url)
    fun loadBigImage(view: ImageView, url: String, skipCache: Boolean) = loadImage(view, url, skipCache)
    fun showImage(view: ImageView, url: String, skipCache: Boolean) = loadImage(view, url, skipCache)
    fun loadImageResource(view: ImageView, resId: Int) = loadImage(view, resId)
    fun loadSizedImage(view: ImageView, url: String, skipCache: Boolean, width: Int, height: Int) {
        // layoutParams is null before the view has a parent. In that case the size step is skipped
        // and only the load runs.
        view.layoutParams?.let {
            it.width = width
            it.height = height
        }
        loadImage(view, url, skipCache)
    }

    fun loadBackgroundImage(view: View, url: String, skipCache: Boolean) = view.loadBackground(url, skipCache)

    @JvmName("loadImageInto")
    fun ImageView.loadImage(source: Any) = loadInto(source)
    fun ImageView.loadUrl(url: String, skipCache: Boolean) = loadInto(url, skipCache)
}
