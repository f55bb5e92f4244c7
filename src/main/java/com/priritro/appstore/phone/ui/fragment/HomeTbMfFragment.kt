/*
 * Shows a grade-themed course home screen with three parts: a paged grid of recommended courses, a
 * paged grid of courses per subject chosen by tabs, and a vertical list of latest courses.
 * initView reads the grade, applies its colours and titles, wires the buttons, and builds the two
 * 2×3 paged grids and the list. Each grid and the list share a mutable list with its adapter.
 * Presenter results come back through onLoadContribtorComplete, which sorts them by runtime type,
 * refills those lists in place, rebuilds tabs or page dots, and notifies the adapter. The four
 * title buttons go through applyTitleType, which switches the visible grid and requests data for
 * the chosen category.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeTbMfAdapter
import com.priritro.appstore.phone.adapter.HomeTjTbAdapter
import com.priritro.appstore.phone.adapter.HomeZxAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.HomeTbBean
import com.priritro.appstore.phone.bean.HomeTjTbBean
import com.priritro.appstore.phone.bean.HomeZxBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.HomeTbMfFragmentPresenter
import com.priritro.appstore.phone.ui.MfktCourseActivity
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.utils.SpaceTbMfItemDecoration
import com.priritro.appstore.phone.widget.gridviewpager.PagerGridLayoutManager
import com.priritro.appstore.phone.widget.gridviewpager.PagerGridSnapHelper
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Implements IView<Any>, so every presenter result arrives as Any and onLoadContribtorComplete
 * must tell the kinds apart with is-checks.
 */
class HomeTbMfFragment : BaseMvpFragment<IView<Any>, HomeTbMfFragmentPresenter>(), IView<Any> {

    private var homeTbAdapter: HomeTbMfAdapter? = null
    private var homeTjAdapter: HomeTjTbAdapter? = null
    /**
     * Only the values "1" to "6" match a branch in applyGradeTheme. initView may overwrite the
     * default from the arguments, the saved "categorykind" or the saved "class", and the value is
     * passed to every presenter load.
     */
    private var gradeLevel: String? = "6"//设置当前显示的是几年级，默认六年级
    /**
     * This list instance is handed to HomeTjTbAdapter in initView, so replaceTjTbDatas refills it
     * rather than replacing it. TjItemClick also indexes it directly.
     */
    private var tjTbDatas: MutableList<HomeTjTbBean.DataBean>? = null
    /**
     * The most recent subject payload. addTablayout builds one tab per entry of its data, and
     * seleteTabLyaout copies one entry's configList into configs.
     */
    private var homeTbBean: HomeTbBean? = null
    /**
     * applyGradeTheme sets this and mainBackground. applyTitleType then gives them to whichever
     * title button is selected.
     */
    private var mainTextColor:Int?=null
    private var mainBackground:Drawable?=null
    /**
     * Shared with HomeZxAdapter and refilled in place when a HomeZxBean arrives. ZxItemClick reads
     * it by position.
     */
    private var zxDatas: MutableList<HomeZxBean.DataBean>? = null
    private var homeZxAdapter: HomeZxAdapter? = null
    private var homeZxBean: HomeZxBean? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var categorykind: String? = null
    /**
     * Holds the last payload of each kind under categoryType plus a suffix, for example "yw_tb" or
     * "yw_zx".
     */
    private var mMap:MutableMap<String,Any>?=null
    /**
     * Backing list of homeTbAdapter. It holds only the configList of the subject whose tab is
     * selected.
     */
    private var configs: MutableList<HomeTbBean.DataBean.ConfigListBean>? = null
    private var note:String?=null//传递过来的categorykind
    private var text:String?=null
    /**
     * One dot per page. Slot i stands for page i+1, and the array is rebuilt whenever the page
     * count is recomputed.
     */
    private var indicatorViews: Array<ImageView?>? = null
    /**
     * IndicatorClick uses titleType to choose between this manager and tjPagerLayoutManager.
     */
    private var tbPagerLayoutManager: PagerGridLayoutManager? = null
    private var tjPagerLayoutManager: PagerGridLayoutManager? = null
    private var mRows=2//设置要显示的行数
    private var mColumns=3//设置要显示的列数
    /**
     * Items per page, 2×3 = 6. Dot counts are ceil(items / 6), so 13 items give 3 dots.
     */
    private var number=mRows*mColumns//每页最多显示的item数
    /**
     * Kept 1-based. Both grids write it on page change, and addIndicatorLinear reads it to decide
     * which new dot starts selected.
     */
    private var currentPageIndex=1//当前在第几页
    //设置指示器图片
    var imageFalse= R.drawable.main_indicator_false
    /**
     * Changed per grade by applyGradeTheme, so dots drawn later use the grade's colour.
     */
    var imageTrue= R.drawable.main_indicator_true
    //以下三个变量是重要的全局变量
    //标识当前请求的是哪个模块的数据  tj  yw  sx  yy
    private var categoryType = "tj"
    //标识当前是哪个标题  1:tj  2:yw  3:sx  4:yy
    private var titleType=1
    //设置请求的是哪个moduleName
    private var moduleName = "xxtbkt_mfkt"

