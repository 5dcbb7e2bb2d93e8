package utils

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import dialogs.ErrorDialog

object ViewHelper {
    /** Flashes the section's background to the tinted colour and back, to point at it. */
    fun blinkBackground(ctx: Context, v: ConstraintLayout) {
        val tint = ContextCompat.getColor(ctx, R.color.azulZaeOpacidade60)
        val animator = ObjectAnimator.ofInt(v, "backgroundColor", Color.WHITE, tint, Color.WHITE)
        animator.duration = 1500
        animator.setEvaluator(ArgbEvaluator())
        animator.start()
    }

    /** The error's dialog, not shown yet. */
    fun errorDialog(activity: Activity, e: ErrorMessage): ErrorDialog? = ErrorDialogFactory.create(activity, e)
}
