package app.documents.ui

import documentflow.CaptureMode
import documentflow.DocumentItem
import io.caf.sdk.commons.CafLogLevel

/** A log line of the document flow. */
data class LogEvent(val level: CafLogLevel, val message: String)

/** The user chose to hand in [documents] by [mode]. */
data class DocumentEvent(val documents: List<DocumentItem>, val mode: CaptureMode)
