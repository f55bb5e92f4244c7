/*
 * Builds a tablet or phone reading home screen, with a title bar of subject tabs, a grid of
 * recommended items and a list of reading courses, all filled from presenter results. initView
 * reads the arguments and stored preferences into session fields, binds both recycler views to
 * lists the fragment owns, and sets the grade title. initBeforeData asks the presenter for the tab
 * config. Results come back through onDataLoaded, which dispatches on their type. A tab list
 * builds the tabs, and the first tab requests its read config. A read config fills the grid and
 * requests courses, and a course result fills the list.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeYdPmzAdapter
import com.priritro.appstore.phone.adapter.HomeYdReadAdpater
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.ConfigYdBean
import com.priritro.appstore.phone.bean.ConfigYdReadBean
import com.priritro.appstore.phone.bean.TopicsCourseBean
import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.HomeYdFragmentPresenter
import com.priritro.appstore.phone.ui.MarkReadingDetailsActivity
import com.priritro.appstore.phone.ui.PmzItemClickListener
import com.priritro.appstore.phone.ui.PolicyActivity
import com.priritro.appstore.phone.ui.ReadItemClickListener
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SystemUtils

import kotlin.math.roundToInt

/**
 * Serves as its own presenter view, so every successful load arrives as Any in onDataLoaded and is
 * told apart by its runtime type.
 */
class HomeYdFragment : BaseMvpFragment<BaseView<Any>, HomeYdFragmentPresenter>(), BaseView<Any>, View.OnClickListener {

    /**
     * grade is passed to item and detail screens, and gradeTitle is shown in the title bar; both
     * are chosen from categorykind at the end of initView.
     */
    private var gradeTitle: String? = null
    private var grade: String? = null
    private var note: String? = null

    private var cookie: String? = null
    private var apkType: String? = null
    private var channelType: String? = null

    private var entityId: String? = null
    private var title: String? = null
    /**
     * Set to 2 when the first tab is built and sent as pmzType, with 0 used while it is still
     * null.
     */
    private var type: Int? = null

    private var version: String? = null
    private var cookieHeader: String? = null

    private var categorykind: String? = null

    /**
     * Holds one view per configList entry; tab number n (1-based) sits at index n - 1.
     */
    private var titleImageViews: Array<ImageView?>? = null

    private var selectedIndex = 0

    //config
    private var configList: MutableList<ConfigYdBean>? = null

    //pmz
    private var pmzLayoutManager: GridLayoutManager? = null
    private var pmzAdapter: HomeYdPmzAdapter? = null
    private var configReadBean: ConfigYdReadBean? = null
    /**
     * This is the same list handed to pmzAdapter, so clear, add and notify refresh the grid;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private var configYdPmzList: MutableList<ConfigYdReadBean.DataBean.ConfigListBean>? = null

    //read
    private var readAdapter: HomeYdReadAdpater? = null
    private var topicsBean: TopicsCourseBean? = null
    /**
     * Shared with readAdapter the same way, and also indexed by the read item click handler.
     */
    private var configYdReadList: MutableList<TopicsCourseBean.ResultDTO>? = null
    private var readLayoutManager: LinearLayoutManager? = null


    /**
     * Tab button images, assigned to each tab by its title in initTitle and replacing whatever the
     * server sent.
     */
    private var ywDefaultUrl: String? = null
    private var ywFocusedUrl: String? = null
    private var yyDefaultUrl: String? = null
    private var yyFocusedUrl: String? = null

    override fun createPresenter(): HomeYdFragmentPresenter {
        return HomeYdFragmentPresenter()
    }

