/*
 * Runs one Health Connect channel task on the bridge's executor and answers its call on the
 * activity's thread with the task's reply map, or readFailed when the task throws. The call is
 * answered only while it is still pending, so a call that onDestroy already answered is not
 * answered again.
 */
package androidx.car.app.utils

import app.glucose2.HealthConnectBridge
import channel.MethodResult
import kotlinx.coroutines.runBlocking

class b_2(
    private val bridge: HealthConnectBridge,
    private val task: suspend () -> Any,
    private val result: MethodResult,
) : Runnable {
    override fun run() {
        val reply = try {
            runBlocking { task() }
        } catch (e: Throwable) {
            HealthConnectBridge.statusMap("readFailed")
        }
        bridge.activity.runOnUiThread {
            if (bridge.listeners.remove(result)) {
                result.success(reply)
            }
        }
    }
}
