/*
 * Sends profile-page analytics events, each built by one shared builder with the scene "profile"
 * and passed to the inherited insertEvent. Each report method fixes its own event_id, so the event
 * number depends on which method is called, except reportProfileEvent, which takes it from the
 * caller. Some methods pass true as the second argument to insertEvent, and the others rely on the
 * default.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object ProfileEventReporter : BaseEventReporter(){

    /**
     * 创建并初始化参数对象
     * 此函数用于构建一个参数对象，包含事件的基本信息和附加数据
     * 它首先创建一个基础参数对象，然后根据传入的参数设置对应的字段值
     *
     * @param event_id 事件标识符
     * @param scene 事件发生的场景描述
     * @param value1 自定义字段1
     * @param value2 自定义字段2
     * @param value3 自定义字段3
     * @param value4 自定义字段4
     * @param value5 自定义字段5
     * @param from 事件的来源
     * @param from_id 事件来源的标识符
     * @return 返回构建好的参数对象
     */
    fun buildParameter(
        event_id: String = "",
        scene: String = "",
        value1: String = "",
        value2: String = "",
        value3: String = "",
        value4: String = "",
        value5: String = "",
        from: String = "",
        from_id: String = ""
    ): AppReportParameter {
        // All nine fields are overwritten, so any field the caller omits becomes "" in place of
        // what createBaseParameter put there.
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = event_id
            this.scene = scene
            this.value1 = value1
            this.value2 = value2
            this.value3 = value3
            this.value4 = value4
            this.value5 = value5
            this.from = from
            this.from_id = from_id
        }
    }

    fun reportProfileEnter() {
        // The positional arguments fill only event_id and scene; the value fields, from and
        // from_id are "".
        insertEvent(buildParameter("10090","profile"))
    }

    fun reportProfileStart() {
        // Unlike reportProfileEnter, reportProfileView and reportProfileRefresh, this method
        // passes true to insertEvent.
        insertEvent(buildParameter("10087","profile"),true)
    }

    fun reportProfileView() {
        insertEvent(buildParameter("10091","profile"))
    }

    fun reportProfileRefresh() {
        insertEvent(buildParameter("10094","profile"))
    }

    fun reportProfileEvent(eid: String,v1: String,v2: String) {
        // v1 and v2 land positionally in value1 and value2, and eid becomes the event_id with no
        // check.
        insertEvent(buildParameter(eid,"profile",v1,v2),true)
    }


    fun reportProfileButtonClick(clickTarget: String,clickTargetType: String) {
        // Click reports leave value1 empty and put the target in value2 and its type in value3.
        // The click methods through reportProfileEntryClick follow the same layout and differ only
        // in event_id.
        insertEvent(buildParameter("10148","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileShareClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10147","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileToggleClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10151","profile",value2=clickTarget,value3=clickTargetType))
    }


    fun reportProfileIconClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10153","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileTabClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10159","profile",value2=clickTarget,value3=clickTargetType))
    }


    fun reportProfileLinkClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10146","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileCardClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10145","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileMenuClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10158","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileBannerClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10180","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileEntryClick(clickTarget: String,clickTargetType: String) {
        insertEvent(buildParameter("10157","profile",value2=clickTarget,value3=clickTargetType))
    }

    fun reportProfileDetailClick(clickTarget: String, clickTargetType: String,value4: Int,value5: String,from: String) {
        // value4 is sent only when it is positive, so 2 becomes "2" while 0 or a negative becomes
        // "".
        insertEvent(buildParameter("10149","profile",value2=clickTarget,value3=clickTargetType,value4=if(value4>0) "$value4" else "",value5=value5,from=from))
    }

    fun reportProfileSourceView(from: String,value1: Int,value2: String) {
        // value1 follows the same rule: 7 gives "7" and 0 gives "".
        insertEvent(buildParameter("10092","profile",value1=if(value1>0) "$value1" else "",value2=value2,from=from))
    }

    fun reportProfileExpose() {
        insertEvent(buildParameter("10098","profile"))
    }

    fun reportProfilePageEvent() {
        insertEvent(buildParameter("10099","profile"))
    }

    fun reportProfileLeave() {
        insertEvent(buildParameter("10100","profile"))
    }


    fun reportProfileItemClick(value1: String,value2: String,value3: Int,value4: String,from: String) {
        // value3 follows the same positive-only rule, and this event is passed with true.
        insertEvent(buildParameter("10170","profile",value1=value1,value2=value2,value3=if(value3 > 0) "$value3" else "",value4=value4,from=from),true)
    }

    fun reportProfileContentShow(contentId: String) {
        // contentId is positional and lands in value1.
        insertEvent(buildParameter("10169","profile",contentId),true)
    }

    fun reportProfileContentOpen(contentId: String) {
        // This method differs from reportProfileContentShow only in its event_id, "10168".
        insertEvent(buildParameter("10168","profile",contentId),true)
    }
}
