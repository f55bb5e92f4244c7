/*
 * Shows one passage of a book at a time from a FamousBookDetailsBean passed in the launching
 * intent. It lets the user switch between Chinese (type 0) and English (type 1), step through the
 * bean's data list, and play each passage's audio. The state shared across all handlers is
 * position, type, mMediaPlayer and playing. initView must read the extras before its first
 * initText call. Every language switch or page change calls removeMediaPlayer before initText, so
 * audio from the old passage never keeps playing over the new one.
 */
package com.priritro.appstore.phone.ui

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseActivity
import com.priritro.appstore.phone.bean.FamousBookDetailsBean

import kotlinx.android.synthetic.main.activity_famous_book_read.*

class FamousBookReadActivity : BaseActivity() {
    private var bookName: String? = null
    private var bookNameEn: String? = null
    private var picUrl: String? = null
    var author: String? = null

    // Precondition: the "bean" extra must be present with a non-empty data list, because every use
    // dereferences it with !! and indexes data[position].
    private var famousBookDetailsBean: FamousBookDetailsBean? = null
    // The previous and next buttons keep this inside 0..data.size-1, but the value taken from the
    // "position" extra is used unchecked.
    var position = 0
    var mMediaPlayer: MediaPlayer? = null
    // True from the moment a player is created until removeMediaPlayer runs; playAudio uses it to
    // choose between creating a player and pausing or resuming one.
    private var playing = false
    var type // 0代表中文 1代表英文
            = 0

    public override fun setMainLayout(): Int {
        return R.layout.activity_famous_book_read
    }

    public override fun initBeforeData() {}

