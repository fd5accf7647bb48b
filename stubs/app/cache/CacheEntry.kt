// Stand-in for a library's cache entry that app.startup.CompositeFactory's get() creates afresh each call.
package app.cache

class CacheEntry(@JvmField val kind: Int)
