/*
 * Runs a home screen that shows a row of category tab images, a course list, a featured grid with
 * a quote, and essay and long-picture detail panels, and moves between them by changing view
 * visibility. initView reads stored preferences and connects three RecyclerViews to adapters
 * backed by mutable lists held in fields. initBeforeData then asks the presenter for the tab
 * config. onLoadContribtorComplete takes loaded data, branches on its runtime type, refills the
 * matching list in place and notifies that list's adapter. Tab and list clicks go to listener
 * objects that hold this fragment, and essay audio uses one MediaPlayer field that is freed on tab
 * change, on leaving an essay detail and on view destruction.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeCourseAdapter_v2
import com.priritro.appstore.phone.adapter.HomeEssayAdapter
import com.priritro.appstore.phone.adapter.HomeFeaturedAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.ConfigBean
import com.priritro.appstore.phone.bean.QuestionBean
import com.priritro.appstore.phone.bean.SelectedMasterpiecesBean
import com.priritro.appstore.phone.bean.SentenceBean
import com.priritro.appstore.phone.bean.TopicsCourseBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.HomeFragmentPresenter_v2
import com.priritro.appstore.phone.ui.PolicyActivity
import com.priritro.appstore.phone.ui.SelectedMasterpiecesActivity
import com.priritro.appstore.phone.util.PictureLoader
import com.priritro.appstore.phone.utils.PreferenceUtil
import com.priritro.appstore.phone.util.TextFormatter
import com.priritro.appstore.phone.utils.SystemUtils as VersionUtil
import kotlin.math.roundToInt

/**
 * Serves as the view for its presenter and as the click listener for the agreement, privacy and
 * featured-more buttons. Tab, list and panel buttons use separate listener objects that are given
 * this fragment.
 */
