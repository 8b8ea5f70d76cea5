/*
 * Owns the call's media and turns what happens to it into PeerEvents. The constructor initializes
 * WebRTC and builds the factory on the registry's EGL context. ensureLocalStream creates the
 * microphone track, and the camera track when a camera exists. startCamera and stopCamera drive
 * the capturer that feeds the camera source. refreshMutedVideo feeds that source black frames.
 * Every event, whether it comes from a peer, the camera or screen sharing, passes through
 * postEvent into a locked queue. Each queued event adds one semaphore permit, so a consumer can
 * block until an event waits.
 */
package app.audio.route;

import android.content.Context;
import android.util.SparseArray;

import com.e1c.mobile.App;
import com.e1c.mobile.MultimediaToolsImpl;

import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.JavaI420Buffer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.Size;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Semaphore;

/**
 * The call session: the peer connection factory, the local camera and microphone stream, the
 * screen stream, the peers by id, and the queue of events RTCProcessImpl.receiveMessage hands to
 * the engine.
 */
public class SessionEventRouter implements RtcEngine, PeerEventDispatcher, ScreenCapture.Listener {
    /**
     * 640x480 is the first cameraSize, and every startCapture asks for 30 fps.
     */
    public static final int CAMERA_WIDTH = 640, CAMERA_HEIGHT = 480, CAMERA_FPS = 30;

    /**
     * Holds one permit for each event that postEvent has queued and nobody has yet taken.
     */
    public final Semaphore eventSemaphore = new Semaphore(0);
    /**
     * Guarded by its own monitor; postEvent adds to it under that lock.
     */
    public final Queue<PeerEvent> events = new ArrayDeque<>();
    public final SparseArray<PeerConnectionApi> peers = new SparseArray<>();
    public final PeerConnectionFactory factory;
    /**
     * These start at -1. The events built here are stamped with whatever value these ids hold when
     * the event is created.
     */
    public int localPeerId = -1;
    public int screenPeerId = -1;
    /**
     * The number of black frames refreshMutedVideo may still send; 0 or below sends none.
     */
    public int mutedFrameCount = -1;
    public boolean cameraAvailable;
    /**
     * Set on the first ensureLocalStream so that later calls return before building the tracks
     * again.
     */
    public boolean localStreamActive;
    public AudioTrack audioTrack;
    public VideoTrack videoTrack;
    public VideoTrack screenTrack;
    public VideoSource cameraSource;
    /**
     * refreshMutedVideo sizes its black frames from this, so they match what startCapture asked
     * the camera for.
     */
    public Size cameraSize = new Size(CAMERA_WIDTH, CAMERA_HEIGHT);
    /**
     * The requested device; stopCamera keeps it, and None means nothing is captured.
     */
    public PeerEvent.CaptureDevice captureDevice = PeerEvent.CaptureDevice.None;
    public CameraVideoCapturer cameraCapturer;
    public SurfaceTextureHelper cameraHelper;
    public ScreenCapture screenCapture = new AndroidScreenCapture();
    public ScreenFrameForwarder screenForwarder;
    /** Listens to the screen for the ShareV1 "desktop" channels, whose protocol is not part of this program. */
    public final ScreenCapture.Listener desktopHandler = new ScreenCapture.Listener() {
        @Override
        public void onScreenSharing(boolean enabled) {
        }

        @Override
        public void onScreenFrame(VideoFrame frame) {
        }
    };
    public RtcAudioManager audioManager;

