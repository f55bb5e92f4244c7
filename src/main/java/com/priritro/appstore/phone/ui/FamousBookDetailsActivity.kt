/*
 * Shows the detail screen for one famous book. It reads the app settings and session id from
 * stored preferences, and the book id, grade, type and book type from the launching intent, then
 * asks the presenter for two answers. A FamousBookDetailsBean answer refills the list shown by the
 * recycler view. A FamousBookListDetailsBean answer is searched for the entry whose id matches
 * bookId; that entry fills the cover, names, author, introduction and video ids, and then the four
 * tab images are built. Selecting a tab through selectTab swaps the tab images and either toggles
 * the list and introduction panels or opens the video screen.
 */
package com.priritro.appstore.phone.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.FamousBookDetailsAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.FamousBookDetailsBean
import com.priritro.appstore.phone.bean.FamousBookListDetailsBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.FamousBookDetailsPresenter
import com.priritro.appstore.phone.utils.SpUtils
import kotlinx.android.synthetic.main.activity_famous_book_details.*
import kotlin.math.roundToInt

/**
 * The activity is the IView of its own presenter, so each presenter answer arrives in
 * onLoadContribtorComplete as Any and is told apart by its runtime type.
 */
class FamousBookDetailsActivity : BaseMvpActivity<IView<Any>, FamousBookDetailsPresenter>(), IView<Any> {

    private var apkType: String? = null
    private var channelType: String? = null
    private var cookie: String? = null
    private var cookieHeader: String? = null
    private var famousBookDetailsAdapter: FamousBookDetailsAdapter? = null
    private var famousBookDetailsBean: FamousBookDetailsBean? = null
    private var famousBookListDetailsBean: FamousBookListDetailsBean? = null
    /**
     * Created in initView and handed to the adapter as its backing list. onLoadContribtorComplete
     * refills this same instance in place, so the adapter shows new items without being rebuilt.
     */
    private var famousBookList: MutableList<FamousBookDetailsBean.DataBean?>? = null
    private var bookId: String? = null
    private var grade: String? = null
    private var bookName: String? = null
    private var bookNameEn: String? = null
    private var author: String? = null
    private var author_video_id :String? = null
    private var book_video_id :String? = null
    /**
     * Starts empty and is set only when fillBookInfo finds the matching book; setCoverPic can also
     * replace it from outside.
     */
    private var coverPic: String = ""
    private var bookType: Int? = null
    private var type: Int? = null
    /**
     * Holds the four tab views built by initTitle, at indices 0 to 3 for tabs 1 to 4. It stays
     * null until the book list answer has been handled.
     */
    private var imageViews: Array<ImageView?>? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    override fun setMainLayout(): Int = R.layout.activity_famous_book_details

    override fun initView() {
        p?.initView()
        famousBookList = ArrayList()
        // The casts to String expect these preference keys to hold strings. The session id is only
        // used to build the JSESSIONID cookie header below.
        apkType = SpUtils.getParam(this, "apk_type", "") as String
        channelType = SpUtils.getParam(this, "channel_type", "") as String
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        if (intent != null) {
            bookId = intent.getStringExtra("id")
            grade = intent.getStringExtra("grade")
            // getIntExtra returns the default 0 when an extra is missing, so type and bookType are
            // non-null whenever an intent is present; the adapter setup below reads bookType with
            // !!.
            type = intent.getIntExtra("type", 0)
            bookType = intent.getIntExtra("bookType", 0)
        }
        cookieHeader = "JSESSIONID=$cookie"

        linearLayoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        famousBookDetailsAdapter = FamousBookDetailsAdapter(R.layout.faamous_book_details_item_list, famousBookList)
        famousBookDetailsAdapter?.initBookType(bookType!!)
        famousbook_details_rv_list.layoutManager = linearLayoutManager
        famousbook_details_rv_list.adapter = famousBookDetailsAdapter
        famousBookDetailsAdapter?.onItemClickListener = FamousBookItemClickListener(this)
        //初始化背景
        loadBackgroundImage(famousbook_details_iv_title, "https://static.appstore.example/upload/pics/ott_v2/mfyd/bg/mfyd_gsmz_details_title.jpg",true)
        loadBackgroundImage(famousbook_details_iv_content, "https://static.appstore.example/upload/pics/ott_v2/mfyd/bg/mfyd_gsmz_details_content.png",true)
        //返回按钮监听
        famousbook_details_iv_back_btn.setOnClickListener(BackClickListener(this))
        // Called last, after the recycler view, adapter and listeners are set up, so the answers
        // handled in onLoadContribtorComplete find them ready.
        loadBookDetails()
    }

    private fun loadBookDetails() {
        // Each request is sent only when all of its inputs are non-null: the details need bookId
        // and apkType, and the list needs type and grade. A missing id or grade silently skips
        // that request.
        bookId?.let { id -> apkType?.let { apk -> p?.getFamousBookDetails(id, apk, cookieHeader!!) } }
        type?.let { typeValue -> grade?.let { gradeValue -> p?.getFamousBookList(typeValue, gradeValue, cookieHeader!!) } }
    }

