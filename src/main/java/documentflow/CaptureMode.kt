package documentflow

import java.io.Serializable

/** How a document is handed in. */
enum class CaptureMode { UPLOAD, CAPTURE }

/** What a content screen shows; passed in its arguments. */
sealed interface DocumentContent : Serializable

data object CaptureDefaultContent : DocumentContent

data object UploadDefaultContent : DocumentContent
