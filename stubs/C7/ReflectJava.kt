// Stand-ins for kotlin-reflect's runtime Java structure as app.dispatch.DispatchLambda's kinds 4-8 use them (nothing in
// the app creates those kinds): D_2 an annotated Java element, q0_2.annotations the annotations of one, G_2/I_2/K_2 the
// wrappers kinds 5-7 build around their owners H_2/J_2/L, n0_2 a wildcard type whose upper bounds kind 8 turns into
// m0_2 types (a bound and an optional name).
package C7

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class D_2(private val element: AnnotatedElement) {
    fun element(): AnnotatedElement = element
}

object q0_2 {
    @JvmStatic
    fun annotations(element: AnnotatedElement): List<Annotation> = element.declaredAnnotations.toList()
}

class H_2

class G_2(val owner: H_2)

class J_2

class I_2(val owner: J_2)

class L

class K_2(val owner: L)

class n0_2(@JvmField val reflectType: WildcardType)

class m0_2(val type: Type, val name: String?)
