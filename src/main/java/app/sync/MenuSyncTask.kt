package app.sync

/** A fetched menu to store: the server's answer (MenuResponse), the stop-listed item ids and the menu repository. */
class MenuSyncTask(@JvmField val response: Any, @JvmField val stopListIds: Any, @JvmField val repository: Any)
