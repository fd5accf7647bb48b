package address;

import core.RootBinding;

/** Type of a nested binding of the address bottom sheet (the map screen): the concrete binding of that layout implements it. */
public interface AddressBottomSheetBinding extends RootBinding {
}
