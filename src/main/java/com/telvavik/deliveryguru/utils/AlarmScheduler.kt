/*
 * A lazily created, process-wide holder of the system AlarmManager, which it gets through the App
 * instance.
 */
package com.telvavik.deliveryguru.utils

import android.app.AlarmManager
import android.content.Context
import com.telvavik.deliveryguru.App

/** The app's alarm service (the cart reminder is set through it). */
class AlarmScheduler private constructor(@JvmField val alarmManager: AlarmManager) {
    companion object {
        @Volatile
        private var instance: AlarmScheduler? = null

        @JvmStatic
        fun getInstance(): AlarmScheduler = instance ?: synchronized(this) {
            // Double-checked locking: the volatile read lets later calls skip the lock, and the
            // second check inside synchronized stops two threads from each creating an instance.
            instance ?: AlarmScheduler(App.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager).also { instance = it }
        }
    }
}
