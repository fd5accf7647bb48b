package injection

typealias ViewComponentImpl = di.ViewComponentImpl
