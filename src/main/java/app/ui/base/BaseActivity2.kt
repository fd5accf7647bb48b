/*
 * Another name for base.BaseActivity, so code can use either name.
 */
package app.ui.base

typealias BaseActivity2 = base.BaseActivity
