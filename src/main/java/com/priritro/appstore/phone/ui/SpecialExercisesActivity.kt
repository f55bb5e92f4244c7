/*
 * Runs a multiple-choice exercise screen: it reads the exercise title, source id and stored
 * session values, asks SpecialExercisesPresenter to load the questions, and receives them back in
 * onLoadContribtorComplete. Each question is shown as an image with four radio choices. position
 * tracks the shown question, currentAnswer follows the radio group, and mapAnswer keeps one saved
 * letter per question. Moving with next, previous or submit first stores currentAnswer into
 * mapAnswer, then restoreSelection checks the saved choice for the new question. Submitting grades
 * the answers into subjectCheckBeans, which a two-column grid shows; tapping
 * special_exercises_submit then shows the score, and tapping a grid row reopens that question with
 * its analysis image.
 */
package com.priritro.appstore.phone.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.SpecialExercisesCheckAdapter
import com.priritro.appstore.phone.base.BaseMvpActivity
import com.priritro.appstore.phone.bean.SpecialExercisesBean
import com.priritro.appstore.phone.bean.SubjectCheckBean
import com.priritro.appstore.phone.callback.IView
import com.priritro.appstore.phone.presenter.SpecialExercisesPresenter
import com.priritro.appstore.phone.utils.SpUtils

import java.util.ArrayList
import java.util.LinkedHashMap

