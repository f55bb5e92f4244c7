package com.priritro.appstore.phone.base

import com.priritro.appstore.phone.callback.IView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Base of the screen presenters. A presenter serves every view type of the one IView contract, so
 * V is taken contravariantly; requests run on the IO scheduler, answer on the main thread, and are
 * disposed when the view detaches.
 */
abstract class BasePresenter<in V> {

    private var viewReference: WeakReference<Any>? = null
    protected val disposables = CompositeDisposable()

    fun attachView(view: V) {
        viewReference = WeakReference(view as Any)
    }

    fun detachView() {
        viewReference?.clear()
        viewReference = null
        disposables.clear()
    }

    open fun initView() {
    }

    @Suppress("UNCHECKED_CAST")
    protected val view: IView<Any?>?
        get() = viewReference?.get() as? IView<Any?>

    /** Runs [request] and hands its answer, or its error message, to the attached view. */
    protected fun <R : Any> load(request: Observable<R>) {
        view?.onLoadContributorStart()
        disposables.add(request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onLoadContribtorComplete(it) }, { view?.onError(it.message) }))
    }
}
