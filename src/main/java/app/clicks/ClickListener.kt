package app.clicks

/** The screen that opens an event row's details (EventsActivity.showEventDescription). */
interface ClickListener
