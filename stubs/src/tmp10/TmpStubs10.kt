package com.priritro.appstore.phone.ui
open class XxtbktVideoAuthActivity : android.app.Activity()
open class MfktCourseActivity : android.app.Activity()
open class HomeTbActivity : android.app.Activity()
