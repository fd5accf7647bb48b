// Stand-in for Crashlytics' report frame (CrashlyticsReport...Frame): program counter, symbol, file, offset, importance.
package crash

data class StackFrame(val pc: Long?, val symbol: String?, val file: String?, val offset: Long?, val importance: Int?)
