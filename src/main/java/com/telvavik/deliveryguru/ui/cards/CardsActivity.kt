/*
 * Lists the user's saved cards together with the sbpBindings entries, and lets cards be deleted.
 * onCreate builds the views, then creates the presenter from the app component and attaches it.
 * The presenter then calls showLoading, showBindings, removeBinding or the error methods. The
 * adapter's item list is the shared state: showBindings replaces it in full, and removeBinding
 * cuts entries out of it. onDestroy detaches the presenter every time, but tears it down only when
 * the activity is finishing.
 */
package com.telvavik.deliveryguru.ui.cards

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ViewStateManager
import app.app.databinding.ActivityCardsBinding
import app.dispatch.CardItem
import app.dispatch.CardsPresenter
import app.dispatch.CardsView
import app.dispatch.MultiTypeAdapter
import app.ui.base.BaseControllerActivity
import app.dispatch.ActivityInjector
import app.inject.AppComponent
import com.telvavik.deliveryguru.App
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import app.app.ui.common.DividerDecoration
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.CardsResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CardsActivity : BaseControllerActivity(), CardsView, GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    @Inject
    lateinit var presenter: CardsPresenter

    private lateinit var binding: ActivityCardsBinding

    private lateinit var viewStateManager: ViewStateManager

    /**
     * The delete action goes to the presenter. Tapping an item does nothing.
     */
    private val adapter = MultiTypeAdapter(object : MultiTypeAdapter.AdapterHost {
        override fun onDeleteClick(item: CardItem) {
            presenter.deleteCard(item)
        }

        override fun onItemClick(item: CardItem) {
        }
    })

    override fun showLoading() = viewStateManager.showLoading(true)

    override fun showError(e: Throwable) {
        val error = errorMapper.map(e)
        viewStateManager.showError(error.title, error.message) { presenter.loadBindings() }
    }

    override fun showErrorSnackBar(e: Throwable) {
        topSnackBarManager.showSnackBar(0L, topSnackBarManager.errorMapper.map(e).kind)
    }

    override fun removeBinding(bindingId: String) {
        (adapter.items as ArrayList<CardItem>).removeIf { it.paramsForRemoval == bindingId }
        adapter.notifyDataSetChanged()
        // Removing the last entry switches to the empty state set up in onCreate.
        if((adapter.items as ArrayList<*>).isEmpty()){
            viewStateManager.showEmpty(true)
        }
    }

    override fun showBindings(data: CardsResponse) {

        // For a card, the removal key is the same as its id, and isDelete is true.
        val cards = data.cards.map {
            CardItem(
                descriptor = it.id ,
                text = it.label,
                paramsForRemoval = it.id,
                isDelete = true,
            )
        }

        // For an sbpBindings entry, the removal key is bindingId, not id, and isDelete is false.
        val sbpBindings = data.sbpBindings.map {
            CardItem(
                descriptor = it.id,
                text = it.label,
                paramsForRemoval = it.bindingId.toString(),
                isDelete = false,
            )
        }

        // Cards come first. With 2 cards and 1 binding, the list has 3 rows, and the binding is at
        // position 2.
        val items = cards + sbpBindings

        (adapter.items as ArrayList<CardItem>).clear()
        (adapter.items as ArrayList<CardItem>).addAll(items)
        adapter.notifyDataSetChanged()
        when{
            items.isEmpty() -> viewStateManager.showEmpty(true)
            else -> viewStateManager.showContent()
        }
    }

    override val titleResId get() = R.string.cards_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val _binding = ActivityCardsBinding.inflate(layoutInflater)

        binding = _binding
        setContentView(_binding.root)
        setSupportActionBar(_binding.toolbar.toolbar)

        _binding.toolbar.menuArrow.visibility = View.GONE
        _binding.toolbar.toolbar.setNavigationIcon(R.drawable.arrow_back)
        viewStateManager = ViewStateManager(_binding.contentContainer, arrayOf(_binding.cardsList))
        viewStateManager.setEmptyView(_binding.emptyState.root)
        _binding.emptyState.run {
            icon.setImageResource(R.drawable.no_subscriptes)
            title.setText(R.string.no_cards_title)
            message.setText(R.string.no_cards_message)
            // The empty state's button just goes back.
            button.setOnClickListener {
                onBackPressed()
            }
        }
        viewStateManager.showLoading(false)

        val dividerItemDecoration = DividerDecoration(RecyclerView.VERTICAL, this)
        // If the drawable can't be resolved, the decoration keeps its default divider.
        ResourcesCompat.getDrawable(resources, R.drawable.list_divider, null)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }

        binding.cardsList.addItemDecoration(dividerItemDecoration)
        val layoutManager = LinearLayoutManager(this)
        binding.cardsList.run {
            setLayoutManager(layoutManager)
            setAdapter(this@CardsActivity.adapter)
        }

        // This builds the presenter by hand and overwrites the injected field. It must be set
        // before attachView and onViewCreated, because both go through this instance.
        val component = App.instance.appComponent as AppComponent
        presenter = CardsPresenter(component.apiServiceProvider.get(), component.schedulersProvider.get())
        presenter.attachView(this)
        presenter.onViewCreated()
    }

    override fun onDestroy() {
        presenter.detachView(this)
        // destroyView and onDestroy run only when the activity is really closing, not when it is
        // recreated, for example after rotation.
        if (isFinishing) {
            presenter.destroyView(this)
            presenter.onDestroy()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
