/*
 * Renamed kotlinx atomicfu helper: Counter(value).count is an atomic integer starting at value.
 */
package util

import java.util.concurrent.atomic.AtomicInteger

class Counter(value: Int) {
    val count = AtomicInteger(value)
}
