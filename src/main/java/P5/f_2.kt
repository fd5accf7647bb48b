package P5

typealias f_2 = app.ui.menu.DialogsController
