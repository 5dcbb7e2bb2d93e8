package checks

import android.content.Context
import androidx.core.content.ContextCompat

object PermissionChecker {
    /** 0 (PackageManager.PERMISSION_GRANTED) when [ctx] holds [perm], -1 otherwise. */
    @JvmStatic
    fun check(ctx: Context, perm: String): Int = ContextCompat.checkSelfPermission(ctx, perm)
}