    public override fun initView() {
        if (intent != null) {
            bookName = intent.getStringExtra("book_name")
            bookNameEn = intent.getStringExtra("book_name_en")
            author = intent.getStringExtra("author")
            picUrl = intent.getStringExtra("pic")
            position = intent.getIntExtra("position", 0)
            // The nullable cast means a missing extra yields null here rather than a
            // ClassCastException.
            famousBookDetailsBean = intent.getSerializableExtra("bean") as FamousBookDetailsBean?
            type = intent.getIntExtra("bookType", 0)
        }
        if (type == 0) {
            if (!TextUtils.isEmpty(bookName)) {
                famousbook_read_tv_book_name.setText(bookName)
            }
        } else {
            // In English mode an empty English name falls back to the Chinese name, while initText
            // leaves the existing title unchanged instead.
            if (!TextUtils.isEmpty(bookNameEn)) {
                famousbook_read_tv_book_name.setText(bookNameEn)
            } else {
                famousbook_read_tv_book_name.setText(bookName)
            }
        }
        if (!TextUtils.isEmpty(author)) {
            famousbook_read_tv_author.setText(author)
        }
        if (!TextUtils.isEmpty(picUrl)) {
            // The isEmpty check above guarantees picUrl is non-null here.
            loadImage(famousbook_read_iv_cover_pic, picUrl!!)
        }
        loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_play_btn)
        loadImage(famousbook_read_iv_title, "https://static.example/upload/pics/mfyd/bg/mfyd_gsmz_details_title.jpg", true)
        loadImage(famousbook_read_iv_content, "https://static.example/upload/pics/mfyd/bg/mfyd_gsmz_details_content.png", true)
        //事件监听
        famous_read_read_iv_translate_btn.setOnClickListener {
            // 切换中英文
            removeMediaPlayer()
            type = if (type == 0) 1 else 0
            initText()
        }
        famous_read_read_iv_play_btn.setOnClickListener {
            // The passage is looked up at click time, so it always matches the current position
            // after any paging.
            val bean = famousBookDetailsBean!!.data[position]
            if (type == 0) {
                val url = bean.content_audio
                if (!TextUtils.isEmpty(url)) {
                    playAudio(url)
                } else {
                    Toast.makeText(this@FamousBookReadActivity, "暂无中文音频", Toast.LENGTH_SHORT).show()
                }
            } else {
                val url = bean.content_en_audio
                if (!TextUtils.isEmpty(url)) {
                    playAudio(url)
                } else {
                    Toast.makeText(this@FamousBookReadActivity, "暂无英文音频", Toast.LENGTH_SHORT).show()
                }
            }
        }
        famous_read_iv_previous_btn.setOnClickListener {
            if (position > 0) {
                position--
                removeMediaPlayer()
                initText()
            }
        }
        famous_read_read_iv_next_btn.setOnClickListener {
            // For example, with 5 entries next is allowed while position < 4, so paging stops at
            // index 4.
            if (position < famousBookDetailsBean!!.data.size - 1) {
                position++
                removeMediaPlayer()
                initText()
            }
        }
        famous_read_read_iv_copy_btn.setOnClickListener {
            Toast.makeText(this@FamousBookReadActivity, "复制内容", Toast.LENGTH_SHORT).show()
        }
        famousbook_read_iv_back_btn.setOnClickListener { finish() }
        initText()
    }

    // Does nothing when no player exists, so it can run repeatedly, such as after paging and again
    // in onDestroy. It also resets the play icon.
    private fun removeMediaPlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null
            playing = false
            loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_play_btn)
        }
    }

    // The translate button appears only when the other language has text. The play button is set
    // INVISIBLE rather than GONE, so it keeps its layout space. Empty text leaves the previous
    // passage's text on screen.
    private fun initText() {
        if (type == 0) {
            if (TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content_en)) {
                famous_read_read_iv_translate_btn.visibility = View.GONE
            } else {
                famous_read_read_iv_translate_btn.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content)) {
                famous_details_read_tv_text.text = famousBookDetailsBean!!.data[position].content
            }
            if (TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content_audio)) {
                famous_read_read_iv_play_btn.visibility = View.INVISIBLE
            } else {
                famous_read_read_iv_play_btn.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bookName)) {
                famousbook_read_tv_book_name.text = bookName
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content)) {
                famous_read_read_iv_translate_btn.visibility = View.GONE
            } else {
                famous_read_read_iv_translate_btn.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content_en)) {
                famous_details_read_tv_text.text = famousBookDetailsBean!!.data[position].content_en
            }
            if (TextUtils.isEmpty(famousBookDetailsBean!!.data[position].content_en_audio)) {
                famous_read_read_iv_play_btn.visibility = View.INVISIBLE
            } else {
                famous_read_read_iv_play_btn.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(bookNameEn)) {
                famousbook_read_tv_book_name.text = bookNameEn
            }
        }
    }

    /**
     * 播放
     *
     */
    private fun playAudio(url: String) {
        // The first tap builds and prepares a new player; later taps toggle pause or resume on
        // that same player.
        if (!playing) {
            famous_read_read_iv_play_btn.isSelected = true
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setDataSource(url)
            // Prepared off the UI thread; a source that cannot load releases the player.
            mMediaPlayer!!.setOnPreparedListener { it.start() }
            // Returning true marks the error as handled, so the completion listener is not invoked
            // for it.
            mMediaPlayer!!.setOnErrorListener { _, _, _ -> removeMediaPlayer(); true }
            mMediaPlayer!!.prepareAsync()
            // Set before asynchronous preparation finishes, so a second tap goes straight to the
            // pause/resume branch.
            playing = true
            loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_pause_btn)
        } else {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.pause()
                loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_play_btn)
            } else {
                mMediaPlayer!!.start()
                loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_pause_btn)
            }
        }
        //读词音频播放完毕监听事件
        mMediaPlayer!!.setOnCompletionListener {
            // 播放器停止
            playing = true
            // Because playing stays true, the next tap takes the else branch and calls start() on
            // the completed player, which replays the audio from the beginning.
            famous_read_read_iv_play_btn.isSelected = true
            Toast.makeText(this@FamousBookReadActivity, "播放结束", Toast.LENGTH_SHORT).show()
            loadImage(famous_read_read_iv_play_btn, R.drawable.famous_details_read_play_btn)
        }
    }

    // Releases any player so audio does not outlive the activity.
    override fun onDestroy() {
        super.onDestroy()
        removeMediaPlayer()
    }
}
