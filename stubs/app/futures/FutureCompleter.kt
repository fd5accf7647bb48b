// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer: the future it completes.
package app.futures

import java.util.concurrent.Future

class FutureCompleter(val future: Future<*>)
