/*
 * Hosts a bottom bar of five image buttons and swaps fragments in one content container as they
 * are tapped. initView reads the "note" and "position" extras, wires the buttons to onClick, then
 * splicHomeBtnUrl loads the start-up images, shows tab 0 and stores the selected and unselected
 * image URLs. A tap goes through glideHomeBtn, which calls loadClickBtn to highlight the chosen
 * button and showFragment to hide every created fragment and show or create the chosen one; the
 * fourth button opens HomeTbActivity instead. Fragments are kept in fields, so each is created
 * once and then reused by hide and show. The back key needs two presses within two seconds to end
 * the process.
 */
package com.priritro.appstore.phone.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseActivity
import com.priritro.appstore.phone.ui.fragment.GoodClassFragment
import com.priritro.appstore.phone.ui.fragment.GradeFragment
import com.priritro.appstore.phone.ui.fragment.HomeTbMfFragment
import com.priritro.appstore.phone.ui.fragment.HomeYdFragment
import com.priritro.appstore.phone.ui.fragment.MineFragment_v2

/**
 * 描述: 第二版首页
 */
class HomeMzYdActivity : BaseActivity(), View.OnClickListener {

    /**
     * Fragment fields stay null until showFragment first needs them; showFragment uses null to
     * choose between add and show.
     */
    var mineFragment_v2: MineFragment_v2? = null
    var homeYdFragment: HomeYdFragment? = null
    private var home_ydfl_bg: FrameLayout? = null
    private lateinit var categorykind: String
    private lateinit var channelType: String
    var gradeFragment: GradeFragment? = null
    var goodClassFragment: GoodClassFragment? = null
    var homeTbMfFragment: HomeTbMfFragment? = null
    var mFragmentManager: FragmentManager? = null
    /**
     * Comes from the launching intent's "note" extra and is null when that extra is absent; it is
     * passed into every fragment's arguments and to HomeTbActivity.
     */
    private var note: String? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press count as more than two seconds after it.
     */
    private var mExitTime: Long = 0
    /**
     * Image URLs for each button's selected (_true) and unselected (_false) look. They stay empty
     * until splicHomeBtnUrl assigns them after its first showFragment(0), and loadClickBtn relies
     * on that setup having run.
     */
    var home_yd_true: String = ""
    var home_yd_false: String = ""
    var grade_true: String = ""
    var grade_false: String = ""
    var good_true: String = ""
    var good_false: String = ""
    var tbkt_true: String = ""
    var tbkt_false: String = ""
    var mine_true: String = ""
    var mine_false: String = ""
    /**
     * Position from the launching intent, -1 when absent; forwarded to GradeFragment and
     * HomeTbActivity.
     */
    private var pos: Int = -1

    override fun setMainLayout(): Int {
        return R.layout.activity_mz_yd_home
    }

    override fun initBeforeData() {

    }

    /**
     * Maps the clicked view's id to a tab index from 0 to 4. A null view or any other id falls
     * through and does nothing. The fourth button does not switch fragments here but goes to
     * startActivityTbkt.
     */
    private fun glideHomeBtn(v: View?) {
        when (v?.id) {
            R.id.home_yd_home_iv_v2 -> {
                loadClickBtn(0)
                showFragment(0)
            }
            R.id.home_yd_grade_iv_v2 -> {
                loadClickBtn(1)
                showFragment(1)
            }
            R.id.home_yd_good_class_iv_v2 -> {
                loadClickBtn(2)
                showFragment(2)
            }
            R.id.home_yd_tbkt_iv_v2 -> {
                startActivityTbkt()
            }
            R.id.home_yd_mine_iv_v2 -> {
                loadClickBtn(4)
                showFragment(4)
            }
        }
    }

