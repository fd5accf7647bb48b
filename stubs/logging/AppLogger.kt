// Stand-in for Timber's static logging calls under another name the app's code uses: the same as logging.Logger.
package logging

typealias AppLogger = Logger
