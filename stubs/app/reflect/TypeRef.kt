// A view model's class as kotlin-reflect hands it to ViewModelProvider.Factory.create(KClass, extras).
package app.reflect

typealias TypeRef = kotlin.reflect.KClass<*>
