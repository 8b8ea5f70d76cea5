/*
 * Translates between JSON text commands and a WebRTC session. sendMessage parses a command, picks
 * the action by the ordinal of its type and applies it to the shared SessionEventRouter.
 * receiveMessage blocks on that router's event queue and returns one queued event per call as a
 * JSON string. Both methods work on the same router state: the local and screen peer ids, the
 * camera, audio and screen tracks, the peer connection map and the screen capture. Stream-creating
 * commands set the local or screen peer id that connect and receive later compare against, so
 * those commands must come first for a connection to carry tracks.
 */
package com.e1c.mobile.videocalls;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.Keep;

import com.e1c.mobile.App;
import com.e1c.mobile.MultimediaToolsImpl;
import com.e1c.mobile.Utils;

import app.audio.route.AndroidScreenCapture;
import app.audio.route.DesktopChannelHandler;
import app.audio.route.OfferSdpObserver;
import app.audio.route.PeerConnectionApi;
import app.audio.route.PeerConnectionWrapper;
import app.audio.route.PeerEvent;
import app.audio.route.RtcEngine;
import app.audio.route.ScreenCapture;
import app.audio.route.ScreenCapturerObserver;
import app.audio.route.ScreenFrameForwarder;
import app.audio.route.ScreenProjectionCallback;
import app.audio.route.SessionEventRouter;
import app.audio.route.SessionRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SessionDescription;
import org.webrtc.Size;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;

public class RTCProcessImpl {
    /**
     * The static type is RtcEngine, but both message methods cast it to SessionEventRouter; the
     * cast holds because the field is final and initialized with that class.
     */
    public final RtcEngine session = new SessionEventRouter();

    /**
     * Created each time screen capture starts in case 7 of sendMessage; null before the first
     * start and after it has been released.
     */
    private SurfaceTextureHelper screenTextureHelper;

    /**
     * Disposes the current helper and clears the field, so a second call does nothing. Case 7
     * calls it before creating a new helper, which keeps at most one alive, and case 8 calls it
     * after stopping the capture.
     */
    private void releaseScreenTextureHelper() {
        if (screenTextureHelper != null) {
            screenTextureHelper.dispose();
            screenTextureHelper = null;
        }
    }

    @Keep
    public RTCProcessImpl() {
    }
    
    /*
      JSON RTC message deserialization methods
     */
    public final List<PeerEvent.IceServerConfig> parseIceServers(JSONArray jsonIceServers) {
        // Keeps array order and takes only object entries that carry all of url, username and
        // password. A string element or an object without password is dropped without error, and
        // an empty array gives an empty list.
        List<PeerEvent.IceServerConfig> iceServers = new ArrayList<>();
        for (int i = 0; i < jsonIceServers.length(); ++i) {
            JSONObject jsonIce = jsonIceServers.optJSONObject(i);
            if (jsonIce != null &&
                    jsonIce.has("url") && jsonIce.has("username") && jsonIce.has("password")) {
                PeerEvent.IceServerConfig iceServer = new PeerEvent.IceServerConfig();
                iceServer.url = jsonIce.optString("url");
                iceServer.username = jsonIce.optString("username");
                iceServer.password = jsonIce.optString("password");
                iceServers.add(iceServer);
            }
        }
        return iceServers;
    }

    /**
     * Unmatched names, including an upper-case "High", fall back to Default rather than failing;
     * "off" maps to Mute.
     */
    public final PeerEvent.MediaProfile parseMediaQuality (String mediaProfile) {
        PeerEvent.MediaProfile streamPolicy;
        switch (mediaProfile) {
            case "high":
                streamPolicy = PeerEvent.MediaProfile.High;
                break;
            case "low":
                streamPolicy = PeerEvent.MediaProfile.Low;
                break;
            case "off":
                streamPolicy = PeerEvent.MediaProfile.Mute;
                break;
            default:
                streamPolicy = PeerEvent.MediaProfile.Default;
        }
        return streamPolicy;
    }

