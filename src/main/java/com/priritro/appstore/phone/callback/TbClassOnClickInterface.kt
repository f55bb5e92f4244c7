package com.priritro.appstore.phone.callback

import core.app.phone.base.callback.ClassRoomListener

/** The lesson-row listener under the name the topic screen uses. */
typealias TbClassOnClickInterface = ClassRoomListener
