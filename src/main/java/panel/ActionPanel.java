package panel;

import core.RootBinding;

/** Type of a nested panel binding (the map screen's restaurant bottom sheet): the concrete binding of that layout implements it. */
public interface ActionPanel extends RootBinding {
}
