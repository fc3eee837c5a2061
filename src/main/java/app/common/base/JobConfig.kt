package app.common.base

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Factory for named supervisor coroutine scopes.
 */
object JobConfig {
    
    /**
     * Creates a coroutine scope with a supervisor job, a name and an exception handler.
     * 
     * @param namePrefix Coroutine name of the scope
     * @param enableDebugging Print stack traces of uncaught exceptions
     * @return Configured coroutine scope
     */
    fun createScope(
        namePrefix: String,
        enableDebugging: Boolean = true
    ): CoroutineScope {
        val exceptionHandler = LoggingExceptionHandler(enableDebugging)
        
        return CoroutineScope(
            SupervisorJob() + 
            CoroutineName(namePrefix) + 
            exceptionHandler
        )
    }
    
    /**
     * Exception handler that swallows uncaught exceptions, optionally printing their stack traces.
     */
    private class LoggingExceptionHandler(
        private val enableDebugging: Boolean
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (enableDebugging) {
                exception.printStackTrace()
            }

        }
    }
}
