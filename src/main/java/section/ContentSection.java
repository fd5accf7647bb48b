package section;

import core.RootBinding;

/** Type of a nested section binding (the menu's delivery bar, the order's shipping block): the concrete binding of that layout implements it. */
public interface ContentSection extends RootBinding {
}
