/*
 * Builds lambdas for RequestGate.runIfIdle. Each takes the idle flag and uses the gate's active
 * count only when idle. Otherwise it uses the caller's fallback count.
 */
package app.glucose

fun fetchOrFallback(
    repository: GlucoseRepository,
    fallbackCount: Int,
): suspend (Boolean) -> Pair<FetchResult, Boolean> = { idle ->
    val result: FetchResult = try {
        repository.fetch(idle)
    } catch (t: Throwable) {
        // The gate's count is only consulted while this caller holds the lock.
        val count = if (idle) repository.gate.activeCount() else fallbackCount
        GlucoseError(t, count)
    }
    result to idle
}

fun snapshotOrFallback(
    repository: GlucoseRepository,
    fallbackCount: Int,
): suspend (Boolean) -> ValueSnapshot = { idle ->
    val value = repository.read()
    val count = if (idle) repository.gate.activeCount() else fallbackCount
    ValueSnapshot(value, value?.hashCode() ?: 0, count)
}
