package controllers

/** The activity's controllers under the names the restaurant card uses. */
typealias ActivityBlockingController = l6.a
typealias PermissionRequestController = l6.i
