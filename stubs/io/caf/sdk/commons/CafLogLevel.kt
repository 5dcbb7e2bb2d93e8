// Stand-in for the CAF SDK's log level (io.caf.sdk.commons.CafLogLevel; the SDK is not served): the level a
// document-flow log event carries.
package io.caf.sdk.commons

enum class CafLogLevel { INFO }
