/*
 * Shows a home screen that sets a grade-specific background and builds a strip of image tabs from
 * a config list, with a course list below it. initView reads the category kind, package type,
 * channel and session value, and the version name. initBeforeData then asks the presenter for the
 * config list. When that list arrives through onLoadContribtorComplete, one image tab is added per
 * entry and the first tab is selected. Selecting a tab swaps its image and requests that entry's
 * courses with the session value. A CourseBean arriving through the same callback refills the
 * adapter's shared list.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeCourseAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.ConfigBean
import com.priritro.appstore.phone.bean.CourseBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.HomeFragmentPresenter
import com.priritro.appstore.phone.ui.PolicyActivity
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.utils.SpaceItemDecoration
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil
import kotlin.math.roundToInt

class HomeFragment : BaseMvpFragment<IView<Any>, HomeFragmentPresenter>(), IView<Any>, View.OnClickListener {

    /**
     * Filled once from the presenter's config list. Its indices line up with imageViews, and both
     * are walked with 1-based positions minus one.
     */
    private lateinit var configList: MutableList<ConfigBean>

    /**
     * Nullable because arrayOfNulls creates the array before each slot is given an ImageView.
     */
    private lateinit var imageViews: Array<ImageView?>
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var homeCourseAdapter: HomeCourseAdapter

    private lateinit var courseBean: CourseBean
    /**
     * The same list instance is handed to HomeCourseAdapter, so it is changed in place and the
     * adapter is notified rather than replaced.
     */
    private lateinit var dataBeanList: MutableList<CourseBean.DataBean>

    private var title: String? = null
    private var note: String? = null
    private var entityId: String? = null
    private var categorykind: String? = null
    private var apkType: String? = null
    private var version: String? = null
    private var channelType: String? = null
    /**
     * Read from the "sessionId" preference. Course loads are skipped only when it is null, not
     * when it is empty.
     */
    private var cookie: String? = null

    /** Highlights the title button at [pos] (1-based) and loads its courses. */
    private fun setTitleType(pos: Int) {
        // Visits every tab so the one at pos gets btn_current and all others get btn_default. For
        // example, pos 2 with three entries selects index 1 and resets indices 0 and 2.
        for (i in 1..configList.size) {
            if (i == pos) {
                loadImage(imageViews[i - 1], configList[i - 1].btn_current)
                cookie?.also {
                    presenter?.loadCourseList(configList[i - 1].entityId, it)
                }
                // entityId and title track the active tab. They are written only here and in
                // initTitle.
                this.entityId = configList[i - 1].entityId
                this.title = configList[i - 1].title
            } else {
                loadImage(imageViews[i - 1], configList[i - 1].btn_default)
            }
        }
    }

    private fun initTitle() {
        imageViews = arrayOfNulls(configList.size)
        for (i in imageViews.indices) {
            imageViews[i] = ImageView(context)
        }
        // Tab height is dp_66 rounded to whole pixels. One LayoutParams object with weight 1 is
        // shared by every tab.
        val imageWidth = resources.getDimension(R.dimen.dp_66).roundToInt()
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth)
        layoutParams.setMargins(0, 0, 0, 0)
        layoutParams.weight = 1f
        for (i in 1..configList.size) {
            // Every tab first gets its default image. The first entry is then overwritten with its
            // current image and triggers the first course load, so the screen starts with tab 1
            // selected.
            loadImage(imageViews[i - 1], configList[i - 1].btn_default)
            imageViews[i - 1]?.layoutParams = layoutParams
            if (i == 1) {
                loadImage(imageViews[i - 1], configList[i - 1].btn_current)
                cookie?.also {
                    presenter?.loadCourseList(configList[i - 1].entityId, it)
                }
                entityId = configList[i - 1].entityId
                title = configList[i - 1].title
            }
            // Each lambda captures its own i, so a click passes that tab's 1-based position to
            // setTitleType.
            imageViews[i - 1]?.setOnClickListener { setTitleType(i) }
            // Tabs are appended after any children already in home_ll_title.
            requireView().findViewById<LinearLayout>(R.id.home_ll_title).addView(imageViews[i - 1])
        }
    }

    /** Picks the background image for the grade encoded in the category kind. */
    private fun glideHomeBg(categoryKindID: String): String {
        // suffix is the text after the last dot, and front is the URL with "." plus suffix
        // removed. Grades above 1 insert "_n" before the extension, so _G03 gives front + "_3." +
        // suffix.
        val suffix = "https://static.example/upload/pics/home/bg/main_bg.png".substring("https://static.example/upload/pics/home/bg/main_bg.png".lastIndexOf(".") + 1, "https://static.example/upload/pics/home/bg/main_bg.png".length)
        val front = "https://static.example/upload/pics/home/bg/main_bg.png".replace(".$suffix", "")
        // Branches are tested in order with contains, so the first grade code found wins. A kind
        // containing none of _G01 to _G06 yields an empty string.
        return when {
            categoryKindID.contains("_G01") -> {
                "https://static.example/upload/pics/home/bg/main_bg.png"
            }
            categoryKindID.contains("_G02") -> {
                front + "_2." + suffix
            }
            categoryKindID.contains("_G03") -> {
                front + "_3." + suffix
            }
            categoryKindID.contains("_G04") -> {
                front + "_4." + suffix
            }
            categoryKindID.contains("_G05") -> {
                front + "_5." + suffix
            }
            categoryKindID.contains("_G06") -> {
                front + "_6." + suffix
            }
            else -> ""
        }
    }

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_home
    }

    override fun initView() {
        configList = ArrayList()
        dataBeanList = ArrayList()
        if (arguments != null) {
            note = requireArguments().getString("note")
        }
        // A non-empty "note" argument takes precedence over the stored "categorykind" preference.
        categorykind = if (!TextUtils.isEmpty(note)) {
            note
        } else {
            PreferenceUtil.getValue(mActivity, "categorykind", "") as String
        }
        apkType = PreferenceUtil.getValue(mActivity, "apk_type", "") as String
        channelType = PreferenceUtil.getValue(mActivity, "channel_type", "") as String
        cookie = PreferenceUtil.getValue(mActivity, "sessionId", "") as String
        // initBeforeData needs all five of these values to be non-null before it requests the
        // config list.
        version = VersionUtil.getVersionName(mActivity)

        loadImage(requireView().findViewById<ImageView>(R.id.home_iv_bg), glideHomeBg(categorykind!!))
        requireView().findViewById<ImageView>(R.id.home_iv_registration_agreement_btn).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.home_iv_privacy_policy_btn).setOnClickListener(this)
        linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        homeCourseAdapter = HomeCourseAdapter(R.layout.common_home_item_course, dataBeanList)
        requireView().findViewById<RecyclerView>(R.id.home_rv_list).layoutManager = linearLayoutManager
        // dp_10 truncated to whole pixels is passed as SpaceItemDecoration's second argument.
        val spaceHeight = resources.getDimension(R.dimen.dp_10).toInt()
        requireView().findViewById<RecyclerView>(R.id.home_rv_list).addItemDecoration(SpaceItemDecoration(0, spaceHeight))
        requireView().findViewById<RecyclerView>(R.id.home_rv_list).adapter = homeCourseAdapter
        homeCourseAdapter.setOnItemChildClickListener(HomeItemChildClickListener(this))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_iv_registration_agreement_btn -> {
                // policy_type 0 is sent for the registration agreement button and 1 for the
                // privacy policy button.
                startActivity(Intent(mActivity, PolicyActivity::class.java).putExtra("policy_type", 0))
            }
            R.id.home_iv_privacy_policy_btn -> {
                startActivity(Intent(mActivity, PolicyActivity::class.java).putExtra("policy_type", 1))
            }
        }
    }

    override fun initBeforeData() {
        presenter?.initView()
        // The preferences are read with an empty-string default, so empty values still pass this
        // check.
        if (apkType != null && version != null && channelType != null && cookie != null && categorykind != null) {
            presenter?.loadConfigList(categorykind!!, apkType!!, version!!, channelType!!, cookie!!)
        }
    }

    override fun onLoadContributorStart() {

    }

    override fun onNetWork() {

    }

    override fun onError(error: String?) {

    }

    /**
     * One callback carries both results, and the payload type picks the branch. A non-empty list
     * whose first element is a ConfigBean builds the tabs, and a CourseBean refreshes the courses.
     * An empty list is ignored.
     */
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is List<*>) {
            if (topContributor.size > 0 && topContributor[0] is ConfigBean) {
                // Only the first element's type is checked before the whole list is cast.
                configList.addAll(topContributor as Collection<ConfigBean>)
                initTitle()
            }
        }
        if (topContributor is CourseBean) {
            courseBean = topContributor
            // The list is cleared even when data is null, so a response without data leaves the
            // course list empty.
            dataBeanList.clear()
            if (courseBean.data != null) {
                dataBeanList.addAll(courseBean.data)
            }
            homeCourseAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter()
    }
}
