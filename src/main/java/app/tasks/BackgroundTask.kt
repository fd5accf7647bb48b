package app.tasks

/** Work the map screen may leave running in the background (none is started: the field stays null). */
class BackgroundTask
