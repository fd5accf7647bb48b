/*
 * Gives a view-binding dialog fragment Hilt-style injection. On attach it wraps the fragment's
 * context once with FragmentComponentManager. It then injects at most once: it asks the lazily
 * built component manager for its component and fills the presenter, cartManager and
 * dialogsController fields of the ProductFragment that this instance must be. getContext and the
 * layout inflater both expose the wrapped context. The component manager is created under
 * componentLock, while hiltContext and injected are plain fields set from the lifecycle callbacks.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.cart.CartManager;
import app.inject.ActivityComponent;
import app.inject.AppComponent;
import app.menu.MenuRepository;
import app.ui.base.BaseBindingDialogFragment;
import app.ui.menu.DialogsController;
import androidx.viewbinding.ViewBinding;
import com.telvavik.deliveryguru.utils.AppSchedulers;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment<T extends ViewBinding>
    extends BaseBindingDialogFragment<T> implements GeneratedComponentManager<Object> {

    public ContextWrapper hiltContext;
    public boolean hasBaseContext;
    /**
     * The field is volatile so that the unlocked null check in generatedComponent sees a fully
     * published manager.
     */
    public volatile A6.FragmentHostComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before attach, with no base context and hasBaseContext false, null is returned without
        // building the wrapper.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        ensureHiltContext();
        return hiltContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
                + " be retained.");
        // The wrapper must exist before inject(), on this path and in onAttach(Context).
        ensureHiltContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater firstInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context wrapped for this fragment, so views inflated
        // through it get that wrapper instead of the plain context.
        return firstInflater.cloneInContext(FragmentComponentManager.createContextWrapper(firstInflater, this));
    }

    public final void ensureHiltContext() {
        if (hiltContext == null) {
            // Built once; later calls keep this wrapper even if super.getContext() changes, which the
            // attach check relies on.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = g9.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before any lookup, so a second onAttach skips injection. A failure
            // partway through leaves the flag true with the fields still unset.
            injected = true;
            // The object from generatedComponent() must be both FragmentComponent and ActivityComponent, or these
            // casts throw.
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
            // Only a ProductFragment passes this cast; any other subclass throws here.
            ProductFragment productFragment = (ProductFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) fragmentComponent;

            AppComponent appComponent = activityComponent.parent;
            productFragment.presenter =
                new ProductPresenter(
                    (AppSchedulers) appComponent.schedulersProvider.get(),
                    (MenuRepository) appComponent.menuRepositoryProvider.get());
            productFragment.cartManager = (CartManager) appComponent.cartManagerProvider.get();
            productFragment.dialogsController =
                (DialogsController) activityComponent.getParentComponent().dialogsControllerProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller that gets past the lock's inner check
        // creates the manager, and later calls skip the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new A6.FragmentHostComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
