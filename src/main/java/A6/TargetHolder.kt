package A6

/** A small holder of a kind and its target, as handed to the repositories that keep it. */
class TargetHolder(val kind: Int, val target: Any?)
