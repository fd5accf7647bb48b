/*
 * Reads the other region out of an error's meta map.
 */
package app.delivery

/** The region a point belongs to when the server says it is another one (an error's meta.otherRegion). */
class OtherRegion(val id: Number?, val name: String?)

/**
 * An absent or non-map otherRegion gives null; a wrongly typed id or name becomes null.
 */
val Map<String, Any?>.otherRegion: OtherRegion?
    get() = (this["otherRegion"] as? Map<*, *>)?.let { OtherRegion(it["id"] as? Number, it["name"] as? String) }
