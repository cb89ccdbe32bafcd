/*
 * Bridges Glide's decode options to Android's ImageDecoder. The constructor copies the requested
 * size and the relevant entries from Glide Options into final fields. ImageDecoder later calls
 * onHeaderDecoded once the source header is read. That callback uses these fields to pick the
 * allocator, the memory policy, partial-image handling, the scaled target size and the target
 * color space before pixels are decoded.
 */
package glide;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.request.target.Target;

public final class BitmapDecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    public final int requestedWidth;
    public final int requestedHeight;
    public final DecodeFormat decodeFormat;
    public final DownsampleStrategy downsampleStrategy;
    public final boolean allowHardware;
    public final PreferredColorSpace colorSpace;
    /**
     * One shared HardwareConfigState, consulted on every header to decide whether hardware bitmaps
     * may be used.
     */
    public final HardwareConfigState downsampler = HardwareConfigState.getInstance();

    public BitmapDecodeListener(
            int requestedWidth,
            int requestedHeight,
            @NonNull Options options
    ) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> option = Downsampler.ALLOW_HARDWARE_CONFIG;
        // Options.get returns null when the option was never set, so the null check keeps unboxing
        // from throwing and treats an unset flag as false.
        allowHardware = options.get(option) != null && options.get(option);
        colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(
            @NonNull ImageDecoder decoder, 
            @NonNull ImageDecoder.ImageInfo info,
            @NonNull ImageDecoder.Source source) {
        // The hardware allocator is used only when HardwareConfigState accepts the requested size
        // and the allow flag; in every other case the software allocator is used.
        if (downsampler
                .isHardwareConfigAllowed(requestedWidth, requestedHeight, allowHardware, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        // Only PREFER_RGB_565 asks the decoder to save memory; any other format keeps the
        // decoder's default policy.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // Returning false from this listener makes ImageDecoder throw on an incomplete or corrupt
        // image rather than return a partially decoded bitmap.
        decoder.setOnPartialImageListener(
                new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                        // Never return true;
                        return false;
                    }
                });

        Size size = info.getSize();
        // Target.SIZE_ORIGINAL in either dimension means using the source's own size for that
        // dimension; for example, a requested width of SIZE_ORIGINAL on a 4000 pixel wide image
        // gives a target width of 4000.
        int targetWidth =
                requestedWidth == Target.SIZE_ORIGINAL ? size.getWidth() : requestedWidth;
        int targetHeight =
                requestedHeight == Target.SIZE_ORIGINAL ? size.getHeight() : requestedHeight;

        // The strategy yields one factor for both axes, so the aspect ratio is kept; for example,
        // a factor of 0.25 on a 4000x3000 source gives a target of 1000x750 after rounding.
        float scaleFactor = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(),
                targetWidth, targetHeight);
        int imageWidth = Math.round(scaleFactor * size.getWidth());
        int imageHeight = Math.round(scaleFactor * size.getHeight());
        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            size.getWidth();
            size.getHeight();
        }
        decoder.setTargetSize(imageWidth, imageHeight);
        // With no preferred color space the decoder's default is left alone. On P and later,
        // Display P3 is chosen only when P3 is preferred and the source reports a wide-gamut
        // space; otherwise, and always before P, sRGB is used.
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ColorSpace.Named namedColorSpace =
                        colorSpace == PreferredColorSpace.DISPLAY_P3
                                && info.getColorSpace() != null
                                && info.getColorSpace().isWideGamut()
                                ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB;
                decoder.setTargetColorSpace(ColorSpace.get(namedColorSpace));
            } else {
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
