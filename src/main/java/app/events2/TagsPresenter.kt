/*
 * Loads the tag list and tracks which tags are selected. loadTags reads the repository's tag
 * source on the io scheduler and hands the result to callbacks on the main thread. onTagsChanged
 * rebuilds selectedTagIds from the selected items and reports the count. It then either resets the
 * view or zips the tags with the menu, maps them using the selection, and passes the result to
 * disableTagsInView. Each observer is added to disposables after it subscribes.
 */
package app.events2

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import P6.ConsumerSingleObserver
import U6.ObserveOnSingleObserver
import app.actions.CartCallbackReference
import app.delivery.LambdaAdapter
import app.delivery.functions.FunctionWrapper
import app.delivery.functions.TagsRepository
import app.deliveryguru.callbacks.DispatchLambda
import app.handlers.Combiner
import app.common.Mapper
import app.ui.base.BasePresenter
import app.ui.base.runAction
import com.mapbox.maps.extension.style.utils.RxCalls
import com.telvavik.deliveryguru.utils.AppSchedulers
import ui.menu.MenuAction

class TagsPresenter(
    val tagsRepository: TagsRepository,
    val appSchedulers: AppSchedulers
) : BasePresenter<StateListener>() {
    /**
     * This list is refilled on every onTagsChanged call, so a caller that needs a stable snapshot
     * must copy it.
     */
    val selectedTagIds = ArrayList<Long>()

    fun loadTags() {
        runAction(this, MenuAction(18, this))

        val data = tagsRepository.tagsSource.data
        val source = data.subscribeOn(appSchedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        val observer = ConsumerSingleObserver(LambdaAdapter(16, TagsCallback(this, 0)), 1, LambdaAdapter(17, TagsCallback(this, 1)))
        // Results are delivered on the main thread
        try {
            source.subscribe(ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            // A NullPointerException from subscribe is rethrown unchanged, and any other throwable
            // is wrapped by RxCalls.subscribeFailure first.
            throw e
        } catch (e: Throwable) {
            throw RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }


    fun onTagsChanged(tags: Collection<TagItem>) {
        // Clearing first means no ids from an earlier call remain, and an empty collection leaves
        // the list empty.
        selectedTagIds.clear()
        for (tagItem in tags) {
            if (tagItem.isSelected)
                selectedTagIds.add(tagItem.id)
        }
        // The count is reported before the async work starts. For example, three selected items
        // give showSelectedCount(3).
        viewState.showSelectedCount(selectedTagIds.size)

        // When nothing is selected, the combine step is skipped and the view only gets resetTags.
        if (!selectedTagIds.isEmpty()) {
            val data = tagsRepository.tagsSource.data
            val menuRepository = tagsRepository.menuRepository.get()
            val menu = menuRepository.getMenu(false)
            // The zip emits only after both the tag data and the menu (requested with false)
            // succeed, and a failure of either goes to the error consumer.
            val zipped = Single.zip(data, menu, Combiner(24))
            // The mapping step gets the repository and the current selectedTagIds list.
            val mapped = zipped.map(FunctionWrapper(DispatchLambda(tagsRepository, 17, selectedTagIds), 1))
            val scheduled = RxCalls.onIo(appSchedulers, mapped)
            val mainThread = AndroidSchedulers.mainThread()
            // Bound reference to this presenter's disableTagsInView(List), which receives the
            // mapped list on the main thread.
            val disableTags = CartCallbackReference(1, this, TagsPresenter::class.java, "disableTagsInView", "disableTagsInView(Ljava/util/List;)V", 0, 6)
            val observer = ConsumerSingleObserver(LambdaAdapter(15, disableTags), 1, Mapper(19, false))
            try {
                scheduled.subscribe(ObserveOnSingleObserver(observer, mainThread))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                throw RxCalls.subscribeFailure(e, "subscribeActual failed", e)
            }
            disposables.add(observer)

        } else {
            viewState.resetTags()

        }


    }


}
