/*
 * Playback time here comes only from the handler's ticks: every 500 ms the position jumps by 500
 * ms times the speed. With real decoding, the library's player moves the position continuously.
 */
package com.bytedance.playerkit.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.playerkit.player.event.InfoBufferingUpdate;
import com.bytedance.playerkit.player.event.InfoProgressUpdate;
import com.bytedance.playerkit.player.playback.PlayerPool;
import com.bytedance.playerkit.player.source.MediaSource;
import com.bytedance.playerkit.player.source.Subtitle;
import com.bytedance.playerkit.player.source.Track;
import com.bytedance.playerkit.utils.event.Dispatcher;
import com.bytedance.playerkit.utils.event.Event;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the VOD player kit's player. It decodes and draws nothing: it keeps the state,
 * position, speed and selected track of its media source, and a Handler on the main looper moves
 * the clock and sends the events (1xxx actions, 2xxx states, 3xxx infos, 20001 prepared). Preparing
 * reads the MP4 header (moov) of the track's url off the main thread, as a demuxer does; the width
 * and height of its video track header (tkhd) become the video size with the first frame, which
 * reports it (3019).
 */
public class Player {
    static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5,
            ERROR = 6, STOPPED = 7, RELEASED = 8;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final MediaSource source;
    private Dispatcher dispatcher;
    private int state = IDLE;
    private long position, duration;
    private int[] headerSize;
    private int videoWidth, videoHeight;
    private float speed = 1f;
    private boolean looping, muted, startWhenPrepared, rendered;
    private Track videoTrack;
    private Subtitle subtitle;

    public Player(MediaSource source) {
        this.source = source;
        if (!source.getTracks().isEmpty()) videoTrack = source.getTracks().get(0);
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    private void send(Event e) {
        if (dispatcher != null) dispatcher.dispatchEvent(e);
    }

    private void send(int code) {
        send(new Event(code, this));
    }

    private void setState(int newState, int code) {
        state = newState;
        send(code);
    }

    public MediaSource getDataSource() { return source; }

    public void prepare() {
        if (state != IDLE && state != STOPPED) return;
        send(1001);
        setState(PREPARING, 2002);
        String url = videoTrack == null ? null : videoTrack.getUrl();
        new Thread(() -> {
            int[] size = TextUtils.isEmpty(url) ? null : readVideoSize(url);
            handler.post(() -> {
                if (state != PREPARING) return;
                if (size == null) {
                    setState(ERROR, 2009);
                    return;
                }
                headerSize = size;
                duration = source.getDuration();
                setState(PREPARED, 20001);
                send(new InfoBufferingUpdate(this, 100));
                if (startWhenPrepared) start();
            });
        }).start();
    }

    /** The width and height in the first video track header (tkhd) of the MP4 at url; null when it can't be read. */
    private static int[] readVideoSize(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return findVideoSize(new DataInputStream(in), Long.MAX_VALUE);
        } catch (IOException e) {
            return null;
        }
    }

    /** Walks the boxes in the next `length` bytes, into moov and trak, up to a tkhd with a size. */
    private static int[] findVideoSize(DataInputStream in, long length) throws IOException {
        while (length >= 8) {
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (size < header) return null;
            long body = size - header;
            if (type.equals("moov") || type.equals("trak")) {
                int[] found = findVideoSize(in, body);
                if (found != null) return found;
            } else if (type.equals("tkhd")) {
                int version = in.readUnsignedByte();
                // After version and flags: times, track id, duration, layer, group, volume and the
                // matrix, then width and height in 16.16 fixed point.
                int skip = (version == 1 ? 32 : 20) + 8 + 8 + 36 + 3;
                in.skipNBytes(skip);
                int width = in.readInt() >>> 16, height = in.readInt() >>> 16;
                in.skipNBytes(body - 1 - skip - 8);
                if (width > 0 && height > 0) return new int[]{width, height};
            } else {
                in.skipNBytes(body);
            }
            length -= size;
        }
        return null;
    }

    public void start() {
        if (state == IDLE || state == STOPPED || state == PREPARING) {
            startWhenPrepared = true;
            prepare();
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
        if (state == COMPLETED) position = 0;
        startWhenPrepared = false;
        send(1003);
        if (!rendered) {
            videoWidth = headerSize[0];
            videoHeight = headerSize[1];
        }
        setState(STARTED, 2004);
        if (!rendered) {
            rendered = true;
            send(3004);
            send(3019);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void tick() {
        if (state != STARTED) return;
        position += (long) (TICK_MS * speed);
        if (duration > 0 && position >= duration) {
            position = duration;
            send(new InfoProgressUpdate(this, position, duration));
            setState(COMPLETED, 2008);
            if (looping && state == COMPLETED) start();
            return;
        }
        send(new InfoProgressUpdate(this, position, duration));
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        startWhenPrepared = false;
        if (state != STARTED) return;
        handler.removeCallbacks(tick);
        send(1004);
        setState(PAUSED, 2005);
    }

    public void seekTo(long to) {
        if (!isInPlaybackState()) return;
        send(1002);
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        send(3006);
        send(new InfoProgressUpdate(this, position, duration));
    }

    public void stop() {
        if (state == RELEASED || state == STOPPED) return;
        handler.removeCallbacks(tick);
        send(1005);
        setState(STOPPED, 2006);
        position = 0;
        rendered = false;
    }

    public void release() {
        if (state == RELEASED) return;
        handler.removeCallbacksAndMessages(null);
        send(1006);
        setState(RELEASED, 2007);
        PlayerPool.DEFAULT.remove(this);
        dispatcher = null;
    }

    public boolean isError() { return state == ERROR; }
    public boolean isPlaying() { return state == STARTED; }
    public boolean isPaused() { return state == PAUSED; }
    public boolean isPreparing() { return state == PREPARING; }
    public boolean isCompleted() { return state == COMPLETED; }
    /**
     * This is always false in this stub, since no media data is loaded during playback. The
     * library's player reports true while playback waits for data.
     */
    public boolean isBuffering() { return false; }

    public boolean isInPlaybackState() {
        return state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED;
    }

    public boolean isLooping() { return looping; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public boolean isMuted() { return muted; }
    /**
     * Only the flag is stored, as this stub plays no audio. The library's player mutes its actual
     * sound output.
     */
    public void setMuted(boolean muted) { this.muted = muted; }
    public float getSpeed() { return speed; }

    public void setSpeed(float speed) {
        if (speed > 0) this.speed = speed;
    }

    public long getCurrentPosition() { return position; }
    public long getDuration() { return duration; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }

    public Track getSelectedTrack(int trackType) {
        return trackType == Track.TRACK_TYPE_VIDEO ? videoTrack : null;
    }

    /** Switches to another rendition of the same media; the position is kept. */
    public void selectTrack(Track track) {
        if (track != null && source.getTracks().contains(track)) videoTrack = track;
    }

    public void selectSubtitle(Subtitle subtitle) { this.subtitle = subtitle; }
}
