/*
 * Stand-in for AndroidX core's Continuation.asOutcomeReceiver, which no registry here serves: the
 * platform receiver resumes the continuation with the result, or with the error as an exception.
 */
package androidx.core.os

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> =
    object : OutcomeReceiver<R, E> {
        override fun onResult(result: R) = resume(result)

        override fun onError(error: E) = resumeWithException(error)
    }
