// Stand-in for a library client whose value app.tasks.TaskRunner's kind 26 computes off the caller's thread.
package app.work

fun interface ValueComputation {
    fun compute(): Any?
}
