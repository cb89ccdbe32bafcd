/*
 * Holds the current page source (scene, from, from id and sub id) and a session type, and stamps
 * them on the events it builds. setPageSource or setPageSourceDefaults should run first. Most
 * reporters return without inserting while the scene is empty, but reportDuration, reportProgress,
 * reportEventSimple and reportTimedEvent insert regardless. buildParameter turns value1 into text,
 * copies the session type into value9 and the sub id into value7, so callers supply only the
 * event-specific values. Because this state lives in a singleton, a later setPageSource changes
 * the source of every event that follows.
 */
package analytics

import com.lanlaria.uwaa.event.BaseEventReporter
import com.lanlaria.uwaa.room.entity.AppReportParameter

object StatsReporter : BaseEventReporter() {

    private var scene = ""
    private var from = ""
    private var fromId = ""
    private var fromSubId = ""
    /**
     * Starts at 1 and changes only through setSessionType; buildParameter writes it to value9.
     */
    private var sourceType = 1

    fun buildParameter(
        eventId: String,
        value1: Int,
        value2: String,
        value3: String = "",
        value4: String = "",
        value5: String = "",
        value6: String = ""
    ): AppReportParameter {
        return AppReportParameter.createBaseParameter().apply {
            this.event_id = eventId
            this.value1 = value1.toString()
            this.value2 = value2
            this.value3 = value3
            this.value4 = value4
            this.value5 = value5
            this.value6 = value6
            this.value9 = sourceType.toString()
            this.value7 = fromSubId
            // Qualified with the object name because inside apply a bare scene or from would refer
            // to the parameter being built rather than this object's fields.
            this.scene = StatsReporter.scene
            this.from = StatsReporter.from
            this.from_id = fromId
        }
    }

    fun reportEventWithValues(eventId: String, value1: Int, value2: Int, value3: Int) {
        if (isSceneEmpty()) return
        insertEvent(buildParameter(eventId, value1, value2.toString(), value3.toString()))
    }

    /**
     * Passes no sub id, so any earlier fromSubId is reset to an empty string.
     */
    fun setPageSourceDefaults(fromScene: String, from: String, fromId: String = "") = setPageSource(fromScene, from, fromId)

    fun setPageSource(fromScene: String, from: String, fromId: String = "", fromSubId: String = "") {
        this.scene = fromScene
        this.from = from
        this.fromId = fromId
        this.fromSubId = fromSubId
    }

    fun reportEventWithValuesAlt(eventId: String, value1: Int, value2: Int, value3: Int) {
        if (isSceneEmpty()) return
        insertEvent(buildParameter(eventId, value1, value2.toString(), value3.toString()))
    }

    fun getScene(): String {
        return scene
    }

    fun getSessionType(): Int {
        return sourceType
    }

    fun reportEventImmediate(eventId: String, value1: Int, value2: Int) {
        if (isSceneEmpty()) return
        // A value2 of zero or below is sent as an empty string. For example, (id, 3, 0) reports
        // value2 as "".
        insertEvent(buildParameter(eventId, value1, if (value2 <= 0) "" else value2.toString()), true)
    }

    fun isSceneEmpty(): Boolean {
        return scene.isEmpty()
    }

    fun reportAdEvent(pageType: Int, position: Int, total: Int, adType: String) {
        if (isSceneEmpty()) return
        // Page types 2 to 5 get their own event ids. Anything else, such as 1 or 6, falls back to
        // 10208.
        val eventId = when (pageType) {
            2 -> "10209"
            3 -> "10210"
            4 -> "10211"
            5 -> "10212"
            else -> "10208"
        }
        // The position goes to value1 and the total to value2. true is passed when pageType is 4
        // or more, so pageType 3 sends 10210 without it, while pageType 4 sends 10211 and pageType
        // 6 sends 10208 with it.
        insertEvent(buildParameter(eventId, position, total.toString(), adType), pageType >= 4)
    }

    fun reportDuration(
        value1: Int,
        value2: Int,
        sessionId: String,
        duration: String,
        value5: Int,
        videoDuration: String
    ) {
        insertEvent(
            buildParameter(
                eventId = "10035",
                value1 = value1,
                value2 = value2.toString(),
                value3 = sessionId,
                value4 = duration,
                value5 = value5.toString(),
                value6 = videoDuration
            ))
    }

    fun reportProgress(value1: Int, value2: Int) {
        insertEvent(buildParameter("10321", value1, value2.toString()), true)
    }

    fun reportEventSimple(eventId: String, value1: Int, value2: Int) {
        insertEvent(buildParameter(eventId, value1, value2.toString()))
    }

    fun reportTimedEvent(eventId: String, value1: Int, value2: Int, value10: Int, removal: Long = 0L) {
        // Built directly rather than through buildParameter, so value9 (the session type), value3,
        // value4 and value6 are not set here. A removal of 0 leaves value5 empty.
        insertEvent(AppReportParameter.createBaseParameter().apply {
            this.event_id = eventId
            this.value1 = value1.toString()
            this.value2 = value2.toString()
            this.value5 = if (removal == 0L) "" else removal.toString()
            this.value10 = value10.toString()
            this.value7 = fromSubId
            this.scene = StatsReporter.scene
            this.from = StatsReporter.from
            this.from_id = fromId
        }, true)
    }

    fun reportAmount(value1: Int, value2: Int, amount: String, amountType: String, value5: String) {
        if (isSceneEmpty()) return
        // Event 10017 places the amount in value3 and its type in value4, and always passes true,
        // whereas reportAmountEvent lets the caller choose.
        insertEvent(
            buildParameter("10017", value1, value2.toString(), amount, amountType, value5)
        , true)
    }


    fun setSessionType(type: Int) {
        sourceType = type
    }

    fun reportAmountEvent(
        eventId: String,
        value1: Int,
        value2: Int,
        amount: String,
        amountType: String,
        value5: String,
        immediate: Boolean
    ) {
        if (isSceneEmpty()) return
        insertEvent(
            buildParameter(eventId, value1, value2.toString(), amount, amountType, value5),
            immediate
        )
    }


    fun reportValueEventDefaults(totalTime: Int, focusTime: Int, value3: String) = reportValueEvent(totalTime, focusTime, value3)

    fun reportValueEvent(
        totalTime: Int,
        focusTime: Int,
        value3: String,
        value4: String = "",
        value5: String = "",
        value6: String = ""
    ) {
        if (isSceneEmpty()) return
        insertEvent(
            buildParameter(
                eventId = "10016",
                value1 = totalTime,
                value2 = focusTime.toString(),
                value3 = value3,
                value4 = value4,
                value5 = value5,
                value6 = value6
            ))
    }

}
