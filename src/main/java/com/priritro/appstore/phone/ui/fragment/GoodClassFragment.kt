/*
 * Shows a vertical list of entries fetched through the presenter, over a background image chosen
 * from a category string. initView reads the category from the "note" argument, or from stored
 * preferences when that is empty, along with the type, channel and session values. It then loads
 * the background and binds an adapter to the dataBean list. initBeforeData asks the presenter for
 * entries using those values, and onLoadContribtorComplete refills the list and refreshes the
 * adapter. The fields are only filled in initView, so it has to run before initBeforeData and
 * before any result arrives.
 */
package com.priritro.appstore.phone.ui.fragment

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.GoodClassAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.GoodClassBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.GoodClassFragmentPresenter
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.widget.listener.GoodClassChildClickListener
import kotlinx.android.synthetic.main.common_fragment_good_class.*

class GoodClassFragment : BaseMvpFragment<IView<Any>, GoodClassFragmentPresenter>(), IView<Any> {
    private var linearLayoutManager: LinearLayoutManager? = null
    private var goodClassAdapter: GoodClassAdapter? = null
    // The same list instance is handed to the adapter in initView, so results are applied by
    // clearing and refilling it in place instead of assigning a new list.
    private var dataBean: MutableList<GoodClassBean.DataBean>? = null
    private var goodClassBean: GoodClassBean? = null
    private var apkType: String? = null
    private var channelType: String? = null
    private var categorykind: String? = null
    private var cookie: String? = null
    private var note : String? = null

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_good_class
    }

    override fun initView() {
        dataBean = ArrayList()
        presenter?.initView()
        arguments?.let { note = it.getString("note") }
        // A non-empty "note" argument wins; a null or empty one falls back to the stored category,
        // which defaults to "" when none is stored.
        categorykind = if (!TextUtils.isEmpty(note)) {
            note
        } else {
            PreferenceUtil[mActivity, "categorykind", ""] as String
        }
        apkType = PreferenceUtil[mActivity, "apk_type", ""] as String
        channelType = PreferenceUtil[mActivity, "channel_type", ""] as String
        cookie = PreferenceUtil[mActivity, "sessionId", ""] as String
        // apkType must already be read at this point, because glideGoodBg dereferences it with !!
        // to pick the image set.
        loadImage(good_class_iv_bg, glideGoodBg(categorykind!!))
        linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager!!.orientation = RecyclerView.VERTICAL
        goodClassAdapter = GoodClassAdapter(R.layout.common_good_class_item_list, dataBean)
        good_class_rv_list.layoutManager = linearLayoutManager
        good_class_rv_list.adapter = goodClassAdapter
        goodClassAdapter!!.setOnItemChildClickListener(GoodClassChildClickListener(this))
    }

    override fun initBeforeData() {
        // The preference reads default to "", so these values are normally non-null even when
        // nothing is stored, and the request is still sent with empty strings.
        if (channelType != null && apkType != null && cookie != null) presenter?.loadGoodClass(channelType!!, apkType!!, "2", cookie!!)
    }

    override fun createPresenter(): GoodClassFragmentPresenter {
        return GoodClassFragmentPresenter()
    }

    override fun onNetWork() {}
    override fun onLoadContributorStart() {}
    // Results of any other type are ignored. When the bean's data is null, the list stays empty
    // after the clear, and the adapter is refreshed anyway.
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is GoodClassBean) {
            goodClassBean = topContributor
            dataBean?.clear()
            if (goodClassBean != null) {
                if (goodClassBean!!.getData() != null) dataBean?.addAll(goodClassBean!!.getData())
            }
            goodClassAdapter?.notifyDataSetChanged()
        }
    }

    override fun onError(error: String?) {}

    // Picks the background image for the class type by adding its number to the base image name;
    // returns an empty string when no class type matches.
    private fun glideGoodBg(classType: String): String {
        var glideBg = ""
        // apkType selects between two image sets, and each set matches its own code format, such
        // as "_G1" or "_G01".
        if (apkType!!.contains("xx_zw")) {
            val bgU = "https://cdn.example/upload/pics/ott_v2/mfzw/bg/mfzw_good_class_bg.png"
            // For a name ending in ".png", befFix is "png" and bgPrefix is the name without
            // ".png", so a type containing "_G2" gives bgPrefix + "_2.png".
            val befFix = bgU.substring(bgU.lastIndexOf(".") + 1, bgU.length)
            val bgPrefix = bgU.replace("." + befFix,"",false)
            // Branches are tried in order, and the first substring match wins; "_G3" yields the
            // unsuffixed image.
            when {
                classType.contains("_G1") -> glideBg = "$bgPrefix" + "_1.$befFix"
                classType.contains("_G2") -> glideBg = "$bgPrefix" + "_2.$befFix"
                classType.contains("_G3") -> glideBg = bgU
                classType.contains("_G4") -> glideBg = "$bgPrefix" + "_4.$befFix"
                classType.contains("_G5") -> glideBg = "$bgPrefix" + "_5.$befFix"
                classType.contains("_G6") -> glideBg = "$bgPrefix" + "_6.$befFix"
            }
        } else {
            val bgU = "https://cdn.example/upload/pics/ott_v2/gsc/bg/good_class_bg.png"
            val befFix = bgU.substring(bgU.lastIndexOf(".") + 1, bgU.length)
            val bgPrefix = bgU.replace("." + befFix,"",false)
            when {
                // Here "_G01" maps to the unsuffixed image, and "_G02" to "_G06" add the suffixes
                // "_2" to "_6".
                classType.contains("_G01") -> glideBg = bgU
                classType.contains("_G02") -> glideBg = "$bgPrefix" + "_2.$befFix"
                classType.contains("_G03") -> glideBg = "$bgPrefix" + "_3.$befFix"
                classType.contains("_G04") -> glideBg = "$bgPrefix" + "_4.$befFix"
                classType.contains("_G05") -> glideBg = "$bgPrefix" + "_5.$befFix"
                classType.contains("_G06") -> glideBg = "$bgPrefix" + "_6.$befFix"
            }
        }
        return glideBg
    }
}
