/*
 * Ties the login and register screen's confirm button to a checkbox-style control. When the
 * control is checked, the button gets the active background and accepts clicks. When it is
 * unchecked, the button gets the inactive background and is disabled. Every change looks the
 * button up again by id through the activity.
 */
package app.ui.listener

import android.widget.CompoundButton
import android.widget.TextView
import com.priritro.appstore.phone.R
import com.priritro.appstore.phone.ui.LoginAndRegisterActivity

class LoginCheckedListener(private val activity: LoginAndRegisterActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm)
                .setBackgroundResource(R.drawable.activity_login_and_register_btn_bg_shape)
            // Clickable and enabled are set together in both branches, so the two flags always
            // match each other.
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm).isClickable = true
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm).setEnabled(true)
        } else {
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm)
                .setBackgroundResource(R.drawable.activity_login_and_register_btn_bg_shape_false)
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm).isClickable = false
            activity.findViewById<TextView>(R.id.login_and_register_tv_confirm).setEnabled(false)
        }
    }
}
