// Stand-in for Firebase components' Provider: a dependency handed out lazily.
package inject

interface ProviderValue
