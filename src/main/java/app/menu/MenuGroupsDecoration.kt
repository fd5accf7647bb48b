package app.menu

import androidx.recyclerview.widget.RecyclerView

/** The categories tree's decoration slot; the rows draw their own dividers. */
class MenuGroupsDecoration : RecyclerView.ItemDecoration()
