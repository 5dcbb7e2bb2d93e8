// Stand-in for the path joiner of the CAF document-detector SDK (not served by a registry).
package com.combateafraude.documentdetector.controller.utils

import app.payload.Failure
import app.payload.PayloadResult
import app.payload.Success
import java.io.File

object a_2 {
    /** Joins the parts into one path: a [Success] with the path, or a [Failure] without parts. */
    @JvmStatic
    fun a(parts: List<String>): PayloadResult = try {
        Success(parts.drop(1).fold(File(parts.first())) { dir, part -> File(dir, part) }.path)
    } catch (e: NoSuchElementException) {
        Failure(e)
    }
}
