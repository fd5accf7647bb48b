package app.host

import app.ui.base.BaseActivity

/** The activity a component's screen objects run in. */
class ActivityHost(@JvmField val activity: BaseActivity)
