package layouts

/** The debug settings' binding: the same class as the orders and events screens' binding. */
typealias ActivityDebugSettingsBinding = bindings.ActivityDebugSettingsBinding
