package toolbar

/** The included toolbar block's binding (toolbar, menuArrow). */
typealias ToolbarBinding = app.component.binding.ComponentHolder