class HomeFragment_v2 : BaseMvpFragment<IView<Any>, HomeFragmentPresenter_v2>(),
    IView<Any>, View.OnClickListener {
    /**
     * Argument given by the creator. When it is non-empty it replaces the stored category kind,
     * and it is also forwarded to the featured-masterpieces screen.
     */
    private var note: String? = null
    /**
     * Tab configs in display order. Entry i - 1 belongs to tab i and to imageViews[i - 1].
     */
    private var configList: MutableList<ConfigBean>? = null
    /**
     * Backing list of the course adapter, also indexed by position in the course panels. It is
     * cleared and refilled in place, so the adapter keeps seeing the same list object.
     */
    private var topicsCourseBeanList: MutableList<TopicsCourseBean.ResultDTO>? = null
    private var topicsCourseBean: TopicsCourseBean? = null
    private var homeCourseAdapter_v2: HomeCourseAdapter_v2? = null
    /**
     * One tab image per config entry, created by initTitle. selectConfigItem switches each image
     * between its focused and default picture.
     */
    private var imageViews: Array<ImageView?>? = null
    /**
     * Entity id and title of the selected tab. initTitle sets them for the first tab and
     * selectConfigItem sets them afterwards.
     */
    private var entityId: String? = null
    private var title: String? = null
    private var linearLayoutManagerEssay: LinearLayoutManager? = null
    /**
     * Backing list of the featured grid adapter, refilled in place from each featured result.
     */
    private var selectedMasterpiecesBeanList: MutableList<SelectedMasterpiecesBean.DataDTO>? = null
    private var homeFeaturedAdapter: HomeFeaturedAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Last featured result, passed whole to SelectedMasterpiecesActivity when "more" is tapped. It
     * stays null until a result arrives.
     */
    private var selectedMasterpiecesBean: SelectedMasterpiecesBean? = null
    /**
     * Backing list of the essay adapter. showEssayItem and playAudio both read it by position.
     */
    private var questionBeanList: MutableList<QuestionBean.DataDTO>? = null
    private var homeEssayAdapter: HomeEssayAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Request parameters read once in initView from preferences with an empty-string default.
     * version comes from the app's version name.
     */
    private var apkType: String? = null
    private var version: String? = null
    private var cookie: String? = null
    private var channelType: String? = null
    private var jsessionId: String? = null
    /**
     * The single player for essay audio. It is null whenever no player has been created or the
     * last one was released.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Set when playAudio creates a player and cleared by releaseMediaPlayer. It records that a
     * player exists, not that sound is playing; playAudio checks isPlaying for that.
     */
    private var isPlay = false
    /**
     * Category key. It picks the background image and is sent with the config request.
     */
    private var categorykind: String? = null
    override fun setMainLayout(): Int {
        return R.layout.common_fragment_home_v2
    }

    /**
     * Looks views up through requireView(), so it has to run after the view exists. The empty
     * backing lists are created before the adapters so that each adapter holds the same list
     * object that later results refill.
     */
    override fun initView() {
        configList = mutableListOf()
        topicsCourseBeanList = mutableListOf()
        selectedMasterpiecesBeanList = mutableListOf()
        questionBeanList = mutableListOf<QuestionBean.DataDTO>()
        // With no arguments, note stays null and the stored category is used below.
        if (arguments != null) {
            note = arguments?.getString("note")
        }
        // A non-empty note takes priority. Otherwise the category stored in preferences is used,
        // read with an empty default.
        if (!TextUtils.isEmpty(note)) {
            categorykind = note
        } else {
            categorykind = PreferenceUtil.get(mActivity, "categorykind", "") as String
        }
        apkType = PreferenceUtil.get(mActivity, "apk_type", "") as String
        channelType = PreferenceUtil.get(mActivity, "channel_type", "") as String
        cookie = PreferenceUtil.get(mActivity, "sessionId", "") as String
        version = VersionUtil.getVersionName(mActivity)
        jsessionId = PreferenceUtil.get(mActivity, "JSESSIONID", "") as String
        val homeIvBgV2: ImageView = requireView().findViewById(R.id.home_iv_bg_v2)
        // Both branches above assign a String, so the !! holds. A category that matches no _G key
        // gets an empty URL from glideHomeBg.
        loadImage(homeIvBgV2, glideHomeBg(categorykind!!))
        val homeIvRegistrationAgreementBtnV2: ImageView =
            requireView().findViewById(R.id.home_iv_registration_agreement_btn_v2)
        homeIvRegistrationAgreementBtnV2.setOnClickListener(this)
        val homeIvPrivacyPolicyBtnV2: ImageView =
            requireView().findViewById(R.id.home_iv_privacy_policy_btn_v2)
        homeIvPrivacyPolicyBtnV2.setOnClickListener(this)
        val includeIvHomeFeaturedMore = requireView().findViewById<View>(R.id.include_iv_home_featured_more)
        includeIvHomeFeaturedMore.setOnClickListener(this)

        //课程列表初始化
        linearLayoutManagerEssay =
            LinearLayoutManager(mActivity)
        // Single-column vertical course list.
        linearLayoutManagerEssay?.setOrientation(LinearLayoutManager.VERTICAL)
        homeCourseAdapter_v2 =
            HomeCourseAdapter_v2(R.layout.common_home_item_course_v2, topicsCourseBeanList)
        val includeRvHomeEssayList: RecyclerView = requireView().findViewById(R.id.home_rv_list_v2)
        includeRvHomeEssayList.setLayoutManager(linearLayoutManagerEssay)
        includeRvHomeEssayList.setAdapter(homeCourseAdapter_v2)

        //精选初始化
        gridLayoutManager =
            GridLayoutManager(mActivity, 3)
        // Three-column featured grid. Nested scrolling is turned off so the grid does not scroll
        // on its own.
        gridLayoutManager?.setSmoothScrollbarEnabled(true)
        homeFeaturedAdapter = HomeFeaturedAdapter(
            R.layout.common_home_featured_item_list,
            selectedMasterpiecesBeanList
        )
        val includeRvHomeFeaturedList = requireView().findViewById<RecyclerView>(R.id.include_rv_home_featured_list)
        includeRvHomeFeaturedList.setLayoutManager(gridLayoutManager)
        includeRvHomeFeaturedList.setHasFixedSize(true)
        includeRvHomeFeaturedList.setNestedScrollingEnabled(false)
        includeRvHomeFeaturedList.setAdapter(homeFeaturedAdapter)

        //essay初始化
        linearLayoutManager =
            LinearLayoutManager(mActivity)
        linearLayoutManager?.setOrientation(LinearLayoutManager.VERTICAL)
        // The essay list shows questionBeanList, which a QuestionBean result fills once a course
        // is opened.
        homeEssayAdapter = HomeEssayAdapter(R.layout.common_home_item_essay, questionBeanList)
        val includeRvHomeEssayList2: RecyclerView = requireView().findViewById(R.id.include_essay_home_rv_list_v2)
        includeRvHomeEssayList2.setLayoutManager(linearLayoutManager)
        includeRvHomeEssayList2.setAdapter(homeEssayAdapter)
        // Runs last because it dereferences the course and featured adapters with !!, and both are
        // assigned above.
        bindAdapterListeners()
    }

    /**
     * Builds the background URL for a category. The extension is taken from after the last dot of
     * the base image URL, removed from the base, and a numbered suffix is put back in front of it,
     * with the number picked by the first _G key found in the category.
     */
    private fun glideHomeBg(categorykind: String): String {
        var ucContentBg =
            "https://appstore-media-bucket.cos.region-south.example/upload/pics/ott_app_v2/home/bg/home_main_bg.png"
        val ucContentLogoType: String? =
            "https://appstore-media-bucket.cos.region-south.example/upload/pics/ott_app_v2/home/bg/home_main_bg.png".substring(
                "https://appstore-media-bucket.cos.region-south.example/upload/pics/ott_app_v2/home/bg/home_main_bg.png".lastIndexOf(
                    "."
                ) + 1, 100 + 2
            )
        val ucContentBgLogoTypeUrl: String? =
            "https://appstore-media-bucket.cos.region-south.example/upload/pics/ott_app_v2/home/bg/home_main_bg.png".replace(
                "." + ucContentLogoType,
                "",
                false
            )
        // Keys are tested in order with contains, and the first match wins. For example, a
        // category containing _G2 gives base + "_2." + extension, and a category containing _G12
        // matches _G1 first and gets suffix 1. _G3 keeps the unsuffixed default, and a category
        // with no key gives an empty string.
        if (categorykind.contains("_G1")) {
            ucContentBg = ucContentBgLogoTypeUrl + "_" + 1 + "." + ucContentLogoType
        } else if (categorykind.contains("_G2")) {
            ucContentBg = ucContentBgLogoTypeUrl + "_" + 2 + "." + ucContentLogoType
        } else if (categorykind.contains("_G3")) {
            ucContentBg = ucContentBg
        } else if (categorykind.contains("_G4")) {
            ucContentBg = ucContentBgLogoTypeUrl + "_" + 4 + "." + ucContentLogoType
        } else if (categorykind.contains("_G5")) {
            ucContentBg = ucContentBgLogoTypeUrl + "_" + 5 + "." + ucContentLogoType
        } else if (categorykind.contains("_G6")) {
            ucContentBg = ucContentBgLogoTypeUrl + "_" + 6 + "." + ucContentLogoType
        } else {
            ucContentBg = ""
        }
        return ucContentBg
    }

    /**
     * Only the three buttons registered in initView reach this method. The featured-more screen
     * receives the note and the last featured result, which is null if none has arrived. The
     * registration-agreement button opens PolicyActivity with policy_type 0 and the privacy button
     * opens it with 1.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.include_iv_home_featured_more) {
            startActivity(
                Intent(mActivity, SelectedMasterpiecesActivity::class.java)
                    .putExtra(
                        "note",
                        note
                    )
                    .putExtra(
                        "selected_masterpieces_serializable",
                        selectedMasterpiecesBean
                    )
            )
        } else if (id == R.id.home_iv_registration_agreement_btn_v2) {
            startActivity(
                Intent(mActivity, PolicyActivity::class.java).putExtra(
                    "policy_type",
                    0
                )
            )
        } else if (id == R.id.home_iv_privacy_policy_btn_v2) {
            startActivity(
                Intent(mActivity, PolicyActivity::class.java).putExtra(
                    "policy_type",
                    1
                )
            )
        }
    }

    /**
     * The network, error and load-start callbacks do nothing, so a failed request leaves the
     * current lists and views unchanged.
     */
    override fun onNetWork() {}
    override fun onError(throwable: String?) {}
    override fun onLoadContributorStart() {}
    /**
     * Sends a loaded result to the section it feeds, based on its runtime type.
     */
    override fun onLoadContribtorComplete(data: Any?) {
        // A list counts as config only if its first element is a ConfigBean, so an empty list is
        // ignored. Configs are appended to configList, and then initTitle builds tabs from the
        // whole list.
        if (data is List<*>) {
            if (data.size > 0) {
                if (data[0] is ConfigBean) {
                    // This cast is unchecked; only the first element's type was tested above.
                    val configBeans: List<ConfigBean> = data as List<ConfigBean>
                    configList?.addAll(configBeans)
                    initTitle()
                }
            }
        }
        // Course results replace the list contents. A null result list becomes empty through
        // orEmpty.
        if (data is TopicsCourseBean) {
            topicsCourseBean = data
            topicsCourseBeanList?.clear()
            topicsCourseBeanList?.addAll(topicsCourseBean?.result.orEmpty())
            homeCourseAdapter_v2?.notifyDataSetChanged()
        }
        // Quote results fill the quote text views in the featured section.
        if(data is SentenceBean){
            initSentence(data)
        }
        // The featured result is kept whole for the "more" screen, and its data entries go into
        // the grid's list.
        if (data is SelectedMasterpiecesBean) {
            selectedMasterpiecesBean = data
            selectedMasterpiecesBeanList?.clear()
            selectedMasterpiecesBeanList?.addAll(selectedMasterpiecesBean!!.data)
            homeFeaturedAdapter?.notifyDataSetChanged()
        }
        // Question results replace the essay list contents.
        if (data is QuestionBean) {
            questionBeanList?.clear()
            questionBeanList?.addAll(data.data)
            homeEssayAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // The essay audio stops with the view and its player is freed.
        releaseMediaPlayer()
        super.onDestroyView()
    }

    /**
     * Starts the presenter, and requests the config only when all five values are non-null. The
     * tabs and the first course request follow from the config result through initTitle.
     */
    override fun initBeforeData() {
        presenter?.initView()
        if (apkType != null && version != null && channelType != null && cookie != null && categorykind != null)
            presenter?.loadConfig(categorykind!!, apkType!!, version!!, channelType!!, cookie!!)
    }

    /**
     * Each call returns a new presenter instance.
     */
    override fun createPresenter(): HomeFragmentPresenter_v2 {
        return HomeFragmentPresenter_v2()
    }

    /**
     * Handles a choice of tab by its 1-based number. The chosen tab gets its focused image and
     * every other tab gets its default image. An empty entityId shows the featured section and
     * requests a quote and featured page 1. A non-empty entityId shows the course list and
     * requests topic courses for that entity with the fixed arguments "1", "200" and "video".
     */
    private fun selectConfigItem(selectNum: Int) {
        // The loop is 1-based to match tab numbers, so entries are read at i - 1. With three
        // configs and selectNum 2, index 1 is focused and indexes 0 and 2 get their defaults. An
        // empty configList runs no iterations.
        for (i in 1..configList!!.size) {
            if (i == selectNum) {
                if (TextUtils.isEmpty(configList!![i - 1].entityId)) {
                    val includeHomeFragmentSelectedMasterpieces =
                        requireView().findViewById<View>(R.id.include_home_fragment_selected_masterpieces)
                    includeHomeFragmentSelectedMasterpieces.setVisibility(View.VISIBLE)
                    val includeRvHomeEssayList = requireView().findViewById<View>(R.id.home_rv_list_v2)
                    includeRvHomeEssayList.setVisibility(View.GONE)
                    val longPicture = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
                    // The long-picture panel is checked first. The essay panel is hidden only when
                    // the long picture was not showing.
                    if (longPicture.getVisibility() === View.VISIBLE) {
                        val includeFragmentHomeV2LongPicture = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
                        includeFragmentHomeV2LongPicture.setVisibility(View.GONE)
                    } else {
                        val includeFragmentHomeV2Essay = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
                        if (includeFragmentHomeV2Essay.getVisibility() === View.VISIBLE) {
                            val includeFragmentHomeV2Essay2 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
                            includeFragmentHomeV2Essay2.setVisibility(View.GONE)
                        }
                    }
                    presenter?.loadSentence()
                    presenter?.loadSelectedMasterpieces(1)
                } else {
                    val selectedMasterpieces = requireView().findViewById<View>(R.id.include_home_fragment_selected_masterpieces)
                    selectedMasterpieces.setVisibility(View.GONE)
                    val rvHomeList = requireView().findViewById<View>(R.id.home_rv_list_v2)
                    rvHomeList.setVisibility(View.VISIBLE)
                    val longPicture2 = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
                    if (longPicture2.getVisibility() === View.VISIBLE) {
                        val includeFragmentHomeV2LongPicture2 = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
                        includeFragmentHomeV2LongPicture2.setVisibility(View.GONE)
                    } else {
                        val includeFragmentHomeV2Essay3 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
                        if (includeFragmentHomeV2Essay3.getVisibility() === View.VISIBLE) {
                            val includeFragmentHomeV2Essay4 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
                            includeFragmentHomeV2Essay4.setVisibility(View.GONE)
                        }
                    }
                    // The course request is sent only when apkType and cookie are non-null.
                    if (apkType != null && cookie != null)
                        presenter?.loadTopicsCourse(
                            configList!![i - 1].entityId,
                            "1",
                            "200",
                            "video",
                            apkType!!,
                            cookie!!
                        )
                }
                loadImage(
                    imageViews!![i - 1],
                    configList!![i - 1].btn_focused
                )
                // Stores the chosen tab's entity and title for later screens.
                entityId = configList!![i - 1].entityId
                title = configList!![i - 1].title
                // Audio from the previous tab's essay stops on every tab choice, including
                // choosing the tab that is already selected.
                releaseMediaPlayer()
            } else {
                loadImage(
                    imageViews!![i - 1],
                    configList!![i - 1].btn_default
                )
            }
        }
    }

    /**
     * 释放音频
     */
    private fun releaseMediaPlayer() {
        // Does nothing when no player exists. Otherwise it calls stop only while audio is playing,
        // then resets, releases and drops the player, and clears isPlay so the next read press
        // creates a new player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer?.isPlaying() == true) {
                (mMediaPlayer as MediaPlayer).stop()
            }
            (mMediaPlayer as MediaPlayer).reset()
            (mMediaPlayer as MediaPlayer).release()
            mMediaPlayer = null
            isPlay = false
        }
    }

    /**
     * Builds one tab ImageView per config entry in the title row, each showing its default image
     * and sharing a single LayoutParams with the dp_36 height. Tab 1 is pre-selected: it gets its
     * focused image, its courses are requested, and its entityId and title are stored.
     */
    private fun initTitle() {
        // The array is recreated on each call and sized to the current config count.
        imageViews = arrayOfNulls(configList!!.size)
        // getDimension returns pixels as a float, and roundToInt rounds to the nearest whole
        // pixel; for example, 94.5 becomes 95.
        val itemHeight = resources.getDimension(R.dimen.dp_36).roundToInt()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemHeight
        )
        params.setMargins(0, 0, 0, 0)
        // All tabs share this params object with weight 1, so they get equal weight in the row.
        params.weight = 1.0f
        for (i in 1..configList!!.size) {
            imageViews!![i - 1] = ImageView(context)
            loadImage(
                imageViews!![i - 1],
                configList!![i - 1].btn_default
            )
            (imageViews as Array<ImageView?>)[i - 1]?.setLayoutParams(params)
            if (i == 1) {
                loadImage(
                    imageViews!![i - 1],
                    configList!![i - 1].btn_focused
                )
                //                选择哪个,就请求哪个数据
                if (apkType != null && cookie != null)
                    presenter?.loadTopicsCourse(
                        configList!![i - 1].entityId,
                        "1",
                        "200",
                        "video",
                        apkType!!,
                        cookie!!
                    )
                entityId = configList!![i - 1].entityId
                title = configList!![i - 1].title
            }
            (imageViews as Array<ImageView?>)[i - 1]?.setOnClickListener(TabClickListener(this, i))
            // Each tab is added after the row's existing children.
            val llTitle = requireView().findViewById<LinearLayout>(R.id.home_ll_title_v2)
            llTitle.addView(
                (imageViews as Array<ImageView?>)[i - 1]
            )
        }
    }

    /**
     * Shows only the first quote entry. An empty content or book name clears its TextView instead
     * of leaving old text. The content is passed through TextFormatter and led by a full-width
     * space, and the book name is prefixed with the character 一.
     */
    private fun initSentence(sentence : SentenceBean){
        if (!TextUtils.isEmpty(sentence!!.data[0].content)) {
            val includeTvHomeFeaturedSayingContent =
                requireView().findViewById<View>(R.id.include_tv_home_featured_saying_content) as TextView
            includeTvHomeFeaturedSayingContent.text =
                "　" + TextFormatter.format(sentence!!.data[0].content)
        } else {
            val includeTvHomeFeaturedSayingContent =
                requireView().findViewById<View>(R.id.include_tv_home_featured_saying_content) as TextView
            includeTvHomeFeaturedSayingContent.text = ""
        }
        if (!TextUtils.isEmpty(sentence!!.data[0].book_name)) {
            val includeTvHomeFeaturedSayingBookName =
                requireView().findViewById<View>(R.id.include_tv_home_featured_saying_book_name) as TextView
            includeTvHomeFeaturedSayingBookName.text =
                "一" + sentence!!.data[0].book_name
        } else {
            val includeTvHomeFeaturedSayingBookName =
                requireView().findViewById<View>(R.id.include_tv_home_featured_saying_book_name) as TextView
            includeTvHomeFeaturedSayingBookName.text = ""
        }
    }

    /**
     * @param position 显示文本列表的第position条数据
     */
    private fun showEssayItem(position: Int) {
        // Replaces the essay list with a detail view of questionBeanList[position]. The title is
        // shown as plain text and the content is parsed as HTML.
        val includeFragmentHomeV2EssayListItemContent = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay_list_item_content)
        includeFragmentHomeV2EssayListItemContent.setVisibility(View.VISIBLE)
        val includeEssayHomeRvListV2 = requireView().findViewById<RecyclerView>(R.id.include_essay_home_rv_list_v2)
        includeEssayHomeRvListV2.setVisibility(View.GONE)
        val includeEssayListItemContentTvTitle = requireView().findViewById<View>(R.id.include_essay_list_item_content_tv_title)
                as TextView
        includeEssayListItemContentTvTitle.text = questionBeanList!![position].title
        val includeEssayListItemContentTvContent = requireView().findViewById<View>(R.id.include_essay_list_item_content_tv_content)
                as TextView
        includeEssayListItemContentTvContent.text =
            Html.fromHtml(questionBeanList!![position].content)
        val includeEssayListItemContentIvBackBtn = requireView().findViewById<View>(R.id.include_essay_list_item_content_iv_back_btn)
                as ImageView
        // The back, copy and read listeners are created again on each call, so the copy and read
        // listeners carry the position currently shown.
        includeEssayListItemContentIvBackBtn.setOnClickListener(EssayBackClickListener(this))
        val includeEssayListItemContentIvCopyBtn = requireView().findViewById<View>(R.id.include_essay_list_item_content_iv_copy_btn)
                as ImageView
        includeEssayListItemContentIvCopyBtn.setOnClickListener(EssayCopyClickListener(this, position))
        val includeEssayListItemContentIvReadBtn = requireView().findViewById<View>(R.id.include_essay_list_item_content_iv_read_btn)
                as ImageView
        includeEssayListItemContentIvReadBtn.setOnClickListener(EssayReadClickListener(this, position))
    }

    /**
     * @param position 播放列表的第position条数据
     */
    private fun playAudio(position: Int) {
        // The first press creates a player for this item. prepareAsync() loads the source off the
        // main thread; start() runs once it is ready, and a failed load frees the player.
        if (!isPlay) {
            // Marks the read button as selected when a new player is first created.
            val includeEssayListItemContentIvReadBtn = requireView().findViewById<View>(R.id.include_essay_list_item_content_iv_read_btn)
                    as ImageView
            includeEssayListItemContentIvReadBtn.setSelected(true)
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setDataSource(questionBeanList!![position].content_audio)
            mMediaPlayer?.setOnPreparedListener { it.start() }
            mMediaPlayer?.setOnErrorListener { _, _, _ -> releaseMediaPlayer(); true }
            mMediaPlayer?.prepareAsync()
            // Set right after prepareAsync, before the audio has actually started.
            isPlay = true
        } else {
            // A player already exists on later presses. If it is playing, it is torn down and a
            // new player is prepared for the given position, so that audio starts from its
            // beginning. If it is not playing, start() is called on the existing player.
            if (mMediaPlayer!!.isPlaying() == true) {
                mMediaPlayer!!.stop()
                mMediaPlayer!!.reset()
                mMediaPlayer!!.release()
                mMediaPlayer = null
                mMediaPlayer = MediaPlayer()
                mMediaPlayer!!.setDataSource(questionBeanList!![position].content_audio)
                mMediaPlayer!!.setOnPreparedListener { it.start() }
                mMediaPlayer!!.setOnErrorListener { _, _, _ -> releaseMediaPlayer(); true }
                mMediaPlayer!!.prepareAsync()
            } else {
                mMediaPlayer!!.start()
            }
        }
        // Attached after whichever branch ran, so each new player also gets the completion
        // listener.
        mMediaPlayer?.setOnCompletionListener(AudioCompletionListener(this))
    }

    /**
     * @param position 文本课的第position条课
     */
    private fun showEssayCourse(position: Int) {
        //        请求数据
        if (this.jsessionId != null && this.cookie != null)
            // Requests questions for the chosen course's item_id. The essay list fills when a
            // QuestionBean result reaches onLoadContribtorComplete.
            presenter?.loadQuestions(
                this.jsessionId!!,
                topicsCourseBeanList!![position].item_id,
                this.cookie!!
            )
        // Hides the course list and shows the essay panel with its question list. Any open
        // long-picture panel or essay detail is closed.
        val includeFragmentHomeV2EssayHomeCourseRvList = requireView().findViewById<RecyclerView>(R.id.home_rv_list_v2)
        includeFragmentHomeV2EssayHomeCourseRvList.setVisibility(View.GONE)
        val includeFragmentHomeV2Essay5 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
        includeFragmentHomeV2Essay5.setVisibility(View.VISIBLE)
        val includeEssayHomeRvListV23 = requireView().findViewById<RecyclerView>(R.id.include_essay_home_rv_list_v2)
        if (includeEssayHomeRvListV23.getVisibility() === View.GONE) {
            val includeEssayHomeRvListV24 = requireView().findViewById<RecyclerView>(R.id.include_essay_home_rv_list_v2)
            includeEssayHomeRvListV24.setVisibility(View.VISIBLE)
        }
        val longPicture3 = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
        if (longPicture3.getVisibility() === View.VISIBLE) {
            val includeFragmentHomeV2LongPicture3 = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
            includeFragmentHomeV2LongPicture3.setVisibility(View.GONE)
        }
        val includeFragmentHomeV2EssayListItemContent2 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay_list_item_content)
        if (includeFragmentHomeV2EssayListItemContent2.getVisibility() === View.VISIBLE) {
            val includeFragmentHomeV2EssayListItemContent3 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay_list_item_content)
            includeFragmentHomeV2EssayListItemContent3.setVisibility(View.GONE)
            // Audio is released here only when an essay detail was open.
            releaseMediaPlayer()
        }
        // The title is split at its first space, so it must contain one. For example, "Unit 3
        // Reading" gives before "Unit" and after " 3 Reading", with after keeping the leading
        // space.
        val coursetitle: String = topicsCourseBeanList!![position].title
        val before = coursetitle.substring(0, coursetitle.indexOf(" "))
        val after = coursetitle.substring(coursetitle.indexOf(" "))
        val includeEssayHomeItemCourseTvTitle1V2 = requireView().findViewById<View>(R.id.include_essay_home_item_course_tv_title1_v2) as TextView
        val coursetype: TopicsCourseBean.ResultDTO.CoursekindDTO? =
            topicsCourseBeanList!![position].coursekind
        // coursekind must be non-null for the chosen course; its kindname fills the first title
        // line.
        includeEssayHomeItemCourseTvTitle1V2.text = coursetype!!.kindname
        val includeEssayHomeItemCourseTvTitle2V2 = requireView().findViewById<View>(R.id.include_essay_home_item_course_tv_title2_v2) as TextView
        includeEssayHomeItemCourseTvTitle2V2.text = before
        val includeEssayHomeItemCourseTvTitle3V2 = requireView().findViewById<View>(R.id.include_essay_home_item_course_tv_title3_v2) as TextView
        includeEssayHomeItemCourseTvTitle3V2.text = after
        val includeEssayHomeItemCourseIvBgV2 = requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_bg_v2) as ImageView
        includeEssayHomeItemCourseIvBgV2.setBackgroundResource(R.drawable.home_list_item_bg_v2)
        // Even positions get icon1 and odd positions get icon2. For example, positions 0 and 2
        // show icon1 and position 1 shows icon2.
        if (position % 2 == 0) {
            val includeEssayHomeItemCourseIvIconV2 = requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_icon_v2) as ImageView
            includeEssayHomeItemCourseIvIconV2.setImageResource(R.drawable.home_list_item_icon1)
        } else {
            val includeEssayHomeItemCourseIvIconV22 = requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_icon_v2) as ImageView
            includeEssayHomeItemCourseIvIconV22.setImageResource(R.drawable.home_list_item_icon2)
        }
        loadImage(
            requireView().findViewById(R.id.include_essay_home_item_course_iv_explain_v2),
            R.drawable.home_list_item_explain_btn
        )
        // The essay button is shown in its "true" state here. The long-picture panel uses the
        // "false" image.
        loadImage(
            requireView().findViewById(R.id.include_essay_home_item_course_iv_essay_v2),
            R.drawable.home_list_item_essay_btn_true
        )
        val includeEssayHomeItemCourseIvBgV23 = requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_bg_v2)
        // The header background and explain button listeners carry the course position; the essay
        // button listener gets only the fragment.
        includeEssayHomeItemCourseIvBgV23.setOnClickListener(CourseBgClickListener(this, position))
        val includeEssayHomeItemCourseIvExplainV2 =
            requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_explain_v2)
        includeEssayHomeItemCourseIvExplainV2.setOnClickListener(
            CourseExplainClickListener(
                this,
                position
            )
        )
        val includeEssayHomeItemCourseIvEssayV2Java =
            requireView().findViewById<View>(R.id.include_essay_home_item_course_iv_essay_v2)
        includeEssayHomeItemCourseIvEssayV2Java.setOnClickListener(
            CourseEssayClickListener(
                this
            )
        )

        //        点击列表内容
        homeEssayAdapter!!.setOnItemClickListener(EssayItemClickListener(this))
    }

    /**
     * @param position 长图课的第position条课
     */
    private fun showLongPictureCourse(position: Int) {
        // Shows the long-picture panel for topicsCourseBeanList[position] and hides the course
        // list and any essay panel. It fills the same kind of header as the essay course panel. It
        // does not request questions or release audio.
        val includeFragmentHomeV2EssayHomeCourseRvList = requireView().findViewById<RecyclerView>(R.id.home_rv_list_v2)
        includeFragmentHomeV2EssayHomeCourseRvList.setVisibility(View.GONE)
        val includeFragmentHomeV2LongPicture4 = requireView().findViewById<View>(R.id.include_fragment_home_v2_long_picture)
        includeFragmentHomeV2LongPicture4.setVisibility(View.VISIBLE)
        val includeFragmentHomeV2Essay6 = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
        if (includeFragmentHomeV2Essay6.getVisibility() === View.VISIBLE) {
            val include_fragment_home_v2_essay = requireView().findViewById<View>(R.id.include_fragment_home_v2_essay)
            include_fragment_home_v2_essay.setVisibility(View.GONE)
        }
        // Splits the title at its first space in the same way as showEssayCourse, so the title
        // must contain a space.
        val coursetitle: String = topicsCourseBeanList!![position].title
        val before = coursetitle.substring(0, coursetitle.indexOf(" "))
        val after = coursetitle.substring(coursetitle.indexOf(" "))
        val includeLongPictureHomeItemCourseTvTitle1V2 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_tv_title1_v2) as TextView
        val coursetype: TopicsCourseBean.ResultDTO.CoursekindDTO? =
            topicsCourseBeanList!![position].coursekind
        includeLongPictureHomeItemCourseTvTitle1V2.text = coursetype!!.kindname
        val includeLongPictureHomeItemCourseTvTitle2V2 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_tv_title2_v2) as TextView
        includeLongPictureHomeItemCourseTvTitle2V2.text = before
        val includeLongPictureHomeItemCourseTvTitle3V2 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_tv_title3_v2) as TextView
        includeLongPictureHomeItemCourseTvTitle3V2.text = after
        val includeLongPictureHomeItemCourseIvBgV2 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_bg_v2) as ImageView
        includeLongPictureHomeItemCourseIvBgV2.setBackgroundResource(R.drawable.home_list_item_bg_v2)
        if (position % 2 == 0) {
            val includeLongPictureHomeItemCourseIvIconV2 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_icon_v2) as ImageView
            includeLongPictureHomeItemCourseIvIconV2.setImageResource(R.drawable.home_list_item_icon1)
        } else {
            val includeLongPictureHomeItemCourseIvIconV22 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_icon_v2) as ImageView
            includeLongPictureHomeItemCourseIvIconV22.setImageResource(R.drawable.home_list_item_icon2)
        }
        // The picture load is skipped while mActivity is null. The header text and buttons are
        // still set.
        val activity = mActivity
        if (activity != null) {
            // pictureHd is handed to PictureLoader.loadLongImage together with the
            // SubsamplingScaleImageView that displays it.
            val photoUrl: String = topicsCourseBeanList!![position].pictureHd
            val includeLongPictureImageView =
                requireView().findViewById<View>(R.id.include_long_picture_imageView) as SubsamplingScaleImageView
            PictureLoader.loadLongImage(
                activity,
                photoUrl,
                includeLongPictureImageView
            )
        }
        loadImage(
            requireView().findViewById(R.id.include_long_picture_home_item_course_iv_explain_v2),
            R.drawable.home_list_item_explain_btn
        )
        // The essay button is shown in its "false" state in this panel.
        loadImage(
            requireView().findViewById(R.id.include_long_picture_home_item_course_iv_essay_v2),
            R.drawable.home_list_item_essay_btn_false
        )
        val includeLongPictureHomeItemCourseIvBgV23 = requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_bg_v2)
        // The background listener gets no position, unlike the explain and essay listeners, which
        // carry it.
        includeLongPictureHomeItemCourseIvBgV23.setOnClickListener(LongPictureBgClickListener(this))
        val includeLongPictureHomeItemCourseIvExplainV2 =
            requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_explain_v2)
        includeLongPictureHomeItemCourseIvExplainV2.setOnClickListener(
            LongPictureExplainClickListener(this, position)
        )
        val includeLongPictureHomeItemCourseIvEssayV2 =
            requireView().findViewById<View>(R.id.include_long_picture_home_item_course_iv_essay_v2)
        includeLongPictureHomeItemCourseIvEssayV2.setOnClickListener(
            LongPictureEssayClickListener(this, position)
        )
    }

    /**
     * Requires initView to have created the course and featured adapters. Course item and child
     * taps and featured child taps go to listener objects that hold this fragment. The essay
     * adapter's item listener is set later, in showEssayCourse.
     */
    private fun bindAdapterListeners() {
        homeCourseAdapter_v2!!.setOnItemClickListener(HomeCourseItemClickListener(this))
        homeCourseAdapter_v2!!.setOnItemChildClickListener(HomeCourseChildClickListener(this))
        homeFeaturedAdapter!!.setOnItemChildClickListener(HomeFeaturedChildClickListener(this))
    }
}
