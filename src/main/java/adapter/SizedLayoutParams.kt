package adapter

import androidx.recyclerview.widget.RecyclerView

/** A list row's size. */
class SizedLayoutParams(width: Int, height: Int) : RecyclerView.LayoutParams(width, height)