    /**
     * Names are case-sensitive. An unknown name throws IllegalStateException, which sendMessage
     * catches, so that whole command is dropped.
     */
    public final PeerEvent.PeerEventType parseMessageType(String messageType) {
        PeerEvent.PeerEventType messageTypeEnum;
        switch (messageType) {
            case "connect": messageTypeEnum = PeerEvent.PeerEventType.Connect; break;
            case "receive": messageTypeEnum = PeerEvent.PeerEventType.Receive; break;
            case "closeMediaStream": messageTypeEnum = PeerEvent.PeerEventType.CloseStream; break;
            case "makeLocalStream": messageTypeEnum = PeerEvent.PeerEventType.CreateLocalStream; break;
            case "makeScreenStream": messageTypeEnum = PeerEvent.PeerEventType.CreateScreenStream; break;
            case "openScreenStream": messageTypeEnum = PeerEvent.PeerEventType.OpenScreen; break;
            case "closeScreenStream": messageTypeEnum = PeerEvent.PeerEventType.CloseScreen; break;
            case "mute": messageTypeEnum = PeerEvent.PeerEventType.Mute; break;
            case "setSDPOffer": messageTypeEnum = PeerEvent.PeerEventType.SDPOffer; break;
            case "setSDPAnswer": messageTypeEnum = PeerEvent.PeerEventType.SDPAnswer; break;
            case "setIceCandidate": messageTypeEnum = PeerEvent.PeerEventType.ICECandidate; break;
            case "setMediaInfo": messageTypeEnum = PeerEvent.PeerEventType.SetMediaInfo; break;
            case "setMediaProfile": messageTypeEnum = PeerEvent.PeerEventType.SetMediaProfile; break;
            case "shutdown": messageTypeEnum = PeerEvent.PeerEventType.Shutdown; break;
            case "setCaptureDevice": messageTypeEnum = PeerEvent.PeerEventType.SetCaptureDevice; break;
            case "updatePeersStats": messageTypeEnum = PeerEvent.PeerEventType.UpdatePeersStats; break;
            case "setProximityState": messageTypeEnum = PeerEvent.PeerEventType.SetProximityState; break;
            case "startScreenSharing": messageTypeEnum = PeerEvent.PeerEventType.ShareScreen; break;
            case "stopScreenSharing": messageTypeEnum = PeerEvent.PeerEventType.UnshareScreen; break;
            default: throw new IllegalStateException("Deserialize message: Unexpected message type: message.type = " + messageType);
        }
        return messageTypeEnum;
    }

    /**
     * Ordinals 0, 2, 3 and 4 get their own strings; every other ordinal, including 1 and any above
     * 4, keeps "notFound".
     */
    public final String describeStatus (PeerEvent.DeviceStatus status) {
        String statusString = "notFound";

        // Matched by ordinal of the device status
        switch (status.ordinal()) {
            case 0:
                statusString = "unknown"; break;
            case 3:
                statusString = "busy"; break;
            case 4:
                statusString = "acquired"; break;
            case 2:
                statusString = "Error"; break;
        }
        return statusString;
    }

