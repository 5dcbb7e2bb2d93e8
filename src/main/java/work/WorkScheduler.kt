package work

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executor

/** The app's handle on WorkManager: [taskExecutor] runs work tasks on WorkManager's background executor. */
class WorkScheduler private constructor(val workManager: WorkManagerImpl) {
    val taskExecutor: Executor get() = workManager.workTaskExecutor.backgroundExecutor

    companion object {
        @JvmStatic
        fun getInstance(ctx: Context) = WorkScheduler(WorkManagerImpl.getInstance(ctx))
    }
}
