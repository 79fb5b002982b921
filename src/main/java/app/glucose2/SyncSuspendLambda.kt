/*
 * Wraps a suspend block so callers can run it either directly or bounded by timeoutMillis. When
 * the time runs out, withTimeout throws TimeoutCancellationException to the caller.
 */
package app.glucose2

import kotlinx.coroutines.withTimeout

public final class SyncSuspendLambda(private val variant: Int, private val block: suspend () -> Any?, private val timeoutMillis: Long) {
    // Variant 0 runs the block directly; any other variant runs it under a timeout
    public suspend fun run(): Any? {
        return when (variant) {
            0 -> {
                block()
            }

            else -> withTimeout(timeoutMillis) { block() }
        }
    }
}
