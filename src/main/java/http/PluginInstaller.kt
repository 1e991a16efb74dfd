/*
 * When kind is 0, registers one handler on the TsHook phase of the config's events and two
 * handlers on the ClearcutKeys key of its hooks. Any other kind leaves the argument untouched.
 */
package http

import kotlin.jvm.internal.Lambda

import app.base.FareItemContent

import phases.ClearcutKeys

import plugins.PluginLambda

import support.SupportLambda

import transport.TsHook

class PluginInstaller(arity: Int, @JvmField val kind: Int) :
    Lambda<Any?>(arity),
    Function1<Any?, Any?> {

    override fun invoke(configureVal: Any?): Any? {
        return when (kind) {
            0 -> {
                val configure = configureVal as PluginConfig
                configure.events.register(TsHook.phase, PluginLambda(3, 1, null))
                val hooks = configure.hooks
                val key = ClearcutKeys.key
                hooks.register(key, SupportLambda(3, null))
                hooks.register(key, FareItemContent(3, 4, null))
                Unit
            }
            else -> {
            }
        }
    }

    companion object {
        @JvmField
        val installer: PluginInstaller = PluginInstaller(1, 0)

        /**
         * Kind 1 falls to the empty else branch, so this instance returns Unit without reading its
         * argument.
         */
        @JvmField
        val noOp: PluginInstaller = PluginInstaller(1, 1)
    }
}
