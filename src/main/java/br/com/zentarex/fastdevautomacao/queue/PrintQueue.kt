/*
 * Runs print jobs one at a time. Callers suspend in submit while their job waits in an unbounded
 * channel. A single coroutine, launched on the IO dispatcher in the given scope when the queue is
 * built, passes each job to executor in arrival order and then resumes that job's caller with the
 * result.
 */
package br.com.zentarex.fastdevautomacao.queue

import br.com.zentarex.printer_driver_api.enums.ErrorCategory
import br.com.zentarex.printer_driver_api.models.PrintError
import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.sealed.PrintResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PrintQueue(
    scope: CoroutineScope,
    private val executor: suspend (PrintJob) -> PrintResult<Unit>
) {

    /**
     * Pairs a job with the callback that resumes its suspended submitter once the executor
     * returns.
     */
    private data class QueuedJob(
        val job: PrintJob,
        val complete: (PrintResult<Unit>) -> Unit
    )

    /**
     * With UNLIMITED capacity, trySend fails only once the channel is closed, never for lack of
     * space.
     */
    private val channel = Channel<QueuedJob>(Channel.UNLIMITED)

    init {
        scope.launch(Dispatchers.IO) {
            for (queued in channel) {
                val result = executor(queued.job)
                queued.complete(result)
            }
        }
    }

    // tryResume ignores continuations that were already resumed or cancelled
    @OptIn(InternalCoroutinesApi::class)
    suspend fun submit(job: PrintJob): PrintResult<Unit> = suspendCancellableCoroutine { continuation ->
        val queued = QueuedJob(job) { result ->
            continuation.tryResume(result)?.let { continuation.completeResume(it) }
        }

        val offer = channel.trySend(queued)
        // A failed send means the consumer never sees this job, so the caller is resumed here with
        // an IO Fail that carries the cause.
        if (offer.isFailure) {
            val exception = offer.exceptionOrNull()
            continuation.tryResume(
                PrintResult.Fail(
                    PrintError(
                        ErrorCategory.IO,
                        "QUEUE_SEND_FAILED",
                        "Falha ao enfileirar job: ${exception?.message ?: "unknown"}",
                        exception
                    )
                )
            )?.let { continuation.completeResume(it) }
        }
    }
}
