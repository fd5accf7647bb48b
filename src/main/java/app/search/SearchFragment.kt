/*
 * Runs the menu search screen. It builds its presenter from the app component in onCreate, binds
 * the layout by hand in onCreateView, and attaches the presenter once the listeners are set. Text
 * edits and a confirmed tags screen go to the presenter, which answers through the SearchView
 * methods; these switch between the placeholder and the results list. The binding exists only
 * between onCreateView and onDestroyView, so view callbacks check it for null.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.binding.SearchBinding
import app.data.binding.TitleBarBinding
import app.inject.AppComponent
import app.model.MenuItem2
import app.ui.base.BaseControllerActivity
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.tags.TagsActivity

/**
 * The menu search over the menu screen: typed text (two characters or more) and the tags chosen on the tags screen
 * find items, shown as rows with cart buttons; nothing found shows the placeholder.
 */
class SearchFragment : Fragment(), SearchView {
    /**
     * Created in onCreate, so it survives view recreation and ends only in onDestroy.
     */
    lateinit var presenter: SearchPresenter

    var viewBinding: SearchBinding? = null

    /**
     * Set in onViewCreated; the presenter is attached after it, so result calls find it ready.
     */
    lateinit var resultsAdapter: MenuItemAdapter

    var recommendationsShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies come from the application-wide component, so each fragment instance builds
        // its own presenter.
        val app = App.instance.appComponent as AppComponent
        presenter = SearchPresenter(app.schedulersProvider.get(), app.tagsRepositoryProvider.get(), app.menuRepositoryProvider.get(),
            app.searchQueryRepositoryProvider.get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // The root must be a RelativeLayout or the cast throws; the two null arguments leave those
        // binding slots empty.
        val binding = SearchBinding(
            view as RelativeLayout,
            view.findViewById<ImageView>(R.id.search_placeholder_image),
            view.findViewById<LinearLayout>(R.id.search_recommendations),
            view.findViewById<TextView>(R.id.search_placeholder_text),
            null,
            view.findViewById<AppCompatButton>(R.id.search_tags_button),
            TitleBarBinding.bind(view.findViewById<FrameLayout>(R.id.search_title_bar)),
            null,
            view.findViewById<EditText>(R.id.search_input),
            view.findViewById<RecyclerView>(R.id.search_results)
        )
        viewBinding = binding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding!!
        // The adapter takes the host's cart manager and dialogs controller, so the host must be a
        // BaseControllerActivity.
        val activity = requireActivity() as BaseControllerActivity
        resultsAdapter = MenuItemAdapter(activity.cartManager, activity.dialogsController, MenuItemListener(0, this))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = resultsAdapter
        binding.queryField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every edit reaches the presenter, including deletions down to an empty field; a
                // null Editable becomes an empty query.
                presenter.onQueryChanged(s?.toString().orEmpty())
            }
        })
        binding.actionButton.setOnClickListener { startActivityForResult(Intent(requireContext(), TagsActivity::class.java), REQUEST_TAGS) }
        binding.queryField.requestFocus()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        // Detached before the binding is dropped, so no command reaches a destroyed view.
        presenter.detachView(this)
        viewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed tags screen triggers a reload; a cancelled one leaves the results as
        // they were.
        if (requestCode == REQUEST_TAGS && resultCode == Activity.RESULT_OK) presenter.onTagsChanged()
    }

    override fun showProgress() {
        // Sets the prompt text but leaves every visibility unchanged.
        viewBinding?.emptyText?.setText(R.string.search_placeholder)
    }

    override fun showPlaceholder() {
        val binding = viewBinding ?: return
        binding.iconView.visibility = View.VISIBLE
        binding.emptyText.visibility = View.VISIBLE
        // Two or more typed characters show nothing found and fewer show the prompt, so typing 'p'
        // keeps the prompt.
        binding.emptyText.setText(if (binding.queryField.length() > 1) R.string.search_nothing_found else R.string.search_placeholder)
        binding.recyclerView.visibility = View.GONE
        binding.emptyRecommendationsView.visibility = View.GONE
    }

    override fun hidePlaceholder() {
        val binding = viewBinding ?: return
        binding.iconView.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
        // Recommendations stay hidden here; only the list comes back.
        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun showMenuItems(items: List<MenuItem2>) {
        // Results replace recommendations: the flag, the panel and the adapter mode all switch off
        // together.
        recommendationsShown = false
        viewBinding?.emptyRecommendationsView?.visibility = View.GONE
        resultsAdapter.showingRecommendations = false
        resultsAdapter.items.clear()
        resultsAdapter.items.addAll(items)
        resultsAdapter.notifyDataSetChanged()
    }

    override fun showError(throwable: Throwable) {
        // Shows the error message in the placeholder text, or nothing found when it has no
        // message; visibility is unchanged.
        viewBinding?.emptyText?.text = throwable.message ?: getString(R.string.search_nothing_found)
    }

    override fun bindCartState(menuItem: MenuItem2) {
        // Finds the row by MenuItem2 equality; an item not in the list redraws nothing.
        val position = resultsAdapter.items.indexOf(menuItem)
        if (position != -1) resultsAdapter.notifyItemChanged(position)
    }

    override fun setTagsCount(count: Int) {
        // A count of zero or less shows the select-tags title instead of a number.
        viewBinding?.actionButton?.text = if (count > 0) getString(R.string.search_tags_count, count) else getString(R.string.select_tags_title)
    }

    private companion object {
        /**
         * Matched in onActivityResult to recognise the tags screen's answer.
         */
        const val REQUEST_TAGS = 206
    }
}
