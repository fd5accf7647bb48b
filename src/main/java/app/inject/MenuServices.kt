package app.inject

// The menu's services under names that the component's `app` property does not hide in its expressions.
internal typealias MenuRepositoryImpl = app.menu.MenuRepository
internal typealias TagsRepositoryImpl = app.delivery.functions.TagsRepository
internal typealias SearchQueryRepositoryImpl = app.delivery.functions.SearchQueryRepository
