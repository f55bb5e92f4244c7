/*
 * Shows two switchable panels, an experience grid and a student grid, and fills each from config
 * data that MasterTeacherPresenter fetches by a kind key. Tapping a panel button swaps visibility
 * and requests that panel's data until its video list has arrived once; the results come back
 * through onConfigType. The experience panel needs two requests in a row, the picture kind and
 * then the video kind. Item taps open the video screen behind a shared fast-click filter, and the
 * pay area opens the payment screen with values read from SpUtils.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.MasterTeacherExperienceAdapter
import com.priritro.appstore.phone.adapter.MasterTeacherScholarlyAdapter
import com.priritro.appstore.phone.base.BaseFragment
import com.priritro.appstore.phone.bean.UserQrBean
import com.priritro.appstore.phone.presenter.MasterTeacherPresenter
import com.priritro.appstore.phone.tools.ImageLoader
import com.priritro.appstore.phone.utils.SpUtils
import com.priritro.appstore.phone.ui.PaymentPolymerizeActivity
import com.priritro.appstore.phone.ui.XxtbktVideoAuthActivity
import com.priritro.appstore.phone.utils.RecyclerViewSpacesItemDecoration

import kotlinx.android.synthetic.main.common_fragment_master_teacher.*

class MasterTeacherFragment : BaseFragment(), MasterTeacherPresenter.onConfigType, View.OnClickListener {

    // Created in initView and detached in onDestroyView; its results return through onConfigType.
    private var masterTeacherPresenter: MasterTeacherPresenter? = null
    private var apkType: String? = null
    private var channelType: String? = null
    private var cookie: String? = null
    // These flags become true only when the matching video list arrives, so until then every tab
    // tap sends its request again.
    private var isExperienceType = false
    private var isScholarlyType = false
    // masterVid and masterXhfdVid are the sources that startVideo indexes by adapter position, so
    // they must match the adapters' lists.
    private var masterPic: UserQrBean? = null
    private var masterVid: UserQrBean? = null
    private var masterXhfdVid: UserQrBean? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var masterTeacherExperienceAdapter: MasterTeacherExperienceAdapter? = null
    // The adapters get these same list instances, so onConfigType clears and refills them in place
    // and then calls notifyDataSetChanged instead of replacing them.
    private var listExperience : MutableList<UserQrBean.ResultBean>? = null
    private var gridStudyLayoutManager: GridLayoutManager? = null
    private var masterTeacherScholarlyAdapter: MasterTeacherScholarlyAdapter? = null
    private var listStudy : MutableList<UserQrBean.ResultBean>? = null
    private var gradeId : String? = null

    override fun setMainLayout(): Int = R.layout.common_fragment_master_teacher

    override fun initView() {
        // Fixed grade id, used only as the gradeId extra for the payment screen.
        gradeId = "84500042-a0a3-498a-a523-e8a9d010cc2c"
        masterTeacherPresenter = MasterTeacherPresenter(context, this)
        listExperience = mutableListOf()
        listStudy = mutableListOf()
        // apkType is a fixed value when the package name contains "gsc"; otherwise it comes from
        // the stored "apk_type", which becomes "" when that key is missing.
        apkType = if(mActivity!!.packageName.contains("gsc")){
            "xxtbkt"
        }else{
            SpUtils.getParam(mActivity, "apk_type", "").toString()
        }
        channelType = SpUtils.getParam(mActivity, "channel_type", "").toString()
        cookie = SpUtils.getParam(mActivity, "sessionId", "").toString()
        experience_button.loadImage(R.drawable.master_teacher_experience_false)
        scholarly_style_button.loadImage(R.drawable.user_xiaohui_student_focus)

        masterTeacherExperienceAdapter = MasterTeacherExperienceAdapter(R.layout.item_master_experience,listExperience)
        // The experience grid has two columns and the student grid below has four.
        gridLayoutManager =  GridLayoutManager(mActivity, 2)
        gv_experience_fragement_gridview.layoutManager = gridLayoutManager
        gv_experience_fragement_gridview.adapter = masterTeacherExperienceAdapter
        // The spacing values are passed by key to the decoration: 5 on every side here, while the
        // student grid widens left and right to 8.
        val mSpace = HashMap<String, Int>()
        mSpace["top_decoration"] = 5
        mSpace["bottom_decoration"] = 5
        mSpace["left_decoration"] = 5
        mSpace["right_decoration"] = 5
        gv_experience_fragement_gridview.addItemDecoration(RecyclerViewSpacesItemDecoration(mSpace))
        // Type 1 makes startVideo read from masterVid.
        masterTeacherExperienceAdapter?.setOnItemClickListener { _, _, position -> startVideo(position, 1) }

        masterTeacherScholarlyAdapter = MasterTeacherScholarlyAdapter(R.layout.item_samll_student,listStudy)
        gridStudyLayoutManager = GridLayoutManager(mActivity, 4)
        master_student_recycle.layoutManager = gridStudyLayoutManager
        master_student_recycle.adapter = masterTeacherScholarlyAdapter
        val mSpaceStudy = HashMap<String, Int>()
        mSpaceStudy["top_decoration"] = 5
        mSpaceStudy["bottom_decoration"] = 5
        mSpaceStudy["left_decoration"] = 8
        mSpaceStudy["right_decoration"] = 8
        master_student_recycle.addItemDecoration(RecyclerViewSpacesItemDecoration(mSpaceStudy))
        // Type 2 makes startVideo read from masterXhfdVid.
        masterTeacherScholarlyAdapter?.setOnItemClickListener { _, _, position -> startVideo(position, 2) }


        experience_button.setOnClickListener(this)
        scholarly_style_button.setOnClickListener(this)
        payRelative.setOnClickListener(this)
        // Running onClick through performClick makes the student panel the visible one at start
        // and sends its first request.
        scholarly_style_button.performClick()
    }

    override fun initBeforeData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.experience_button -> {
                experience_button.loadImage(R.drawable.master_teacher_experience_false)
                scholarly_style_button.loadImage(R.drawable.user_xiaohui_student_focus)
                experience_relative.visibility = View.VISIBLE
                scholarly_style_relative.visibility = View.GONE
                if(!isExperienceType){
                    // Only the picture kind is requested here; onConfigType then asks for the
                    // video kind, so one tap leads to two requests, one after the other.
                    requestData(kindMsykPic)
                }
            }
            R.id.scholarly_style_button ->{
                experience_button.loadImage(R.drawable.master_teacher_experience_true)
                scholarly_style_button.loadImage(R.drawable.user_xiaohui_student_default)
                experience_relative.visibility = View.GONE
                scholarly_style_relative.visibility = View.VISIBLE
                // The two banner images reload along with the request on every tap until the
                // student list has arrived.
                if(!isScholarlyType){
                    requestData(kindXhfdVid)
                    iv_student_merchants_image.loadUrlImage("http://assets.example/upload/pics/ott_v2/ad/free/xhxb_jm.png",true)
                    iv_student_customer_image.loadUrlImage("http://assets.example/upload/pics/ott_v2/ad/free/xhxb_qr.png",true)
                }
            }
            R.id.payRelative -> {
                // For the extra "orderFrom", a stored fromType of "abc" becomes
                // "abcuserCenterPage"; "number" is always 0.
                val intentPay = Intent(mActivity, PaymentPolymerizeActivity::class.java)
                intentPay.putExtra("apkType",apkType)
                intentPay.putExtra("channelType",channelType)
                intentPay.putExtra("number", 0)
                intentPay.putExtra("packageName", SpUtils.getParam(mActivity, "packageName", "") as String)
                val type = SpUtils.getParam(mActivity, "fromType", "") as String
                intentPay.putExtra("orderFrom", type+"userCenterPage")
                intentPay.putExtra("entityId", "userCenterPageID")
                intentPay.putExtra("isOpenPayment", true)
                intentPay.putExtra("gradeId", gradeId)
                startActivity(intentPay)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter's link to this fragment when the view is destroyed, matching its
        // creation in initView.
        masterTeacherPresenter?.detachView()
    }

    // One timestamp serves both grids, so a tap in one grid also blocks a quick tap in the other.
    private var lastClickTime: Long = 0

    // These kind keys go to getConfig, and onConfigType matches the same strings as literals.
    private var kindMsykPic = "v2_xxtb_msyk_pic"
    //大师演课视频
    private var kindMsykVid ="v2_xxtb_msyk_vid"
    //学辉辅导视频
    private var kindXhfdVid = "v2_xxtb_xhfd_vid"

    // Minimum gap in milliseconds between two accepted video taps.
    private val FAST_CLICK_DELAY_TIME = 1500

    /**
     * 播放所点击的视频，加入了快速点击过滤处理
     */
    private fun startVideo(position: Int, type: Int){

        var listResultBean : UserQrBean.ResultBean? = null
        when (type) {
            1 -> listResultBean = masterVid?.result?.get(position)
            2 -> listResultBean = masterXhfdVid?.result?.get(position)
        }
            // If the last accepted tap was at 10000 ms, a tap at 11000 returns here because 1000 <
            // 1500, while a tap at 11600 goes on and becomes the new lastClickTime.
            if (System.currentTimeMillis() - lastClickTime< FAST_CLICK_DELAY_TIME) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            val intent = Intent(mActivity, XxtbktVideoAuthActivity::class.java)

            // "is_free" is set to 0 only for items whose ispublish is 1; for all other items the
            // extra is left out.
            if (listResultBean?.ispublish == 1) {
                intent.putExtra("is_free", 0)
            }

            intent.putExtra("isType", 1)
            // Grade and video id come from the tapped item and are null if no list has been
            // loaded.
            intent.putExtra("course_play_grade_id", listResultBean?.entitygrade)
            intent.putExtra("course_play_video_id", listResultBean?.entityId)
            mActivity?.startActivity(intent)
    }

    /**
     * ------------------------------------------------------Json 解析数据相关-----------------------------------------
     */
    private fun setMasterImage(){

        // The first result supplies the picture, and the second result's title fills the text only
        // when there are at least two entries.
        if(masterPic?.result?.isNotEmpty()!!){
            ImageLoader.loadScaleImage(context!!, masterPic?.result!![0].picture, master_image)
            if(masterPic?.result!!.size>1){
                activity_teacher_experience_text.text = masterPic?.result!![1].title
            }
        }
    }

    /**
     * ------------------------------------------------------请求相关--------------------------------------------------
     */
    private fun requestData(type: String){
        // Sends the kind along with the stored apkType, channelType and cookie and the fixed value
        // "160".
        masterTeacherPresenter?.getConfig(type,apkType,channelType,"160",cookie)
    }

    override fun onConfigType(categorykind: String?, userQrBean: UserQrBean?) {

        if(categorykind =="v2_xxtb_msyk_pic"){
            masterPic = userQrBean
            setMasterImage()
            // The picture result starts the request for the experience videos, so the picture data
            // is in place before the grid fills.
            requestData(kindMsykVid)
        }else if(categorykind =="v2_xxtb_msyk_vid"){
            masterVid = userQrBean
            // This flag stops later experience taps from sending the request chain again.
            isExperienceType = true
            listExperience?.clear()
            listExperience?.addAll(masterVid!!.result)
            masterTeacherExperienceAdapter?.notifyDataSetChanged()
        }else if(categorykind =="v2_xxtb_xhfd_vid"){
            masterXhfdVid = userQrBean
            // From now on, taps on the student button only switch visibility and send no new
            // requests.
            isScholarlyType = true
            listStudy?.clear()
            listStudy?.addAll(masterXhfdVid?.result!!)
            masterTeacherScholarlyAdapter?.notifyDataSetChanged()
        }
    }
}
