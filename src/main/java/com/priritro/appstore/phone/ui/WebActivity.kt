/*
 * Shows the page named by the launching intent's "url" extra in an AgentWeb view that fills
 * web_view_frame. The web_break button is handled by WebBreakClickListener, which receives this
 * activity. The web view is destroyed when the activity is destroyed.
 */
package com.priritro.appstore.phone.ui

import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

open class WebActivity : BaseActivity() {

    override fun setMainLayout(): Int = R.layout.activity_web

    private lateinit var mAgentWeb: AgentWeb
    private var url: String? = null

    override fun initView() {
        initBaseView()
        // May be null when the extra is absent; it is passed straight to go.
        url = intent.getStringExtra("url")
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(web_view_frame, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url)
        web_break.setOnClickListener(WebBreakClickListener(this))
    }

    override fun initBeforeData() {
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy finishes the activity's teardown.
        mAgentWeb.webView.destroy()
        super.onDestroy()
    }

}
