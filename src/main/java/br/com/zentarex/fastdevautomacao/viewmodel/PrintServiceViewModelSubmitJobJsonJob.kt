/*
 * Parses a raw JSON print job, ensures the driver is connected for this app's package, then
 * submits the job to the print queue and logs both the enqueue and the outcome. Parse or connect
 * failures return early and are reported only through setLast, so nothing is queued or logged.
 */
package br.com.zentarex.fastdevautomacao.viewmodel

import br.com.zentarex.printer_driver_api.models.PrintJob
import br.com.zentarex.printer_driver_api.sealed.PrintResult

internal suspend fun PrintServiceViewModel.submitJobJsonJob(rawJson: String) {
    val job: PrintJob = try {
        parseJobJson(rawJson)
    } catch (t: Throwable) {
        setLast("FAIL: submitJobJson parse -> ${t.message}")
        return
    }

    val connect = driverManager.ensureConnected(appContext.packageName)
    if (connect is PrintResult.Fail) {
        setLast("FAIL: submitJobJson connect -> ${connect.error.code} ${connect.error.message}")
        return
    }

    appendLog("JOB_ENQUEUED(JSON): ${job.jobId} cmds=${job.commands.size}")

    when (val r = printQueue.submit(job)) {
        is PrintResult.Ok -> {
            appendLog("JOB_FINISHED(JSON): ${job.jobId} -> OK")
            // Runs only when the queue reports Ok.
            getTotalPrinted()
        }
        is PrintResult.Fail -> appendLog("JOB_FINISHED(JSON): ${job.jobId} -> FAIL ${r.error.code} ${r.error.message}")
    }
}
