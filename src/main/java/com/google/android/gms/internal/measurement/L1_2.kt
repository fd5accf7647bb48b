package com.google.android.gms.internal.measurement

import android.content.Context
import app.ui.base.f_2
import app.ui.menu.DialogsController

/**
 * App helper under an R8 name, in two roles: the presenters counter of the presenter store (b: presenter -> tags,
 * c: tag -> presenters) and the menu screen's shipping-method validator (b: context, c: dialogs).
 */
class L1_2() {
    @JvmField
    var b: Any = HashMap<f_2, MutableSet<String>>()

    @JvmField
    var c: Any = HashMap<String, MutableSet<f_2>>()

    constructor(context: Context, dialogsController: DialogsController) : this() {
        b = context
        c = dialogsController
    }
}
