/*
 * Shows a horizontal list of categories, each with its own items, and opens TopicsActivity when an
 * item is tapped. The fragment reads entityId and the privacy flag from its arguments, then asks
 * the presenter for the categories. Results come back through onLoadContribtorComplete, which
 * tells the two kinds of result apart by the type of their first element. Once the categories
 * arrive, the fragment asks for the items. When the items arrive, it groups them under their
 * categories and refreshes the adapter.
 */
package com.priritro.appstore.phone.ui.fragment

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.priritro.appstore.phone.callback.BaseView

import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.adapter.HomeTbAdapter
import com.priritro.appstore.phone.base.BaseMvpFragment
import com.priritro.appstore.phone.bean.HomeTbConfigBean
import com.priritro.appstore.phone.bean.HomeTbConfigListBean
import com.priritro.appstore.phone.presenter.HomeTbPresenter
import com.priritro.appstore.phone.ui.TopicsActivity

import kotlinx.android.synthetic.main.common_fragment_home_tb.*

class HomeTbFragment : BaseMvpFragment<BaseView<Any>, HomeTbPresenter>(), BaseView<Any> {
    override fun onError(msg: String?) {
    }

    override fun onNetWork() {
    }

    private var linearLayoutManager: LinearLayoutManager? = null
    private var adapter: HomeTbAdapter? = null
    private var bundle: Bundle? = null
    private var entityId: String? = null
    private var agreePrivacyPolicy = false
    private var lastClickTime: Long = 0
    // Minimum time, in milliseconds, between two taps that are acted on.
    private val FAST_CLICK_DELAY_TIME = 1500
    private var configBean:MutableList<HomeTbConfigBean>? = null//分类
    private var configListBean:MutableList<HomeTbConfigListBean>? = null//分类对应的数据
    // Sent with both presenter requests and passed to TopicsActivity.
    private var apkType = "xxtbkt"
    override fun createPresenter(): HomeTbPresenter {
        return HomeTbPresenter()
    }

    /**
     * 获取列表
     */
    private fun initFilterList() {
        // The item request is made only after categories arrive. It needs entityId to be non-null,
        // or the !! throws.
        presenter?.loadConfigList(entityId!!,apkType,"160")
    }

    /**
     * 解析数据到配置界面
     */
    private fun initConfigList() {
        // Each category gets the items whose categorykind equals its entityId. For example, a
        // category with entityId "A" gets every item whose categorykind is "A".
        for (bean in configBean!!) {
            bean.data = getTbList(bean.entityId)
        }
        adapter?.notifyDataSetChanged()
    }

    // Returns null only while configListBean is null. Otherwise it returns a new list, possibly
    // empty, in the original item order.
    private fun getTbList(code: String): List<HomeTbConfigListBean>? {
        if (configListBean == null){
            return null
        }
        val tempList = ArrayList<HomeTbConfigListBean>()
        configListBean!!.forEach {
            if (it.categorykind == code){
                tempList.add(it)
            }
        }
        return tempList
    }

    override fun initBeforeData() {
        // The first request, whose result arrives in onLoadContribtorComplete.
        presenter?.loadConfig(entityId!!,apkType,"160")
    }

    override fun setMainLayout(): Int {
        return R.layout.common_fragment_home_tb
    }

    override fun initView() {
        presenter?.initView()
        // The lists are created before the adapter, so the adapter holds the same instance that
        // later addAll calls fill in place.
        configBean = mutableListOf()
        configListBean = mutableListOf()
        bundle = arguments
        bundle?.apply {
            entityId = getString("entityId")
            agreePrivacyPolicy = getBoolean("is_agree")
        }

        linearLayoutManager = LinearLayoutManager(hostActivity)
            .apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

        adapter = HomeTbAdapter(configBean) { _, bean, index -> start(bean, index) }
        home_tb_recycle.layoutManager = linearLayoutManager
        home_tb_recycle.adapter = adapter
    }

    override fun onLoadContributorStart() {

    }

    override fun onLoadContribtorComplete(data: Any?) {
       // Empty lists and lists of other element types are ignored. Both branches append to what is
       // already held rather than replacing it.
       if (data is List<*>){
           if (data.size > 0){
               if (data[0] is HomeTbConfigBean){
                   configBean?.addAll(data as Collection<HomeTbConfigBean>)
                   adapter?.notifyDataSetChanged()
                   initFilterList()
               }
               if (data[0] is HomeTbConfigListBean){
                   configListBean?.addAll(data as Collection<HomeTbConfigListBean>)
                   // Items are grouped only into the categories loaded by this point.
                   initConfigList()
               }
           }
       }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * 列表点击
     */
    private fun start(bean: HomeTbConfigListBean?,position:Int) {
        // 解决快速重复点击
        val currentTime = System.currentTimeMillis()
        // With a last tap at 10000 ms, a tap at 11000 is dropped because 1000 < 1500, while a tap
        // at 11600 is handled.
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return
        }
        lastClickTime = System.currentTimeMillis()
        val intent = Intent(hostActivity, TopicsActivity::class.java)
        intent.putExtra("position", position)
        // If bean is null, every bean-derived extra is put as null.
        intent.putExtra("menuId", bean?.linkrule)
        intent.putExtra("apk_type", apkType)
        intent.putExtra("start_activity_zt_id", bean?.entityId)
        intent.putExtra("start_activity_menu_id", bean?.entityteacher)
        intent.putExtra("grade_name", bean?.title)
        intent.putExtra("config_kind", bean?.kind)
        hostActivity?.startActivity(intent)
    }

}
