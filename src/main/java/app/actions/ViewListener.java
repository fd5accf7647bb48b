package app.actions;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.ArrayList;

import app.cart.CartRequest;
import W0.d_2;
import app.ui.base.ProgressView;

/**
 * Extends d_2 so the event classes' a method can receive it, and ProgressView for the progress
 * callbacks.
 */
public interface ViewListener extends d_2, ProgressView {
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
