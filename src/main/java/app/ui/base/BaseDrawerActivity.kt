/*
 * Drawer screens use base.BaseActivity itself under this name.
 */
package app.ui.base

typealias BaseDrawerActivity = base.BaseActivity
