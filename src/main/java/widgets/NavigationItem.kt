package widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One drawer row: its icon, its title and the position reported when it is clicked. */
data class NavigationItem(@DrawableRes val icon: Int, @StringRes val title: Int, val position: Int)
