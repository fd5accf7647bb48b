/*
 * Runs the whole app start in a JVM. A StubServer, started once per class, supplies the base URL
 * the app reads. SplashActivity is built, then each app activity it starts is built in turn from
 * its intent, until one starts nothing more. settle drives the main looper between steps so
 * background replies are delivered. texts collects what the final screen shows before the screen
 * is drawn into a bitmap with native graphics; other test classes reuse settle and texts.
 */
package com.telvavik.deliveryguru

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.inject.API_BASE_URL_PROPERTY
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServer

/**
 * The start command (README): the server stand-in on loopback, the app pointed at it, SplashActivity launched in the
 * app's own App; follows the activities the app starts, prints the texts on the last screen and saves it as a PNG
 * (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(API_BASE_URL_PROPERTY)
        }

        /** Runs the main looper until the background work it waits for has come back (at most [ms], 10 s unless told). */
        fun settle(ms: Long = 10_000, until: () -> Boolean = { false }) {
            // A deadline, not a count: the do-while runs at least once even when ms is 0, and
            // until returning true stops it early.
            val end = System.currentTimeMillis() + ms
            do {
                // Idles the paused main looper, so tasks posted to it, including results from
                // other threads, run now.
                shadowOf(Looper.getMainLooper()).idle()
                if (until()) return
                // The sleep lets work on other threads progress; with the default until, which is
                // always false, settle always waits the full time, e.g. about 10 s for settle().
                Thread.sleep(50)
            } while (System.currentTimeMillis() < end)
        }

        /**
         * Collects non-blank texts depth first; a view that is not VISIBLE is skipped together
         * with its whole subtree.
         */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(activity).nextStartedActivity
        // Each read of nextStartedActivity takes the intent off Robolectric's queue, so the first
        // one found is kept with ?: while polling.
        settle { next = next ?: shadowOf(activity).nextStartedActivity; next != null }
        while (next != null) {
            if (next!!.component == null) {
                // a system screen (a permission request, a settings page): not the app's, not followed
                println("asked the system: ${next!!.action}")
                next = shadowOf(activity).nextStartedActivity
                continue
            }
            println("started: ${next!!.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next!!.component!!.className) as Class<Activity>
            // The next activity is built with the intent that started it, so its extras and action
            // reach it.
            activity = Robolectric.buildActivity(type, next).setup().get()
            // until is left at its default, so every new screen gets the full settle time before
            // its own starts are read.
            settle()
            next = shadowOf(activity).nextStartedActivity
        }
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // coerceAtLeast(1) keeps createBitmap from rejecting a zero size when the decor view was
        // never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        // The quality argument has no effect on PNG, which is lossless; the path is relative to
        // the working directory.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
        assertNotNull(activity)
    }
}