    /*
        Serializes the next queued event to JSON, waiting until one is available
     */
    @Keep
    public String receiveMessage() {
        // Loops until an event can be taken. The first pass checks the queue without blocking.
        // Once the queue has been seen empty, every later pass first acquires a permit from the
        // router's semaphore and then checks again, so the call can block for as long as no events
        // arrive.
        SessionEventRouter router = (SessionEventRouter) session;
        boolean waitForEvent = false;
        while (true) {
            if (waitForEvent) {
                try {
                    router.eventSemaphore.acquire();
                } catch (InterruptedException e) {
                    // An interrupt while waiting is only printed; the loop checks the queue again
                    // instead of returning.
                    e.printStackTrace();
                }
            }
            PeerEvent nextEvent;
            // The emptiness check and the poll run under one lock on the events object, so no
            // other thread locking it can take the event between them.
            synchronized (router.events) {
                if (router.events.isEmpty()) {
                    waitForEvent = true;
                    // Leaving the synchronized block through continue releases the lock, so the
                    // semaphore wait on the next pass happens without holding it.
                    continue;
                }
                nextEvent = router.events.poll();
            }
            // One JSON object per event. An event type that matches no case below leaves it empty,
            // and it is returned as "{}".
            JSONObject answer = new JSONObject();
            try {
                // Matched by ordinal of the event type
                switch (nextEvent.type.ordinal()) {
                    // Each case writes the event name under type and copies only the fields that
                    // event carries; peerId is written in every case except 33.
                    case 21:
                        answer.put("type", "onCloseMediaStream");
                        answer.put("peerId", nextEvent.peerId);
                        break;
                    case 24:
                        answer.put("type", "onRemoteScreenSharing");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("enabled", nextEvent.enabled);
                        break;
                    case 23:
                        answer.put("type", "onLocalScreenSharing");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("enabled", nextEvent.enabled);
                        break;
                    case 26:
                        answer.put("type", "onCloseScreen");
                        answer.put("peerId", nextEvent.peerId);
                        break;
                    case 25:
                        answer.put("type", "onOpenScreen");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("videoTrack", nextEvent.videoTrack);
                        answer.put("width", nextEvent.mediaInfo.width);
                        answer.put("height", nextEvent.mediaInfo.height);
                        answer.put("dpi", nextEvent.dpi);
                        break;
                    case 20:
                        answer.put("type", "onChangeMediaStream");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("videoTrack", nextEvent.videoTrack);
                        // Device statuses are sent as the strings from describeStatus, so, for
                        // example, ordinal 3 goes out as "busy".
                        answer.put("micStatus", describeStatus(nextEvent.micStatus));
                        answer.put("webcamStatus", describeStatus(nextEvent.webcamStatus));
                        answer.put("width", nextEvent.mediaInfo.width);
                        answer.put("height", nextEvent.mediaInfo.height);
                        break;
                    case 19:
                        answer.put("type", "onNewMediaStream");
                        answer.put("peerId", nextEvent.peerId);
                        break;
                    case 22:
                        answer.put("type", "onMediaStreamFailure");
                        answer.put("peerId", nextEvent.peerId);
                        break;
                    case 31:
                        answer.put("type", "onMediaInfoChanged");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("width", nextEvent.mediaInfo.width);
                        answer.put("height", nextEvent.mediaInfo.height);
                        answer.put("frameRate", nextEvent.mediaInfo.frameRate);
                        answer.put("defaultProfile", nextEvent.mediaInfo.defaultProfile);
                        break;
                    case 33:
                        answer.put("type", "onShutdown");
                        break;
                    case 30:
                        answer.put("type", "onIceCandidate");
                        answer.put("peerId", nextEvent.peerId);
                        // The candidate line travels under the sdp key, the same key sendMessage
                        // reads back for setIceCandidate.
                        answer.put("sdp", nextEvent.sdp);
                        answer.put("sdpMid", nextEvent.sdpMid);
                        answer.put("sdpMLineIndex", nextEvent.sdpMLineIndex);
                        break;
                    case 29:
                        answer.put("type", "onSDPAnswer");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("sdp", nextEvent.sdp);
                        break;
                    case 28:
                        answer.put("type", "onSDPOffer");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("sdp", nextEvent.sdp);
                        break;
                    case 27:
                        answer.put("type", "onMute");
                        answer.put("peerId", nextEvent.peerId);
                        // The muted flags use the keys video and audio, the same ones sendMessage
                        // reads for a mute command, so the echo has the shape of the request.
                        answer.put("video", nextEvent.videoMuted);
                        answer.put("audio", nextEvent.audioMuted);
                        break;
                    case 32:
                        answer.put("type", "onVideoQualityChanged");
                        answer.put("peerId", nextEvent.peerId);
                        // A quality ordinal outside 0 to 2 writes no quality key, but stalled is
                        // still written.
                        switch (nextEvent.videoQuality.quality.ordinal()) {
                            case 0:     answer.put("quality", "good");      break;
                            case 1:     answer.put("quality", "average");   break;
                            case 2:     answer.put("quality", "bad");       break;
                        }
                        answer.put("stalled", nextEvent.videoQuality.stalled);
                        break;
                    case 34:
                        answer.put("type", "onChangeCaptureDevice");
                        answer.put("peerId", nextEvent.peerId);
                        // A capture device ordinal above 2 leaves the captureDevice key out.
                        switch (nextEvent.captureDevice.ordinal()) {
                            case 0:     answer.put("captureDevice", "none"); break;
                            case 1:     answer.put("captureDevice", "frontCamera"); break;
                            case 2:     answer.put("captureDevice", "backCamera"); break;
                        }
                        break;
                    case 35:
                        answer.put("type", "onPeerTalking");
                        answer.put("peerId", nextEvent.peerId);
                        answer.put("isTalking", nextEvent.isTalking);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A JSONException stops the remaining puts of that case; the keys written before
                // it are still returned.
                e.printStackTrace();
            }
            // Only one event is taken per call; the method returns from inside the loop.
            String result = answer.toString();
            boolean debug = Utils.DEBUG;
            return result;
        }
    }

    /*
        Parses a JSON command and applies it to the session
     */
    @Keep
    public void sendMessage(String message) {
        // Every field starts at a default so commands can omit what they don't use: ids 0, a P2P
        // connection, no simulcast, Default profiles and no capture device.
        PeerEvent.PeerEventType type = null;
        PeerEvent.ConnectionType connType = PeerEvent.ConnectionType.RTCCT_P2P;
        boolean useSimulcast = false;
        int peerId = 0;
        int localPeerId = 0;
        List<PeerEvent.IceServerConfig> iceServers = null;
        PeerEvent.MediaProfile inVideoProfile =  PeerEvent.MediaProfile.Default;
        PeerEvent.MediaProfile outVideoProfile =  PeerEvent.MediaProfile.Default;
        PeerEvent.CaptureDevice captureDevice = PeerEvent.CaptureDevice.None;

        PeerEvent.MediaInfo desiredMedia = new PeerEvent.MediaInfo();
        String sdp = null;
        String sdpMid = null;
        int sdpMLineIndex = 0;
        boolean mute = false;
        boolean audioMute = false;
        // Fields are read only when present, through typed getters that throw if a value has the
        // wrong type.
        try {
            JSONObject jsonMessage = new JSONObject(message);
            if (!jsonMessage.has("type")) {
                throw new Exception("deserialize");
            }
            // type is set before any other field is read. If a later field fails, for instance
            // "peerId" given as "abc", the exception is caught, type stays set, and the command
            // still runs with the fields read up to that point and defaults for the rest.
            type = parseMessageType(jsonMessage.getString("type"));
            if (jsonMessage.has("peerId")) {
                peerId = jsonMessage.getInt("peerId");
            }
            if (jsonMessage.has("localPeerId")) {
                localPeerId = jsonMessage.getInt("localPeerId");
            }
            if (jsonMessage.has("sdp")) {
                sdp = jsonMessage.getString("sdp");
            }
            if (jsonMessage.has("sdpMid")) {
                sdpMid = jsonMessage.getString("sdpMid");
            }
            if (jsonMessage.has("sdpMLineIndex")) {
                sdpMLineIndex = jsonMessage.getInt("sdpMLineIndex");
            }
            if (jsonMessage.has("video")) {
                // A true "video" means the video is muted and is stored in mute; "audio" goes to
                // audioMute the same way.
                mute = jsonMessage.getBoolean("video");
            }
            if (jsonMessage.has("audio")) {
                audioMute = jsonMessage.getBoolean("audio");
            }
            // width, height, frameRate and defaultProfile fill desiredMedia, which only case 13
            // uses; absent fields keep the values MediaInfo starts with.
            if (jsonMessage.has("width")) {
                desiredMedia.width = jsonMessage.getInt("width");
            }
            if (jsonMessage.has("height")) {
                desiredMedia.height = jsonMessage.getInt("height");
            }
            if (jsonMessage.has("frameRate")) {
                desiredMedia.frameRate = jsonMessage.getInt("frameRate");
            }
            if (jsonMessage.has("defaultProfile")) {
              desiredMedia.defaultProfile = jsonMessage.getBoolean("defaultProfile");
            }
            // Profile names go through parseMediaQuality, so an unknown name becomes Default.
            if (jsonMessage.has("inVideoProfile")) {
                inVideoProfile = parseMediaQuality(jsonMessage.getString("inVideoProfile"));
            }
            if (jsonMessage.has("outVideoProfile")) {
                outVideoProfile = parseMediaQuality(jsonMessage.getString("outVideoProfile"));
            }
            if (jsonMessage.has("inAudioProfile")) {
                parseMediaQuality(jsonMessage.getString("inAudioProfile"));
            }
            if (jsonMessage.has("outAudioProfile")) {
                parseMediaQuality(jsonMessage.getString("outAudioProfile"));
            }
            if (jsonMessage.has("captureDevice")) {
                String captureDeviceStr = jsonMessage.getString("captureDevice");
                // An unrecognized device name leaves captureDevice at None.
                switch (captureDeviceStr) {
                    case "none":          captureDevice = PeerEvent.CaptureDevice.None; break;
                    case "frontCamera":   captureDevice = PeerEvent.CaptureDevice.FrontCamera; break;
                    case "backCamera":    captureDevice = PeerEvent.CaptureDevice.BackCamera; break;
                }
            }
            if (jsonMessage.has("iceServers")) {
                iceServers = parseIceServers(jsonMessage.getJSONArray("iceServers"));
            }
            if (jsonMessage.has("proximityState")) {
                jsonMessage.getBoolean("proximityState");
            }
            if (jsonMessage.has("connType")) {
                // Values 0 to 3 select the connection type. Any other value throws, which leaves
                // connType at P2P and useSimulcast unread, while the command still runs because
                // type is already set.
                int _connType = jsonMessage.getInt("connType");
                switch (_connType) {
                    case 0:
                        connType = PeerEvent.ConnectionType.RTCCT_P2P;
                        break;
                    case 1:
                        connType = PeerEvent.ConnectionType.RTCCT_Server_Send;
                        break;
                    case 2: connType = PeerEvent.ConnectionType.RTCCT_Server_Receive; break;
                    case 3: connType = PeerEvent.ConnectionType.RTCCT_P2P_ShareV1; break;
                    default:
                        throw new IllegalStateException("Deserialize message: Unexpected connectionType = "+ _connType);
                }
            }
            if (jsonMessage.has("useSimulcast")) { //use simulcast for sending video
                useSimulcast = jsonMessage.getBoolean("useSimulcast");
            }
        } catch (Exception e) {
            // Invalid JSON, a missing type and an unknown type name all end up here and are only
            // printed.
            System.out.println("Deserialize exception in "+ message);
        }
        // Without a type there is nothing to dispatch, so the message is ignored and no event is
        // posted back.
        if (type == null) {
            return;
        }
        boolean debug = Utils.DEBUG;
        SessionEventRouter router = (SessionEventRouter) session;
        // Matched by ordinal of the message type
        switch (type.ordinal()) {
            // Records the peer id as the local stream, makes sure the stream exists, reports its
            // creation, then starts a camera if one is available. The posted change event gives
            // the camera status and size, and the microphone status depends on whether an audio
            // track exists.
            case 0: {
                // local camera and microphone stream
                router.localPeerId = peerId;
                router.ensureLocalStream();
                router.notifyStreamCreated(peerId);
                if (router.cameraAvailable) {
                    // The front camera is used here whatever captureDevice the command carried.
                    router.startCamera(PeerEvent.CaptureDevice.FrontCamera);
                }
                PeerEvent event = new PeerEvent();
                event.type = PeerEvent.PeerEventType.OnChangeStream;
                event.peerId = peerId;
                if (router.cameraAvailable) {
                    event.videoTrack = peerId;
                    SessionRegistry registry = SessionRegistry.getInstance();
                    // The registry key equals event.videoTrack, so a consumer can look the track
                    // up by the id in the event; case 4 removes it by the same peer id.
                    registry.videoTracks.put(peerId, router.videoTrack);
                    event.webcamStatus = PeerEvent.DeviceStatus.Acquired;
                    PeerEvent.MediaInfo mediaInfo = event.mediaInfo;
                    Size cameraSize = router.cameraSize;
                    mediaInfo.width = cameraSize.width;
                    mediaInfo.height = cameraSize.height;
                } else {
                    event.webcamStatus = PeerEvent.DeviceStatus.NotFound;
                }
                event.micStatus = router.audioTrack == null ? PeerEvent.DeviceStatus.NotFound : PeerEvent.DeviceStatus.Acquired;
                router.postEvent(event);
                break;
            }
            case 1: {
                // screen stream
                router.screenPeerId = peerId;
                // Without a screen capture object, only the peer id is recorded and creation
                // reported; no screen track is made.
                ScreenCapture screenCapture = router.screenCapture;
                if (screenCapture != null) {
                    // The router, the desktop handler and the forwarder built over the new source
                    // all listen to the same capture; case 4 removes each again through the
                    // references kept on the router.
                    screenCapture.addListener(router);
                    router.screenCapture.addListener(router.desktopHandler);
                    VideoSource source = router.factory.createVideoSource(true);
                    router.screenTrack = router.factory.createVideoTrack("screen", source);
                    ScreenFrameForwarder forwarder = router.screenForwarder = new ScreenFrameForwarder(source);
                    router.screenCapture.addListener(forwarder);
                }
                router.notifyStreamCreated(peerId);
                break;
            }
            case 2:
            case 3: {
                // connect or receive
                PeerConnectionWrapper peer = new PeerConnectionWrapper(peerId, router, iceServers, router.factory);
                // For RTCCT_Server_Receive no local tracks are attached. Otherwise localPeerId
                // selects the source: camera and microphone if it equals router.localPeerId, the
                // screen track if it equals router.screenPeerId, nothing if neither. Example:
                // after makeLocalStream with peerId 5, a connect with localPeerId 5 sends audio
                // and any video, while a connect without localPeerId uses 0 and gets no tracks
                // unless a stream was made with id 0.
                if (connType != PeerEvent.ConnectionType.RTCCT_Server_Receive) {
                    router.ensureLocalStream();
                    if (localPeerId == router.localPeerId) {
                        // Audio is added under the stream id "stream"; video goes through
                        // addVideoTrack, which takes the simulcast flag.
                        peer.connection.addTrack(router.audioTrack, Collections.singletonList("stream"));
                        if (router.videoTrack != null) {
                            peer.addVideoTrack(router.videoTrack, useSimulcast);
                        }
                    } else if (localPeerId == router.screenPeerId) {
                        if (router.screenTrack != null) {
                            peer.addVideoTrack(router.screenTrack, useSimulcast);
                        }
                    }
                }
                // The peer is stored before the offer is made, so the SDP and ICE commands that
                // follow can find it by peerId.
                router.peers.put(peerId, peer);
                router.notifyStreamCreated(peerId);
                // Only connect makes an offer; a receive peer waits for a setSDPOffer command.
                boolean isOffering = type == PeerEvent.PeerEventType.Connect;
                if (connType == PeerEvent.ConnectionType.RTCCT_P2P_ShareV1) {
                    peer.channelHandler = new DesktopChannelHandler(peer, router.desktopHandler);
                    if (isOffering) {
                        // The offering side creates the "desktop" data channel before createOffer,
                        // so the channel is part of that offer; the answering side creates none
                        // here.
                        DataChannel channel = peer.connection.createDataChannel("desktop", new DataChannel.Init());
                        ((DesktopChannelHandler) peer.channelHandler).setDataChannel(channel);
                    }
                }
                if (isOffering) {
                    peer.connection.createOffer(new OfferSdpObserver(peer), new MediaConstraints());
                }
                break;
            }
            case 4: {
                // close a stream
                if (peerId == router.localPeerId) {
                    // -1 marks that there is no local stream, so later connects stop attaching
                    // these tracks and the mute branch no longer matches this id.
                    router.localPeerId = -1;
                    // Resources are released only if the stream was active. NativeUnlockDevices is
                    // called with 2 after the camera is released and with 1 after the audio track
                    // is dropped.
                    if (router.localStreamActive) {
                        router.localStreamActive = false;
                        if (router.cameraAvailable) {
                            router.stopCamera();
                            router.cameraCapturer = null;
                            router.videoTrack = null;
                            MultimediaToolsImpl.NativeUnlockDevices(2);
                        }
                        router.audioTrack = null;
                        MultimediaToolsImpl.NativeUnlockDevices(1);
                    }
                } else if (peerId == router.screenPeerId) {
                    router.screenPeerId = -1;
                    ScreenCapture screenCapture = router.screenCapture;
                    if (screenCapture != null) {
                        // The capture is stopped before its listeners are removed. The screen
                        // track and forwarder references are cleared, so a later makeScreenStream
                        // builds new ones.
                        screenCapture.stop();
                        router.screenCapture.removeListener(router);
                        router.screenCapture.removeListener(router.desktopHandler);
                        router.screenTrack = null;
                        router.screenCapture.removeListener(router.screenForwarder);
                        router.screenForwarder = null;
                    }
                } else {
                    // Any other id is treated as a peer connection; an unknown id does nothing in
                    // this branch.
                    PeerConnectionApi peer = router.peers.get(peerId);
                    if (peer != null) {
                        peer.close();
                        router.peers.remove(peerId);
                    }
                }
                // These removals and the close notification run for every id, including one that
                // matched nothing above.
                SessionRegistry.getInstance().videoTracks.remove(peerId);
                SessionRegistry.getInstance().sinks.remove(peerId);
                router.notifyStreamClosed(peerId);
                break;
            }
            // Opening and closing the screen are passed to the peer; an unknown peer id is
            // ignored.
            case 5: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                peer.openScreen();
                break;
            }
            case 6: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                peer.closeScreen();
                break;
            }
            case 7: {
                // start screen sharing after the user grants media projection
                AndroidScreenCapture screenCapture = (AndroidScreenCapture) router.screenCapture;
                App.startActivityInternal(((MediaProjectionManager) App.sActivity.getApplication().getSystemService("media_projection"))
                        .createScreenCaptureIntent(), true, 9000);
                // The result is read straight after the request, so this relies on
                // startActivityInternal having stored customResultCode and customResultIntent by the time it
                // returns. -1 is Activity.RESULT_OK; any other code, including a refusal by the
                // user, leaves sharing unstarted.
                if (App.customResultCode == -1) {
                    Intent resultData = App.customResultIntent;
                    ScreenProjectionCallback callback = new ScreenProjectionCallback(screenCapture);
                    // The capturer is built from the granted projection intent.
                    // ScreenProjectionCallback and ScreenCapturerObserver both get the same
                    // screenCapture object, tying projection and frame callbacks to it.
                    screenCapture.capturer = new ScreenCapturerAndroid(resultData, callback);
                    // The new helper runs on a thread named "CaptureThread" and uses the shared
                    // EGL context, which must still exist; case 15 releases that context and sets
                    // it to null.
                    releaseScreenTextureHelper();
                    SurfaceTextureHelper helper = SurfaceTextureHelper.create("CaptureThread",
                            SessionRegistry.getInstance().eglBase.getEglBaseContext());
                    screenTextureHelper = helper;
                    screenCapture.capturer.initialize(helper, App.sActivity.getApplicationContext(), new ScreenCapturerObserver(screenCapture));
                    DisplayMetrics metrics = new DisplayMetrics();
                    Display defaultDisplay = App.sActivity.getWindowManager().getDefaultDisplay();
                    defaultDisplay.getMetrics(metrics);
                    // getRotation returns 0 to 3. Example: metrics of 1080 by 2400 with rotation 1
                    // give a capture size of 2400 by 1080.
                    int rotation = defaultDisplay.getRotation();
                    int widthPixels = metrics.widthPixels;
                    int heightPixels = metrics.heightPixels;
                    // swap dimensions for 90 and 270 degree rotations
                    if (rotation == 1 || rotation == 3) {
                        int swap = widthPixels;
                        widthPixels = heightPixels;
                        heightPixels = swap;
                    }
                    Size size = new Size(widthPixels, heightPixels);
                    screenCapture.screenSize = size;
                    // The stored screenSize is the base that case 18 swaps when the rotation
                    // changes; this start passes 0 as the frame rate, while case 18 passes 30.
                    screenCapture.capturer.startCapture(size.width, size.height, 0);
                }
                break;
            }
            case 8:
                // stop screen sharing
                router.screenCapture.stop();
                // Stopping drops the texture helper but keeps the listeners and the screen track;
                // case 4 removes those.
                releaseScreenTextureHelper();
                break;
            case 9: {
                // mute
                if (peerId == router.localPeerId) {
                    // A true flag disables its track: audioMute applies to the audio track and
                    // mute to the video track.
                    router.audioTrack.setEnabled(!audioMute);
                    if (router.cameraAvailable) {
                        router.videoTrack.setEnabled(!mute);
                        // Muting video also stops the camera, sets mutedFrameCount to 2 and
                        // refreshes the muted frame once; case 18 refreshes it again on each
                        // update while the track is disabled and the count is above 0. Unmuting
                        // restarts the stored device unless it is None and sets the count to -1,
                        // which case 18 skips.
                        if (mute) {
                            router.stopCamera();
                            router.mutedFrameCount = 2;
                            router.refreshMutedVideo();
                        } else {
                            PeerEvent.CaptureDevice device = router.captureDevice;
                            if (device != PeerEvent.CaptureDevice.None) {
                                router.mutedFrameCount = -1;
                                router.startCamera(device);
                            }
                        }
                    }
                } else if (peerId == router.screenPeerId) {
                    // Only the video flag applies to the screen stream; the audio flag is still
                    // echoed in the event.
                    MediaStreamTrack screenTrack = router.screenTrack;
                    if (screenTrack != null) {
                        screenTrack.setEnabled(!mute);
                    }
                }
                // The event is posted for any peer id, even one matching no stream, with the flags
                // exactly as received.
                PeerEvent event = new PeerEvent();
                event.type = PeerEvent.PeerEventType.OnMute;
                event.peerId = peerId;
                event.audioMuted = audioMute;
                event.videoMuted = mute;
                router.postEvent(event);
                break;
            }
            case 10: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                // The remote offer is set before the answer is created, since WebRTC can only
                // answer an offer it has applied.
                peer.setRemoteOffer(new SessionDescription(SessionDescription.Type.OFFER, sdp));
                peer.createAnswer();
                break;
            }
            case 11: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                peer.setRemoteAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
                break;
            }
            case 12: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                // The candidate line comes from the sdp field. If sdpMid or sdpMLineIndex is
                // missing, they stay null and 0.
                peer.addCandidate(new IceCandidate(sdpMid, sdpMLineIndex, sdp));
                break;
            }
            case 13: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                // Fields absent from the command keep MediaInfo's initial values.
                peer.setResolution(desiredMedia);
                break;
            }
            case 14: {
                PeerConnectionApi peer = router.peers.get(peerId);
                if (peer == null) {
                    break;
                }
                // Both profiles default to Default when the command leaves them out.
                peer.setPolicy(inVideoProfile, outVideoProfile);
                break;
            }
            case 15: {
                // shutdown
                SessionRegistry registry = SessionRegistry.getInstance();
                // The registry is cleared and its EGL base released and set to null. Each peer is
                // then closed, iterating by position with keyAt, before the map is cleared, and an
                // OnShutdown event is posted for the receiving side.
                registry.videoTracks.clear();
                registry.sinks.clear();
                registry.eglBase.release();
                registry.eglBase = null;
                for (int index = 0; index < router.peers.size(); index++) {
                    int key = router.peers.keyAt(index);
                    router.peers.get(key).close();
                }
                router.peers.clear();
                PeerEvent event = new PeerEvent();
                event.type = PeerEvent.PeerEventType.OnShutdown;
                router.postEvent(event);
                break;
            }
            // The camera is restarted only when one exists and the requested device differs from
            // the current one. Otherwise, including a request for the same device, only
            // notifyCaptureDeviceChanged runs.
            case 16: {
                // switch the capture device
                if (router.cameraAvailable && router.captureDevice != captureDevice) {
                    router.stopCamera();
                    router.startCamera(captureDevice);
                    break;
                }
                router.notifyCaptureDeviceChanged();
                break;
            }
            case 18: {
                // update statistics and follow display rotation
                for (int index = 0; index < router.peers.size(); index++) {
                    int key = router.peers.keyAt(index);
                    router.peers.get(key).requestStats();
                }
                // Keeps screen capture matched to the display rotation; this runs on every
                // statistics update.
                ScreenCapture screenCapture = router.screenCapture;
                if (screenCapture != null) {
                    AndroidScreenCapture androidCapture = (AndroidScreenCapture) screenCapture;
                    if (androidCapture.screenSize == null) {
                        // -1 matches no value that getRotation returns, so once capture has a
                        // size, the first update always finds a change and pushes a capture
                        // format.
                        androidCapture.rotation = -1;
                    } else {
                        int rotation = App.sActivity.getWindowManager().getDefaultDisplay().getRotation();
                        if (androidCapture.rotation != rotation) {
                            androidCapture.rotation = rotation;
                            // screenSize stays as measured at start and is swapped for rotations 1
                            // and 3. Example: a stored 1080 by 2400 with rotation now 1 gives
                            // changeCaptureFormat(2400, 1080, 30).
                            Size screenSize = androidCapture.screenSize;
                            int width = screenSize.width;
                            int height = screenSize.height;
                            if (rotation == 1 || rotation == 3) {
                                int swap = width;
                                width = height;
                                height = swap;
                            }
                            androidCapture.capturer.changeCaptureFormat(width, height, 30);
                        }
                    }
                }
                if (router.cameraAvailable) {
                    MediaStreamTrack videoTrack = router.videoTrack;
                    // While video stays muted and the count set by the mute command is positive,
                    // each update refreshes the muted frame again.
                    if (videoTrack != null && !videoTrack.enabled() && router.mutedFrameCount > 0) {
                        router.refreshMutedVideo();
                    }
                }
                break;
            }
            default:
                break;
        }
    }


}
