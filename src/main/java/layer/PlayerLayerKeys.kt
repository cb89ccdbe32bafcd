package layer

/** Broadcast action and extra a player layer uses to set the watch-task group's state. */
object PlayerLayerKeys {
    const val TASK_GROUP_ACTION = "com.lanlaria.uwaa.vod.scenekit.ui.video.layer.PlayPageLayer/task_group_state"
    const val TASK_GROUP_STATE_KEY = "task_group_state"
}
