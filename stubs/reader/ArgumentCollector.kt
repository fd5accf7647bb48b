// Stand-in for kotlin-reflect's annotation argument collector: a visitor that also takes finished arguments by name.
package reader

import metadata.ArgumentVisitor
import names.SymbolName

interface ArgumentCollector : ArgumentVisitor {
    fun putArgument(name: SymbolName, value: Any?)
}
