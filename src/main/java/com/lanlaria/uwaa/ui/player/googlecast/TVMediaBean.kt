/*
 * Holds a mutable, Serializable record of a series, its section, episode strings, language,
 * resolution, subtitle flag and position. The companion's info is one shared instance, and clear()
 * resets it to its defaults.
 */
package com.lanlaria.uwaa.ui.player.googlecast

import java.io.Serializable

class TVMediaBean : Serializable {
    var seriesId = -1
    var seriesTitle = ""
    var seriesDesc = ""
    var seriesCover = ""
    var sectionId = -1
    var sectionTitle = ""
    var episodes = arrayListOf<String>()
    var isCollect = 0
    var lang = ""
    var resolution = ""
    var openSubtitle = 1
    var pos = 0L

    /**
     * Empties the existing episodes list in place, so any other holder of that list also sees it
     * emptied.
     */
    fun clear() {
        seriesId = -1
        seriesTitle = ""
        seriesDesc = ""
        seriesCover = ""
        sectionId = -1
        sectionTitle = ""
        episodes.clear()
        isCollect = 0
        lang = ""
        resolution = ""
        openSubtitle = 1
        pos = 0L
    }

    /**
     * Leaves out episodes.
     */
    override fun toString(): String {
        return "TVMediaBean(seriesId=$seriesId, seriesTitle='$seriesTitle', seriesDesc='$seriesDesc', seriesCover='$seriesCover', sectionId=$sectionId, sectionTitle='$sectionTitle', isCollect=$isCollect, lang='$lang', resolution='$resolution', openSubtitle=$openSubtitle, pos=$pos)"
    }

    companion object {
        /**
         * Callers share this one mutable instance unless it is reassigned.
         */
        var info = TVMediaBean()
    }
}