    override fun initView() {
        configList = ArrayList()
        configYdPmzList = ArrayList()
        configYdReadList = ArrayList()

        ywDefaultUrl =
            "https://cdn.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_yw_false.png"
        ywFocusedUrl =
            "https://cdn.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_yw_true.png"
        yyDefaultUrl =
            "https://cdn.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_yy_false.png"
        yyFocusedUrl =
            "https://cdn.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_yy_true.png"

        if (arguments !=null){
            note = requireArguments().getString("note")
        }
        // An empty or missing "note" argument falls back to the stored "categorykind" preference.
        // For example, with no arguments the stored value is used.
        categorykind = if (note?.isNotEmpty() == true){
            note
        }else{
            SpUtils.getParam(mActivity, "categorykind", "") as String
        }

        apkType = SpUtils.getParam(mActivity, "apk_type", "") as String
        channelType = SpUtils.getParam(mActivity, "channel_type", "") as String
        cookie = SpUtils.getParam(mActivity, "sessionId", "") as String
        version = SystemUtils.getAppVersion(mActivity)
        // A stored sessionId of "abc" gives the header "JSESSIONID=abc"; the plain cookie goes
        // only to loadConfigList.
        cookieHeader = "JSESSIONID=$cookie"

        loadBackgroundImage(
            requireView().findViewById<ImageView>(R.id.home_iv_bg_v2),
            "https://cdn.example/upload/pics/ott_v2/mfyd/bg/mfzw_main_contnet_bg.png",
            true
        )

        loadBackgroundImage(
            requireView().findViewById<ImageView>(R.id.home_title_iv_bg_v2),
            "https://cdn.example/upload/pics/ott_v2/mfyd/bg/mfzw_main_title_bg.png",
            true
        )

        //自定义title的高度
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.h_160).toInt()
        )
        // The new params fix the title bar height from h_160 with zero margins, replacing any
        // params set in the layout file.
        lp.setMargins(0, 0, 0, 0)
        requireView().findViewById<RelativeLayout>(R.id.home_title_layout).layoutParams = lp

        //pmz
        pmzLayoutManager = GridLayoutManager(mActivity, 3)
        pmzLayoutManager!!.isSmoothScrollbarEnabled = true
        pmzAdapter = HomeYdPmzAdapter(R.layout.item_home_yd_pmz, configYdPmzList)
        requireView().findViewById<RecyclerView>(R.id.home_pmz_recycle).layoutManager = pmzLayoutManager
        requireView().findViewById<RecyclerView>(R.id.home_pmz_recycle).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.home_pmz_recycle).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.home_pmz_recycle).adapter = pmzAdapter
        // position indexes configYdPmzList, which the adapter shares. grade, type and bookType()
        // are read at click time, so they follow the tab selected last.
        pmzAdapter?.setOnItemClickListener { _, _, position ->
            PmzItemClickListener.open(mActivity!!, configYdPmzList!![position], grade, type, bookType())
        }

        //read
        readLayoutManager = LinearLayoutManager(mActivity)
        readLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        readAdapter = HomeYdReadAdpater(R.layout.item_main_yd_read, configYdReadList)
        requireView().findViewById<RecyclerView>(R.id.home_read_recycle).layoutManager = readLayoutManager
        requireView().findViewById<RecyclerView>(R.id.home_read_recycle).adapter = readAdapter
        readAdapter?.setOnItemClickListener { _, _, position ->
            ReadItemClickListener.open(mActivity!!, configYdReadList!![position])
        }

        // Opens the detail screen in mode 1 with the whole read config, which is null until the
        // first ConfigYdReadBean arrives. The title comes from the section label.
        requireView().findViewById<RelativeLayout>(R.id.pmz_layout).setOnClickListener {
            startActivity(Intent(mActivity, MarkReadingDetailsActivity::class.java)
                .putExtra("type", 1)
                .putExtra("pmzType", type ?: 0)
                .putExtra("mark_reading_entity_pmz", configReadBean)
                .putExtra("title", requireView().findViewById<TextView>(R.id.main_pmz_text).text.toString())
                .putExtra("grade", grade)
                .putExtra("bookType", bookType()))
        }

        // Opens the detail screen in mode 2 with the last course result, which is null until it
        // arrives.
        requireView().findViewById<RelativeLayout>(R.id.read_layout).setOnClickListener {
            startActivity(Intent(mActivity, MarkReadingDetailsActivity::class.java)
                .putExtra("type", 2)
                .putExtra("mark_reading_entity_read", topicsBean)
                .putExtra("title", requireView().findViewById<TextView>(R.id.main_read_text).text.toString())
                .putExtra("grade", grade)
                .putExtra("bookType", bookType()))
        }

        // The two policy buttons differ only by policy_type, 1 for this one and 0 for the next.
        requireView().findViewById<ImageView>(R.id.home_iv_privacy_policy_btn_yd).setOnClickListener {
            startActivity(Intent(mActivity, PolicyActivity::class.java).putExtra("policy_type", 1))
        }
        requireView().findViewById<ImageView>(R.id.home_iv_registration_agreement_btn_yd).setOnClickListener {
            startActivity(Intent(mActivity, PolicyActivity::class.java).putExtra("policy_type", 0))
        }

        // The first matching code wins, checked in order 01 to 06, and a value with none of them
        // falls back to the first pair. For example, "MFYD03" selects the third pair.
        if ((categorykind as String).contains("MFYD01")){
            gradeTitle = "小学一年级名著阅读"
            grade = "一年级"
        }else if((categorykind as String).contains("MFYD02")){
            gradeTitle = "小学二年级名著阅读"
            grade = "二年级"
        }else if((categorykind as String).contains("MFYD03")){
            gradeTitle = "小学三年级名著阅读"
            grade = "三年级"
        }else if((categorykind as String).contains("MFYD04")){
            gradeTitle = "小学四年级名著阅读"
            grade = "四年级"
        }else if((categorykind as String).contains("MFYD05")){
            gradeTitle = "小学五年级名著阅读"
            grade = "五年级"
        }else if((categorykind as String).contains("MFYD06")){
            gradeTitle = "小学六年级名著阅读"
            grade = "六年级"
        }else{
            gradeTitle = "小学一年级名著阅读"
            grade = "一年级"
        }
        requireView().findViewById<TextView>(R.id.home_title_text).text = gradeTitle

    }

    /**
     * pos is 1-based. The tab at pos gets btn_default and every other tab gets btn_focused, the
     * same pairing initTitle uses to mark the first tab. For example, with two tabs and pos 2, tab
     * 1 shows btn_focused and tab 2 shows btn_default.
     */
    private fun setTitleType(pos: Int) {
        for (index in 1..configList!!.size) {
            if (index == pos) {
                loadImage(
                    titleImageViews!![index - 1],
                    configList!![index - 1].btn_default
                )
            } else {
                loadImage(
                    titleImageViews!![index - 1],
                    configList!![index - 1].btn_focused
                )
            }
        }
    }

    /** The book language of the selected subject tab: 0 Chinese for "语文", else 1 English. */
    private fun bookType(): Int = if ("语文" == title) 0 else 1

    private fun initTitle() {
        // A repeated answer replaces the tabs of the earlier one.
        requireView().findViewById<LinearLayout>(R.id.home_ll_title_v2).removeAllViews()
        // Sized to the current configList, so it must be rebuilt whenever that list changes, as
        // onDataLoaded does by calling this method.
        titleImageViews = arrayOfNulls(configList!!.size)
        // One params object is shared by all tabs. Its weight of 1 splits the row evenly, and each
        // tab gets a 20px right margin.
        var param: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.dp_40).roundToInt())
        param.setMargins(0, 0, 20, 0)
        param.weight = 1f

        for (index in 1..configList!!.size) {
            titleImageViews!![index - 1] = ImageView(context)
            // Only a title equal to "语文" gets the yw images; every other title gets the yy images.
            if ("语文" == configList!![index - 1].title) {
                configList!![index - 1].btn_default = ywDefaultUrl
                configList!![index - 1].btn_focused = ywFocusedUrl
            } else {
                configList!![index - 1].btn_default = yyDefaultUrl
                configList!![index - 1].btn_focused = yyFocusedUrl
            }

            // Every tab first gets btn_focused. The first tab is then overwritten with btn_default
            // to mark it selected.
            loadImage(
                titleImageViews!![index - 1],
                configList!![index - 1].btn_focused
            )
            titleImageViews!![index - 1]?.layoutParams = param
            if (index == 1) {
                loadImage(
                    titleImageViews!![index - 1],
                    configList!![index - 1].btn_default
                )

                // Building the tabs selects the first one, so its read config is requested at
                // once, without a click.
                type = 2
                if (apkType != null && cookieHeader != null && version != null) {
                    mPresenter?.loadReadConfig(
                        configList!![index - 1].entityId,
                        apkType!!,
                        version!!,
                        SystemUtils.isPadOrPhone(activity),
                        cookieHeader!!
                    )
                }
                // Recording the selected tab's entityId and title makes bookType() follow the
                // selection.
                entityId = configList!![index - 1].entityId
                title = configList!![index - 1].title
            }
            // index is a fresh value in each loop pass, so each listener selects and loads its own
            // tab.
            titleImageViews!![index - 1]?.setOnClickListener {
                setTitleType(index)
                if (apkType != null && cookieHeader != null && version != null) {
                    mPresenter?.loadReadConfig(
                        configList!![index - 1].entityId,
                        apkType!!,
                        version!!,
                        SystemUtils.isPadOrPhone(activity),
                        cookieHeader!!
                    )
                }
                entityId = configList!![index - 1].entityId
                title = configList!![index - 1].title
            }
            requireView().findViewById<LinearLayout>(R.id.home_ll_title_v2).addView(
                titleImageViews!![index - 1]
            )
        }
    }

    override fun initBeforeData() {
        // The config request is sent only when all five values are non-null; the result reaches
        // onDataLoaded as a list.
        mPresenter?.initView()

        if (apkType != null && version != null && channelType != null && cookie != null && categorykind != null) {
            mPresenter?.loadConfigList(categorykind!!, apkType!!, version!!, channelType!!, cookie!!)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_home_yd
    }

    override fun onLoadContributorStart() {
    }

    override fun onNetWork() {
    }

    /**
     * Errors are dropped, so the lists keep whatever they last showed.
     */
    override fun onError(msg: String?) {

    }

    override fun onDataLoaded(msg: Any?) {
        if (msg is List<*>) {
            //title
            if (msg.size > 0 && msg[0] is ConfigYdBean) {
                configList?.clear()
                configList?.addAll(msg as Collection<ConfigYdBean>)
                initTitle()
            }
        }

        if (msg is ConfigYdReadBean) {
            //pmz
            configReadBean = msg
            configYdPmzList?.clear()
            // Entries whose entity_id contains "pmz" feed the grid. Every other entry sets the
            // read label and requests its courses with fixed arguments, so each such entry starts
            // its own request.
            for (index in 1..configReadBean!!.data.size) {
                if (configReadBean!!.data[index - 1].entity_id.contains("pmz")) {
                    // Caps the grid at six items: more than five keeps indices 0 to 5, and five or
                    // fewer keeps all. For example, 8 items give 6, and 4 give 4.
                    if (configReadBean!!.data[index - 1].configList.size > 5) {
                        for (i in 0..5) {
                            configYdPmzList?.add(configReadBean!!.data[index - 1].configList[i])
                        }
                    } else {
                        configYdPmzList?.addAll(configReadBean!!.data[index - 1].configList)
                    }
                    requireView().findViewById<TextView>(R.id.main_pmz_text).text = configReadBean!!.data[index - 1].title

                } else {
                    requireView().findViewById<TextView>(R.id.main_read_text).text = configReadBean!!.data[index - 1].title
                    val config = configReadBean!!.data[index - 1].config
                    if (apkType != null && cookieHeader != null) {
                        mPresenter?.loadTopicsCourse(
                            config.entityId,
                            "1",
                            "200",
                            "video",
                            apkType!!,
                            cookieHeader!!
                        )
                    }
                }
            }
            // The grid list is cleared once before the loop, so items from several "pmz" entries
            // accumulate before this single refresh.
            pmzAdapter?.notifyDataSetChanged()
        }

        if (msg is TopicsCourseBean) {
            topicsBean = msg
            configYdReadList?.clear()
            topicsBean?.let {
                // Uses the same six-item cap as the grid. A null result leaves the list empty
                // after the clear, and the refresh then shows no courses.
                it.result?.let { result ->
                    if (result.size > 5) {
                        for (i in 0..5) {
                            configYdReadList?.add(result[i])
                        }
                    } else {
                        configYdReadList?.addAll(result)
                    }
                }
            }
            readAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Nothing happens here. Clicks are handled by the lambdas set in initView and initTitle.
     */
    override fun onClick(v: View?) {


    }
}
