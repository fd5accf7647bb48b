/*
 * Shows the available tags as selectable TagView chips and reports the choice back to a
 * TagsPresenter. The presenter is built in init from the app component, gets this screen as its
 * view only between onStart and onStop, and answers loadTags through onTagsLoaded, which stores
 * the already selected tags and builds the chips. Toggling a chip marks all of that tag's texts
 * and passes the whole list to the presenter. The presenter then calls showSelectedCount,
 * selectTag and disableTag by tag id, and onTagsApplied ends the screen with RESULT_OK.
 */
package com.telvavik.deliveryguru.ui.tags

import app.ui.base.BaseControllerActivity
import compat.ColorHelper
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import app.component.binding.ComponentHolder
import app.events2.StateListener
import app.events2.TagItem
import tags.TagText
import app.events2.TagsPresenter
import app.events2.TagsClickListener
import widgets.TagView
import android.app.Activity
import android.os.Bundle
import android.view.View
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint
class TagsActivity : BaseControllerActivity(), StateListener {

    companion object {
        const val selectionNone = 0
    }

    lateinit var binding: ComponentHolder
    /**
     * Maps each tag id to its chip; it is rebuilt on every showTags, and ids that are not in it
     * are ignored by selectTag and disableTag.
     */
    val tagViews = HashMap<Long, TagView>()

    @Inject
    lateinit var presenter: TagsPresenter

    override val titleResId = R.string.select_tags_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tags, null)
        setContentView(view)
        binding = ComponentHolder.bind(view)
        getToolbar().setNavigationIcon(R.drawable.ic_close_active)

        // Loading starts in onCreate, while the presenter gets its view only in onStart.
        presenter.loadTags()

        binding.applyButton.setOnClickListener(TagsClickListener(this, 1))
        binding.resetButton.setOnClickListener(TagsClickListener(this, 0))
    }

    override fun resetTags() {
        (0 until binding.tagsContainer.childCount).forEach {
            with (binding.tagsContainer.getChildAt(it)) {
                if (this is TagView) {
                    checked = false
                    setEnabled(true)
                }
            }
        }
    }

    fun finishWithResult(ids: ArrayList<TagItem>) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun showTags(items: ArrayList<TagItem>) {
        // Clearing the container and the map first means a repeated load replaces the chips rather
        // than adding a second set.
        binding.tagsContainer.removeAllViews()
        tagViews.clear()

        for (it in items) {
            val tagView = TagView(this)
                .apply {
                    // Turns 14dp into pixels and rounds to the nearest one, e.g. density 2.625
                    // gives 36.75 + 0.5 = 37.25, so 37.
                    val padding = context.resources.displayMetrics.density * 14 + 0.5f
                    paddingSize = padding.toInt()

                    // The item layout is inflated into the chip itself, and its title view becomes
                    // the label.
                    View.inflate(context, R.layout.item_tag, this)
                    label = findViewById(R.id.title)
                    setOnClickListener {
                        setSelected(!isSelected)
                    }

                    // The style is applied once here and again after the colours are set below, so
                    // the final look uses those colours.
                    updateStyle()
                }
                .apply {
                    setBackgroundColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_background))
                    setSelectedBackgroundColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_background_selected))
                    setSelectedTextColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_text_selected))
                    setTextColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_text))
                    setDisabledBackgroundColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_background_disabled))
                    setDisabledTextColor(ColorHelper.getColor(this@TagsActivity, R.color.tag_text_disabled))
                    setText(it.name)
                    updateStyle()

                    // Every text of the tag follows the chip's new state, and the same list passed
                    // to showTags goes to the presenter each time.
                    setChangeListener { tagView, selected ->
                        it.texts.iterator()
                            .forEach { entry -> entry.selected = selected }

                        presenter.onTagsChanged(items)
                    }
                }

            binding.tagsContainer.addView(tagView)
            tagViews[it.id] = tagView
        }
    }

    override fun showSelectedCount(count: Int) {
        // Any count of zero or less shows the plain "choose" text.
        binding.countView.text = if (count > 0) getString(R.string.show_up_to_num_itmes, count)
        else getString(R.string.choose)
    }

    override fun selectTag(id: Long) {
        // Selecting also enables the chip, so a tag disabled before can be shown as selected.
        tagViews[id]?.run { setSelected(true); setEnabled(true) }
    }

    override fun disableTag(id: Long) {
        tagViews[id]?.run { setEnabled(false) }
    }

    // The screen's presenter and injection, and the view calls under the view state's names
    @JvmField
    var injected = false

    private var componentManager: managers.ActivityComponentManager? = null

    /** The tags chosen when the screen last showed them (reset clears them). */
    val selectedTags = ArrayList<TagItem>()

    init {
        addOnContextAvailableListener(app.dispatch.ActivityInjector(this, 23))
        // The cast requires the application's component to be an AppComponent, or the activity
        // fails while it is being constructed.
        val app = com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent
        presenter = TagsPresenter(app.tagsRepositoryProvider.get(), app.schedulersProvider.get())
    }

    init {
        // The presenter's view is attached while the screen is started; it ends with the screen.
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onStart(owner: androidx.lifecycle.LifecycleOwner) = presenter.attachView(this@TagsActivity)

            override fun onStop(owner: androidx.lifecycle.LifecycleOwner) = presenter.detachView(this@TagsActivity)

            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) = presenter.onDestroy()
        })
    }

    fun generatedComponent(): Any {
        // The manager is made on the first call and kept for later calls.
        val manager = componentManager ?: managers.ActivityComponentManager(this).also { componentManager = it }
        return manager.generatedComponent()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTagsLoaded(objects: ArrayList<*>) {
        val items = objects as ArrayList<TagItem>
        selectedTags.clear()
        // Takes the tags already marked selected before the chips are built, so selectedTags
        // reflects the loaded state.
        selectedTags.addAll(items.filter { it.isSelected })
        showTags(items)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTagsApplied(objects: ArrayList<*>) = finishWithResult(objects as ArrayList<TagItem>)
}
