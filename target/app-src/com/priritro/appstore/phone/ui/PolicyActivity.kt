package com.priritro.appstore.phone.ui

import android.content.Intent

/**
 * The user agreement (policy_type 0) or the privacy policy (policy_type 1), shipped with the app
 * and shown in the web page screen.
 */
class PolicyActivity : WebActivity() {

    override fun initView() {
        val document = if (intent.getIntExtra("policy_type", 0) == 1) "privacy_policy.html" else "user_agreement.html"
        intent = Intent(intent).putExtra("url", "file:///android_asset/$document")
        super.initView()
    }
}
