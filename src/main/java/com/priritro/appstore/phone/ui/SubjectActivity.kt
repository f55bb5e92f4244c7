/*
 * Runs a multiple-choice exercise one question at a time once the presenter delivers a
 * SpecialExercisesBean. The user's pick from A to D is kept in answerMap, keyed by the zero-based
 * question index, while position counts from 1. The radio group listener writes currentAnswer,
 * which is copied into answerMap whenever the user leaves a question or checks answers;
 * refreshQuestion restores the stored pick on arrival. Three layouts take turns: the test layout,
 * the answer list that marks picks against each question's answers, and the analysis layout opened
 * from that list after submitting. checkBeans is the very list the adapter shows, so updating it
 * and notifying the adapter redraws the answer list.
 */
package com.priritro.appstore.phone.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.priritro.appstore.phone.callback.BaseView
import com.priritro.appstore.phone.presenter.OriginalActivityPresenter
import com.priritro.appstore.phone.utils.SpUtils

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.SubjectCheckAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.SpecialExercisesBean
import com.priritro.appstore.phone.bean.SubjectCheckBean

import kotlinx.android.synthetic.main.activity_subject.*

class SubjectActivity : BaseMvpActivity<BaseView<Any>, OriginalActivityPresenter>(), BaseView<Any>, View.OnClickListener {
    private var linearLayoutManager: LinearLayoutManager? = null
    private var cookie: String? = null
    private var jsessionId: String? = null
    private var exerciseId: String? = null
    private var specialExercises: SpecialExercisesBean? = null
    // Keys run from 0 to questions minus 1 and are filled with "" by initAnswerBeans; a missing
    // key means the exercises have not loaded.
    private var answerMap: LinkedHashMap<Int, String>? = null
    // Handed to the adapter in initView and filled later, so entries must stay index-aligned with
    // specialExercises.result.
    private var checkBeans: MutableList<SubjectCheckBean>? = null
    private var checkAdapter: SubjectCheckAdapter? = null
    // Set by markAnswers and read by the submit button to build the score text.
    private var correctCount: Int = 0
    // One-based number of the question on screen; every lookup subtracts 1.
    private var position: Int = 1
    private var pageNo = "1"
    private var pageSize = "30"
    // Mirrors the radio group's selection, "" when nothing is checked.
    private var currentAnswer: String = ""
    override fun getLayoutId(): Int = R.layout.activity_subject

    override fun initView() {
        p?.initView()
        // The exercise id comes from the "id" extra; without it loadExercises sends no request.
        exerciseId = intent?.extras?.getString("id")
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        jsessionId = SpUtils.getParam(this, "JSESSIONID", "") as String
        //加载背景
        loadImage(subject_bg, "https://cdn.example/upload/pics/ott_v2/gsc/bg/original_bg.png")
        //加载测试顶部背景
        loadImage(subject_title_bg, "https://cdn.example/upload/pics/ott_v2/gsc/img/original_test_reading_img.png")
        //初始化checkBeans
        checkBeans = ArrayList()
        //初始化化answerMap
        answerMap = LinkedHashMap()
        //给控件设置监听点击事件
        subject_test_up.setOnClickListener(this)
        subject_test_next.setOnClickListener(this)
        //检查答案按钮
        subject_check_answer.setOnClickListener(this)
        subject_answer_finish.setOnClickListener(this)
        subject_answer_break.setOnClickListener(this)
        subject_answer_submit.setOnClickListener(this)
        subject_test_content.setOnClickListener(this)
        subject_test_enlarge.setOnClickListener(this)
        subject_see_break.setOnClickListener(this)
        subject_answer_image.setOnClickListener(this)
        //点击大图关闭
        subject_photo.setOnClickListener { subject_photo.visibility = GONE }
        //给answers监听
        subject_radio_group.setOnCheckedChangeListener(AnswerCheckedListener())
        //创建checkAdapter
        checkAdapter = SubjectCheckAdapter(R.layout.subject_check_item, checkBeans)
        //初始化为false
        checkAdapter?.setIsType(false)
        //创建LinearLayoutManager
        linearLayoutManager = LinearLayoutManager(this)
        //设置布局方向为垂直
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        //设置布局管理器和适配器
        subject_answer_recycle.layoutManager = linearLayoutManager
        subject_answer_recycle.adapter = checkAdapter
        //给答案列表设置监听，点击跳到对应题目
        checkAdapter?.setOnItemChildClickListener { _, _, index ->
            position = index + 1
            if (subject_answer_finish.visibility == VISIBLE) {
                showSeeLayout()
            } else {
                // The picks were already saved by the check-answer button, so the restored radio
                // state matches answerMap.
                refreshQuestion()
                subject_test_layout.visibility = VISIBLE
                subject_answer_layout.visibility = GONE
            }
        }
    }

