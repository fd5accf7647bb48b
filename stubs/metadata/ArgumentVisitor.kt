// Stand-ins for kotlin-reflect's annotation argument visitors (KotlinJvmBinaryClass.AnnotationArgumentVisitor and
// AnnotationArrayArgumentVisitor), which components.CheckoutSettings' kind 6 implements. Nothing in the app creates it.
package metadata

import constants.ClassLiteral
import names.ClassRef
import names.SymbolName

interface ArgumentVisitor {
    fun visit(name: SymbolName?, argument: Any?)

    fun visitClassLiteral(name: SymbolName?, literal: ClassLiteral?)

    fun visitEnum(name: SymbolName?, enumClass: ClassRef?, entryName: SymbolName?)

    fun visitAnnotation(annotationClass: ClassRef?, name: SymbolName?): ArgumentVisitor?

    fun visitArray(name: SymbolName?): ArrayArgumentVisitor?

    fun visitEnd()
}

interface ArrayArgumentVisitor
