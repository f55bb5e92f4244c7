package core.app.phone.base.util;

import android.content.Context;

import com.priritro.appstore.phone.utils.SpUtils;

/** The user's settings under the app's one preferences file: the user type ("vip..." or empty). */
public class UserPreferences {
    private final Context context;

    private UserPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserPreferences getInstance(Context context) {
        return new UserPreferences(context);
    }

    public String getUserType() {
        return (String) SpUtils.getParam(context, "userType", "");
    }
}