    /**
     * Needs App.sActivity to be set. WebRTC is initialized before the factory is built. Encoders
     * and decoders share the registry's EGL context, which getInstance creates again if it was
     * released.
     */
    public SessionEventRouter() {
        final Context context = App.sActivity.getApplicationContext();
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
        final EglBase.Context egl = SessionRegistry.getInstance().eglBase.getEglBaseContext();
        factory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new DefaultVideoEncoderFactory(egl, true, true))
                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(egl))
                .createPeerConnectionFactory();
    }

    /**
     * Uses the Camera2 API where the device supports it, otherwise Camera1. false asks Camera1 for
     * byte-buffer frames rather than textures.
     */
    public final CameraEnumerator cameras() {
        final Context context = App.sActivity.getApplicationContext();
        return Camera2Enumerator.isSupported(context) ? new Camera2Enumerator(context) : new Camera1Enumerator(false);
    }

    /** Makes the microphone track, and the camera track when there is a camera, once per local stream. */
    public void ensureLocalStream() {
        if (localStreamActive) {
            return;
        }
        localStreamActive = true;
        // Without a camera only the audio track is built, and cameraSource stays null. startCamera
        // and refreshMutedVideo then do nothing beyond posting the device event.
        cameraAvailable = cameras().getDeviceNames().length > 0;
        MultimediaToolsImpl.NativeTryLockDevices(cameraAvailable ? 3 : 1, 0);
        audioTrack = factory.createAudioTrack("audio", factory.createAudioSource(new MediaConstraints()));
        if (cameraAvailable) {
            // false marks the source as a camera, not a screencast.
            cameraSource = factory.createVideoSource(false);
            videoTrack = factory.createVideoTrack("video", cameraSource);
        }
        // The call's sound goes to a Bluetooth headset, a wired one, the earpiece or the speaker.
        if (audioManager == null) {
            audioManager = new RtcAudioManager();
            audioManager.bluetoothManager.start();
        }
        audioManager.updateAudioDevice();
    }

    public void startCamera(PeerEvent.CaptureDevice device) {
        captureDevice = device;
        // Records the device even when nothing starts, and OnChangeCaptureDevice is posted in
        // every case. The loop takes the first camera whose facing matches: FrontCamera wants a
        // front-facing camera, BackCamera any camera that is not front-facing. If no camera
        // matches, nothing is captured.
        if (device != PeerEvent.CaptureDevice.None && cameraSource != null) {
            final CameraEnumerator cameras = cameras();
            for (String name : cameras.getDeviceNames()) {
                if (cameras.isFrontFacing(name) == (device == PeerEvent.CaptureDevice.FrontCamera)) {
                    // null: no camera events handler is attached.
                    cameraCapturer = cameras.createCapturer(name, null);
                    // Frames are delivered on a new thread named CameraThread, which shares the
                    // registry's EGL context.
                    cameraHelper = SurfaceTextureHelper.create("CameraThread", SessionRegistry.getInstance().eglBase.getEglBaseContext());
                    // Frames go straight to the camera source's observer and from there into
                    // videoTrack.
                    cameraCapturer.initialize(cameraHelper, App.sActivity.getApplicationContext(), cameraSource.getCapturerObserver());
                    cameraCapturer.startCapture(cameraSize.width, cameraSize.height, CAMERA_FPS);
                    break;
                }
            }
        }
        notifyCaptureDeviceChanged();
    }

    /** Stops the camera; the chosen device is kept so that unmuting starts it again. */
    public void stopCamera() {
        final CameraVideoCapturer capturer = cameraCapturer;
        if (capturer == null) {
            return;
        }
        // Cleared before stopping, so a second call returns at once.
        cameraCapturer = null;
        try {
            capturer.stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        capturer.dispose();
        // The helper is disposed only after the capturer that used it.
        if (cameraHelper != null) {
            cameraHelper.dispose();
            cameraHelper = null;
        }
    }

    /** While the camera is muted, sends a black frame so that the peers show no stale picture. */
    public void refreshMutedVideo() {
        // Does nothing without a camera source or once the muted frames are used up; each call
        // spends one frame.
        if (cameraSource == null || mutedFrameCount <= 0) {
            return;
        }
        mutedFrameCount--;
        // The +1 rounds odd sizes up. For 640x480: the Y plane is 307200 bytes, the chroma stride
        // is 320, and the U and V planes are 320*240 = 76800 bytes each. A width of 641 would give
        // a chroma stride of 321.
        final int width = cameraSize.width, height = cameraSize.height, chroma = (width + 1) / 2;
        // Direct buffers start zeroed, so Y stays 0, which is black.
        final ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        final ByteBuffer u = ByteBuffer.allocateDirect(chroma * ((height + 1) / 2));
        final ByteBuffer v = ByteBuffer.allocateDirect(chroma * ((height + 1) / 2));
        // 128 is neutral chroma; leaving U and V at 0 would tint the frame green.
        for (int i = 0; i < u.capacity(); ++i) {
            u.put(i, (byte) 128);
            v.put(i, (byte) 128);
        }
        // Each stride equals its plane width, rotation is 0, and the timestamp is in nanoseconds.
        // The null release callback leaves the buffers to the garbage collector.
        final VideoFrame frame = new VideoFrame(JavaI420Buffer.wrap(width, height, y, width, u, chroma, v, chroma, null), 0, System.nanoTime());
        cameraSource.getCapturerObserver().onFrameCaptured(frame);
        // Drops this method's reference once the source has been given the frame.
        frame.release();
    }

    @Override
    public void postEvent(PeerEvent event) {
        // Only the add is locked. The permit is released afterwards, so a consumer woken by it
        // finds the event already queued.
        synchronized (events) {
            events.add(event);
        }
        eventSemaphore.release();
    }

    public void notifyStreamCreated(int peerId) {
        final PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnNewStream;
        event.peerId = peerId;
        postEvent(event);
    }

    public void notifyStreamClosed(int peerId) {
        final PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnCloseStream;
        event.peerId = peerId;
        postEvent(event);
    }

    public void notifyCaptureDeviceChanged() {
        final PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnChangeCaptureDevice;
        // Carries localPeerId as it stands now, which is -1 before an id is set.
        event.peerId = localPeerId;
        event.captureDevice = captureDevice;
        postEvent(event);
    }

    @Override
    public void onLocalDescription(int peerId, SessionDescription description, boolean isOffer) {
        final PeerEvent event = new PeerEvent();
        event.type = isOffer ? PeerEvent.PeerEventType.OnSDPOffer : PeerEvent.PeerEventType.OnSDPAnswer;
        event.peerId = peerId;
        // Only the SDP text is copied; whether it is an offer or an answer travels in the event
        // type.
        event.sdp = description.description;
        postEvent(event);
    }

    /** A peer's stream arrived: its video track is registered under the peer id for the views. */
    @Override
    public void onStreamAdded(int peerId, MediaStream stream, int width, int height) {
        final PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnChangeStream;
        event.peerId = peerId;
        // -1 means the stream has no video. Otherwise the field holds the peer id, which is the
        // key the first video track is stored under.
        event.videoTrack = -1;
        if (!stream.videoTracks.isEmpty()) {
            SessionRegistry.getInstance().videoTracks.put(peerId, stream.videoTracks.get(0));
            event.videoTrack = peerId;
        }
        // For example, a stream with audio alone posts videoTrack -1, webcamStatus NotFound and
        // micStatus Acquired.
        event.webcamStatus = stream.videoTracks.isEmpty() ? PeerEvent.DeviceStatus.NotFound : PeerEvent.DeviceStatus.Acquired;
        event.micStatus = stream.audioTracks.isEmpty() ? PeerEvent.DeviceStatus.NotFound : PeerEvent.DeviceStatus.Acquired;
        event.mediaInfo.width = width;
        event.mediaInfo.height = height;
        postEvent(event);
    }

    @Override
    public void onStreamRemoved(int peerId) {
        // Only drops the registry entry; unlike onStreamAdded, no event is posted.
        SessionRegistry.getInstance().videoTracks.remove(peerId);
    }

    /** The local screen sharing started or stopped. */
    @Override
    public void onScreenSharing(boolean enabled) {
        final PeerEvent event = new PeerEvent();
        event.type = PeerEvent.PeerEventType.OnLocalScreenSharing;
        // Stamped with screenPeerId as it stands, which is -1 before an id is set.
        event.peerId = screenPeerId;
        event.enabled = enabled;
        postEvent(event);
    }

    /**
     * Frames are not used here; only the start and stop of sharing are reported.
     */
    @Override
    public void onScreenFrame(VideoFrame frame) {
    }
}
