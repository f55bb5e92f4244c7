/*
 * Base fragment that ties an MVP presenter to the fragment lifecycle and adds helpers for images,
 * toasts, dialogs, navigation and cached view lookup. onCreateView inflates the layout from
 * setMainLayout, and onActivityCreated stores the activity, builds the presenter, attaches this
 * fragment as its view, then runs initView and initBeforeData. onDestroyView detaches the
 * presenter and clears the weak reference and view cache. EventBus registration spans onStart to
 * onStop, so onMessageEvent gets MessageLogout events only while the fragment is started.
 */
package com.priritro.appstore.phone.base

import android.app.Activity
import android.content.Context
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.priritro.appstore.phone.bean.MessageLogout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.HashMap

abstract class BaseMvpFragment<V, T : BasePresenter<V>> : Fragment() {

    private lateinit var toast: Toast
    protected var presenter: T? = null
    private var presenterReference: WeakReference<*>? = null
    protected var mActivity: Activity? = null
    protected val mContext: Context? get() = mActivity
    protected val hostActivity: Activity? get() = mActivity
    protected val mPresenter: T? get() = presenter
    /**
     * Lazily built map from view id to found view; cleared when the view is destroyed so views
     * from an old hierarchy are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun clearPresenterReference() {
        if (presenterReference != null) {
            presenterReference!!.clear()
            presenterReference = null
        }
    }

    /**
     * Defaults to 0, so a subclass must override this or setMainLayout to give onCreateView a real
     * layout resource.
     */
    protected open fun getLayoutId(): Int = 0
    protected open fun setMainLayout(): Int = getLayoutId()
    protected abstract fun initView()
    protected abstract fun initBeforeData()
    protected abstract fun createPresenter(): T

    private var imageReference: SoftReference<ImageView>? = null
    fun loadImage(view: ImageView?, url: Any) {
        imageReference = SoftReference(view!!)
        val imageView = imageReference!!.get()!!
        // Activity.isDestroyed exists only from API 17, so older versions fall back to isFinishing
        // before loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!mActivity!!.isDestroyed) {
                imageView.loadInto(url)
            }
        } else {
            if (!mActivity!!.isFinishing) {
                imageView.loadInto(url)
            }
        }
    }


    fun loadImage(view: ImageView?, url: Any, skipCache: Boolean) {
        view?.loadInto(url, skipCache)
    }

    fun glideImage(view: ImageView?, url: String) = loadImage(view, url)

    fun loadBackgroundImage(view: View, url: String, skipCache: Boolean) = view.loadBackground(url, skipCache)

    protected fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    protected fun openActivity(mClass: Class<*>) {
        openIntent(Intent(requireActivity(), mClass))
    }

    /**
     * The neutral button hands this fragment and the three strings to ConfirmClickListener; the
     * cancel button only dismisses.
     */
    fun showDialog(message: String, cookie: String, phone: String, cookies: String) {
        val dialog = AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage(message)
            .setNeutralButton("确定", ConfirmClickListener(this, cookie, phone, cookies))
            .setNegativeButton("取消") { _, _ -> }
            .create()
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(setMainLayout(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mActivity is set here, so mContext, hostActivity and loadImage rely on this callback
        // having run.
        mActivity = requireActivity()
        //初始化Presenter
        presenter = createPresenter()
        //Presenter的初始化
        presenter!!.attachView(this as V)
        presenterReference = WeakReference(presenter)
        // Both hooks run after the presenter is attached, initView first, so either may use the
        // presenter.
        initView()
        initBeforeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //Presenter的销毁
        presenter!!.detachView()
        clearPresenterReference()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the calls paired across repeated
        // start and stop cycles.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageLogout?) {

    }


    protected fun showToast(message: String) {
        val sdkInt = Build.VERSION.SDK_INT
        // On API 27 and 28 each call builds a new Toast; elsewhere one Toast is reused, its text
        // replaced so a new message replaces the shown one instead of queuing.
        if (sdkInt != Build.VERSION_CODES.O_MR1 && sdkInt != Build.VERSION_CODES.P) {
            if (::toast.isInitialized) {
                toast.setText(message)
                toast.duration = Toast.LENGTH_SHORT
            } else {
                toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
            }
            toast.show()
        } else {
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }
    }

    protected fun showToastRes(message: Int) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
    }


    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * First call for an id searches the root view and stores the result; later calls return the
     * stored view. Before the view exists it returns null without caching, and a stored null
     * counts as a miss, so the search repeats.
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
