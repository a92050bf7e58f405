package br.com.zentarex.printer_driver_api.enums

/** Event types for connection, status, job and error notifications. */
enum class EventType {
    /**
     * Declaration order fixes each value's ordinal, so new values should be appended.
     */
    CONNECTING, CONNECTED, DISCONNECTED,
    STATUS,
    JOB_ENQUEUED, JOB_STARTED, JOB_PROGRESS, JOB_FINISHED,
    ERROR
}
