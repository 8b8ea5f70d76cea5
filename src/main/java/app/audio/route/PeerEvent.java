package app.audio.route;

/**
 * One message of a call: a command for the session (the first 19 types) or an event the session
 * reports (the rest). RTCProcessImpl matches the types by ordinal, so their order is fixed.
 */
public class PeerEvent {
    public enum PeerEventType {
        CreateLocalStream, CreateScreenStream, Connect, Receive, CloseStream, OpenScreen, CloseScreen,
        ShareScreen, UnshareScreen, Mute, SDPOffer, SDPAnswer, ICECandidate, SetMediaInfo, SetMediaProfile,
        Shutdown, SetCaptureDevice, SetProximityState, UpdatePeersStats,
        OnNewStream, OnChangeStream, OnCloseStream, OnFailStream, OnLocalScreenSharing, OnRemoteScreenSharing,
        OnOpenScreen, OnCloseScreen, OnMute, OnSDPOffer, OnSDPAnswer, OnICECandidate, OnMediaInfoChanged,
        OnVideoQualityChanged, OnShutdown, OnChangeCaptureDevice, OnPeerTalking
    }

    public enum ConnectionType { RTCCT_P2P, RTCCT_Server_Send, RTCCT_Server_Receive, RTCCT_P2P_ShareV1 }

    /** Bitrate profile of a stream; PeerConnectionWrapper caps it by ordinal: 1, 130, 330 and 1000 kbps. */
    public enum MediaProfile { Mute, Low, Default, High }

    public enum CaptureDevice { None, FrontCamera, BackCamera }

    public enum DeviceStatus { Unknown, NotFound, Error, Busy, Acquired }

    public enum Quality { Good, Average, Bad }

    public static class MediaInfo {
        public int width;
        public int height;
        public int frameRate;
        public boolean defaultProfile;
    }

    public static class IceServerConfig {
        public String url;
        public String username;
        public String password;
    }

    public static class VideoQuality {
        public Quality quality = Quality.Good;
        public boolean stalled;
    }

    /** The last statistics of a peer, kept to report only what changed. */
    public static class PeerStats {
        public boolean talking;
        public boolean stalled;
        public long framesDecoded = -1;
    }

    public PeerEventType type;
    public int peerId;
    public int videoTrack;
    public int dpi;
    public int sdpMLineIndex;
    public boolean enabled;
    public boolean videoMuted;
    public boolean audioMuted;
    public boolean isTalking;
    public String sdp;
    public String sdpMid;
    public final MediaInfo mediaInfo = new MediaInfo();
    public DeviceStatus micStatus = DeviceStatus.Unknown;
    public DeviceStatus webcamStatus = DeviceStatus.Unknown;
    public VideoQuality videoQuality;
    public CaptureDevice captureDevice;
}
