package bundleutils

/** Reads of optional numeric extras (the success screen's order id and delivery time). */
typealias BundleExtras = extras.BundleExtras
