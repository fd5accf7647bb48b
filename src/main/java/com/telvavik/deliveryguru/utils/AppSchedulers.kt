/*
 * Hands out RxJava's shared schedulers both from instances and from the companion, so either call
 * form gets the same Schedulers objects. background is the io pool, not a separate one.
 */
package com.telvavik.deliveryguru.utils

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers the app's work runs on: io for requests, computation for timers, background = io. */
class AppSchedulers {
    fun io(): Scheduler = Schedulers.io()

    fun computation(): Scheduler = Schedulers.computation()

    fun background(): Scheduler = Schedulers.io()

    companion object {
        fun io(): Scheduler = Schedulers.io()

        fun computation(): Scheduler = Schedulers.computation()

        fun background(): Scheduler = Schedulers.io()
    }
}