    /**
     * All three item-click listeners end here. They pass the item's entityId and title as the
     * extras "id" and "title" to MfktCourseActivity.
     */
    private fun openCourse(id:String,title:String){
        val bundle = Bundle()
        bundle.putString("id", id)
        bundle.putString("title", title)
        val intent = Intent(mActivity, MfktCourseActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    //设置当前年级信息
    private fun applyGradeTheme() {
        // Each grade branch sets the selected-button background, the accent colour, the selected
        // dot image, the header colours and the header and label texts. The shared lines after the
        // when then apply the first three to the recommend button.
        when (gradeLevel) {
            "1" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black_one)
                mainTextColor=resources.getColor(R.color.main_tab_text_true_one)
                imageTrue=R.drawable.main_indicator_true_one
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true_one)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true_one)
                requireView().findViewById<TextView>(R.id.main_title).text="小学一年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "一年级"
                text = "小学一年级同步满分课堂"
            }

            "2" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black_two)
                mainTextColor=resources.getColor(R.color.main_tab_text_true_two)
                imageTrue=R.drawable.main_indicator_true_two
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true_two)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true_two)
                requireView().findViewById<TextView>(R.id.main_title).text="小学二年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "二年级"
                text = "小学二年级同步满分课堂"
            }

            "3" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black_three)
                mainTextColor=resources.getColor(R.color.main_tab_text_true_three)
                imageTrue=R.drawable.main_indicator_true_three
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true_three)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true_three)
                requireView().findViewById<TextView>(R.id.main_title).text="小学三年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "三年级"
                text = "小学三年级同步满分课堂"
            }

            "4" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black_four)
                mainTextColor=resources.getColor(R.color.main_tab_text_true_four)
                imageTrue=R.drawable.main_indicator_true_four
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true_four)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true_four)
                requireView().findViewById<TextView>(R.id.main_title).text="小学四年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "四年级"
                text = "小学四年级同步满分课堂"
            }

            "5" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black_five)
                mainTextColor=resources.getColor(R.color.main_tab_text_true_five)
                imageTrue=R.drawable.main_indicator_true_five
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true_five)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true_five)
                requireView().findViewById<TextView>(R.id.main_title).text="小学五年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "五年级"
                text = "小学五年级同步满分课堂"
            }

            "6" -> {
                mainBackground=	resources.getDrawable(R.drawable.hold_black)
                mainTextColor=resources.getColor(R.color.main_tab_text_true)
                imageTrue=R.drawable.main_indicator_true
                requireView().findViewById<RelativeLayout>(R.id.main_policy_layout).setBackgroundResource(R.color.main_tab_text_true)
                requireView().findViewById<TextView>(R.id.main_title).setBackgroundResource(R.color.main_tab_text_true)
                requireView().findViewById<TextView>(R.id.main_title).text="小学六年级同步课堂"
                requireView().findViewById<TextView>(R.id.label_text).text = "六年级"
                text = "小学六年级同步满分课堂"
            }
        }
        //设置通用属性
        requireView().findViewById<TextView>(R.id.main_tj_text).background=mainBackground//推荐课程按钮背景
        // Styles the recommend button as selected, which matches the recommended grid being shown
        // first.
        requireView().findViewById<TextView>(R.id.main_tj_text).setTextColor(mainTextColor!!)//推荐课程按钮字体颜色
        requireView().findViewById<TabLayout>(R.id.main_tab).setSelectedTabIndicatorColor(mainTextColor!!)//tab指示器颜色
    }

    //更新tjTbDatas
    private fun replaceTjTbDatas(list: List<HomeTjTbBean.DataBean>) {
        // Clearing and refilling the existing list keeps the reference held by homeTjAdapter
        // valid. Only notifyDataSetChanged is needed afterwards.
        tjTbDatas?.clear()
        tjTbDatas!!.addAll(list)
    }

    //切换标题
    private fun applyTitleType(type: Int) {
        // IndicatorClick reads this later to decide which grid a dot click should page.
        titleType=type
        //刚加载页面的时候titleType=1，则显示推荐课程的title
        if(type==1){
            requireView().findViewById<ViewGroup>(R.id.main_tj_recycle).visibility=View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.main_tb_recycle).visibility=View.GONE
            requireView().findViewById<TabLayout>(R.id.main_tab).visibility=View.GONE
        }else{
            requireView().findViewById<ViewGroup>(R.id.main_tb_recycle).visibility=View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.main_tj_recycle).visibility=View.GONE
            requireView().findViewById<TabLayout>(R.id.main_tab).visibility=View.VISIBLE
        }

        // Maps 1..4 to the categoryType codes tj, yw, sx and yy. Only the chosen button gets the
        // grade background and accent colour; the other three lose their background and use
        // main_tab_text_false.
        when (type) {
            1 -> {
                categoryType = "tj"
                requireView().findViewById<TextView>(R.id.main_tj_text).background=mainBackground
                requireView().findViewById<TextView>(R.id.main_yw_text).background=null
                requireView().findViewById<TextView>(R.id.main_sx_text).background=null
                requireView().findViewById<TextView>(R.id.main_yy_text).background=null
                requireView().findViewById<TextView>(R.id.main_tj_text).setTextColor(mainTextColor!!)
                requireView().findViewById<TextView>(R.id.main_yw_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_sx_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yy_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
            }
            2 -> {
                categoryType = "yw"
                requireView().findViewById<TextView>(R.id.main_tj_text).background=null
                requireView().findViewById<TextView>(R.id.main_yw_text).background=mainBackground
                requireView().findViewById<TextView>(R.id.main_sx_text).background=null
                requireView().findViewById<TextView>(R.id.main_yy_text).background=null
                requireView().findViewById<TextView>(R.id.main_tj_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yw_text).setTextColor(mainTextColor!!)
                requireView().findViewById<TextView>(R.id.main_sx_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yy_text).setTextColor(resources.getColor(R.color.main_tab_text_false))

            }
            3 -> {
                categoryType = "sx"
                requireView().findViewById<TextView>(R.id.main_tj_text).background=null
                requireView().findViewById<TextView>(R.id.main_yw_text).background=null
                requireView().findViewById<TextView>(R.id.main_sx_text).background=mainBackground
                requireView().findViewById<TextView>(R.id.main_yy_text).background=null
                requireView().findViewById<TextView>(R.id.main_tj_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yw_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_sx_text).setTextColor(mainTextColor!!)
                requireView().findViewById<TextView>(R.id.main_yy_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
            }
            4 -> {
                categoryType = "yy"
                requireView().findViewById<TextView>(R.id.main_tj_text).background=null
                requireView().findViewById<TextView>(R.id.main_yw_text).background=null
                requireView().findViewById<TextView>(R.id.main_sx_text).background=null
                requireView().findViewById<TextView>(R.id.main_yy_text).background=mainBackground
                requireView().findViewById<TextView>(R.id.main_tj_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yw_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_sx_text).setTextColor(resources.getColor(R.color.main_tab_text_false))
                requireView().findViewById<TextView>(R.id.main_yy_text).setTextColor(mainTextColor!!)
            }
        }
        // Both loads use the categoryType just set. Their results come back through
        // onLoadContribtorComplete and are stored in mMap under that category.
        presenter?.loadTbData(categoryType,gradeLevel!!,moduleName)
        presenter?.loadZxData(categoryType,gradeLevel!!,moduleName)
    }

    //创建指示器
    fun addIndicatorLinear(count:Int){
        // Drops the old dot array before removeAllViews clears the old dot views from the layout.
        if(indicatorViews!=null){
            indicatorViews=null
        }
        //先去除之前可能存在的全部的View
        requireView().findViewById<LinearLayout>(R.id.main_indicator_linear).removeAllViews()

        // Sized to the page count. A count of 0 gives an empty array, so no dots are shown.
        indicatorViews= arrayOfNulls<ImageView>(count)

        //单个指示器的宽高设置为 10dp
        val size=resources.getDimension(R.dimen.dp_10).roundToInt()
        //单个指示器的横向margin
        val margin=resources.getDimension(R.dimen.dp_10).roundToInt()
        //设置指示器的布局属性（宽、高、margin）
        val layoutParams = LinearLayout.LayoutParams(size, size)
        // Only a left margin is set, so each 10dp dot sits 10dp after the one before it, including
        // the first one.
        layoutParams.setMargins(margin, 0, 0, 0)
        for(i in indicatorViews!!.indices){
            //创建单个指示器
            indicatorViews!![i]= ImageView(context)
            indicatorViews!![i]?.layoutParams=layoutParams

            // i is 0-based while currentPageIndex is 1-based. The dot at i=0 is selected when the
            // page index is 1.
            if(currentPageIndex==i+1){
                loadImage(indicatorViews!![i], imageTrue)
            }else{
                loadImage(indicatorViews!![i], imageFalse)
            }
            // Each dot gets its own listener carrying its 1-based page number.
            indicatorViews!![i]?.setOnClickListener(IndicatorClick(this, i+1))
            requireView().findViewById<LinearLayout>(R.id.main_indicator_linear).addView(indicatorViews!![i])
        }
    }

    //更新指示器
    fun selectIndicatorLinear(pageIndex:Int){
        // Page changes can arrive before any dots exist. In that case nothing is redrawn.
        if(indicatorViews==null){
            return
        }
        for(i in indicatorViews!!.indices){
            // Exactly one dot gets imageTrue and the rest get imageFalse. A pageIndex outside
            // 1..size leaves them all unselected.
            if(pageIndex==i+1){
                loadImage(indicatorViews!![i], imageTrue)
            }else{
                loadImage(indicatorViews!![i], imageFalse)
            }
        }
    }

    //添加tabs
    fun addTablayout(){
        //初始化mTab：设置文字（学科名称）
        requireView().findViewById<TabLayout>(R.id.main_tab).removeAllTabs()
        // Runs i over 1..size and reads index i-1, so an empty data list gives the range 1..0 and
        // no tabs. The tab text is the subjectName that seleteTabLyaout later matches on.
        for (i in 1..homeTbBean?.data!!.size) {
            requireView().findViewById<TabLayout>(R.id.main_tab).addTab(requireView().findViewById<TabLayout>(R.id.main_tab).newTab().setText(homeTbBean!!.data[i-1].subjectName))
        }
    }

    //首次对页面进行刷新
    override fun initBeforeData() {
        // The presenter is set up first. Then both loads use the starting categoryType "tj" and
        // the grade chosen in initView.
        presenter?.initView()
        // gradeLevel is non-null by now. In the gsc branch of initView it keeps its default "6"
        // when categorykind holds no _G01 to _G06 marker.
        presenter?.loadTbData(categoryType,gradeLevel!!,moduleName)
        presenter?.loadZxData(categoryType,gradeLevel!!,moduleName)
        // Starts on the recommended grid with the subject grid hidden, the same layout
        // applyTitleType(1) produces.
        requireView().findViewById<ViewGroup>(R.id.main_tb_recycle).visibility=View.GONE
        requireView().findViewById<ViewGroup>(R.id.main_tj_recycle).visibility=View.VISIBLE
    }

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_home_mfkt
    }

    override fun initView() {
        //接收从activity过来的categorykind
        if (arguments != null) {
            // note carries a categorykind from the caller. When it is empty, the saved value is
            // used instead.
            note = arguments!!.getString("note")
        }

        //初始化成员变量
        configs=ArrayList()
        zxDatas=ArrayList()
        tjTbDatas=ArrayList()
        mMap=HashMap()

        //刷新UI及学生信息
        var isGsc = mActivity?.packageName?.contains("gsc")!!
        if(isGsc){
            //更新categorykind变量
            categorykind=if(!TextUtils.isEmpty(note)){
                note
            }else{
                (SpUtils.getParam(
                    mContext,
                    "categorykind",
                    ""
                ) as String)
            }

            //根据categorykind设置当前年级
            if(categorykind!=null){
                // The first marker found wins, so "X_G03" sets grade "3". When no _G01 to _G06
                // marker is present, gradeLevel keeps its current value.
                if(categorykind!!.contains("_G01")){
                    gradeLevel="1"
                }else if(categorykind!!.contains("_G02")){
                    gradeLevel="2"
                }else if(categorykind!!.contains("_G03")){
                    gradeLevel="3"
                }else if(categorykind!!.contains("_G04")){
                    gradeLevel="4"
                }else if(categorykind!!.contains("_G05")){
                    gradeLevel="5"
                }else if(categorykind!!.contains("_G06")){
                    gradeLevel="6"
                }
            }
        }else{
            // The saved "class" value defaults to "6" when it has never been stored.
            gradeLevel = (SpUtils.getParam(
                mContext,
                "class",
                "6"
            ) as String?)
        }

        //根据年级设置当前界面的主题颜色
        applyGradeTheme()

        //设置四个点击事件：推荐语文数学英语
        requireView().findViewById<TextView>(R.id.main_tj_text).setOnClickListener {
            // Each title button goes through applyTitleType, which restyles the buttons and also
            // triggers a reload for its category.
            applyTitleType(1)
        }
        requireView().findViewById<TextView>(R.id.main_yw_text).setOnClickListener {
            applyTitleType(2)
        }
        requireView().findViewById<TextView>(R.id.main_sx_text).setOnClickListener {
            applyTitleType(3)
        }
        requireView().findViewById<TextView>(R.id.main_yy_text).setOnClickListener {
            applyTitleType(4)
        }
        //设置查看所有最新课程的点击事件
        requireView().findViewById<TextView>(R.id.main_zx_all_text).setOnClickListener {
            //设置显示TB模块
            requireView().findViewById<ViewGroup>(R.id.main_tb_recycle).visibility=View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.main_tj_recycle).visibility=View.GONE

            homeTbAdapter?.notifyDataSetChanged()
        }

        // Converts a dimension resource that is already in pixels, which is why it is paired with
        // COMPLEX_UNIT_PX.
        requireView().findViewById<TextView>(R.id.main_tj_text).setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.sp_20))
        //设置tab的点击事件
        requireView().findViewById<TabLayout>(R.id.main_tab).addOnTabSelectedListener(TabSelected(this))

