package entrypoint

/** What the application hands out through its component (see app.inject.AppComponent). */
interface AppEntryPoint
