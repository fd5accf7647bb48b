package app.actions;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;

import app.cart.CartRequest;
import moxy.MvpView;
import app.ui.base.ProgressView;

/**
 * Extends MvpView so the event classes' apply method can receive it, and ProgressView for the progress
 * callbacks.
 */
public interface ViewListener extends MvpView, ProgressView {
	void showMessage(String message);

	void onPageChanged(int position);

	void showItems(ArrayList products);

	/**
	 * status reaches each view unchanged, both directly and through FlagEvent.
	 */
	void showPrompt(String message,boolean status);

	void onRegionSelected(Region region);

	void showEmptyState();

	void showCartValidation(CartValidationResponse cartValidationResponse);

	void showError(Throwable throwable);

	void showProgress();

	void showOrder(CartRequest cartRequest);
}
