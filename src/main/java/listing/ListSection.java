package listing;

import core.RootBinding;

/** Type of a nested list-section binding of the search screen: the concrete binding of that layout implements it. */
public interface ListSection extends RootBinding {
}
