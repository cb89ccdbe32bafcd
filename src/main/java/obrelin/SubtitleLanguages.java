/*
 * Exposes the player library's default subtitle language id list as a raw List.
 */
package obrelin;

import com.bytedance.playerkit.player.volcengine.VolcSubtitleSelector;

import java.util.List;

public class SubtitleLanguages {

    public static List getSubtitleLanguageIds() {
        return VolcSubtitleSelector.DEFAULT_LANGUAGE_IDS;
    }
}
