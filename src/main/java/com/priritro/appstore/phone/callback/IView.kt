package com.priritro.appstore.phone.callback

/** The view contract of every presenter: a result arrives as Any and is told apart by its type. */
interface IView<T> {
    fun onNetWork()
    fun onLoadContributorStart()
    fun onLoadContribtorComplete(data: T?)
    fun onError(error: String?)
}
