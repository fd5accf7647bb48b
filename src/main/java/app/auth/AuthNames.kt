package app.auth

typealias AuthView = app.auth.form.AuthView

typealias AuthPresenter = app.auth.form.AuthPresenter
