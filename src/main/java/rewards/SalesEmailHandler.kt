/*
 * Opens an email-entry reward dialog for a task and passes the submitted email to onAfter. It also
 * reports which entry the task came from and tracks the click.
 */
package rewards

import android.content.Context
import androidx.fragment.app.FragmentManager
import analytics.RewardsReporter
import com.lanlaria.uwaa.http.entity.TaskEntity
import com.lanlaria.uwaa.ui.dialog.SalesEmailRewardDialog

/**
 * 销售邮箱任务处理器
 */
class SalesEmailHandler : TaskRewardHandler() {

    companion object {
        val instance = SalesEmailHandler()
    }

    override fun onTaskClickAfter(
        context: Context?,
        task: TaskEntity,
        fragmentManager: FragmentManager?,
        onAfter: (Any) -> Unit
    ) {
        // Without a fragment manager no dialog, report or tracking happens.
        if (fragmentManager == null) return
        val dialog = SalesEmailRewardDialog.newInstance(task.coin, true)
        dialog.setOnSalesEmailListener(SalesEmailCallback(onAfter))
        dialog.show(fragmentManager, "submitEmail")
        // The source label comes from the singleton's fromBackKey, which executeTask sets before
        // dispatching.
        RewardsReporter.reportRewardContent(
            task.task_id.toString(),
            if (instance.fromBackKey) "back_key_rewards" else "tab_rewards"
        )
        super.onTaskClickAfter(context, task, fragmentManager, onAfter)
    }

    private class SalesEmailCallback(
        private val onAfter: (Any) -> Unit
    ) : SalesEmailRewardDialog.SalesEmailListener {
        override fun onEmailSubmit(email: String) {
            // Only a submitted email reaches onAfter; closing the dialog calls nothing.
            onAfter(email)
        }

        override fun onClose() {}
    }
}
