/*
 * Searches addresses as the user types, showing results in a list with a load-more footer. Each
 * text change goes through runSearch, which cancels the previous request, waits 500 ms and then
 * runs the query through the presenter. Success and error are delivered on the main thread, and
 * ViewStateManager switches the screen between progress, content and an error with retry. The
 * binding and presenter are set in onCreate, and the search path reads both, so searches can only
 * start once onCreate has run. The PARAM_ADDRESS extra can pre-fill the query.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping.search_address

import adapter.CompositeAdapter
import adapter.PagingScrollListener
import adapter.SizedLayoutParams
import addresssearch.AddressSearchClickListener
import addresssearch.AddressSearchPresenter
import addresssearch.AddressSearchView
import addresssearch.GeoDelegate
import addresssearch.PresenterAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseControllerActivity
import app.component.binding.ComponentHolder
import com.bumptech.glide.Dimensions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSchedulers
import common.InjectionListener
import app.dispatch.MultiTypeAdapter
import dagger.hilt.internal.GeneratedComponentManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import managers.ActivityComponentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import search.QueryAction
import app.checkout.FormTextWatcher
import app.checkout.ViewStateManager
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import androidx.viewbinding.ViewBindings

class AddressSearchActivity : BaseControllerActivity(), AddressSearchView, GeneratedComponentManager<Any> {

    /**
     * Volatile, so the unlocked null check in generatedComponent never sees a partly assigned
     * manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    var injected = false

    @Inject
    lateinit var presenter: AddressSearchPresenter

    /**
     * Set in onCreate and read by runSearch through binding.queryView, so no search can start
     * before onCreate.
     */
    private lateinit var binding: ComponentHolder

    private lateinit var viewStateManager: ViewStateManager

    companion object {

        // Cancels the running search and starts a new one after a 500 ms delay.
        @JvmStatic
        fun runSearch(host: AddressSearchActivity) {
            val presenter = host.presenter
            val query = host.binding.queryView.text.toString()
            presenter.view.showLoading()
            presenter.subscription.dispose()
            val timer = Observable.timer(500L, TimeUnit.MILLISECONDS, AppSchedulers.computation())
            val delayed = timer.flatMap(PresenterAction(presenter, 0))
            val search = delayed.flatMap(QueryAction(presenter, 1, query))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val observer = search.subscribe(PresenterAction(presenter, 1), PresenterAction(presenter, 2))
            // Kept so the next call can dispose it; this is how an older search is cancelled.
            presenter.subscription = observer
        }

    }

    init {
        addOnContextAvailableListener(InjectionListener(this, 6))
    }

    /**
     * Built at construction, before onCreate; showResults only swaps its items.
     */
    private val listAdapter = MultiTypeAdapter(GeoDelegate(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_search_address, null, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is discarded only make a layout that lacks these views fail here.
        ViewBindings.findChildViewById(view, R.id.product_app_bar) as AppBarLayout? ?: missingView(R.id.product_app_bar)
        val contentContainer = ViewBindings.findChildViewById(view, R.id.contentContainer) as FrameLayout? ?: missingView(R.id.contentContainer)
        ViewBindings.findChildViewById(view, R.id.as_query_row) as LinearLayout? ?: missingView(R.id.as_query_row)
        val queryView = ViewBindings.findChildViewById(view, R.id.as_query) as TextInputEditText? ?: missingView(R.id.as_query)
        val recycler = ViewBindings.findChildViewById(view, R.id.as_results) as RecyclerView? ?: missingView(R.id.as_results)
        val root = view as ConstraintLayout
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: missingView(R.id.toolbar)

        binding = ComponentHolder(root, contentContainer, queryView, recycler, root, toolbar, 11)
        setContentView(root)

        binding.toolbar.setNavigationOnClickListener(AddressSearchClickListener(this, 0))
        // Replaces any injected instance with one built from the app component's API service.
        presenter = AddressSearchPresenter((App.instance.appComponent as AppComponent).apiServiceProvider.get())
        presenter.attachView(this)

        viewStateManager = ViewStateManager(binding.contentContainer, binding.recycler)
        // Starts in the progress state until the first result or error arrives.
        viewStateManager.showProgress(false)

        val layoutManager = LinearLayoutManager(this)
        binding.recycler.layoutManager = layoutManager

        // Inflated with no parent, so its layout params are set here: full width and 60 dp high.
        val moreView = LayoutInflater.from(this).inflate(R.layout.layout_button_load_more, null)
        moreView.layoutParams = SizedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimensions.dpToPx(60))
        moreView.setOnClickListener(AddressSearchClickListener(this, 1))

        val moreViewAdapter = CompositeAdapter(moreView)
        // Search results come first and the load-more footer last, so the footer always follows
        // them.
        val concatAdapter = CompositeAdapter(listAdapter, moreViewAdapter)
        binding.recycler.adapter = concatAdapter

        val onScrollListener = PagingScrollListener(layoutManager, this)
        binding.recycler.addOnScrollListener(onScrollListener)

        // Registered before the intent pre-fill below, so setting the query text also reaches this
        // watcher.
        binding.queryView.addTextChangedListener(FormTextWatcher(2, this))

        // With no extra, or a null value, the query stays as inflated.
        intent?.extras?.getString("PARAM_ADDRESS")?.let {  address ->
            binding.queryView.setText(address)
        }
    }

    fun onSearchTextChanged() = runSearch(this)

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.detachView(this)
            if (isFinishing) {
                presenter.destroyView(this)
                presenter.onDestroy()
            }
        }
        super.onDestroy()
    }

    override fun showLoading() {
        viewStateManager.showProgress(true)
    }

    override fun showResults(items: List<Any>) {
        viewStateManager.showContent()
        // The whole list is replaced and fully redrawn; an empty list clears it.
        listAdapter.items = items
        listAdapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {
        // The retry action reruns runSearch, which reads the query as it stands when tapped, not
        // as it was when the error occurred.
        val errorInfo = errorMapper.map(e)
        viewStateManager.showError(errorInfo.title, errorInfo.message) {
            runSearch(this)
        }
    }

    override fun generatedComponent(): Any {
        // The outer check avoids locking after creation; the inner check stops a second build by a
        // thread that waited on the lock.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

}
