/*
 * Sets up Hilt injection for several activities that share this base. The constructor's variant
 * picks which concrete activity type this object is cast to and registers an ActivityInjector for
 * it. generatedComponent, from Hilt's GeneratedComponentManager, creates one
 * ActivityComponentManager per activity on first use, guarded by lock, and returns that manager's
 * component. Every variant follows the same create-then-return steps.
 */
package app.actions;

import app.dispatch.ActivityInjector;
import app.ui.base.BaseControllerActivity;

import com.telvavik.deliveryguru.ui.cart.CartActivity;
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity;
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity;
import com.telvavik.deliveryguru.ui.order.OrderActivity;
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity;

import managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends BaseControllerActivity implements GeneratedComponentManager {
    /**
     * Set by the subclass; it picks the injector registered in the constructor and, for 0 to 3,
     * which helper generatedComponent calls.
     */
    public final int variant;
    /**
     * Null until the first generatedComponent call; volatile so a thread that reads it as non-null
     * also sees the fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Private monitor used only while creating componentManager, kept apart from the activity
     * object itself.
     */
    public final Object lock;
    public boolean injected;

	/**
	 * The subclass must be the type its variant casts to: a non-OnlinePaymentActivity passing 2
	 * throws ClassCastException here. Values outside 0 to 4 take the same path as 0.
	 */
	public BaseActivity(int variant) {
        this.variant = variant;
        lock = new Object();
        injected = false;
        // Registers the injector matching the concrete activity
        switch (variant) {
            case 0:
                addOnContextAvailableListener(new ActivityInjector((CartActivity) this, 1));
                return;
            case 1:
                addOnContextAvailableListener(new ActivityInjector((EditModifiersActivity) this, 13));
                return;
            case 2:
                addOnContextAvailableListener(new ActivityInjector((OnlinePaymentActivity) this, 14));
                return;
            case 3:
                addOnContextAvailableListener(new ActivityInjector((OrderActivity) this, 15));
                return;
            case 4:
                addOnContextAvailableListener(new ActivityInjector((SelectOrderTypeActivity) this, 21));
                return;
            default:
                addOnContextAvailableListener(new ActivityInjector((CartActivity) this, 1));
                return;
        }
    }

    /**
     * The first null check skips locking once the manager exists; the second, inside the lock,
     * stops two threads that both saw null from each building one.
     */
    private Object fetchComponentFirst() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    private Object fetchComponentSecond() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    private Object fetchComponentThird() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    private Object fetchComponentFourth() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Variants 0 to 3 each go to their own helper, while 4 and any other value run the same
        // steps inline, so every variant returns the one manager's component.
        switch (variant) {
            case 0:
                return fetchComponentFirst();
            case 1:
                return fetchComponentSecond();
            case 2:
                return fetchComponentThird();
            case 3:
                return fetchComponentFourth();
        }

        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }
}
