/*
 * Returns a new StringValuesBuilder on every call; INSTANCE is a shared zero-arity instance.
 */
package http

import kotlin.jvm.internal.Lambda

import util.StringValuesBuilder

class FactoryLambda(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {


    override fun invoke(): Any {
        return StringValuesBuilder()
    }

    companion object {
        @JvmField
        val INSTANCE: FactoryLambda = FactoryLambda(0)
    }
}