    /**
     * Sets all five button images in one pass: the button at index type gets its _true URL and the
     * other four get their _false URL. For example, type 1 loads grade_true plus home_yd_false,
     * good_false, tbkt_false and mine_false. Values outside 0..4 change nothing.
     */
    private fun loadClickBtn(type: Int) {
        if (type == 0) {
            loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home_yd_true)
            loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine_false)
        } else if (type == 1) {
            loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home_yd_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade_true)
            loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine_false)
        } else if (type == 2) {
            loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home_yd_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_true)
            loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine_false)
        } else if (type == 3) {
            loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home_yd_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt_true)
            loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine_false)
        } else if (type == 4) {
            loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home_yd_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt_false)
            loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine_true)
        }
    }

    /**
     * Builds one transaction that first hides every fragment created so far and then adds or shows
     * the one for page, so only one tab is visible at a time. Pages outside 0..4 only hide.
     */
    private fun showFragment(page: Int) {
        // Needs initView to have set mFragmentManager before it runs.
        val transaction = mFragmentManager!!.beginTransaction()

        // 先隐藏所有fragment
        homeYdFragment?.also {
            transaction.hide(it)
        }
        gradeFragment?.also {
            transaction.hide(it)
        }
        goodClassFragment?.also {
            transaction.hide(it)
        }
        homeTbMfFragment?.also {
            transaction.hide(it)
        }
        mineFragment_v2?.also {
            transaction.hide(it)
        }

        // 展示指定页fragment
        if (page == 0) {
            // 首页
            if (homeYdFragment == null) {
                // The first visit creates the fragment and adds it. Later visits only show the
                // existing instance, so its state is kept.
                homeYdFragment = HomeYdFragment()
                transaction.add(R.id.home_yd_content_v2, homeYdFragment!!)
            } else {
                transaction.show(homeYdFragment!!)
            }
            // Arguments are rebuilt on every visit, so the bundle holds the current note each
            // time.
            val bundle = Bundle()
            bundle.putString("note", note)
            homeYdFragment?.arguments = bundle
        } else if (page == 1) {
            if (gradeFragment == null) {
                gradeFragment = GradeFragment()
                transaction.add(R.id.home_yd_content_v2, gradeFragment!!)
            } else {
                transaction.show(gradeFragment!!)
            }
            val bundle = Bundle()
            bundle.putString("note", note)
            // Only GradeFragment also receives the position.
            bundle.putInt("position", pos)
            gradeFragment?.arguments = bundle
        } else if (page == 2) {
            if (goodClassFragment == null) {
                goodClassFragment = GoodClassFragment()
                transaction.add(R.id.home_yd_content_v2, goodClassFragment!!)
            } else {
                transaction.show(goodClassFragment!!)
            }
            val bundle = Bundle()
            bundle.putString("note", note)
            goodClassFragment?.arguments = bundle
        } else if (page == 3) {
            if (homeTbMfFragment == null) {
                homeTbMfFragment = HomeTbMfFragment()
                transaction.add(R.id.home_content, homeTbMfFragment!!)
            } else {
                transaction.show(homeTbMfFragment!!)
            }
            val bundle = Bundle()
            bundle.putString("note", note)
            homeTbMfFragment?.arguments = bundle
        } else if (page == 4) {
            // 我的
            if (mineFragment_v2 == null) {
                mineFragment_v2 = MineFragment_v2()
                transaction.add(R.id.home_yd_content_v2, mineFragment_v2!!)
            } else {
                transaction.show(mineFragment_v2!!)
            }
            val bundle = Bundle()
            bundle.putString("note", note)
            mineFragment_v2?.arguments = bundle
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }


    /**
     * Loads the start-up images (home selected, the rest unselected), shows tab 0, then stores the
     * URL pairs that loadClickBtn reads on later taps.
     */
    private fun splicHomeBtnUrl() {
        //为底部按钮加载图片
        var home: String
        var grade: String
        var good_class: String
        var tbkt: String
        var mine: String

        home =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_true.png"
        grade =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_grade_btn_false.png"
        good_class =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_good_class_btn_false.png"
        tbkt =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_tbkt_btn_false.png"
        mine =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_mine_btn_false.png"

        // The start-up images and the first fragment come before the fields are filled. That is
        // why this path uses local URLs through initHomeBtn and not loadClickBtn.
        initHomeBtn(home, grade, good_class, tbkt, mine)
        showFragment(0)
        home_yd_true =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_true.png"
        home_yd_false =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_home_btn_false.png"
        grade_true =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_grade_btn_true.png"
        grade_false =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_grade_btn_false.png"
        good_true =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_good_class_btn_true.png"
        good_false =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_good_class_btn_false.png"
        tbkt_true =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_tbkt_btn_true.png"
        tbkt_false =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_tbkt_btn_false.png"
        mine_true =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_mine_btn_true.png"
        mine_false =
            "https://static.example/upload/pics/ott_v2/mfyd/img/mzyd_home_mine_btn_false.png"
    }

    /**
     * Loads the five given URLs into the buttons in the order home, grade, good class, tbkt, mine.
     */
    private fun initHomeBtn(
        home: String,
        grade: String,
        good_class: String,
        tbkt: String,
        mine: String
    ) {
        loadImage(findViewById<ImageView>(R.id.home_yd_home_iv_v2), home)
        loadImage(findViewById<ImageView>(R.id.home_yd_grade_iv_v2), grade)
        loadImage(findViewById<ImageView>(R.id.home_yd_good_class_iv_v2), good_class)
        loadImage(findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2), tbkt)
        loadImage(findViewById<ImageView>(R.id.home_yd_mine_iv_v2), mine)
    }

    private fun startActivityTbkt() {
        // Reads the stored is_agree flag, which defaults to false, and forwards it with note and
        // position.
        val is_agree = SpUtils.getParam(this, "is_agree", false) as Boolean
        startActivity(
            Intent(
                this
                , HomeTbActivity::class.java
            ).putExtra("note", note).putExtra("position", pos).putExtra("is_agree", is_agree)
        )
        // After HomeTbActivity is launched, this activity's bar and content also switch to tab 2.
        loadClickBtn(2)
        showFragment(2)
    }

    /**
     * Setup runs in this order: read extras, choose categorykind, bind views and listeners, then
     * build the tabs. splicHomeBtnUrl must come last because it needs mFragmentManager and the
     * buttons.
     */
    override fun initView() {
        if (intent != null) {
            note = intent.getStringExtra("note")
            pos = intent.getIntExtra("position", -1)
        }
        // categorykind takes note when note is non-empty. Otherwise it takes the stored value,
        // which defaults to an empty string.
        if (!TextUtils.isEmpty(note)) {
            categorykind = note!!
        } else {
            categorykind = SpUtils.getParam(this, "categorykind", "") as String
        }
        channelType = SpUtils.getParam(this, "channel_type", "") as String
        mFragmentManager = supportFragmentManager
        home_ydfl_bg = findViewById(R.id.home_yd_content_v2)
        // The tbkt button is hidden at start, but it still gets a click listener below.
        findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2).visibility = View.GONE
        val home_btn = findViewById<ImageView>(R.id.home_yd_home_iv_v2)
        home_btn.setOnClickListener(this)
        val grade_btn = findViewById<ImageView>(R.id.home_yd_grade_iv_v2)
        grade_btn.setOnClickListener(this)
        val good_class_btn = findViewById<ImageView>(R.id.home_yd_good_class_iv_v2)
        good_class_btn.setOnClickListener(this)
        val tbkt_btn = findViewById<ImageView>(R.id.home_yd_tbkt_iv_v2)
        tbkt_btn.setOnClickListener(this)
        val mine_btn = findViewById<ImageView>(R.id.home_yd_mine_iv_v2)
        mine_btn.setOnClickListener(this)
        splicHomeBtnUrl()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 with RESULT_OK returns the bar and content to tab 0. Other codes or
        // results are ignored.
        when (requestCode) {
            200 -> if (resultCode == Activity.RESULT_OK) {
                loadClickBtn(0)
                showFragment(0)
            }
        }
    }

    override fun onClick(v: View?) {
        glideHomeBtn(v)
    }


    /**
     * A back press within 2000 ms of the last warning exits. For example, presses at t=0 and
     * t=1500 exit, while presses at t=0 and t=2500 only show the toast again and reset mExitTime.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //如果两次按键时间间隔大于2秒，则不退出
                showToast("再按一次退出应用")
                //将系统当前的时间赋值给mExitTime
                mExitTime = System.currentTimeMillis()
            } else {
                System.exit(0)
            }
            // Back is consumed here in both branches, so it never reaches the default handling in
            // super.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
