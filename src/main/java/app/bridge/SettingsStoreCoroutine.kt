/*
 * Implements one suspend block class whose kind field chooses among nine bodies: storing a long
 * preference, forwarding a flow to a listener, running migrations, applying an update block,
 * handling a store message, draining an actor's message queue, and three flow collect or emit
 * steps. A caller builds an instance with a constructor and invokes it; invoke has create copy it
 * with the argument, then runs invokeSuspend on the copy. Suspending bodies set label to 1 before
 * their call so a resume only checks the result; the queue body also uses label 2, keeping its
 * consumer in captured while waiting.
 */
package app.bridge

import actors.MessageActor
import callbacks.Listener
import channelflows.ChannelBackedFlow
import channelflows.FlowOperator
import channels.MessageQueue
import channels.ProducerScope
import channels.QueueSegment
import channels.QueueSymbols
import checks.Preconditions
import collectors.ForwardingCollector
import continuations.Continuation
import core.Failure
import core.Unit
import coroutines.ContextKeys
import coroutines.Job
import coroutines.Scope
import coroutines.Waiters
import counters.Box
import datastore.InitializerApi
import datastore.StoreCore
import datastore.StoreMessage
import datastore.UpdateRequest
import flows.Flow
import flows.FlowCollector
import functions.Function2
import internals.DebugFlags
import intrinsics.CoroutineSingletons
import keys.PreferenceKeys
import lambdas.SuspendLambda
import migrations.MigrationRunner
import preferences.MutablePreferences
import results.ResultSupport
import java.util.concurrent.atomic.AtomicInteger

/**
 * Two-argument suspend block whose body is selected by [kind].
 */
class SettingsStoreCoroutine : SuspendLambda, Function2 {
    /**
     * Picks the body run by create and invokeSuspend: 0 through 7 each have their own branch, and
     * any other value, which create builds as 8, takes the final emit branch.
     */
    @JvmField
    val kind: Int

    /**
     * Per-run value that create fills from the invocation argument for kinds 0, 2, 4, 6, 7 and 8;
     * kind 1 keeps the Flow here and kind 3 the update block, while kind 5 parks its consumer here
     * only while waiting for a message.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Fixed input copied into every fresh instance by create, typed by kind: the key name for 0, a
     * Listener for 1, the migration list for 2, an UpdateRequest for 3, a StoreCore for 4, a
     * MessageActor for 5, a ChannelBackedFlow for 6, a FlowOperator for 7 and a FlowCollector
     * otherwise.
     */
    @JvmField
    val target: Any?

    /** Resume point; the kind 0 block keeps its stored number here instead. */
    @JvmField
    var label: Int = 0

    /**
     * Builds a kind 3 block; the passed block must also be a SuspendLambda or the cast throws
     * here.
     */
    constructor(block: Function2, request: UpdateRequest, completion: Continuation) : super(2, completion) {
        kind = 3
        captured = block as SuspendLambda
        target = request
    }

