package com.telvavik.deliveryguru.ui.tags

import app.ui.base.BaseControllerActivity
import colors.ColorHelper
import com.telvavik.deliveryguru.R
import dagger.hilt.android.AndroidEntryPoint
import app.component.binding.ComponentHolder
import app.events2.StateListener
import app.events2.TagItem
import tags.TagText
import app.events2.TagsPresenter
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
    val tagViews = HashMap<Long, TagView>()

    @Inject
    lateinit var presenter: TagsPresenter

    override val titleResId = R.string.select_tags_title

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        val view = layoutInflater.inflate(R.layout.activity_tags, null)
        setContentView(view)
        binding = ComponentHolder.bind(view)
        toolbar.setNavigationIcon(R.drawable.ic_close_active)

        presenter.loadTags()

        binding.value.setOnClickListener(View.OnClickListener { presenter.complete() })
        binding.method.setOnClickListener(View.OnClickListener { presenter.reset() })
    }

    override fun onRefresh() {
        (0 until binding.registry.childCount).forEach {
            with (binding.registry.getChildAt(it)) {
                if (this is TagView) {
                    checked = false
                    setEnabled(true)
                }
            }
        }
    }

    override fun finishWithResult(ids: ArrayList<TagItem>) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showTags(items: ArrayList<TagItem>) {
        binding.registry.removeAllViews()
        tagViews.clear()

        for (it in items) {
            val tagView = TagView(this)
                .apply {
                    val padding = context.resources.displayMetrics.density * 14 + 0.5f
                    paddingSize = padding.toInt()

                    View.inflate(context, R.layout.item_tag, this)
                    label = findViewById(R.id.title)
                    setOnClickListener {
                        setSelected(!isSelected)
                    }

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

                    setChangeListener { tagView, selected ->
                        it.texts.iterator()
                            .forEach { tv -> tv.selected = selected }

                        presenter.complete(items
                            .flatMap(TagItem::texts)
                            .filter(TagText::selected)
                            .map { ti -> ti.timestamp }
                        )
                    }
                }

            binding.registry.addView(tagView)
            tagViews[it.id] = tagView
        }
    }

    override fun showSelectedCount(count: Int) {
        binding.extra.text = if (count > 0) getString(R.string.show_up_to_num_itmes, count)
        else getString(R.string.choose)
    }

    override fun selectTag(id: Long) {
        tagViews[id]?.run { setSelected(true); setEnabled(true) }
    }

    override fun disableTag(id: Long) {
        tagViews[id]?.run { setEnabled(false) }
    }
}
