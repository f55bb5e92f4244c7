/*
 * Runs the verify-code button countdown on the login and register screen. Each tick shows the
 * remaining seconds and marks the activity as throttled. On finish it restores the label, clears
 * the throttle and makes the button clickable again.
 */
package app.ui.listener

import android.os.CountDownTimer
import android.widget.TextView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.LoginAndRegisterActivity

class VerifyCodeTimer(private val activity: LoginAndRegisterActivity, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).setText("${millisUntilFinished/1000}秒")
        // The flag is written only when it is not already set, not on every tick.
        if(!LoginAndRegisterActivity.getVerifyThrottled(activity)){
            LoginAndRegisterActivity.setVerifyThrottled(activity, true)
        }

    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).setText("获取验证码")
        LoginAndRegisterActivity.setVerifyThrottled(activity, false)
        activity.findViewById<TextView>(R.id.login_and_register_tv_get_verify_code).setClickable(true)
    }
}
