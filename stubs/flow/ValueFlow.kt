// Stand-in for a kotlinx.coroutines state flow's current value, read by support.StateRelay's users.
package flow

class ValueFlow(@Volatile var value: Any?)
