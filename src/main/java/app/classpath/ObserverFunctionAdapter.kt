/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that forwards each value to it;
 * equality and hash code follow the wrapped function, so any Observer that is also a
 * FunctionAdapter over the same function compares equal.
 */
package app.classpath

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    @JvmField val function: Function1<Any?, Unit>,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
