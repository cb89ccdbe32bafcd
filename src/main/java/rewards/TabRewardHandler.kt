/*
 * Opens the tab page when a context is given, and always tracks the click through the base class.
 */
package rewards

import android.content.Context
import com.lanlaria.uwaa.http.entity.TaskEntity
import router.ActivityRouter

/**
 * 页面跳转类任务处理器
 */
class TabRewardHandler : TaskRewardHandler() {

    companion object {
        val instance = TabRewardHandler()
    }

    override fun onTaskClick(context: Context?, task: TaskEntity) {
        if (context != null) {
            ActivityRouter.openTabPage(context)
        }
        super.onTaskClick(context, task)
    }
}
