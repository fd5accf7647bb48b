// androidx Lifecycle.State under the R8 name the app's product pager adapter uses.
package androidx.lifecycle

typealias o_2 = Lifecycle.State
