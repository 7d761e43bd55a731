/*
 * Builds a producer whose ProducerCoroutine also serves as the returned ReceiveChannel, plus an
 * awaitClose variant. Inside the producer block, awaitClose2 keeps the coroutine suspended until
 * its channel closes or the coroutine is cancelled, and then runs the cleanup callback.
 */
package channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Suspends until the channel is closed and then invokes [block],
 * also when the wait fails or is cancelled.
 *
 * This method can only be invoked from the producer's own coroutine.
 */
public suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // Comparing the current Job with the receiver ensures that the wait suspends the producer
    // coroutine itself, not a child coroutine.
    check(kotlin.coroutines.coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs on a normal close and also when the wait throws, including on cancellation, so
        // cleanup happens either way.
        block()
    }
}

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    // Combines the scope's context with context, which makes the producer a child of the scope's
    // job.
    val coroutineScope = newCoroutineContext(context)
    val newCoroutine = ProducerCoroutine(
        coroutineScope,
        channel
    )
    if (onCompletion != null) {
        // The handler receives the exception the coroutine ends with, or null when it completes
        // normally.
        newCoroutine.invokeOnCompletion(onCompletion)
    }
    // The coroutine is passed as its own receiver, so block sees it as the ProducerScope that
    // sends into channel.
    newCoroutine.start(start, newCoroutine, block)
    return newCoroutine
}