    // Requests page 1 of up to 30 questions, and only when the session values and exercise id are
    // all non-null.
    override fun loadExercises() {
        if (jsessionId != null && exerciseId != null && cookie != null) {
            p?.getSpecialExercises(jsessionId!!, exerciseId!!, pageNo, pageSize, cookie!!)
        }
    }

    override fun onLoadStart() {

    }

    // Results of any other type are ignored.
    override fun onLoadContribtorComplete(data: Any?) {
        if (data is SpecialExercisesBean) {
            specialExercises = data
            //初始化答案列表
            initAnswerBeans()
        }
    }

    override fun onNetWork() {
    }

    override fun onError(error: String?) {
    }

    //初始化答案列表
    private fun initAnswerBeans() {
        // A null result counts as empty. Each question gets an empty answer entry and a list bean
        // at the same index.
        if (specialExercises?.result?.isNotEmpty() == true) {
            // With 3 questions this creates keys 0, 1 and 2, each with an empty answer and a bean
            // carrying that question's title.
            for (i in 1..specialExercises!!.result.size) {
                answerMap?.put(i - 1, "")
                val bean = SubjectCheckBean()
                bean.answer = ""
                bean.position = i - 1
                bean.title = specialExercises!!.result[i - 1].title
                checkBeans?.add(bean)
            }
        } else {
            showToast("没有题目数据~")
        }
        // With no questions, refreshQuestion returns at once because answerMap has no entry for
        // position 1.
        refreshQuestion()
    }

