/*
 * Wraps one WebRTC peer connection for a numbered session and turns its callbacks into PeerEvents,
 * which it posts through the sink cast to PeerEventDispatcher. The constructor builds the ICE
 * server list and a unified-plan configuration with continual gathering. It then creates the
 * connection with an observer that forwards ICE candidates, data channels, remote streams and
 * connection-state changes. Outgoing video goes either through a send-only transceiver with three
 * simulcast encodings or through a plain sender, whose bitrate updateSenderBitrate sets from
 * currentPolicy. Opening and closing a screen keeps SessionRegistry's sink map in step with the
 * events posted.
 */
package app.audio.route;

import com.e1c.mobile.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class PeerConnectionWrapper implements PeerConnectionApi, PeerSessionCallbacks {

    public final PeerConnection connection;

    /**
     * Session number copied into every posted event as peerId and used as the key in
     * SessionRegistry's maps.
     */
    public final int sessionId;

    public final PeerEventSink sink;

    /**
     * Set by addVideoTrack; when true, the video goes out through a transceiver and
     * updateSenderBitrate leaves the encodings alone.
     */
    public boolean usingTransceiver;

    /**
     * Assigned only on the addTrack path; it stays null with a transceiver, which also makes
     * updateSenderBitrate do nothing.
     */
    public RtpSender sender;

    /**
     * Stored by setPolicy, but updateSenderBitrate reads only currentPolicy.
     */
    public PeerEvent.MediaProfile policy;

    public PeerEvent.MediaProfile currentPolicy;

    /**
     * Replaced by setResolution only when width, height and frame rate are all non-zero.
     */
    public PeerEvent.MediaInfo resolution;

    public final PeerEvent.MediaInfo remoteResolution;

    /**
     * Data-channel side of the session, cast to ChannelSession wherever it is used; close sets it
     * to null.
     */
    public ChannelHandler channelHandler;

    /**
     * Holds the last stream reported by onAddStream; onRemoveStream clears it.
     */
    public MediaStream remoteStream;

    public boolean connected;

    public boolean disposed;

    public long timestamp;

    public double ratio;

    public PeerEvent.PeerStats stats;

    {
        // The instance initializer runs before the constructor body, so these defaults already
        // exist when the observer first fires.
        policy = PeerEvent.MediaProfile.Default;
        currentPolicy = PeerEvent.MediaProfile.Default;
        resolution = new PeerEvent.MediaInfo();
        remoteResolution = new PeerEvent.MediaInfo();
        connected = false;
        disposed = false;
        timestamp = 0L;
        ratio = 0;
        stats = new PeerEvent.PeerStats();
    }

    public PeerConnectionWrapper(int i, PeerEventSink peerEventSink, List<PeerEvent.IceServerConfig> list, PeerConnectionFactory peerConnectionFactory) {
        sessionId = i;
        sink = peerEventSink;
        ArrayList arrayList = new ArrayList();
        // A null server list yields a configuration with no ICE servers.
        if (list != null) {
            for (PeerEvent.IceServerConfig iceServerConfig : list) {
                // Each configured entry becomes one IceServer carrying its url, username and
                // password.
                arrayList.add(PeerConnection.IceServer.builder(iceServerConfig.url).setUsername(iceServerConfig.username).setPassword(iceServerConfig.password).createIceServer());
            }
        }
        PeerConnection.RTCConfiguration rTCConfiguration = new PeerConnection.RTCConfiguration(arrayList);
        // Continual gathering keeps reporting candidates after the first round, each one through
        // onIceCandidate.
        rTCConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Unified plan is required for the addTransceiver call in addVideoTrack.
        rTCConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        PeerObserverAdapter observer = new PeerObserverAdapter() {
            @Override 
            public void onIceCandidate(IceCandidate iceCandidate) {
                PeerEventDispatcher dispatcher = (PeerEventDispatcher) sink;
                // Each local candidate becomes an OnICECandidate event that carries its sdp, mid
                // and m-line index.
                PeerEvent event = new PeerEvent();
                event.type = PeerEvent.PeerEventType.OnICECandidate;
                event.peerId = sessionId;
                event.sdp = iceCandidate.sdp;
                event.sdpMid = iceCandidate.sdpMid;
                event.sdpMLineIndex = iceCandidate.sdpMLineIndex;
                dispatcher.postEvent(event);
            }

            @Override 
            public void onDataChannel(DataChannel dataChannel) {
                ChannelHandler channelHandler = PeerConnectionWrapper.this.channelHandler;
                // A data channel announced by the remote side is handed to the ChannelSession if
                // one is attached; otherwise it is not kept.
                if (channelHandler != null) {
                    ((ChannelSession) channelHandler).setDataChannel(dataChannel);
                }
            }

            @Override 
            public void onAddStream(MediaStream mediaStream) {
                // The stream is kept and reported to the dispatcher with both trailing arguments
                // set to 0.
                remoteStream = mediaStream;
                ((PeerEventDispatcher) sink).onStreamAdded(sessionId, mediaStream, 0, 0);
            }

            @Override 
            public void onRemoveStream(MediaStream mediaStream) {
                remoteStream = null;
                ((PeerEventDispatcher) sink).onStreamRemoved(sessionId);
            }

            @Override 
            public void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
                // CONNECTED reapplies the bitrate from currentPolicy, CLOSED reports the stream as
                // removed and FAILED posts OnFailStream; other states are ignored.
                if (peerConnectionState.equals(PeerConnection.PeerConnectionState.CONNECTED)) {
                    updateSenderBitrate();
                } else if (peerConnectionState.equals(PeerConnection.PeerConnectionState.CLOSED)) {
                    ((PeerEventDispatcher) sink).onStreamRemoved(sessionId);
                } else if (peerConnectionState.equals(PeerConnection.PeerConnectionState.FAILED)) {
                    PeerEventDispatcher dispatcher = (PeerEventDispatcher) sink;
                    PeerEvent event = new PeerEvent();
                    event.type = PeerEvent.PeerEventType.OnFailStream;
                    event.peerId = sessionId;
                    // The session's registry entries are removed before the event is posted, so an
                    // OnFailStream handler no longer finds its video track or sink.
                    SessionRegistry.getInstance().videoTracks.remove(sessionId);
                    SessionRegistry.getInstance().sinks.remove(sessionId);
                    dispatcher.postEvent(event);
                }
            }
        };
        PeerConnection createPeerConnection = peerConnectionFactory.createPeerConnection(rTCConfiguration, observer);
        connection = createPeerConnection;
        // If the factory returns null, connection is null; close checks for that case.
        if (createPeerConnection == null) {
            boolean logEnabled = Utils.logEnabled;
        }
    }

    @Override 
    public void createAnswer() {
        // Creates an answer with empty constraints and installs it as the local description; only
        // after that succeeds is it passed on with the flag false. A remote offer must already be
        // set through setRemoteOffer.
        connection.createAnswer(new SdpObserverAdapter() {
            @Override 
            public void onCreateSuccess(SessionDescription sessionDescription) {
                connection.setLocalDescription(new SdpObserverAdapter() {
                    @Override 
                    public void onSetSuccess() {
                        ((PeerEventDispatcher) sink).onLocalDescription(sessionId, sessionDescription, false);
                    }
                }, sessionDescription);
            }
        }, new MediaConstraints());
    }

    @Override 
    public void setRemoteOffer(SessionDescription sessionDescription) {
        // Both remote setters use the no-op observer, so a failure only reaches the logging-flag
        // read in SdpObserverAdapter and posts no event.
        connection.setRemoteDescription(new SdpObserverAdapter(), sessionDescription);
    }

    @Override 
    public void setRemoteAnswer(SessionDescription sessionDescription) {
        connection.setRemoteDescription(new SdpObserverAdapter(), sessionDescription);
    }

    @Override 
    public void addCandidate(IceCandidate iceCandidate) {
        connection.addIceCandidate(iceCandidate);
    }

    @Override 
    public void requestStats() {
        // Stats arrive asynchronously in a StatsObserver that holds this wrapper.
        connection.getStats(new StatsObserver(this));
    }

    @Override 
    public void setPolicy(PeerEvent.MediaProfile streamPolicy, PeerEvent.MediaProfile streamPolicy2) {
        // The bitrate is reapplied at once, but it only takes effect once a plain sender with a
        // track exists.
        policy = streamPolicy;
        currentPolicy = streamPolicy2;
        updateSenderBitrate();
    }

    @Override 
    public void setResolution(PeerEvent.MediaInfo resolution2) {
        // A MediaInfo with any zero field is ignored and the previous resolution stays; for
        // example, 1280x720 at 0 fps changes nothing.
        if (resolution2.width != 0 && resolution2.height != 0 && resolution2.frameRate != 0) {
            resolution = resolution2;
        }
    }

    @Override 
    public void close() {
        ChannelHandler channelHandler2 = channelHandler;
        if (channelHandler2 != null) {
            ChannelSession channelSession = (ChannelSession) channelHandler2;
            // The data channel is detached first. The CloseTask is scheduled on ExecutorHolder's
            // close executor only when both transport and listener are present. The connection is
            // then disposed.
            channelSession.setDataChannel(null);
            if (channelSession.transport != null && channelSession.listener != null) {
                ExecutorHolder.closeExecutor.execute(new CloseTask(channelSession));
            }
        }
        PeerConnection peerConnection = connection;
        if (peerConnection != null) {
            peerConnection.dispose();
        }
        channelHandler = null;
    }

    public void addVideoTrack(VideoTrack videoTrack, boolean z) {
        usingTransceiver = z;
        // z chooses the sending path: true uses a send-only transceiver with three simulcast
        // layers, and false uses addTrack and keeps the sender for bitrate control.
        if (z) {
            // Layers h, m and l scale the resolution down by 1, 2 and 8 and are capped at
            // 1,000,000, 330,000 and 130,000 bps.
            RtpParameters.Encoding encoding = new RtpParameters.Encoding("h", true, Double.valueOf(1.0d));
            RtpParameters.Encoding encoding2 = new RtpParameters.Encoding("m", true, Double.valueOf(2.0d));
            RtpParameters.Encoding encoding3 = new RtpParameters.Encoding("l", true, Double.valueOf(8.0d));
            encoding.maxBitrateBps = 1000000;
            encoding2.maxBitrateBps = 330000;
            encoding3.maxBitrateBps = 130000;
            ArrayList arrayList = new ArrayList();
            // The encodings are listed from low to high.
            arrayList.add(encoding3);
            arrayList.add(encoding2);
            arrayList.add(encoding);
            RtpTransceiver.RtpTransceiverInit rtpTransceiverInit = new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY, Collections.singletonList("stream"), arrayList);
            PeerConnection peerConnection = connection;
            peerConnection.addTransceiver(videoTrack, rtpTransceiverInit);
            return;
        }
        sender = connection.addTrack(videoTrack, Collections.singletonList("stream"));
    }

    public final void updateSenderBitrate() {
        PeerEvent.MediaProfile streamPolicy;
        // Only a plain sender is adjusted; with a transceiver or no sender, nothing happens.
        if (sender != null && !usingTransceiver) {
            streamPolicy = currentPolicy;
            // Every encoding is deactivated under Mute and activated under any other policy.
            boolean z2 = streamPolicy != PeerEvent.MediaProfile.Mute;
            int ordinal = streamPolicy.ordinal();
            // Maps the policy ordinal to kbps: 3 gives 1000, 1 gives 130, 0 gives 1 and any other
            // ordinal gives 330. For example, ordinal 2 ends at 330, which becomes 330000 bps
            // below. The mapping follows the enum's declaration order.
            int i = 1000;
            if (ordinal != 3) {
                if (ordinal != 1) {
                    i = ordinal != 0 ? 330 : 1;
                } else {
                    i = 130;
                }
            }
            // Without a track, the parameters are neither read nor set.
            if (sender.track() != null) {
                RtpParameters parameters = sender.getParameters();
                for (RtpParameters.Encoding encoding : parameters.encodings) {
                    encoding.active = z2;
                    encoding.maxBitrateBps = Integer.valueOf(i * 1000);
                }
                sender.setParameters(parameters);
            }
        }
    }

    public void setRemoteScreenSharing(boolean z) {
        PeerEventDispatcher dispatcher = (PeerEventDispatcher) sink;
        PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnRemoteScreenSharing;
        event.peerId = sessionId;
        event.enabled = z;
        // Reports whether the remote side is sharing its screen, tagged with this session's id.
        dispatcher.postEvent(event);
    }

    public void openScreen(ScreenSession screenSession) {
        PeerEventDispatcher dispatcher = (PeerEventDispatcher) sink;
        // The screen session is registered as this session's sink before the event is posted. The
        // event's videoTrack reuses the session id, its size comes from the screen config and the
        // config's format goes into dpi.
        SessionRegistry.getInstance().sinks.put(sessionId, screenSession);
        PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnOpenScreen;
        event.peerId = sessionId;
        event.videoTrack = sessionId;
        PeerEvent.MediaInfo screenSize = event.mediaInfo;
        ScreenConfig config = screenSession.config;
        screenSize.width = config.width;
        screenSize.height = config.height;
        event.dpi = config.format;
        dispatcher.postEvent(event);
    }

    /** Opens the remote screen that the desktop channel describes. */
    @Override
    public void openScreen() {
        // Without a channel handler no screen is opened.
        if (channelHandler != null) {
            openScreen(new ScreenSession(((ChannelSession) channelHandler).screenConfig));
        }
    }

    @Override
    public void closeScreen() {
        PeerEventDispatcher dispatcher = (PeerEventDispatcher) sink;
        // This mirrors openScreen: the sink is unregistered before OnCloseScreen is posted.
        SessionRegistry.getInstance().sinks.remove(sessionId);
        PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnCloseScreen;
        event.peerId = sessionId;
        dispatcher.postEvent(event);
    }

    /**
     * Gives empty bodies for the observer callbacks the wrapper does not handle, so the anonymous
     * observer overrides only the ones it needs.
     */
    public abstract static class PeerObserverAdapter implements PeerConnection.Observer {
        @Override 
        public void onRenegotiationNeeded() {
        }

        @Override 
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr) {
        }

        @Override 
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        }

        @Override 
        public void onIceConnectionReceivingChange(boolean z) {
        }

        @Override 
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        }

        @Override 
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        }

        @Override 
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        }
    }

    /**
     * No-op SDP observer; create and set failures only read the logging flag and produce no event.
     */
    public static class SdpObserverAdapter implements SdpObserver {
        @Override 
        public void onCreateSuccess(SessionDescription sessionDescription) {
        }

        @Override 
        public void onSetSuccess() {
        }

        @Override 
        public void onCreateFailure(String str) {
            boolean logEnabled = Utils.logEnabled;
        }

        @Override 
        public void onSetFailure(String str) {
            boolean logEnabled = Utils.logEnabled;
        }
    }

}
