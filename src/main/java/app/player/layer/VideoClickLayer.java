package app.player.layer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.playerkit.player.playback.VideoLayerHost;

import baselayer.BaseVideoLayer;

/**
 * 点击图层，切换控制图层的显示
 */
public class VideoClickLayer extends BaseVideoLayer {
    @Override
    public String tag() {
        return "";
    }

    @Override
    public View createView(@NonNull ViewGroup container) {
        View clickView = new View(container.getContext());
        // The view fills the whole container, so a tap anywhere toggles the controls.
        clickView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the layer is unbound or the host has no ControlLayer.
                if(null != layerHost()){
                    ControlLayer controlLayer = layerHost().findLayer(ControlLayer.class);
                    if(null != controlLayer){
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
        // The layer shows as soon as it is bound, so taps are caught from the start.
        show();
    }
}
