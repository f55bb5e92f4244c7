/*
 * Shows essays passed in through the launching intent, lets the user switch between them with
 * generated radio-button titles, and plays each essay's audio on one shared MediaPlayer. initView
 * reads the start index and the serialized bean, copies its results into listBean, creates the
 * player and only then builds the titles. The two nested listeners read and write the activity's
 * private fields directly: positions, audioUrl and isPlay. onDestroy stops and releases the player
 * and sets it to null, after which the sound listener returns at once.
 */
package com.priritro.appstore.phone.ui

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseActivity
import com.priritro.appstore.phone.bean.TbCourseEssayListBean

class TbCompositionArticleActivity: BaseActivity() {

    /**
     * Stays empty when the intent carries no bean, and initGroup then adds no titles.
     */
    private var listBean: MutableList<TbCourseEssayListBean.ResultBean>? = null

    private var mRadioButton: Array<RadioButton?>? = null

    private var tbCourseEssayListBean: TbCourseEssayListBean? = null

    private var mMediaPlayer: MediaPlayer? = null

    /**
     * Index of the essay on screen, defaulting to 0. If it matches no list index, no title is
     * checked and the title and content views keep their layout text.
     */
    private var positions = 0

    /**
     * Written by initGroup and TitleClickListener and read by SoundClickListener, so it always
     * names the audio of the essay on screen.
     */
    private var audioUrl: String? = null

    /**
     * True from start() until a pause or the completion callback.
     */
    private var isPlay = false

    override fun setMainLayout(): Int {
        return R.layout.activity_tb_composition_article
    }

    override fun initBeforeData() {
    }

    override fun initView() {
        initBaseView()
        positions = intent.getIntExtra("position", 0)
        // The nullable cast gives null rather than throwing when the extra is missing.
        tbCourseEssayListBean = intent.getSerializableExtra("bean") as TbCourseEssayListBean?
        listBean = ArrayList()
        if (null != tbCourseEssayListBean) {
            listBean!!.addAll(tbCourseEssayListBean!!.result)
        }

        loadImage(findViewById<ImageView>(R.id.rl_tbcomposition_article_activity_bg), R.drawable.article_bg_image)
        loadImage(findViewById<ImageView>(R.id.ll_tbcomposition_article_content_bg), R.drawable.tbzw_bg2)

        // Created once and reused for every essay; SoundClickListener resets it only when the
        // audio URL changes.
        mMediaPlayer = MediaPlayer()

        val ivBack = findViewById<ImageView>(R.id.iv_tbcomposition_article_activity_back)
        ivBack?.setOnClickListener(BackClickListener(this))
        val ivSound = findViewById<ImageView>(R.id.iv_tbcomposition_article_activity_sound)
        ivSound.setOnClickListener(SoundClickListener(this))
        initGroup()
    }

    // Builds one title radio button per essay and shows the essay at the selected position
    private fun initGroup() {
        if (listBean!!.size > 0) {
            mRadioButton = arrayOfNulls(tbCourseEssayListBean!!.result.size)
            for (i in listBean!!.indices) {
                mRadioButton!![i] = LayoutInflater.from(this).inflate(R.layout.radio_button_composition_title, null) as RadioButton
                val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT)
                params.setMargins(10, 10, 10, 10)
                mRadioButton!![i]!!.layoutParams = params
                mRadioButton!![i]!!.setPadding(10, 10, 10, 10)
                mRadioButton!![i]!!.setBackgroundResource(R.drawable.tbcomposition_article_selector)
                mRadioButton!![i]!!.text = listBean?.get(i)?.title
                mRadioButton!![i]!!.setOnClickListener(TitleClickListener(this, i))
                //id最好不要重复
                mRadioButton!![i]!!.id = i + 0x111
                // With three essays and positions 1, only the second button is checked, and its
                // title, text and audio URL are the ones shown.
                if (i == positions) {
                    mRadioButton!![i]!!.isChecked = true
                    val title = findViewById<TextView>(R.id.tv_tbcomposition_article_activity__title)
                    title.text = listBean?.get(i)?.title
                    val content = findViewById<TextView>(R.id.tv_tbcomposition_article_activity_content)
                    content.text = listBean?.get(i)?.content_tv
                    audioUrl = listBean?.get(i)?.content_audio
                } else {
                    mRadioButton!![i]!!.isChecked = false
                }
                val rgCompositionTitle = findViewById<RadioGroup>(R.id.rg_tbcomposition_article_activity__title)
                rgCompositionTitle.addView(mRadioButton!![i])
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mMediaPlayer) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    /** Plays the shown essay's audio, or pauses it while it plays. */
    class SoundClickListener(private val activity: TbCompositionArticleActivity) : View.OnClickListener {
        /**
         * URL last loaded into the player. Play A, pause, tap again: the URLs match, so start()
         * resumes A where it stopped. Switch to B and tap: they differ, so the player is reset and
         * B is prepared from its start.
         */
        private var preparedUrl: String? = null

        override fun onClick(v: View?) {
            val player = activity.mMediaPlayer ?: return
            if (activity.isPlay) {
                player.pause()
                activity.isPlay = false
                return
            }
            // An essay with no audio makes the tap do nothing.
            if (TextUtils.isEmpty(activity.audioUrl)) return
            if (activity.audioUrl != preparedUrl) {
                player.reset()
                player.setDataSource(activity.audioUrl)
                // Clearing isPlay on completion makes the next tap start the audio again rather
                // than call pause().
                player.setOnCompletionListener { activity.isPlay = false }
                // prepare() is synchronous and returns only when the player is ready to start.
                player.prepare()
                preparedUrl = activity.audioUrl
            }
            player.start()
            activity.isPlay = true
        }
    }

    /** A title: shows that essay and its audio, pausing the one that plays. */
    class TitleClickListener(private val activity: TbCompositionArticleActivity, private val index: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            val bean = activity.listBean?.get(index) ?: return
            activity.positions = index
            activity.findViewById<TextView>(R.id.tv_tbcomposition_article_activity__title).text = bean.title
            activity.findViewById<TextView>(R.id.tv_tbcomposition_article_activity_content).text = bean.content_tv
            activity.audioUrl = bean.content_audio
            // Only pauses and keeps the loaded source. The next sound tap compares URLs, so it
            // loads the new essay's audio if it differs.
            if (activity.isPlay) {
                activity.mMediaPlayer?.pause()
                activity.isPlay = false
            }
        }
    }
}
