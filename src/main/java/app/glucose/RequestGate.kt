/*
 * Runs suspend blocks under one shared mutex and exposes a shared counter's current count. run
 * waits for the lock, while runIfIdle tries it once and hands the outcome to its block.
 */
package app.glucose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import util.Counter

class RequestGate(name: String) {
    val mutex = Mutex()
    val counter = Counter(24)
    val updates: Flow<Unit> = flow { }

    suspend fun activeCount(): Int = counter.count.get()

    suspend fun <T> run(block: suspend () -> T): T = mutex.withLock { block() }

    /**
     * The block runs even when the lock is busy, with idle false, so it must not assume exclusive
     * access then.
     */
    suspend fun <T> runIfIdle(block: suspend (idle: Boolean) -> T): T {
        // Only a caller that actually acquired the lock releases it again.
        val idle = mutex.tryLock()
        try {
            return block(idle)
        } finally {
            if (idle) {
                mutex.unlock()
            }
        }
    }
}
