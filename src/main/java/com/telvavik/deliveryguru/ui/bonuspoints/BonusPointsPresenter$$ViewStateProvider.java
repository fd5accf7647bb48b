package com.telvavik.deliveryguru.ui.bonuspoints;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the bonus points presenter's view state (what Moxy's annotation processor would generate). */
public class BonusPointsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new BonusPointsViewState();
    }
}
