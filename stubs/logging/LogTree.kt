// Stand-in for Timber's debug tree under the name the app's start code uses.
package logging

import timber.log.Timber

class LogTree(val kind: Int) : Timber.DebugTree()
