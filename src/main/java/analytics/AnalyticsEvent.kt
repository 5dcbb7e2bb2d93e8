/*
 * Names the preview screen's two analytics events: a retry click and an acceptance.
 */
package analytics

enum class AnalyticsEvent { PREVIEW_SCREEN_RETRY_CLICKED, PREVIEW_ACCEPTED }
