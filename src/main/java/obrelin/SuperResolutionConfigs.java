/*
 * Builds a fresh VolcSuperResolutionConfig, enabling super resolution on startup only when the
 * common_enable_super_resolution feature flag is true.
 */
package obrelin;

import com.bytedance.playerkit.player.volcengine.VolcSuperResolutionConfig;

import config.FeatureConfig;

public class SuperResolutionConfigs {
    public static VolcSuperResolutionConfig createSuperResolutionConfig(int playScene) {
        VolcSuperResolutionConfig config = new VolcSuperResolutionConfig();
        config.enableSuperResolutionOnStartup = FeatureConfig.getBoolean("common_enable_super_resolution");
        return config;
    }
}
