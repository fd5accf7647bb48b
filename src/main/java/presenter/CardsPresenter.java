package presenter;

import core.RootBinding;

/** Type of a nested divider-row binding (the order screen passes its divider binding here): the concrete binding of that layout implements it. */
public interface CardsPresenter extends RootBinding {
}
