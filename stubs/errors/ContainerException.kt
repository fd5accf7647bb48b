// Stand-in for Firebase components' DependencyException: a request the component did not declare.
package errors

class ContainerException(message: String, @JvmField val kind: Int) : RuntimeException(message)
