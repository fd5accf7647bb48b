// Stand-in name for OkHttp's HttpMethod (which methods may carry a request body): the real object.
package methods

typealias HttpMethods = okhttp3.internal.http.HttpMethod
