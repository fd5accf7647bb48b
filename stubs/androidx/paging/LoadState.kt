// Stand-in for androidx.paging's LoadState and CombinedLoadStates (Paging 3 is not on Maven Central): the load
// states of a paged list as its adapter reports them, with only the members the app reads.
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)

    object Loading : LoadState(false)

    class Error(val error: Throwable) : LoadState(false)
}

/** refresh: the first page; append: the pages after it. */
class CombinedLoadStates(val refresh: LoadState, val append: LoadState)
