package cartwidget

/** What the cart widget's component gives it (ViewComponentImpl implements it). */
interface CartViewInjector
