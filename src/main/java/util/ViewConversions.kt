package util

import android.graphics.Color

/** The colour this string names ("#RRGGBB", "#AARRGGBB" or a colour name), black when it names none. */
fun String.parseColorSafety(): Int = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    Color.BLACK
}
