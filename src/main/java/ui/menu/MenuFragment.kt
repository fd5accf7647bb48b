/*
 * Shows the menu's category groups in a vertical list, or an empty state in its place. The
 * presenter is built in onAttach and gets this view and its first load request in onViewCreated.
 * In between it calls showMenuGroups or showEmptyState, and it is detached in onDestroyView before
 * the view goes. Each showMenuGroups call builds a new mode 0 adapter around the group list.
 * Picking a group hands off to the host activity and the menu fragment found by tag.
 */
package ui.menu

import compat.ViewHelper

import app.menu.MenuGroupsDecoration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import actions.MenuItemListener
import app.data.binding.RecyclerBinding
import app.dispatch.ClickHandler
import app.events.MenuGroupListener

import com.google.android.gms.internal.measurement.ContentBinding
import com.telvavik.deliveryguru.R
import androidx.viewbinding.ViewBindings

class MenuFragment : BaseFragment<RecyclerBinding>(), MenuContract {
    var dividerDecoration: MenuGroupsDecoration? = null
    lateinit var presenter: MenuPresenter
    lateinit var layoutManager: LinearLayoutManager

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
    ): RecyclerBinding {
        // Each required child is checked in order with id moved along, so the exception names the
        // first one missing. The empty-state view is wrapped in its own binding.
        val view = inflater.inflate(R.layout.fragment_menu_groups, container, false)
        var id = R.id.list
        val list = ViewBindings.findChildViewById(view, R.id.list) as RecyclerView?
        if (list != null) {
            id = R.id.emptyState
            val emptyStateView = ViewBindings.findChildViewById<View>(view, R.id.emptyState)
            if (emptyStateView != null) {
                val emptyState = ContentBinding.bind(emptyStateView)
                return RecyclerBinding(view as RelativeLayout, list, emptyState)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View) {
        val emptyStateView = view.findViewById<View>(R.id.emptyState)
        val title = getString(R.string.menu_empty)
        ViewHelper.setLabel(emptyStateView, title)

        // The list has its layout manager before any adapter is set, and attachView runs before
        // loadMenuGroups.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.list.setLayoutManager(layoutManager)
        presenter.attachView(this)
        presenter.loadMenuGroups()
        (binding.emptyState.content as FrameLayout).setOnClickListener(
                ClickHandler(
                        9,
                        this,
                ),
        )
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart(this)
    }

    override fun showMenuGroups(
            menuGroups: List<MenuGroupWithChildren>,
    ) {
        // A new adapter replaces any earlier one on each call. store, the one field mode 0's
        // constructor leaves unset, is set only after the adapter is installed.
        val menuAdapter = MenuAdapter(menuGroups, MenuGroupListener(14, this))
        binding.list.setAdapter(menuAdapter)
        menuAdapter.notifyDataSetChanged()
        menuAdapter.store = MenuItemListener(2, this)
    }

    // A picked group closes the categories and scrolls the menu list to it
    fun onGroupSelected(group: com.telvavik.deliveryguru.data.api.models.MenuGroup) {
        // The host activity must be the menu activity or the cast throws. If no fragment is found
        // under the tag, nothing scrolls.
        val activity = requireActivity() as com.telvavik.deliveryguru.ui.menu.MenuActivity
        activity.closeMenuCategories()
        (activity.supportFragmentManager.findFragmentByTag("TAG_MENU_FRAGMENT") as app.menu.MenuFragment?)?.scrollToItem(group.id)
    }

    // The presenter on the app's menu; the empty state (tap to retry) instead of the list
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val app = com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent
        presenter = MenuPresenter(app.menuRepositoryProvider.get(), app.schedulersProvider.get())
    }

    /**
     * Exactly one of the empty state and the list is visible.
     */
    override fun showEmptyState(shown: Boolean) {
        (binding.emptyState.content as FrameLayout).visibility = if (shown) View.VISIBLE else View.GONE
        binding.list.visibility = if (shown) View.GONE else View.VISIBLE
    }

    /**
     * The presenter loses its view before the fragment's own teardown runs.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
