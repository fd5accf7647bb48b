package restaurant

/** The view component as the restaurant card's injection sees it. */
interface RestaurantViewInjector
