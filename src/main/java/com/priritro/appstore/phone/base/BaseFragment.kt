/*
 * onCreateView inflates setMainLayout without attaching it to the container. onActivityCreated
 * then stores the host in mActivity before calling initView and initBeforeData, so both hooks can
 * use the view and mActivity.
 */
package com.priritro.appstore.phone.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/** Base of the tab pages without a presenter: inflates the layout, then initView and initBeforeData. */
abstract class BaseFragment : Fragment() {

    protected var mActivity: Activity? = null

    abstract fun setMainLayout(): Int
    abstract fun initView()
    abstract fun initBeforeData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setMainLayout(), container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireActivity throws if the fragment is not attached, and mActivity stays null until
        // this point.
        mActivity = requireActivity()
        initView()
        initBeforeData()
    }

    fun ImageView.loadImage(resId: Int) = loadInto(resId)
    fun ImageView.loadUrlImage(url: String, skipCache: Boolean) = loadInto(url, skipCache)
}
