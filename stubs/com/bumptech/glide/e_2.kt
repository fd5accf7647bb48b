// Stand-in for the dimension helper R8 merged under this name in Glide's package: m = dp to pixels.
package com.bumptech.glide

import android.content.res.Resources
import kotlin.math.roundToInt

object e_2 {
    @JvmStatic
    fun m(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    // lines: OkHttp's header checks, which R8 merged here: d = a header name, e = its value.
    @JvmStatic
    fun d(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} at $i in header name: $name" }
        }
    }

    @JvmStatic
    fun e(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            require(c == '\t' || c in '\u0020'..'\u007e') { "Unexpected char ${c.code} at $i in $name value" }
        }
    }

    // lines: kotlin-reflect's packageFragments, which R8 merged here: A = the provider's fragments of a package.
    @JvmStatic
    fun A(provider: loaders.PackageProvider, fqName: names.QualifiedName): List<Any> = provider.fragments(fqName)
}
