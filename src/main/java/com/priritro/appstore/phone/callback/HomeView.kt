package com.priritro.appstore.phone.callback

/** IView under the names of the user-info screens. */
interface HomeView<T> : IView<T> {
    fun onUserInfoLoaded(data: T?)
    fun onUserInfoLoadStart()

    override fun onLoadContributorStart() = onUserInfoLoadStart()
    override fun onLoadContribtorComplete(data: T?) = onUserInfoLoaded(data)
}
