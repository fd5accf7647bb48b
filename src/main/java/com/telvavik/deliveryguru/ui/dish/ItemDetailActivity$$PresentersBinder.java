/*
 * Supplies Moxy with ItemDetailActivity's single presenter field, tagged "presenter". The
 * presenter is built from the schedulers and menu repository providers of the component's parent.
 */
package com.telvavik.deliveryguru.ui.dish;

import app.inject.ActivityComponent;
import app.menu.MenuRepository;
import com.telvavik.deliveryguru.utils.AppSchedulers;
import detail.ItemDetailPresenter;
import java.util.Collections;
import java.util.List;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds the product pager's presenter to the screen (what Moxy's annotation processor would generate): Moxy's
 * delegate creates it from the screen's component, sets the presenter field and attaches the screen to it.
 */
public class ItemDetailActivity$$PresentersBinder extends PresenterBinder<ItemDetailActivity> {
    @Override
    public List<PresenterField<? super ItemDetailActivity>> getPresenterFields() {
        return Collections.<PresenterField<? super ItemDetailActivity>>singletonList(
            new PresenterField<ItemDetailActivity>("presenter", null, ItemDetailPresenter.class) {
                @Override
                public void bind(ItemDetailActivity target, MvpPresenter presenter) {
                    // The cast throws if the presenter handed back is not an ItemDetailPresenter,
                    // so the class given to PresenterField must stay in step with it.
                    target.presenter = (ItemDetailPresenter) presenter;
                }

                @Override
                public MvpPresenter<?> providePresenter(ItemDetailActivity delegated) {
                    // The activity's component must be an ActivityComponent or this cast throws;
                    // each call builds a new presenter from the parent's providers.
                    ActivityComponent component = (ActivityComponent) delegated.generatedComponent();
                    return new ItemDetailPresenter(
                        (AppSchedulers) component.parent.schedulersProvider.get(),
                        (MenuRepository) component.parent.menuRepositoryProvider.get());
                }
            });
    }
}
