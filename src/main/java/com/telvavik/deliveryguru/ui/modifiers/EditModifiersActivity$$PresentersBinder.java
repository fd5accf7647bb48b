/*
 * Supplies Moxy with EditModifiersActivity's single presenter field, tagged "presenter". The
 * ModifiersPresenter is built from the same schedulers and menu repository providers that the item
 * detail screen uses.
 */
package com.telvavik.deliveryguru.ui.modifiers;

import app.inject.ActivityComponent;
import app.menu.MenuRepository;
import com.telvavik.deliveryguru.utils.AppSchedulers;
import java.util.Collections;
import java.util.List;
import modifiers.ModifiersPresenter;
import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Binds the modifiers presenter to the screen (what Moxy's annotation processor would generate): Moxy's delegate
 * creates it from the screen's component, sets the presenter field and attaches the screen to it.
 */
public class EditModifiersActivity$$PresentersBinder extends PresenterBinder<EditModifiersActivity> {
    @Override
    public List<PresenterField<? super EditModifiersActivity>> getPresenterFields() {
        return Collections.<PresenterField<? super EditModifiersActivity>>singletonList(
            new PresenterField<EditModifiersActivity>("presenter", null, ModifiersPresenter.class) {
                @Override
                public void bind(EditModifiersActivity target, MvpPresenter presenter) {
                    // The cast throws if the presenter handed back is not a ModifiersPresenter, so
                    // the class given to PresenterField must stay in step with it.
                    target.presenter = (ModifiersPresenter) presenter;
                }

                @Override
                public MvpPresenter<?> providePresenter(EditModifiersActivity delegated) {
                    // The activity's component must be an ActivityComponent or this cast throws;
                    // each call builds a new presenter from the parent's providers.
                    ActivityComponent component = (ActivityComponent) delegated.generatedComponent();
                    return new ModifiersPresenter(
                        (AppSchedulers) component.parent.schedulersProvider.get(),
                        (MenuRepository) component.parent.menuRepositoryProvider.get());
                }
            });
    }
}