    /**
     * Used by create for kinds 2 and 4 through 8, which then store the invocation argument in
     * captured.
     */
    constructor(target: Any?, completion: Continuation, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a kind 0 block; because the kind 0 body never suspends, label is never read as a
     * resume point there and can carry the number.
     */
    constructor(key: String, number: Int, completion: Continuation) : super(2, completion) {
        kind = 0
        target = key
        label = number
    }

    /**
     * Builds a kind 1 block that collects flow for listener when run.
     */
    constructor(flow: Flow, listener: Listener, completion: Continuation) : super(2, completion) {
        kind = 1
        captured = flow
        target = listener
    }

    /**
     * Never runs the receiver itself: create makes a fresh instance holding value and completion,
     * and invokeSuspend starts it with label 0 or, for kind 0, the stored number. Kind 0 discards
     * that step's return and yields Unit, since its body cannot suspend; other kinds return the
     * body's result, which may be COROUTINE_SUSPENDED.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        when (kind) {
            0 -> {
                val block = create(value as MutablePreferences, completion as Continuation) as SettingsStoreCoroutine
                val unit = Unit.INSTANCE
                block.invokeSuspend(unit)
                return unit
            }
            1 -> return (create(value as Scope, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            2 -> return (create(value as InitializerApi, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            3 -> return (create(value as Scope, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            4 -> return (create(value as StoreMessage, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            5 -> return (create(value as Scope, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            6 -> return (create(value as ProducerScope, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            7 -> return (create(value as FlowCollector, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
            else -> return (create(value, completion as Continuation) as SettingsStoreCoroutine).invokeSuspend(Unit.INSTANCE)
        }
    }

    /**
     * Copies the fixed inputs into a new instance so each invocation gets its own label and
     * captured; value is kept for kinds 0, 2, 4, 6, 7 and 8 and dropped for 1, 3 and 5, whose
     * bodies use only what the receiver already held.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        when (kind) {
            0 -> {
                val block = SettingsStoreCoroutine(target as String, label, completion)
                block.captured = value
                return block
            }
            1 -> return SettingsStoreCoroutine(captured as Flow, target as Listener, completion)
            2 -> {
                val block = SettingsStoreCoroutine(target as List<*>, completion, 2)
                block.captured = value
                return block
            }
            3 -> return SettingsStoreCoroutine((captured as SuspendLambda) as Function2, target as UpdateRequest, completion)
            4 -> {
                val block = SettingsStoreCoroutine(target as StoreCore, completion, 4)
                block.captured = value
                return block
            }
            5 -> return SettingsStoreCoroutine(target as MessageActor, completion, 5)
            6 -> {
                val block = SettingsStoreCoroutine(target as ChannelBackedFlow, completion, 6)
                block.captured = value
                return block
            }
            7 -> {
                val block = SettingsStoreCoroutine(target as FlowOperator, completion, 7)
                block.captured = value
                return block
            }
            else -> {
                val block = SettingsStoreCoroutine(target as FlowCollector, completion, 8)
                block.captured = value
                return block
            }
        }
    }

    /**
     * Runs or resumes the body for kind; outcome defaults to Unit and is returned when a body
     * finishes, while COROUTINE_SUSPENDED is passed up whenever a called suspend function returns
     * it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit.INSTANCE
        val target = this.target
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (kind) {
            // Writes label, widened to Long, under a long key made from the name in target; for
            // example number 5 with key name "count" stores 5L. Nothing here suspends, so there is
            // no state check.
            0 -> {
                val preferences = captured as MutablePreferences
                ResultSupport.throwOnFailure(result)
                val key = PreferenceKeys.longKey(target as String)
                val value = label.toLong()
                preferences.set(key, value)
                return outcome
            }
            // Same two-step shape as the kinds below: at label 0 it sets label to 1 before the
            // suspending call so a resume lands in the label 1 branch, which only rethrows a
            // failed result and returns Unit; any other label reports a resume before invoke and
            // returns null.
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val flow = captured as Flow
                    // Each run wraps the listener in a new ForwardingCollector, which is what the
                    // flow collects into.
                    val collector = ForwardingCollector(0, target as Listener)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Runs the migration list in target against the InitializerApi given at invoke;
            // completion yields Unit, not anything the migrations return.
            2 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val api = captured as InitializerApi
                    val migrations = target as List<*>
                    label = 1
                    if (MigrationRunner.runMigrations(migrations, api, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Unlike the other kinds, this one returns the update block's own result: from the
            // direct call at label 0, or the resumed result at label 1 once a failure has been
            // rethrown.
            3 -> {
                val state = label
                var value: Any?
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                        value = result
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val block = captured as SuspendLambda
                    // The block gets the request's current value as its argument and this instance
                    // as its continuation.
                    val current = (target as UpdateRequest).current
                    label = 1
                    value = (block as Function2).invoke(current, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            // Passes the message given at invoke to StoreCore.handle for the store in target,
            // returning Unit once handling completes.
            4 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val message = captured as StoreMessage
                    val store = target as StoreCore
                    label = 1
                    if (StoreCore.handle(store, message, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Drains the actor's queue: label 0 is the first run, label 1 resumes after waiting
            // for a message, with that message as result, and label 2 resumes after the consumer
            // finished with one.
            5 -> {
                val actor = target as MessageActor
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultSupport.throwOnFailure(result)
                    } else {
                        // At label 1 the parked consumer is taken back from captured and given the
                        // received message, the same step the loop takes when receiving does not
                        // suspend.
                        val consumer: Function2 = captured as SettingsStoreCoroutine
                        ResultSupport.throwOnFailure(result)
                        // Clearing captured before calling the consumer means the instance holds
                        // no reference to it while the consumer may be suspended at label 2.
                        captured = null
                        label = 2
                        if (consumer.invoke(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // Each consumed message decrements the actor's counter; reaching zero ends the
                    // block with Unit, so with no other updates a counter of 1 at entry lets
                    // exactly one message through, otherwise the loop receives the next.
                    if (((actor.counter as Box).content as AtomicInteger).decrementAndGet() == 0) {
                        return outcome
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    // Entering with a counter of zero or less fails the check and returns null.
                    if (((actor.counter as Box).content as AtomicInteger).get() <= 0) {
                        Preconditions.fail("Check failed.")
                        return null
                    }
                }
                // Receives one queued message per round and hands it to the consumer until the counter drains.
                messages@ while (true) {
                    // Each round first checks the scope's Job, so a cancelled actor throws its
                    // cancellation exception instead of taking more messages.
                    val job = (actor.scope as Scope).context().get(ContextKeys.JOB) as Job?
                    if (job != null && !job.isActive()) {
                        throw job.getCancellationException()
                    }
                    val consumer: Function2 = actor.consumer as SettingsStoreCoroutine
                    val queue = actor.queue as MessageQueue
                    // The consumer is parked in captured and label set to 1 before any suspension,
                    // so a resume with the received message continues in the label 1 branch.
                    captured = consumer
                    label = 1
                    val sendState = MessageQueue.SEND_STATE
                    val receiveIndex = MessageQueue.RECEIVE_INDEX
                    val receiveSegment = MessageQueue.RECEIVE_SEGMENT
                    var segment = receiveSegment.get(queue) as QueueSegment
                    while (!queue.isClosed(sendState.get(queue), true)) {
                        // Each attempt claims the next receive index; with a segment size of 32,
                        // for instance, index 70 falls in segment 2 at cell 6.
                        val index = receiveIndex.getAndIncrement(queue)
                        val segmentSize = QueueSymbols.SEGMENT_SIZE
                        val segmentId = index / segmentSize
                        val cell = (index % segmentSize).toInt()
                        if (segment.id != segmentId) {
                            // If the segment for the claimed index is not found, that index is
                            // abandoned and the loop claims another.
                            val found = queue.findSegment(segmentId, segment) ?: continue
                            segment = found
                        }
                        // The first try passes no waiter; an element, FAILED or SUSPEND_NO_WAITER
                        // is handled below, while plain SUSPEND ends in the unexpected failure
                        // after this block.
                        var received = queue.updateCell(segment, cell, index, null)
                        val suspendMarker = QueueSymbols.SUSPEND
                        if (received !== suspendMarker) {
                            val failedMarker = QueueSymbols.FAILED
                            // A failed cell is skipped; when its index lies below the send count,
                            // earlier segments are cleaned before the next index is claimed.
                            if (received === failedMarker) {
                                if (index < queue.sendCount()) {
                                    segment.cleanPrevious()
                                }
                                continue
                            }
                            if (received === QueueSymbols.SUSPEND_NO_WAITER) {
                                // Nothing to take yet: register a waiter and suspend on it.
                                val waiter = Waiters.getOrCreate(ResultSupport.intercepted(this))
                                try {
                                    // The same cell is retried with the waiter: SUSPEND leaves the
                                    // waiter in the cell, so cancellation must clear that cell;
                                    // FAILED leads into the retry loop; anything else is an
                                    // element that resumes the waiter at once.
                                    val retried = queue.updateCell(segment, cell, index, waiter)
                                    if (retried === suspendMarker) {
                                        waiter.invokeOnCancellation(segment, cell)
                                    } else if (retried === failedMarker) {
                                        if (index < queue.sendCount()) {
                                            segment.cleanPrevious()
                                        }
                                        var retrySegment = receiveSegment.get(queue) as QueueSegment
                                        // Keeps claiming fresh indices for the waiter until it is
                                        // parked, given an element, or the queue is closed, in
                                        // which case the waiter is resumed with the close cause as
                                        // a failure.
                                        while (true) {
                                            if (queue.isClosed(sendState.get(queue), true)) {
                                                val cause = queue.closeCause()
                                                waiter.resumeWith(Failure(cause))
                                                break
                                            }
                                            val retryIndex = receiveIndex.getAndIncrement(queue)
                                            val retrySize = QueueSymbols.SEGMENT_SIZE
                                            val retryId = retryIndex / retrySize
                                            val retryCell = (retryIndex % retrySize).toInt()
                                            val current: QueueSegment
                                            if (retrySegment.id != retryId) {
                                                current = queue.findSegment(retryId, retrySegment) ?: continue
                                            } else {
                                                current = retrySegment
                                            }
                                            val value = queue.updateCell(current, retryCell, retryIndex, waiter)
                                            if (value === QueueSymbols.SUSPEND) {
                                                waiter.invokeOnCancellation(current, retryCell)
                                                break
                                            }
                                            if (value !== QueueSymbols.FAILED) {
                                                if (value === QueueSymbols.SUSPEND_NO_WAITER) {
                                                    // With a waiter supplied, a SUSPEND_NO_WAITER reply
                                                    // throws IllegalStateException.
                                                    throw IllegalStateException("unexpected")
                                                }
                                                current.cleanPrevious()
                                                waiter.resume(value, null)
                                                break
                                            }
                                            if (retryIndex < queue.sendCount()) {
                                                current.cleanPrevious()
                                            }
                                            retrySegment = current
                                        }
                                    } else {
                                        segment.cleanPrevious()
                                        waiter.resume(retried, null)
                                    }
                                } catch (e: Throwable) {
                                    // On any throw the waiter's claim is released before the
                                    // exception propagates.
                                    waiter.releaseClaim()
                                    throw e
                                }
                                // When this result is COROUTINE_SUSPENDED the block returns it
                                // below, and the message later arrives as the resume result at
                                // label 1.
                                received = waiter.getResult()
                            } else {
                                segment.cleanPrevious()
                            }
                            if (received === suspended) {
                                return suspended
                            }
                            // Same hand-off as the label 1 branch: clear captured, mark label 2,
                            // then run the consumer on the message.
                            captured = null
                            label = 2
                            if (consumer.invoke(received, this) === suspended) {
                                return suspended
                            }
                            if (((actor.counter as Box).content as AtomicInteger).decrementAndGet() == 0) {
                                return outcome
                            }
                            continue@messages
                        }
                        Preconditions.fail("unexpected")
                        return null
                    }
                    // A closed queue ends the block by throwing the queue's close cause.
                    val cause = queue.closeCause()
                    val level = DebugFlags.LEVEL
                    throw cause
                }
            }
            // Has the ChannelBackedFlow in target collect into the ProducerScope given at invoke,
            // returning Unit when that finishes.
            6 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val scope = captured as ProducerScope
                    val flow = target as ChannelBackedFlow
                    label = 1
                    if (flow.collectTo(scope, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            7 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val collector = captured as FlowCollector
                    val operator = target as FlowOperator
                    label = 1
                    val collected = operator.source.collect(collector, this)
                    // Only a COROUTINE_SUSPENDED return from collect suspends the block; any other
                    // return is replaced by Unit.
                    if ((if (collected !== suspended) outcome else collected) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                // Emits the single value given at invoke to the FlowCollector in target, then
                // returns Unit.
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultSupport.throwOnFailure(result)
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultSupport.throwOnFailure(result)
                    val value = captured
                    val collector = target as FlowCollector
                    label = 1
                    if (collector.emit(value, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
