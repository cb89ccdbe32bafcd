/*
 * Full-size view layer that turns each tap into a toggle of the host's PipLayer controls and shows
 * itself as soon as it is bound to a host.
 */
package app.player.layer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.playerkit.player.playback.VideoLayerHost;

import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.BaseLayer;
import com.lanlaria.uwaa.ui.player.vod.scenekit.ui.video.layer.PipLayer;

/**
 * 点击图层，切换控制图层的显示
 */
public class VideoClickLayer extends BaseLayer {
    @Override
    public String tag() {
        return "";
    }

    @Override
    public View createView(@NonNull ViewGroup container) {
        View clickView = new View(container.getContext());
        clickView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a host is bound, or when the host has no PipLayer, do nothing.
                if(null != layerHost()){
                    PipLayer controlLayer = layerHost().findLayer(PipLayer.class);
                    if(null != controlLayer){
                        // Showing controls are hidden; hidden ones are shown, passing true to
                        // showControls.
                        if(controlLayer.isShowing()){
                            controlLayer.hideControls();
                        }else{
                            controlLayer.showControls(true);
                        }

                    }

                }
            }
        });
        return clickView;
    }

    @Override
    public void onBindLayerHost(@NonNull VideoLayerHost host) {
        super.onBindLayerHost(host);
        // Called after super.onBindLayerHost so the layer already has its host when it is shown.
        show();
    }
}
