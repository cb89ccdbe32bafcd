/*
 * Translates between player definition labels and numeric quality heights, and reads the user's
 * chosen quality from feature configuration. It also checks whether startup ABR applies to a media
 * source. createQualityConfig builds a VolcQualityConfig per play scene: it sets a default
 * quality, caps for Wi-Fi and mobile, and a display size derived from the screen at a 16:9 ratio.
 */
package obrelin;

import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.volcengine.VolcConfig;
import com.bytedance.playerkit.player.volcengine.VolcPlayerInit;
import com.bytedance.playerkit.player.volcengine.VolcQuality;
import com.bytedance.playerkit.player.volcengine.VolcQualityConfig;
import com.bytedance.playerkit.player.volcengine.VolcQualityStrategy;
import com.lanlaria.uwaa.http.entity.VideoItem;
import com.lanlaria.uwaa.ui.player.utils.PlayerOptionUtils;
import com.lanlaria.uwaa.utils.ScreenUtils;

import config.FeatureConfig;

import java.util.Arrays;
import java.util.List;

public class VideoQuality {

    /**
     * Holds 0 and 2000 alongside the usual heights; 2000 is the value qualityFromLabel gives for
     * "1080P-MAX", and 0 is what getPlaySceneQuality returns when a source has no item.
     */
    public static final List<Integer> qualityLevels = Arrays.asList(
            0, 360, 480, 540, 720, 1080, 2000
    );

    public static final List<Integer> qualityOptions = Arrays.asList(
            360, 480, 540, 720, 1080
    );

    /**
     * Any label not listed, including "1080P", maps to 1080; a null label throws
     * NullPointerException, as a switch on a null String does.
     */
    public static int qualityFromLabel(String label) {
        switch (label) {
            case "480P":
                return 480;
            case "720P":
                return 720;
            case "1080P-MAX":
                return 2000;
            default:
                return 1080;
        }
    }

    public static int getSavedQuality(int playScene) {
        return FeatureConfig.getInt("quality_video_quality_user_selected");
    }

    /**
     * Returns 0 when no VideoItem is attached to the source, so callers get a value that is not
     * among the options.
     */
    public static int getPlaySceneQuality(MediaSource source) {
        VideoItem item = VideoItem.Companion.get(source);
        if (item != null) {
            return getSavedQuality(item.getPlayScene());
        }
        return 0;
    }

    public static int getCurrentQuality() {
        return qualityFromLabel(PlayerOptionUtils.Companion.getInstance().getCurrentDefinition());
    }

    public static boolean isStartupAbrEnabled(MediaSource source) {
        // A null source, or a source type other than 1 or 2, gives false without consulting the
        // player config.
        return source != null && (source.getSourceType() == 2 || source.getSourceType() == 1)
                && VolcQualityStrategy.isEnableStartupABR(VolcConfig.get(source));
    }

    public static boolean isQualityChanged(int quality) {
        // Compares numbers, not labels; for example, a current definition of "720P" against 720
        // gives false, and any unknown label is compared as 1080.
        return qualityFromLabel(PlayerOptionUtils.Companion.getInstance().getCurrentDefinition()) != quality;
    }

    public static VolcQualityConfig createQualityConfig(int playScene) {
        VolcQualityConfig qualityConfig = new VolcQualityConfig();
        // One integer setting drives two flags: 0 turns both off, 1 enables startup ABR only, and
        // 2 enables startup ABR and the super resolution downgrade.
        qualityConfig.enableStartupABR = FeatureConfig.getInt("quality_enable_startup_abr") >= 1;
        qualityConfig.enableSupperResolutionDowngrade = FeatureConfig.getInt("quality_enable_startup_abr") == 2;
        switch (playScene) {
            // Scene 5 sizes the display from the longer screen side at 16:9; a 1080x2400 screen
            // gives 2400x1350.
            case 5:
                qualityConfig.defaultQuality = VolcQuality.QUALITY_480P;
                qualityConfig.wifiMaxQuality = VolcQuality.QUALITY_1080P;
                qualityConfig.mobileMaxQuality = VolcQuality.QUALITY_720P;

                qualityConfig.displaySizeConfig = new VolcQualityConfig.VolcDisplaySizeConfig();
                qualityConfig.displaySizeConfig.screenWidth = ScreenUtils.getScreenWidth(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.screenHeight = ScreenUtils.getScreenHeight(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.displayWidth = Math.max(qualityConfig.displaySizeConfig.screenWidth, qualityConfig.displaySizeConfig.screenHeight);
                qualityConfig.displaySizeConfig.displayHeight = (int) (Math.max(qualityConfig.displaySizeConfig.screenWidth, qualityConfig.displaySizeConfig.screenHeight) / 16f * 9);
                break;
            // Scene 1 keeps the full screen height and takes 9/16 of it as width; a screen height
            // of 2400 gives 1350x2400.
            case 1:
                qualityConfig.wifiMaxQuality = qualityConfig.defaultQuality = VolcQuality.QUALITY_720P;
                qualityConfig.mobileMaxQuality = VolcQuality.QUALITY_480P;
                qualityConfig.displaySizeConfig = new VolcQualityConfig.VolcDisplaySizeConfig();
                qualityConfig.displaySizeConfig.screenWidth = ScreenUtils.getScreenWidth(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.screenHeight = ScreenUtils.getScreenHeight(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.displayWidth = (int) (qualityConfig.displaySizeConfig.screenHeight / 16f * 9);
                qualityConfig.displaySizeConfig.displayHeight = qualityConfig.displaySizeConfig.screenHeight;
                break;
            // Every other scene uses the shorter side at 16:9; a 1080x2400 screen gives 1080x607,
            // since the cast truncates 607.5.
            default:
                qualityConfig.defaultQuality = VolcQuality.QUALITY_480P;
                qualityConfig.wifiMaxQuality = VolcQuality.QUALITY_540P;
                qualityConfig.mobileMaxQuality = VolcQuality.QUALITY_360P;

                qualityConfig.displaySizeConfig = new VolcQualityConfig.VolcDisplaySizeConfig();
                qualityConfig.displaySizeConfig.screenWidth = ScreenUtils.getScreenWidth(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.screenHeight = ScreenUtils.getScreenHeight(VolcPlayerInit.getContext());
                qualityConfig.displaySizeConfig.displayWidth = Math.min(qualityConfig.displaySizeConfig.screenWidth, qualityConfig.displaySizeConfig.screenHeight);
                qualityConfig.displaySizeConfig.displayHeight = (int) (Math.min(qualityConfig.displaySizeConfig.screenWidth, qualityConfig.displaySizeConfig.screenHeight) / 16f * 9);
                break;
        }
        return qualityConfig;
    }
}
