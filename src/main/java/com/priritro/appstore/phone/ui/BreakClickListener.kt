package com.priritro.appstore.phone.ui

/** The back control of the free-class course list: the same as a web page screen's. */
typealias BreakClickListener = WebBreakClickListener
