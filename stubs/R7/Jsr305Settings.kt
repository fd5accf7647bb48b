// Stand-in for kotlin-reflect's JSR-305 report-level settings: the global level, the migration level (if any) and
// the levels given per annotation; a level's `a` is its description. app.dispatch.DispatchLambda's kind 25 lists
// them (nothing in the app creates that kind).
package R7

class Jsr305Settings(@JvmField val globalLevel: ReportLevel, @JvmField val migrationLevel: ReportLevel?, @JvmField val annotationLevels: Map<String, ReportLevel>) {
    class ReportLevel(@JvmField val a: String)
}