//        设置Tb模块的RecyclerView属性————adapter+tab切换展示不同的数据
        //①设置分页布局管理器（PagerGridLayoutManager）并添加页面切换监听
        tbPagerLayoutManager = PagerGridLayoutManager(mRows, mColumns, PagerGridLayoutManager.HORIZONTAL)
        tbPagerLayoutManager!!.setPageChangeListener(TbPageChange(this))
        //②设置布局管理器
        requireView().findViewById<RecyclerView>(R.id.main_tb_recycle).setLayoutManager(tbPagerLayoutManager)
        tbPagerLayoutManager?.setCurrentPage(0)
        //③设置snapHelper，并将其与RecyclerView绑定
        PagerGridSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.main_tb_recycle))

        // Given the shared configs list, so seleteTabLyaout only has to refill it and notify.
        homeTbAdapter = HomeTbMfAdapter(R.layout.item_main_tb, configs)
        //注册数据监听
        homeTbAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()//先调用父类的方法
                homeTbAdapter?.itemCount
            }
        })
        requireView().findViewById<RecyclerView>(R.id.main_tb_recycle).addItemDecoration(
            SpaceTbMfItemDecoration(0, 30)
        )
        requireView().findViewById<RecyclerView>(R.id.main_tb_recycle).setAdapter(homeTbAdapter)
        //Adapter添加item点击事件
        homeTbAdapter?.onItemClickListener=TbItemClick(this)

        //        设置Tj模块的RecyclerView属性————adapter（固定数据展示）
        //①设置分页布局管理器（PagerGridLayoutManager）并添加页面切换监听
        tjPagerLayoutManager = PagerGridLayoutManager(mRows, mColumns, PagerGridLayoutManager.HORIZONTAL)
        // Same 2×3 paging as the subject grid. Its page changes update the same dots and
        // currentPageIndex.
        tjPagerLayoutManager!!.setPageChangeListener(TjPageChange(this))
        //②设置布局管理器
        requireView().findViewById<RecyclerView>(R.id.main_tj_recycle).setLayoutManager(tjPagerLayoutManager)
        tjPagerLayoutManager?.setCurrentPage(0)
        //③设置snapHelper，并将其与RecyclerView绑定
        PagerGridSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.main_tj_recycle))

        requireView().findViewById<RecyclerView>(R.id.main_tj_recycle).setLayoutManager(tjPagerLayoutManager)
        // Given the shared tjTbDatas list, which replaceTjTbDatas refills in place.
        homeTjAdapter = HomeTjTbAdapter(R.layout.item_main_tb, tjTbDatas)
        requireView().findViewById<RecyclerView>(R.id.main_tj_recycle).addItemDecoration(
            SpaceTbMfItemDecoration(0, 30)
        )
        requireView().findViewById<RecyclerView>(R.id.main_tj_recycle).setAdapter(homeTjAdapter)
        //Adapter添加item点击事件
        homeTjAdapter?.onItemClickListener=TjItemClick(this)

        //初始化Zx RecyclerView
        homeZxAdapter = HomeZxAdapter(R.layout.item_main_zx, zxDatas)
        // A default LinearLayoutManager lays the latest-course list out vertically.
        linearLayoutManager=LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.main_zx_recycle).setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.main_zx_recycle).setAdapter(homeZxAdapter)
        //Adapter添加item点击事件
        homeZxAdapter?.onItemClickListener=ZxItemClick(this)
    }

    /**
     * The three is-checks are independent, so each payload kind updates only its own list and
     * view. Any other type is ignored.
     */
    override fun onLoadContribtorComplete(topContributor: Any?) {
        if (topContributor is HomeTbBean) {//首页课程列表数据加载
            homeTbBean = topContributor
            // Stored under the category active when the result arrives, for example "sx_tb".
            mMap!![categoryType+"_tb"]=homeTbBean!!
            // Adding the first tab to an empty TabLayout selects it. TabSelected then fires, and
            // seleteTabLyaout fills configs for the first subject.
            addTablayout()
        }
        if (topContributor is HomeZxBean) {//首页课程列表数据加载
            homeZxBean = topContributor
            // The list is cleared before refilling, so a bean with null data leaves the latest
            // list empty rather than stale.
            zxDatas?.clear()
            homeZxBean?.let {  bean ->
                val dataBeans = bean.data
                dataBeans?.let {
                    zxDatas?.addAll(it)
                }
            }
            mMap!![categoryType+"_zx"]=homeZxBean!!
            homeZxAdapter?.notifyDataSetChanged()
        }
        if (topContributor is HomeTjTbBean) {
            // The recommended items are replaced in place, then the dots are rebuilt from the new
            // size. For example, 7 items give ceil(7/6.0) = 2 dots.
            replaceTjTbDatas(topContributor.data)   //更新tjTbDatas
            addIndicatorLinear(ceil(tjTbDatas!!.size/number.toDouble()).toInt())
            //加载数据
            homeTjAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing, so network state has no effect on the screen.
     */
    override fun onNetWork() {
    }

    override fun onLoadContributorStart() {
    }

    /**
     * Does nothing, so a failed load leaves whatever data is already shown.
     */
    override fun onError(error: String?) {
    }

    /**
     * Refills configs with the configList of the first subject whose subjectName equals text, then
     * rebuilds the dots from it. When nothing matches, configs stays empty and the old dots
     * remain.
     */
    fun seleteTabLyaout(text: String) {//依据学科名称筛选数据
        //更新configs的数据
        configs?.clear()
        for(i in 1..homeTbBean?.data!!.size){
            if(text==homeTbBean!!.data[i-1].subjectName){
                configs?.addAll(homeTbBean!!.data[i-1].configList)
                //设置指示器
                addIndicatorLinear((ceil(configs!!.size/number.toDouble())).toInt())
                break
            }
        }
        // Runs whether or not a subject matched, so the grid always reflects the cleared or
        // refilled configs.
        homeTbAdapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): HomeTbMfFragmentPresenter {
        return HomeTbMfFragmentPresenter()
    }

    /** A subject tab: shows that subject's grid. */
    class TabSelected(private val fragment: HomeTbMfFragment) : TabLayout.OnTabSelectedListener {
        /**
         * A null tab turns into the text "null". That matches no subject, which leaves configs
         * empty.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            fragment.seleteTabLyaout(tab?.text.toString())
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /** A dot: turns the shown grid to its page (1-based). */
    class IndicatorClick(private val fragment: HomeTbMfFragment, private val page: Int) : View.OnClickListener {
        /**
         * Converts the dot's 1-based page to the 0-based index setCurrentPage takes. It pages the
         * recommended grid when titleType is 1 and the subject grid otherwise.
         */
        override fun onClick(v: View?) {
            (if (fragment.titleType == 1) fragment.tjPagerLayoutManager else fragment.tbPagerLayoutManager)?.setCurrentPage(page - 1)
        }
    }

    /** The subject grid settled on a page: its dot is selected. */
    class TbPageChange(private val fragment: HomeTbMfFragment) : PagerGridLayoutManager.PageChangeListener {
        override fun onPageSizeChanged(pageSize: Int) {}
        /**
         * pageIndex comes in 0-based and is stored 1-based. The dots are shared with the
         * recommended grid.
         */
        override fun onPageSelect(pageIndex: Int) {
            fragment.currentPageIndex = pageIndex + 1
            fragment.selectIndicatorLinear(pageIndex + 1)
        }
    }

    /** The recommended grid settled on a page: its dot is selected. */
    class TjPageChange(private val fragment: HomeTbMfFragment) : PagerGridLayoutManager.PageChangeListener {
        override fun onPageSizeChanged(pageSize: Int) {}
        /**
         * Writes the same currentPageIndex and dots as TbPageChange, so whichever grid paged last
         * sets the selected dot.
         */
        override fun onPageSelect(pageIndex: Int) {
            fragment.currentPageIndex = pageIndex + 1
            fragment.selectIndicatorLinear(pageIndex + 1)
        }
    }

    /** A course of the subject grid: opens its course list. */
    class TbItemClick(private val fragment: HomeTbMfFragment) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Reads configs at the clicked position, which is the list homeTbAdapter displays.
            val item = fragment.configs!![position]
            fragment.openCourse(item.entityId, item.title)
        }
    }

    /** A recommended course: opens its course list. */
    class TjItemClick(private val fragment: HomeTbMfFragment) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Reads tjTbDatas at the clicked position, which is the list homeTjAdapter displays.
            val item = fragment.tjTbDatas!![position]
            fragment.openCourse(item.entityId, item.title)
        }
    }

    /** A latest course: opens its course list. */
    class ZxItemClick(private val fragment: HomeTbMfFragment) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Reads zxDatas at the clicked position, which is the list homeZxAdapter displays.
            val item = fragment.zxDatas!![position]
            fragment.openCourse(item.entityId, item.title)
        }
    }
}
