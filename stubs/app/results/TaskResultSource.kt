// Stand-in for Play services' TaskCompletionSource: completed once, with a result or an exception.
package app.results

class TaskResultSource {
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set
    var isComplete = false
        private set

    fun setResult(value: Any?) {
        // This throws a plain IllegalStateException here; Play services throws
        // DuplicateTaskCompletionException, which is a subclass of it.
        check(!isComplete) { "Task is already complete" }
        result = value
        isComplete = true
    }

    fun setException(e: Exception) {
        check(!isComplete) { "Task is already complete" }
        exception = e
        isComplete = true
    }
}