class SpecialExercisesActivity : BaseMvpActivity<IView<Any>, SpecialExercisesPresenter>(), IView<Any>,
    View.OnClickListener {

    private var gridLayoutManager: GridLayoutManager? = null
    private var specialTitle: String? = null
    private var cookie: String? = null
    private var channelType: String? = null
    private var jsessionId: String? = null
    /**
     * Paging values passed as strings to loadSpecialExercises in initBeforeData; nothing in this
     * class changes them.
     */
    private var pageNo: String = "1"
    private var pageSize: String = "100"
    private var sourceId: String? = null
    private var specialExercisesBean: SpecialExercisesBean? = null
    /**
     * Letter checked in the radio group, or "" when none is checked; only AnswerCheckedListener
     * writes it, and it is copied into mapAnswer whenever the user leaves or submits a question.
     */
    private var currentAnswer = ""
    /**
     * One-based number of the shown question, while mapAnswer keys and result indexes are
     * zero-based, so every lookup uses position - 1.
     */
    private var position = 1
    /**
     * Zero-based question index to saved letter, with "" meaning unanswered; loadSubjects fills
     * one key per question, and a missing key makes restoreSelection do nothing.
     */
    private var mapAnswer: LinkedHashMap<Int, String>? = null
    /**
     * The same list is handed to the adapter in initView and filled later in loadSubjects and
     * checkAnswers, which is why those steps only call notifyDataSetChanged.
     */
    private var subjectCheckBeans: MutableList<SubjectCheckBean>? = null
    private var checkAdapter: SpecialExercisesCheckAdapter? = null
    /**
     * Set by checkAnswers and read when the score is shown, so the score reflects the last submit.
     */
    private var correctCount = 0
    /**
     * Once a grid row is tapped this becomes true and showQuestion shows analysis images; nothing
     * in this class sets it back to false.
     */
    private var isSee = false

    override fun setMainLayout(): Int {
        return R.layout.activity_special_exercises
    }

    /**
     * Requests the questions only when all three values are non-null; the null checks do not
     * reject empty strings, so empty stored preferences still reach the presenter.
     */
    override fun initBeforeData() {
        val jSessionId = jsessionId
        if (jSessionId != null) {
            val sourceId = sourceId
            if (sourceId != null) {
                val sessionId = cookie
                if (sessionId != null) {
                    p?.loadSpecialExercises(jSessionId, sourceId, pageNo, pageSize, sessionId)
                }
            }
        }
    }

    override fun createPresenter(): SpecialExercisesPresenter {
        return SpecialExercisesPresenter()
    }

    override fun initView() {
        p?.initView()
        setTranslucentStatusColor()
        specialTitle = intent.getStringExtra("zhztTitle")
        sourceId = intent.getStringExtra("sourceid")
        channelType = SpUtils.getParam(this, "channel_type", "").toString()
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        jsessionId = SpUtils.getParam(this, "JSESSIONID", "") as String
        val specialTitle = findViewById<TextView>(R.id.sepecial_title_text)
        specialTitle.text = this.specialTitle
        findViewById<Button>(R.id.btn_special_next).setOnClickListener(this)
        findViewById<Button>(R.id.btn_special_previou).setOnClickListener(this)
        findViewById<Button>(R.id.btn_special_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.special_exercises_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.special_exercises_break).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_termreview_practice_back).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_topic_radio_group).setOnCheckedChangeListener(AnswerCheckedListener())
        subjectCheckBeans = ArrayList()
        mapAnswer = LinkedHashMap()
        checkAdapter = SpecialExercisesCheckAdapter(R.layout.special_exercises_check_item, subjectCheckBeans)
        checkAdapter?.setIsType(false)
        gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.special_exercises_answer_recycle).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.special_exercises_answer_recycle).adapter = checkAdapter
        if (checkAdapter != null) {
            // Tapping a checked item shows that question with its analysis
            checkAdapter!!.setOnItemChildClickListener { _, _, itemPosition ->
                isSee = true
                // Adapter rows start at 0 and position starts at 1, so tapping the row at index 2
                // opens question 3.
                position = itemPosition + 1
                showQuestion()
            }
        }
    }

    override fun onLoadContributorStart() {

    }

    override fun onLoadContribtorComplete(topContributor: Any?) {
        // Results of any other type are ignored, leaving the screen without questions.
        if (topContributor is SpecialExercisesBean) {
            specialExercisesBean = topContributor
            loadSubjects()
        }
    }

    override fun onError(error: String?) {

    }

    override fun onNetWork() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_termreview_practice_back -> {
                finish()
            }
            R.id.btn_special_next -> {
                // With 5 questions, pressing next at position 5 only shows the toast; with no
                // loaded result the limit is 0, so next always shows the toast.
                if (position >= (specialExercisesBean?.result?.size ?: 0)) {
                    showToast("这已经是最后一题~")
                } else {
                    // Saves the current choice before moving, because restoreSelection then
                    // overwrites currentAnswer with the next question's saved letter.
                    mapAnswer?.put(position - 1, currentAnswer)
                    position++
                    restoreSelection()
                }
            }
            R.id.btn_special_previou -> {
                if (position == 1) {
                    showToast("这已经是第一题~")
                } else {
                    // Same save-then-move order as next, so going back and forth keeps each
                    // question's choice.
                    mapAnswer?.put(position - 1, currentAnswer)
                    position--
                    restoreSelection()
                }
            }
            // First submit step: saves the last question's choice, swaps the question view for the
            // answer grid, grades every question and keeps the score block hidden.
            R.id.btn_special_submit -> {
                mapAnswer?.put(position - 1, currentAnswer)
                findViewById<LinearLayout>(R.id.special_exercises_content_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.special_exercises_answer_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.sepecial_num_text).visibility = View.GONE
                findViewById<LinearLayout>(R.id.special_exercises_answer_linear).visibility = View.GONE
                findViewById<TextView>(R.id.special_exercises_submit).visibility = View.VISIBLE
                checkAdapter?.setIsType(false)
                checkAdapter?.notifyDataSetChanged()
                checkAnswers()
            }
            // Second submit step: reveals the score block and switches the adapter type to true;
            // correctCount comes from the checkAnswers run in the first step.
            R.id.special_exercises_submit -> {
                findViewById<TextView>(R.id.special_exercises_submit).visibility = View.GONE
                findViewById<TextView>(R.id.sepecial_num_text).visibility = View.GONE
                findViewById<LinearLayout>(R.id.special_exercises_answer_linear).visibility = View.VISIBLE
                checkAdapter?.setIsType(true)
                checkAdapter?.notifyDataSetChanged()
                // With totalCount 10 and 7 correct answers the two texts read "共10题：7题" and "3题".
                findViewById<TextView>(R.id.special_exercises_score_count).text =
                    "共" + specialExercisesBean?.totalCount + "题：" + correctCount.toString() + "题"
                findViewById<TextView>(R.id.special_exercises_wrong).text =
                    specialExercisesBean?.totalCount?.minus(correctCount).toString() + "题"
            }
            // Returns from the grid to the question view without changing position or any saved
            // answer.
            R.id.special_exercises_break -> {
                findViewById<TextView>(R.id.special_exercises_submit).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.special_exercises_content_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.special_exercises_answer_layout).visibility = View.GONE
                findViewById<TextView>(R.id.sepecial_num_text).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.special_exercises_answer_linear).visibility = View.GONE
            }
        }
    }

    private fun loadSubjects() {
        if (specialExercisesBean != null) {
            if (specialExercisesBean!!.result != null && specialExercisesBean!!.result.size > 0) {
                // The background image is taken from the first question only.
                loadImage(findViewById<ImageView>(R.id.special_bg_image), specialExercisesBean!!.result[0].bg_pic)
            }
        }
        if (specialExercisesBean?.result?.isNotEmpty() == true) {
            // index runs from 1, so keys and bean positions run 0 to size - 1, matching the
            // zero-based result list.
            for (index in 1..specialExercisesBean!!.result.size) {
                mapAnswer?.put(index - 1, "")
                val subjectCheckBean = SubjectCheckBean()
                subjectCheckBean.answer = ""
                subjectCheckBean.position = index - 1
                subjectCheckBean.title = specialExercisesBean!!.result[index - 1].title
                subjectCheckBeans?.add(subjectCheckBean)
            }
        } else {
            showToast("没有题目数据~")
        }
        // Shows the question at the current position, which is 1 right after loading; with an
        // empty result mapAnswer has no key 0, so nothing is shown.
        restoreSelection()
    }

    private fun checkAnswers() {
        correctCount = 0
        // Walks result.size entries, which relies on subjectCheckBeans and mapAnswer having one
        // entry per result, as built in loadSubjects; none before the exercises have loaded.
        for (i in 1..(specialExercisesBean?.result?.size ?: 0)) {
            subjectCheckBeans!![i - 1].isTrue =
                TextUtils.equals(specialExercisesBean!!.result[i - 1].answers, mapAnswer!![i - 1])
            subjectCheckBeans!![i - 1].answer = mapAnswer!![i - 1]
            if (subjectCheckBeans!![i - 1].isTrue) {
                correctCount++
            }
        }
        checkAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the question view at position without touching the radio group or currentAnswer,
     * unlike restoreSelection.
     */
    private fun showQuestion() {
        findViewById<LinearLayout>(R.id.special_exercises_content_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.special_exercises_answer_layout).visibility = View.GONE
        findViewById<TextView>(R.id.sepecial_num_text).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.special_exercises_answer_linear).visibility = View.GONE
        findViewById<TextView>(R.id.sepecial_num_text).text = position.toString() + "/" + specialExercisesBean?.totalCount
        // The analysis image replaces the question image for every question shown through here
        // once isSee is true.
        if (isSee) {
            loadImage(
                findViewById<ImageView>(R.id.spercial_content_image),
                specialExercisesBean?.result!![position - 1].analysis_pic
            )
        } else {
            loadImage(
                findViewById<ImageView>(R.id.spercial_content_image),
                specialExercisesBean?.result!![position - 1].contentPic
            )
        }
    }

    // Checks the saved answer of the current question; an unanswered question checks none
    private fun restoreSelection() {
        // Checking or clearing a button here fires AnswerCheckedListener, so currentAnswer becomes
        // the restored letter, or "" for an unanswered question.
        val answer = mapAnswer!![position - 1]
        // A missing key, before loading or for an empty result, leaves the radio group, the image
        // and the counter unchanged.
        if (answer != null) {
            // A saved value other than the five listed leaves the radio group as it is, but the
            // image and counter below still update.
            when (answer) {
                "" -> findViewById<RadioGroup>(R.id.rg_topic_radio_group).clearCheck()
                "A" -> findViewById<RadioButton>(R.id.rb_special_A).isChecked = true
                "B" -> findViewById<RadioButton>(R.id.rb_special_B).isChecked = true
                "C" -> findViewById<RadioButton>(R.id.rb_special_C).isChecked = true
                "D" -> findViewById<RadioButton>(R.id.rb_special_D).isChecked = true
            }
            // The bean is copied to a local so the smart cast holds while the image and counter
            // text "position/totalCount" are set.
            val bean = specialExercisesBean
            if (bean != null) {
                loadImage(
                    findViewById<ImageView>(R.id.spercial_content_image), bean.result[position - 1].contentPic
                )
                findViewById<TextView>(R.id.sepecial_num_text).text = position.toString() + "/" + bean.totalCount
            }
        }
    }

    private inner class AnswerCheckedListener : RadioGroup.OnCheckedChangeListener{
        override fun onCheckedChanged(group: RadioGroup, checkId: Int) {
            // clearCheck reports -1, which resets the answer to ""; any other id leaves
            // currentAnswer unchanged.
            when (checkId) {
                R.id.rb_special_A -> currentAnswer = "A"
                R.id.rb_special_B -> currentAnswer = "B"
                R.id.rb_special_C -> currentAnswer = "C"
                R.id.rb_special_D -> currentAnswer = "D"
                -1 -> currentAnswer = ""
            }
        }
    }

}
