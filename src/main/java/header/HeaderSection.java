package header;

import core.RootBinding;

/** Type of a nested header binding (the menu's active-orders pager): the concrete binding of that layout implements it. */
public interface HeaderSection extends RootBinding {
}
