package launcher

typealias ActivityLauncher = app.launcher.ActivityLauncher
