/*
 * Declares an empty abstract base type with no members.
 */
package com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.scene.pipvideo;

public abstract class PipSceneBase {
}
