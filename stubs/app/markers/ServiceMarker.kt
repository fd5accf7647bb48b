// Stand-in for a library's marker interface that app.startup.CompositeFactory carries (no members).
package app.markers

interface ServiceMarker
