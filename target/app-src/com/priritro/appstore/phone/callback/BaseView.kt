package com.priritro.appstore.phone.callback

/** IView under the names some screens implement; each IView call reaches the renamed one. */
interface BaseView<T> : IView<T> {
    fun onNetworkChanged() {}
    fun onLoadStart() {}
    fun onLoadCourses(data: Any?) {}
    fun onDataLoaded(data: Any?) {}

    override fun onNetWork() = onNetworkChanged()
    override fun onLoadContributorStart() = onLoadStart()
    override fun onLoadContribtorComplete(data: T?) {
        onLoadCourses(data)
        onDataLoaded(data)
    }
}