    /**
     * 检查答案,并计算正确答案数量
     */
    private fun markAnswers() {
        // For example, correct answers A, B, C against picks A, "", C leave isTrue true, false,
        // true and correctCount 2.
        correctCount = 0
        // Nothing to mark before the exercises have loaded.
        for (i in 1..(specialExercises?.result?.size ?: 0)) {
            // TextUtils.equals accepts nulls, so an unanswered "" never matches a non-empty
            // answer.
            checkBeans!![i - 1].isTrue = TextUtils.equals(specialExercises!!.result[i - 1].answers, answerMap!![i - 1])
            checkBeans!![i - 1].answer = answerMap!![i - 1]

            if (checkBeans!![i - 1].isTrue) {
                correctCount++
            }
        }
        //刷新列表
        checkAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Stores the pick for the current question before moving, or it would be lost when
            // refreshQuestion redraws the radio group.
            R.id.subject_test_up -> {
                //点击上一题
                if (position == 1) {
                    showToast("这已经是第一题~")
                } else {
                    //给答案map添加答案
                    answerMap?.put(position - 1, currentAnswer)
                    position--
                    refreshQuestion()
                }
            }
            // Before the exercises load the size counts as 0, so this always shows the
            // last-question toast.
            R.id.subject_test_next -> {
                //点击下一题
                if (position >= (specialExercises?.result?.size ?: 0)) {
                    showToast("这已经是最后一题~")
                } else {
                    //给答案map添加答案
                    answerMap?.put(position - 1, currentAnswer)
                    // At position 2 with B chosen, answerMap[1] becomes "B", position becomes 3
                    // and answerMap[2] is restored.
                    position++
                    refreshQuestion()
                }
            }
            R.id.subject_test_content -> {
                //加载测试img; none before the exercises have loaded
                val question = specialExercises?.result?.getOrNull(position - 1) ?: return
                loadImage(subject_photo, question.contentPic)
                subject_photo.visibility = VISIBLE
            }
            R.id.subject_check_answer -> {
                //检查答案
                //给答案map添加答案
                answerMap?.put(position - 1, currentAnswer)
                // Hiding subject_answer_linear keeps the score summary out of view until submit.
                subject_test_layout.visibility = GONE
                subject_answer_layout.visibility = VISIBLE
                subject_see_layout.visibility = GONE
                subject_answer_linear.visibility = GONE
                //检查答案
                markAnswers()
            }
            R.id.subject_answer_finish -> {
                //完成查看
                finish()
            }
            R.id.subject_answer_break -> {
                //返回测试界面
                subject_test_layout.visibility = VISIBLE
                subject_answer_layout.visibility = GONE
                subject_see_layout.visibility = GONE
            }
            // Switching the adapter mode and showing finish locks the list into review mode; break
            // and submit disappear so the user cannot return to editing.
            R.id.subject_answer_submit -> {
                //提交按钮
                checkAdapter?.setIsType(true)
                //刷新列表
                checkAdapter?.notifyDataSetChanged()
                subject_answer_break.visibility = GONE
                subject_answer_submit.visibility = GONE
                subject_answer_finish.visibility = VISIBLE
                subject_answer_linear.visibility = VISIBLE
                //设置分数：
                subject_score_count.text = "共${specialExercises?.totalCount}题：${correctCount.toString()}题"
                // The wrong count is totalCount minus correctCount, so with totalCount 10 and 7
                // correct it reads 3; totalCount comes from the bean, not from result.size.
                subject_wrong.text = "${specialExercises?.totalCount?.minus(correctCount)}题"
            }
            R.id.subject_see_break -> {
                //从解析页返回答案列表
                subject_test_layout.visibility = GONE
                subject_answer_layout.visibility = VISIBLE
                subject_see_layout.visibility = GONE
            }
            // Enlarges the analysis picture of the question whose analysis is open; subject_photo
            // closes on tap or back.
            R.id.subject_answer_image -> {
                //加载答案img
                loadImage(subject_photo, specialExercises!!.result[position - 1].analysis_pic)
                subject_photo.visibility = VISIBLE
            }
        }
    }

    /**
     * 答案选项监听器
     */
    private inner class AnswerCheckedListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            // RadioGroup reports -1 after clearCheck, which maps back to an empty answer.
            when (checkedId) {
                R.id.rb_special_A -> currentAnswer = "A"
                R.id.rb_special_B -> currentAnswer = "B"
                R.id.rb_special_C -> currentAnswer = "C"
                R.id.rb_special_D -> currentAnswer = "D"
                -1 -> currentAnswer = ""

            }
        }
    }

    /**
     * 刷新题目
     */
    @SuppressLint("SetTextI18n")
    private fun refreshQuestion() {
        // Returns when the exercises are not loaded, leaving the screen untouched.
        val answer = answerMap!![position - 1] ?: return
        // Checking or clearing a radio button fires AnswerCheckedListener, so currentAnswer follows
        // the answer restored here. An empty answer checks none.
        when (answer) {
            "A" -> {
                rb_special_A.isChecked = true
            }
            "B" -> {
                rb_special_B.isChecked = true
            }
            "C" -> {
                rb_special_C.isChecked = true
            }
            "D" -> {
                rb_special_D.isChecked = true
            }
            "" -> {
                subject_radio_group.clearCheck()
            }
        }
        // The counter shows position over totalCount, for example 3/10.
        if (specialExercises != null) {
            loadImage(subject_test_content, specialExercises!!.result[position - 1].contentPic)
            //设置当前的测试名称
            subject_test_title.text = "| 测试一  ${specialExercises!!.result[position - 1].title}"
            //设置当前题号/总数
            subject_test_size.text = "$position/${specialExercises?.totalCount}"
        }
    }

    // Shows the analysis layout for the question at position and swaps the title background for
    // the analysis heading.
    private fun showSeeLayout() {
        subject_test_layout.visibility = GONE
        subject_answer_layout.visibility = GONE
        subject_see_layout.visibility = VISIBLE
        loadImage(subject_title_bg, "https://cdn.example/upload/pics/ott_v2/gsc/img/original_subject_reading_img.png")
        loadImage(subject_answer_image, specialExercises!!.result[position - 1].analysis_pic)
    }


    // Back first closes an enlarged picture; only a second press leaves the activity.
    override fun onBackPressed() {
        if (subject_photo.visibility == VISIBLE) {
            subject_photo.visibility = GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun createPresenter(): OriginalActivityPresenter {
        return OriginalActivityPresenter()
    }

}
