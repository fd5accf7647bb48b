package app.events

/** The news and promotions data an events view shows. */
class Event
