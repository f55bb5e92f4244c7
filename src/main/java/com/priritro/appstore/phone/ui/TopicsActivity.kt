/*
 * Routes a launch to the matching course screen without showing anything itself. onCreate reads
 * the launch extras and the stored session values into fields, and routeZt picks the path. Two
 * config kinds open another screen at once; every other case fetches the topic. The fetched topic
 * comes back through TopicsResultConsumer, and openByType uses its type to fill the shared
 * jumpIntent. Each path that starts a screen, and each failure or unknown type, ends by finishing
 * this activity.
 */
package com.priritro.appstore.phone.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.priritro.appstore.phone.bean.TopicsRes
import app.network.RetrofitManager
import com.priritro.appstore.phone.utils.SpUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicsActivity : AppCompatActivity() {
    /**
     * Null until the fetch succeeds; openByType reads it only after TopicsResultConsumer has
     * stored the response.
     */
    private var topics: TopicsRes? = null
    private var result: String? = null
    private var apkType: String? = null
    private var activityMenuId: String? = null
    private var cookie: String? = null
    private var channelType: String? = null
    private var entityId: String? = null
    private var ztString: String? = null
    var compositeDisposable: CompositeDisposable? = null
    /**
     * One Intent shared by routeZt and openByType, so branch extras and the common extras added
     * later all end up on it.
     */
    private var jumpIntent: Intent? = null
    private var menuId: String? = null
    private var isShowAd: Boolean = false
    private var gradeName: String? = null
    private var configKind: String? = null
    private var entitySubject: String? = null
    private var channelAdvertEntityId: String? = null
    /**
     * Holds -1 when the launching intent lacks the extra, and is forwarded unchanged.
     */
    private var channelAdvertFreeVideoNumber: Int = 0
    private var zhxktGroupId: String? = null

    /**
     * No content view is set; the screen exists only to route and finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a fetch still in flight, so neither the consumer nor the error handler
        // runs against a destroyed activity.
        compositeDisposable?.dispose()
    }

    private fun init() {
        compositeDisposable = CompositeDisposable()
        jumpIntent = Intent()
        activityMenuId = intent.getStringExtra("start_activity_menu_id")
        entityId = intent.getStringExtra("start_activity_zt_id")
        ztString = intent.getStringExtra("start_activity_zt_string")
        menuId = intent.getStringExtra("menuId")
        isShowAd = intent.getBooleanExtra("isShowAd", false)
        gradeName = intent.getStringExtra("grade_name")
        configKind = intent.getStringExtra("config_kind")
        entitySubject = intent.getStringExtra("entity_subject")
        apkType = intent.getStringExtra("apk_type")
        // Session id read with an empty default; it is sent as the last argument of fetchTopics.
        cookie = SpUtils.getParam(this, "sessionId", "") as String
        channelType = SpUtils.getParam(this, "channel_type", "") as String?
        channelAdvertEntityId = intent.getStringExtra("is_channel_advert_page_to_entityid")
        channelAdvertFreeVideoNumber = intent.getIntExtra("is_channel_advert_page_to_free_video_number", -1)
        zhxktGroupId = intent.getStringExtra("zhxkt_group_id")
        // Runs only after every field above is set, because openByType later forwards them.
        routeZt(entityId, configKind)
    }

    private fun routeZt(entityId: String?, configKind: String?) {
        // A null or empty entity id starts no request or screen, and the activity stays open.
        if (!TextUtils.isEmpty(entityId)) {
            if (!TextUtils.isEmpty(configKind)) {
                // For example, "ztgroup" opens ChannelSubjectAdvertActivity with only the entity
                // id and skips the fetch. "ztid", any unknown kind, or an empty kind all fetch the
                // topic.
                when (configKind) {
                    "ztid" -> loadTopics()
                    "ztgroup" -> {
                        jumpIntent?.setClass(this@TopicsActivity, ChannelSubjectAdvertActivity::class.java)
                        jumpIntent?.putExtra("start_activity_zt_id", entityId)
                        startActivity(jumpIntent)
                        finish()
                    }
                    "msjxgroup" -> {
                        jumpIntent?.setClass(this@TopicsActivity, TeacherSelectionActivity::class.java)
                        jumpIntent?.putExtra("start_activity_zt_id", entityId)
                        startActivity(jumpIntent)
                        finish()
                    }
                    else -> loadTopics()
                }
            } else {
                loadTopics()
            }
        }
    }

    private fun loadTopics() {
        // The request runs on the IO scheduler and delivers on the main thread, so the consumer
        // can show toasts and start activities. A failed request closes this screen.
        compositeDisposable?.add(RetrofitManager.getInstance().api.fetchTopics(entityId, apkType, channelType, cookie)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopicsResultConsumer(this@TopicsActivity), Consumer<Throwable> { finish() }))
    }

    /**
     * Only forwards the topic type received from the consumer.
     */
    private fun startRoute(zt_type: String?) {
        openByType(zt_type)
    }

    /**
     * The when takes the first match in written order, and the ztString checks sit between the
     * type checks. So ztString "start_activity_zt_string" with type "11001103" takes the ztString
     * branch. With ztString "testid", any type after that check lands in the empty branch, sets no
     * class, and ends at the component check below.
     */
    private fun openByType(zt_type: String?) {
        // Some branches are chosen by the launching extra instead of the topic type
        when {
            "11001100" == zt_type -> {
                // Under this apkType only extras are added and no class is set, so the path ends
                // at the component check.
                if ("xxyy_tbdc" == apkType) {
                    jumpIntent?.putExtra("zt_type", topics?.zt_type)
                    jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                } else {
                    // Both apkType values lead to TbCourseActivity.
                    if ("xxtbkt" == apkType) {
                        jumpIntent?.setClass(this@TopicsActivity, TbCourseActivity::class.java)
                    } else {
                        jumpIntent?.setClass(this@TopicsActivity, TbCourseActivity::class.java)
                    }
                    jumpIntent?.putExtra("menuId", menuId)
                    // Position comes from the launching intent, defaulting to 0.
                    jumpIntent?.putExtra("position", intent.getIntExtra("position", 0))
                    jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                    jumpIntent?.putExtra("zt_type", topics?.zt_type)
                    jumpIntent?.putExtra("zhxkt_group_id", zhxktGroupId)
                    jumpIntent?.putExtra("isShowAd", isShowAd)
                }
            }
            "11001102" == zt_type -> {
                jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                jumpIntent?.putExtra("position", intent.getIntExtra("position", 0))
                jumpIntent?.putExtra("zt_type", topics?.zt_type)
            }
            "start_activity_zt_string" == ztString -> {
                jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                jumpIntent?.putExtra("isShowAd", isShowAd)
                jumpIntent?.putExtra("zt_type", topics?.zt_type)
            }
            "testid" == ztString -> {
            }
            "11001103" == zt_type -> {
                jumpIntent?.putExtra("position", intent.getIntExtra("position", 0))
                jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                jumpIntent?.putExtra("zt_type", topics?.zt_type)
            }
            "11001104" == zt_type -> {
                jumpIntent?.putExtra("position", intent.getIntExtra("position", 0))
                jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                jumpIntent?.putExtra("note", topics?.note)
                jumpIntent?.putExtra("picture_small", topics?.picture_small)
                jumpIntent?.putExtra("zt_type", topics?.zt_type)
            }
            "11001105" == zt_type -> {
                // As with 11001100, this apkType sets no target class.
                if ("xxyy_tbdc" == apkType) {
                    jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                    jumpIntent?.putExtra("gradeName", topics?.note)
                    jumpIntent?.putExtra("gradeTitle", topics?.title)
                    jumpIntent?.putExtra("zt_type", topics?.zt_type)
                    jumpIntent?.putExtra("kind", topics?.kind)
                } else {
                    jumpIntent?.setClass(this@TopicsActivity, SpecialActivity::class.java)
                    jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                    jumpIntent?.putExtra("note", topics?.note)
                    jumpIntent?.putExtra("gradeTitle", topics?.title)
                    jumpIntent?.putExtra("zt_type", topics?.zt_type)
                    jumpIntent?.putExtra("kind", topics?.kind)
                }
            }
            "11001106" == zt_type -> {
                jumpIntent?.setClass(this@TopicsActivity, SummerTrainActivity::class.java)
                jumpIntent?.putExtra("course_play_grade_id", topics?.grades?.id)
                jumpIntent?.putExtra("zt_type", topics?.zt_type)
            }
            else -> {
                // The return skips the common extras and the launch below.
                Toast.makeText(this@TopicsActivity, "当前课程内容还在更新中，请尝试升级应用到最新版本！", Toast.LENGTH_SHORT).show()
                finish()
                return
            }
        }
        // A route with no screen of its own in this app ends as an unknown type does.
        if (jumpIntent?.component == null) {
            Toast.makeText(this@TopicsActivity, "当前课程内容还在更新中，请尝试升级应用到最新版本！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // These common extras are added after the branch extras for every route that reached a
        // target class.
        jumpIntent?.putExtra("start_zt_send_backgroup", topics?.picture)
        jumpIntent?.putExtra("start_activity_menu_id", activityMenuId)
        jumpIntent?.putExtra("start_activity_zt_id", entityId)
        jumpIntent?.putExtra("grade_name", gradeName)
        jumpIntent?.putExtra("entity_subject", entitySubject)
        jumpIntent?.putExtra("is_channel_advert_page_to_entityid", channelAdvertEntityId)
        jumpIntent?.putExtra("is_channel_advert_page_to_free_video_number", channelAdvertFreeVideoNumber)
        // Finishing after the launch keeps this routing screen off the back stack.
        startActivity(jumpIntent)
        finish()
    }

    /** The fetched topic: kept, then routed by its type. */
    class TopicsResultConsumer(private val activity: TopicsActivity) : Consumer<TopicsRes> {
        /**
         * Runs on the main thread because of observeOn in loadTopics. The topic is stored before
         * routing since openByType reads its fields.
         */
        override fun accept(topicsRes: TopicsRes) {
            activity.topics = topicsRes
            activity.startRoute(topicsRes.zt_type)
        }
    }
}
