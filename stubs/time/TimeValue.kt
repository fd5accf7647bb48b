// Joda-Time's DateTime under the name the app's code uses.
package time

typealias TimeValue = org.joda.time.DateTime
