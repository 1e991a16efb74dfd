/*
 * Runs one deferred action, chosen by kind, against the untyped target. The actions include
 * resolving a preferences file, building a coroutine context or paging state, sending to a
 * channel, and removing a store from the registry. Each branch casts target to the type it
 * expects. Branches that only have side effects return Unit.
 */
package datastore.preferences

import animation.AnimatedDrawableState
import app.sets.ComposeLambdaFactory
import coroutines.ContextRegistry
import coroutines.CoroutineHolder
import coroutines.EngineContext
import coroutines.EngineDispatcher
import coroutines.Releasable
import credentials.ResultCallback
import credentials.error.ErrorResult
import app.ui.drawable.DrawableCallbackDelegate
import engine.ProviderHolder
import files.FileProvider
import handlers.HandlerElement
import lists.ChannelHolder
import app.builder.CharSequenceMatcher
import pager.DataProvider
import pager.DispatchOption
import pager.FetchMode
import app.coroutines.LambdaOwner
import pager.ListWrapper
import pager.PageEvent
import pager.RefreshState
import pager.StateFactory
import app.coroutines.DefaultDispatchers
import sessions.SessionFactory
import sources.SourceHolder
import storage.DataStoreRegistry
import tasks.TaskExecutorHolder
import work.ActionRunnable
import java.io.File

class LazyProvider(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Any kind outside 0 to 11 falls through to disposing the target as a Releasable.
        return when (this.kind) {
            0 -> {
                val file = (this.target as FileProvider).invoke() as File
                // A path such as settings.preferences_pb passes and is returned as an absolute
                // file, while settings.pb throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: " + file + " does not match required extension for Preferences file: " + "preferences_pb"
                    )
                } else file.absoluteFile
            }

            1 -> {
                val callback = this.target as ResultCallback
                callback.onError(ErrorResult(4, "Your device doesn't support credential manager"))
                Unit
            }

            2 -> {
                val supervisor = EngineContext(null)
                val key = CoroutineHolder.instance
                // Chains a new EngineContext with a HandlerElement for the shared CoroutineHolder
                // key, the holder's dispatcher and a ContextRegistry named ktor-okhttp-context.
                supervisor.plus(HandlerElement(key))
                    .plus((this.target as ProviderHolder).dispatcher.value as EngineDispatcher)
                    .plus(ContextRegistry("ktor-okhttp-context"))
            }

            3 -> {
                var refresh: RefreshState? = null
                // Only the first event of the load is examined. An empty load, another event type,
                // or a refresh state in any other mode yields null.
                val event = (((this.target as LambdaOwner).holder.source as CharSequenceMatcher).provider as DataProvider).load()
                    .firstOrNull() as PageEvent?
                if (event is RefreshState) {
                    if (event.mode == FetchMode.REFRESH) {
                        refresh = event
                    }
                }
                refresh
            }

            4 -> StateFactory.create(
                ComposeLambdaFactory.wrap(ListWrapper(0, this.target as List<*>)),
                0,
                0,
                DispatchOption.initial,
                null
            )

            5 -> {
                val channel = (this.target as ChannelHolder).channel
                channel.send(Unit)
                Unit
            }

            // This view of the default dispatcher runs at most four tasks at once.
            6 -> DefaultDispatchers.default.limitedParallelism(4)

            7 -> {
                val sessionFactory = this.target as SessionFactory
                sessionFactory.createSession()
            }

            8 -> (this.target as SourceHolder).source

            9 -> {
                val session = this.target as TaskExecutorHolder
                // The action is handed to the holder's own executor instead of running on the
                // calling thread.
                session.executor().execute(ActionRunnable(session, 3))
                Unit
            }

            10 -> DrawableCallbackDelegate(this.target as AnimatedDrawableState, 1)

            11 -> {
                val lock = DataStoreRegistry.lock
                val file = this.target as File
                // The entry is removed by the file's absolute path while the registry lock is
                // held.
                synchronized(lock) {
                    DataStoreRegistry.instances.remove(file.absolutePath)
                }
                Unit
            }

            else -> {
                (this.target as Releasable).dispose()
                Unit
            }
        }
    }
}
