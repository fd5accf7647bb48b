package app.manager

typealias ActivityComponentManager = managers.ActivityComponentManager
