package com.priritro.appstore.phone.ui


/** BackClickListener under the name the reading list uses. */
typealias BackClickListener2 = BackClickListener
