/*
 * The readLatestV1 work for the Health Connect channel: the glucoseStatus read with the call's
 * staleness limit, giving the reply map. The continuation and arity parameters are the shape the
 * handler constructs it with and are not used.
 */
package app.store

import app.glucose.glucoseStatus
import app.glucose2.HealthConnectBridge
import kotlin.coroutines.Continuation

class ReadLatestTask(
    private val bridge: HealthConnectBridge,
    private val staleMinutes: Number,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend () -> Any {
    override suspend fun invoke(): Any = glucoseStatus(bridge, staleMinutes.toLong())()
}
