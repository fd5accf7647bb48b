// Retrofit call-adapter factory for API methods that return H6.l_2<X> / H6.e_2<X> (RxJava's Single / Observable
// under their R8 names): asks retrofit's RxJava3CallAdapterFactory for Single<X> / Observable<X> and wraps its
// result. Other return types are left to the other factories.
@file:Suppress("UNCHECKED_CAST")

package H6

import com.squareup.moshi.Types
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class RxCallAdapterFactory : CallAdapter.Factory() {
    private val rx = RxJava3CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val single = when (getRawType(returnType)) {
            l_2::class.java -> true
            e_2::class.java -> false
            else -> return null
        }
        check(returnType is ParameterizedType) { "$returnType return type must be parameterized" }
        val realType = Types.newParameterizedType(
            if (single) Single::class.java else Observable::class.java, getParameterUpperBound(0, returnType)
        )
        val adapter = rx.get(realType, annotations, retrofit) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any>): Any {
                val adapted = adapter.adapt(call)
                return if (single) l_2.wrapped(adapted as Single<Any>) else e_2.wrapped(adapted as Observable<Any>)
            }
        }
    }
}
