package com.telvavik.deliveryguru.ui.bonuspoints

import android.content.Intent
import app.auth.ApiService
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The bonus points history (GET profile/points_history?page=&limit=): onViewCreated shows the balance, loadHistory
 * the next page of the movements; a page shorter than [PAGE_SIZE] is the last.
 */
class BonusPointsPresenter(@JvmField val api: ApiService) : BasePresenter<BonusPointsView>() {
    private var loading = false
    private var finished = false
    private var page = 1

    fun onViewCreated() {
        disposables.add(ServerCalls.withApiErrors(api.pointsHistory(1, PAGE_SIZE)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showBalance(it.balance.toFloat()) }, { view.showError(it) }))
    }

    fun loadHistory() {
        if (loading || finished) return
        loading = true
        disposables.add(ServerCalls.withApiErrors(api.pointsHistory(page, PAGE_SIZE)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading = false }
            .subscribe({
                page++
                finished = it.items.size < PAGE_SIZE
                view.showItems(it.items)
                if (finished) view.showHistoryEnd()
            }, { view.showError(it) }))
    }

    fun openMainScreen() {
        val app = App.instance
        app.startActivity(Intent(app, MenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
