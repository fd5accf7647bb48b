package app.webview

/** The activity component as the injector of this screen sees it. */
interface WebViewActivityInjector
