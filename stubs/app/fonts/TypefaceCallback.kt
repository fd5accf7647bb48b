// Stand-in for ResourcesCompat.FontCallback's retrieved callback, under the name app.tasks.TaskRunner's kind 1 calls.
package app.fonts

import android.graphics.Typeface

fun interface TypefaceCallback {
    fun onTypefaceRetrieved(typeface: Typeface)
}
