package com.telvavik.deliveryguru.ui.bonuspoints

import android.content.Intent
import app.auth.ApiService
import app.ui.base.BasePresenter
import com.bumptech.glide.c_2
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The bonus points history (GET profile/points_history): onViewCreated shows the balance, loadHistory the
 * movements; the server answers the whole history at once, so the first page is also the last.
 */
class BonusPointsPresenter(@JvmField val api: ApiService) : BasePresenter<BonusPointsView>() {
    private var loading = false
    private var finished = false

    fun onViewCreated() {
        disposables.a(c_2.H(api.pointsHistory()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showBalance(it.balance.toFloat()) }, { view.showError(it) }))
    }

    fun loadHistory() {
        if (loading || finished) return
        loading = true
        disposables.a(c_2.H(api.pointsHistory()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading = false }
            .subscribe({
                finished = true
                view.showItems(it.items)
                view.clearHistory()
            }, { view.showError(it) }))
    }

    fun openMainScreen() {
        val app = App.instance
        app.startActivity(Intent(app, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
