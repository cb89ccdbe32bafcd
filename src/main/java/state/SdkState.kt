package state

/** Init state of the video SDK that SDKUtils keeps and VodUtils waits on. */
abstract class SdkState {
    object Idle : SdkState()
    object Loading : SdkState()
    object Ready : SdkState()
    object Failed : SdkState()
}
