/*
 * Reads a stats report and compares its inbound-rtp entries with the last values kept on the
 * wrapper. An event is posted only when a value changes. The wrapper's stats and remoteResolution
 * are both read and overwritten here, so between reports they hold the previous report's values.
 * Entries of other types, and audio entries without a numeric level, are skipped.
 */
package app.audio.route;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

import java.util.Map;

/**
 * Reads a peer's statistics: the size and frame rate of the video it receives (onMediaInfoChanged
 * when they change), whether the peer talks (onPeerTalking when that changes) and whether its
 * video stalls (onVideoQualityChanged).
 */
public class StatsObserver implements RTCStatsCollectorCallback {
    public final PeerConnectionWrapper wrapper;

    public StatsObserver(PeerConnectionWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        // The wrapper's sink must be a PeerEventDispatcher; any other sink type throws
        // ClassCastException here.
        final PeerEventDispatcher dispatcher = (PeerEventDispatcher) wrapper.sink;
        for (RTCStats stats : report.getStatsMap().values()) {
            if (!"inbound-rtp".equals(stats.getType())) {
                continue;
            }
            final Map<String, Object> members = stats.getMembers();
            if ("audio".equals(members.get("kind")) && members.get("audioLevel") instanceof Number) {
                // WebRTC reports audioLevel from 0 to 1; a level above 0.01 counts as talking.
                final boolean talking = ((Number) members.get("audioLevel")).doubleValue() > 0.01;
                if (talking != wrapper.stats.talking) {
                    wrapper.stats.talking = talking;
                    final PeerEvent event = new PeerEvent();
                    event.type = PeerEvent.PeerEventType.OnPeerTalking;
                    event.peerId = wrapper.sessionId;
                    event.isTalking = talking;
                    dispatcher.postEvent(event);
                }
            } else if ("video".equals(members.get("kind"))) {
                final PeerEvent.MediaInfo remote = wrapper.remoteResolution;
                // Missing values count as 0, so an entry before the first decoded frame reads 0x0
                // at 0 fps. A reported rate such as 29.97 is truncated to 29.
                final int width = number(members.get("frameWidth")), height = number(members.get("frameHeight"));
                final int frameRate = number(members.get("framesPerSecond"));
                if (width != remote.width || height != remote.height || frameRate != remote.frameRate) {
                    remote.width = width;
                    remote.height = height;
                    remote.frameRate = frameRate;
                    final PeerEvent event = new PeerEvent();
                    event.type = PeerEvent.PeerEventType.OnMediaInfoChanged;
                    event.peerId = wrapper.sessionId;
                    event.mediaInfo.width = width;
                    event.mediaInfo.height = height;
                    event.mediaInfo.frameRate = frameRate;
                    // true only when the wrapper's policy is MediaProfile.Default.
                    event.mediaInfo.defaultProfile = wrapper.policy == PeerEvent.MediaProfile.Default;
                    dispatcher.postEvent(event);
                }
                final long decoded = number(members.get("framesDecoded"));
                // framesDecoded starts at -1, so the first report never counts as stalled. After
                // that, an unchanged count across two reports, such as 1500 and then 1500, marks
                // the video as stalled.
                final boolean stalled = wrapper.stats.framesDecoded >= 0 && decoded == wrapper.stats.framesDecoded;
                wrapper.stats.framesDecoded = decoded;
                if (stalled != wrapper.stats.stalled) {
                    wrapper.stats.stalled = stalled;
                    final PeerEvent event = new PeerEvent();
                    event.type = PeerEvent.PeerEventType.OnVideoQualityChanged;
                    event.peerId = wrapper.sessionId;
                    event.videoQuality = new PeerEvent.VideoQuality();
                    // Only Good or Bad is chosen here; Average is never set.
                    event.videoQuality.quality = stalled ? PeerEvent.Quality.Bad : PeerEvent.Quality.Good;
                    event.videoQuality.stalled = stalled;
                    dispatcher.postEvent(event);
                }
            }
        }
    }

    /**
     * Non-numbers, null included, give 0. Fractions are dropped by intValue.
     */
    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
