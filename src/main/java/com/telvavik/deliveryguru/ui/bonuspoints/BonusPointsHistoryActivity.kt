/*
 * Shows the user's bonus points history as a list that grows page by page, with the current
 * balance and today's date above it. The presenter pushes data in through the view callbacks:
 * showItems appends each page, showBalance fills the balance, and showHistoryEnd closes paging.
 * The adapter's item list is the shared state: it collects every page, and the empty state is
 * judged from it. onCreate must build the views and the state manager before it calls the
 * presenter, because any callback touches both.
 */
package com.telvavik.deliveryguru.ui.bonuspoints

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.ViewStateManager
import app.app.databinding.ActivityBonusPointsHistoryBinding
import app.ui.base.BaseControllerActivity
import app.app.ui.common.BonusPointsAdapter
import app.app.ui.common.BonusPointsScrollListener
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import app.dispatch.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager

@AndroidEntryPoint
class BonusPointsHistoryActivity : BaseControllerActivity(), BonusPointsView, GeneratedComponentManager<Any> {

    // Set by ActivityInjector's last case
    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 28))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    @Inject
    lateinit var presenter: BonusPointsPresenter

    private lateinit var binding: ActivityBonusPointsHistoryBinding

    /**
     * Items collect here across every page and are never cleared, so a reload after an error adds
     * to what is already listed.
     */
    private val adapter = BonusPointsAdapter()

    private lateinit var viewStateManager: ViewStateManager

    override fun showHistoryEnd() {
        // Checks the total collected so far, not the last page, so the empty state shows only when
        // no page brought any items.
        if(adapter.items.size == 0) {
            viewStateManager.showEmpty(true)
        }
        // No more pages to load, so stop listening for scrolls
        binding.recycler.clearOnScrollListeners()
    }

    override fun showBalance(balance: Float) {
        // Float.toString always gives a decimal part, so 150 points shows as "150.0".
        binding.balance.text = balance.toString()
    }

    override fun showItems(items: List<BonusItem>) {
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        // An empty page leaves the current view state unchanged; the empty state comes only from
        // showHistoryEnd.
        if (items.isNotEmpty()) {
            viewStateManager.showContent()
        }
    }

    override val titleResId: Int
        get() = R.string.bonus_points_history_title

    // A failed load shows the error with a retry
    override fun showError(error: Throwable) {
        val info = errorMapper.map(error)
        // The retry calls loadHistory again and leaves the items already loaded in place.
        viewStateManager.showError(info.title, info.message) { presenter.loadHistory() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflated = ActivityBonusPointsHistoryBinding.inflate(layoutInflater)

        binding = inflated
        setContentView(inflated.root)
        setSupportActionBar(inflated.toolbar.toolbar)
        inflated.toolbar.toolbar.setNavigationIcon(R.drawable.arrow_back)

        inflated.toolbar.menuArrow.visibility = View.GONE
        viewStateManager = ViewStateManager(inflated.contentContainer, arrayOf(inflated.content))
        viewStateManager.addConstraintView(inflated.footer.root)
        viewStateManager.showLoading(false)

        inflated.footer.button.setOnClickListener {
            presenter.openMainScreen()

        }

        val layoutManager = LinearLayoutManager(this)
        binding.recycler.run {
            setAdapter(this@BonusPointsHistoryActivity.adapter)
            setLayoutManager(layoutManager)
            // Scrolling can ask for further pages until showHistoryEnd removes this listener.
            addOnScrollListener(BonusPointsScrollListener { presenter.loadHistory() })
        }

        // With no locale given, the month name follows the device's default locale.
        val dateFormat = SimpleDateFormat("dd MMMM yyyy")
        val currentDate: String = dateFormat.format(Calendar.getInstance().time)
        val dateStringTemplate = getString(R.string.on_date)

        binding.date.text = String.format(dateStringTemplate, currentDate)

        // onViewCreated runs before the first page is requested.
        presenter.onViewCreated()
        presenter.loadHistory()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
