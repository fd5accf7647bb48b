// Stand-ins for Paging's load state and its completion callback, under the names app.functions.SwitchFunction's
// kinds 4 and 5 use; the app's events list loads its pages itself.
package loading

interface LoadState

fun interface LoadCompletion {
    fun complete(value: Any?)
}