    override fun onNetWork() {}
    override fun onLoadContributorStart() {}
    override fun onError(error: String?) {}
    override fun initBeforeData() {}
    /**
     * The details answer replaces the whole list. For example, three old items and five new ones
     * leave exactly five. A null data field throws on the !!, and any answer of another type is
     * ignored.
     */
    override fun onLoadContribtorComplete(data: Any?) {
        if (data is FamousBookDetailsBean) {
            famousBookDetailsBean = data
            famousBookList?.clear()
            famousBookList?.addAll(famousBookDetailsBean!!.data!!)
            famousBookDetailsAdapter?.notifyDataSetChanged()
        } else if(data is FamousBookListDetailsBean){
            famousBookListDetailsBean = data
            // fillBookInfo must run before initTitle, because the tab builder hides the book video
            // and author tabs based on the video ids that fillBookInfo sets.
            fillBookInfo()
            initTitle()
        }
    }

    override fun createPresenter() = FamousBookDetailsPresenter()

    /* 跳转视频鉴权页面 */
    private fun startVideo(videoId: String?, list_id: String?) {
        // subjectId is always empty and is_free is always 0. grade_name carries bookName, which
        // stays null until fillBookInfo has matched the book.
        val intent = Intent(this, XxtbktVideoAuthActivity::class.java)
                .putExtra("course_play_video_id", videoId)
                .putExtra("list_id", list_id)
                .putExtra("subjectId", "")
                .putExtra("grade_name", bookName)
                .putExtra("is_free", 0)
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    private fun fillBookInfo() {
        // Walks every entry with a 1-based counter and reads index i - 1. An empty list changes
        // nothing, and if several entries share bookId, the values of the last one remain.
        for (i in 1  .. famousBookListDetailsBean!!.data!!.size) {
            if(bookId == famousBookListDetailsBean!!.data!![i - 1].id){
                coverPic = famousBookListDetailsBean!!.data!![i - 1].cover_pic
                loadImage(famousbook_details_iv_cover_pic, coverPic)
                author_video_id = famousBookListDetailsBean!!.data!![i - 1].author_video_id//作者视频id
                book_video_id = famousBookListDetailsBean!!.data!![i - 1].book_video_id//书籍视频id
                bookName = famousBookListDetailsBean!!.data!![i - 1].book_name //中文名称
                bookNameEn = famousBookListDetailsBean!!.data!![i - 1].book_name_en //英文名称
                author = famousBookListDetailsBean!!.data!![i - 1].author
                // Book type 0 shows the Chinese name. Any other type shows the English name,
                // falling back to the Chinese one when the English name is empty or null.
                var conditionalBookName: String = if (bookType != null && bookType!! == 0) famousBookListDetailsBean!!.data!![i - 1].book_name else{
                    if(TextUtils.isEmpty(famousBookListDetailsBean!!.data!![i - 1].book_name_en)) famousBookListDetailsBean!!.data!![i - 1].book_name else famousBookListDetailsBean!!.data!![i - 1].book_name_en}
                // Cuts from index 1 up to the closing mark, so 《Dream》 becomes Dream. The cut
                // always starts at index 1, whatever precedes the opening mark.
                if (conditionalBookName.contains("《") && conditionalBookName.contains("》")) conditionalBookName = conditionalBookName.substring(1, conditionalBookName.indexOf("》"))
                famousbook_details_tv_book_name.text = conditionalBookName
                // The author line is set only when both country and author are non-empty; for
                // example, country China and author X give 【China】X. Otherwise the earlier text
                // stays.
                if(!TextUtils.isEmpty(famousBookListDetailsBean!!.data!![i - 1].country) && !TextUtils.isEmpty(famousBookListDetailsBean!!.data!![i - 1].author)) famousbook_details_tv_author.text = "【${famousBookListDetailsBean!!.data!![i - 1].country}】${famousBookListDetailsBean!!.data!![i - 1].author}"
                include_tv_famousbook_details_introduction_text.text = famousBookListDetailsBean!!.data!![i - 1].book_intro //介绍
            }
        }
    }

    private fun initTitle() {
        // Each call creates four new views in place of the ones of an earlier answer.
        famousbook_details_ll_title.removeAllViews()
        imageViews = arrayOfNulls<ImageView>(4)
        var width = resources.getDimension(R.dimen.dp_50).roundToInt()
        var height = resources.getDimension(R.dimen.h_30).roundToInt()//导航栏高度
        // All four views share one params object with weight 1, so the visible tabs split the row
        // equally. A tab set to GONE gives its share to the others.
        var imavieParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        imavieParams.weight = 1.0f // 设置权重值
        // Tabs 1 and 4 always get an image. Tabs 2 and 3 are hidden when their video id is empty
        // or null, but they still get a listener and are still added, so indices 0 to 3 stay fixed
        // for updateTabIcons.
        for (i in 1 .. 4){
            imageViews!![i - 1] = ImageView(this)
            imageViews!![i - 1]?.layoutParams = imavieParams
            imageViews!![i - 1]?.scaleType = ImageView.ScaleType.CENTER
            imageViews!![i - 1]?.adjustViewBounds = true
            imageViews!![i - 1]?.setPadding(resources.getDimension(R.dimen.w_20).roundToInt(), 0, resources.getDimension(R.dimen.w_20).roundToInt(), 0)
            if(i == 1) loadTabImage(imageViews!![i - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_read_f.png")
            else if(i == 2) {
                if(TextUtils.isEmpty(book_video_id)) imageViews!![i - 1]?.visibility = View.GONE else loadTabImage(imageViews!![i - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_video_d.png")
            }
            else if(i == 3) {
                if(TextUtils.isEmpty(author_video_id)) imageViews!![i - 1]?.visibility = View.GONE else loadTabImage(imageViews!![i - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_author_d.png")
            }
            else if(i == 4) loadTabImage(imageViews!![i - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_introduction_d.png")
            // The listener receives the 1-based tab number, the same numbering that updateTabIcons
            // expects.
            imageViews!![i - 1]?.setOnClickListener(TabClickListener(this, i))
            famousbook_details_ll_title.addView(imageViews!![i - 1])
        }
    }

    /**
     * Takes a 1-based tab position and reloads all four tab images, giving the selected tab its
     * own image and the rest their default one. The offsets from position always reach indices 0
     * to 3; for example, position 3 uses 3 - 3, 3 - 2, 3 - 1 and 3. Positions outside 1 to 4
     * change nothing, and imageViews is read with !!, so initTitle must have run first.
     */
    private fun updateTabIcons(position: Int) {
        if (position == 1) {
            loadTabImage(imageViews!![position - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_read_f.png")
            loadTabImage(imageViews!![position], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_video_d.png")
            loadTabImage(imageViews!![position + 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_author_d.png")
            loadTabImage(imageViews!![position + 2], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_introduction_d.png")
            // Tab 1 shows the recycler list and hides the introduction; tab 4 below does the
            // reverse.
            include_famousbook_details_introduction.visibility = View.GONE
            famousbook_details_rv_list.visibility = View.VISIBLE
        } else if (position == 2) {
            // Tabs 2 and 3 leave both panels as they are and open the video screen with the book
            // or author video id, passing bookId as list_id.
            loadTabImage(imageViews!![position - 2], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_read_d.png")
            loadTabImage(imageViews!![position - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_video_f.png")
            loadTabImage(imageViews!![position], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_author_d.png")
            loadTabImage(imageViews!![position + 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_introduction_d.png")
            //跳转视频页面
            this.startVideo(book_video_id, bookId)
        } else if (position == 3) {
            loadTabImage(imageViews!![position - 3], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_read_d.png")
            loadTabImage(imageViews!![position - 2], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_video_d.png")
            loadTabImage(imageViews!![position - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_author_f.png")
            loadTabImage(imageViews!![position], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_introduction_d.png")
            //跳转视频页面
            this.startVideo(author_video_id, bookId)
        } else if (position == 4) {
            loadTabImage(imageViews!![position - 4], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_read_d.png")
            loadTabImage(imageViews!![position - 3], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_video_d.png")
            loadTabImage(imageViews!![position - 2], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_author_d.png")
            loadTabImage(imageViews!![position - 1], "https://static.appstore.example/upload/pics/ott_v2/mfyd/img/mzyd_introduction_f.png")
            include_famousbook_details_introduction.visibility = View.VISIBLE
            famousbook_details_rv_list.visibility = View.GONE
        }
    }

    /**
     * Accessors that let code holding an activity instance read or replace its private fields.
     * selectTab is the only way in from outside to updateTabIcons.
     */
    companion object {
        fun getBookName(activity: FamousBookDetailsActivity): String? = activity.bookName
        fun getBookNameEn(activity: FamousBookDetailsActivity): String? = activity.bookNameEn
        fun getAuthor(activity: FamousBookDetailsActivity): String? = activity.author
        fun getBookType(activity: FamousBookDetailsActivity): Int?= activity.bookType
        fun getFamousBookDetailsBean(activity: FamousBookDetailsActivity): FamousBookDetailsBean? = activity.famousBookDetailsBean
        fun getCoverPic(activity: FamousBookDetailsActivity): String = activity.coverPic

        fun setBookName(activity: FamousBookDetailsActivity, bookName: String?) {activity.bookName = bookName }
        fun setBookNameEn(activity: FamousBookDetailsActivity, bookNameEn: String?) {activity.bookNameEn = bookNameEn}
        fun setCoverPic(activity: FamousBookDetailsActivity, coverPic: String) {activity.coverPic = coverPic}
        fun setBookType(activity: FamousBookDetailsActivity, bookType: Int?) {activity.bookType = bookType}
        fun setFamousBookDetailsBean(activity: FamousBookDetailsActivity, bean: FamousBookDetailsBean?) {activity.famousBookDetailsBean = bean}
        fun selectTab(activity: FamousBookDetailsActivity, position: Int) {activity.updateTabIcons(position)}
    }
}
