/*
 * Shows a vertical list of grade entries over a background image that is picked from a category
 * string. initView reads the note and position arguments and the stored category, apk type,
 * channel type and session id. It then sets the background and attaches a GradeAdapter over the
 * shared dataBeans list to the RecyclerView. initBeforeData asks the presenter for data, and the
 * result arrives in onLoadContribtorComplete, which refills dataBeans in place and refreshes the
 * adapter.
 */
package com.priritro.appstore.phone.ui.fragment

import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priritro.appstore.phone.ui.listener.GradeListener
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.GradeAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.GoodClassBean
import com.priritro.appstore.phone.bean.GoodClassBean.DataBean
import com.priritro.appstore.phone.presenter.GradeFragmentPresenter

class GradeFragment : BaseMvpFragment<IView<Any>, GradeFragmentPresenter>(),
    IView<Any> {
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gradeAdapter: GradeAdapter? = null
    private var note: String? = null
    /**
     * Stays -1 unless the position argument is present, and is handed to GradeAdapter unchanged.
     */
    private var pos: Int = -1
    private var goodClassBean: GoodClassBean? = null
    /**
     * The adapter holds this same list instance, so new results are cleared and added into it;
     * assigning a new list would leave the adapter showing the old one.
     */
    private var dataBeans: MutableList<DataBean>? = null

    private var cookie: String? = null
    private var categorykind: String? = null
    private var apkType: String? = null
    private var channelType: String? = null

    private var version: String? = null

    override fun onLoadContributorStart() {

    }

    /**
     * Results that are not a GoodClassBean are ignored; a null data field leaves the list empty
     * after the clear.
     */
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is GoodClassBean) {
            goodClassBean = topContributor
            dataBeans?.clear()
            goodClassBean?.data?.let {
                dataBeans?.addAll(it)
            }
            gradeAdapter?.notifyDataSetChanged()
        }
    }

    override fun onError(error: String?) {

    }

    override fun onNetWork() {

    }

    override fun initBeforeData() {
        // The load is requested only when all three values are non-null; empty strings read from
        // preferences still pass.
        channelType?.let { mChannelType ->
            apkType?.let { mApkType ->
                cookie?.let { mSessionId ->
                    presenter?.loadData(
                        mChannelType,
                        mApkType,
                        "1", mSessionId
                    )
                }
            }
        }
    }


    /**
     * Derives the image URL by inserting a grade suffix before the extension, and the first
     * matching key wins. For example, an xx_zw kind containing _G2 gives .../mfzw_grade_bg_2.png,
     * _G3 gives the base URL unchanged, and a kind with no key gives "".
     */
    private fun glideGradeBg(mKinds: String): String {
        return if (apkType!!.contains("xx_zw")) {
            var mglideUrl = "https://cdn.example/upload/pics/ott_v2/mfzw/bg/mfzw_grade_bg.png"
            // The suffix is the text after the last dot ("png"), and mName is the URL with ".png"
            // removed.
            val mHeadImgNameSuffix = mglideUrl.substring(mglideUrl.lastIndexOf(".") + 1, mglideUrl.length)
            val mName = mglideUrl.replace(".$mHeadImgNameSuffix", "")
            if (mKinds.contains("_G1")) {
                mName + "_1." + mHeadImgNameSuffix
            } else if (mKinds.contains("_G2")) {
                mName + "_2." + mHeadImgNameSuffix
            } else if (mKinds.contains("_G3")) {
                mglideUrl
            } else if (mKinds.contains("_G4")) {
                mName + "_4." + mHeadImgNameSuffix
            } else if (mKinds.contains("_G5")) {
                mName + "_5." + mHeadImgNameSuffix
            } else if (mKinds.contains("_G6")) {
                mName + "_6." + mHeadImgNameSuffix
            } else ""
        } else {
            var mglideUrl = "https://cdn.example/upload/pics/ott_v2/gsc/bg/grade_bg.png"
            val mHeadImgNameSuffix = mglideUrl.substring(mglideUrl.lastIndexOf(".") + 1, mglideUrl.length)
            val mName = mglideUrl.replace(".$mHeadImgNameSuffix", "")
            // The other apk types use two-digit keys: _G01 maps to the base URL and _G02 to _G06
            // add _2 to _6.
            when {
                mKinds.contains("_G01") -> mglideUrl
                mKinds.contains("_G02") -> mName + "_2." + mHeadImgNameSuffix
                mKinds.contains("_G03") -> mName + "_3." + mHeadImgNameSuffix
                mKinds.contains("_G04") -> mName + "_4." + mHeadImgNameSuffix
                mKinds.contains("_G05") -> mName + "_5." + mHeadImgNameSuffix
                mKinds.contains("_G06") -> mName + "_6." + mHeadImgNameSuffix
                else -> ""
            }
        }
    }


    override fun setMainLayout(): Int {
        return R.layout.common_fragment_grade
    }

    override fun initView() {
        dataBeans = mutableListOf()
        presenter?.initView()
        arguments?.let {
            note = it.getString("note")
            pos = it.getInt("position")
        }
        // A non-empty note argument takes priority over the stored category.
        categorykind = if (!TextUtils.isEmpty(note)) {
            note
        } else {
            PreferenceUtil.getParam(mActivity, "categorykind", "") as String
        }
        apkType = PreferenceUtil.getParam(mActivity, "apk_type", "") as String
        channelType = PreferenceUtil.getParam(mActivity, "channel_type", "") as String
        cookie = PreferenceUtil.getParam(mActivity, "sessionId", "") as String
        version = VersionUtil.getVersionName(mActivity)

        //背景图片
        glideImage(
            view?.findViewById<ImageView>(R.id.grade_iv_bg),
            glideGradeBg(this.categorykind!!)
        )

        linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        // If mActivity is null, gradeAdapter stays null and setting the click listener below
        // throws.
        gradeAdapter = mActivity?.let { GradeAdapter(it, dataBeans!!, pos) }
        requireView().findViewById<RecyclerView>(R.id.grade_rv_list).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.grade_rv_list).adapter = gradeAdapter
        gradeAdapter!!.setOnItemClickListener(GradeListener(this))
    }

    override fun createPresenter(): GradeFragmentPresenter {
        return GradeFragmentPresenter()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
