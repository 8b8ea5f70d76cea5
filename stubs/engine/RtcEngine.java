/*
 * Stand-in for WebRTC's native part (see Engine.java). The served WebRTC library's Java classes
 * are used as they are, but its native library cannot load off Android: under Robolectric the
 * org.webrtc package is instrumented and these shadows replace its natives at the narrowest
 * points. A peer connection here does the plain signalling work in Java: an offer lists the
 * kinds of tracks added (a=sendonly), an answer accepts them and lists its own, a remote
 * description that sends tracks gives the observer a remote stream, each local description gives
 * one host ICE candidate, and statistics report the remote video's size once tracks flow. EGL is
 * skipped: EglBase14Impl makes no display or context. addTrack gives no RtpSender (its members are
 * all native), so no bitrate caps are set.
 */
package engine;

import android.opengl.EGLContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RtcEngine {
	private static long nextHandle = 100;

	static synchronized long handle() {
		return ++nextHandle;
	}

	@Implements(PeerConnectionFactory.class)
	public static class ShadowPeerConnectionFactory {
		@Implementation protected static void initialize(PeerConnectionFactory.InitializationOptions options) { Engine.record("PeerConnectionFactory.initialize"); }
		@Implementation protected void __constructor__(long nativeFactory) {}
		@Implementation protected void dispose() {}

		@Implementation
		protected PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
			// The configuration is read only for its number of ICE servers, and the connection
			// wraps a counter handle; the WebRTC library instead builds a native connection from
			// the whole configuration.
			final PeerConnection connection = ReflectionHelpers.callConstructor(PeerConnection.class, ClassParameter.from(long.class, handle()));
			((ShadowPeerConnection)Shadow.extract(connection)).observer = observer;
			Engine.record("createPeerConnection", config.iceServers.size());
			return connection;
		}

		@Implementation protected AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(handle()); }
		@Implementation protected AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(handle()); }
		@Implementation protected VideoSource createVideoSource(boolean isScreencast) { return new VideoSource(handle()); }
		@Implementation protected VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(handle()); }
	}

	@Implements(PeerConnectionFactory.Builder.class)
	public static class ShadowBuilder {
		@Implementation
		protected PeerConnectionFactory createPeerConnectionFactory() {
			return ReflectionHelpers.callConstructor(PeerConnectionFactory.class, ClassParameter.from(long.class, handle()));
		}
	}

	@Implements(className = "org.webrtc.EglBase14Impl")
	public static class ShadowEglBase14Impl {
		@Implementation protected void __constructor__(EGLContext sharedContext, int[] configAttributes) {}
		@Implementation
		protected EglBase.Context getEglBaseContext() {
			try {
				return (EglBase.Context)ReflectionHelpers.callConstructor((Class<Object>)Class.forName("org.webrtc.EglBase14Impl$Context"), ClassParameter.from(EGLContext.class, null));
			} catch(ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		@Implementation protected void createDummyPbufferSurface() {}
		@Implementation protected void createPbufferSurface(int width, int height) {}
		@Implementation protected void makeCurrent() {}
		@Implementation protected void detachCurrent() {}
		@Implementation protected void releaseSurface() {}
		@Implementation protected void release() {}
	}

	@Implements(MediaStreamTrack.class)
	public static class ShadowMediaStreamTrack {
		private boolean enabled = true;

		@Implementation protected boolean enabled() { return enabled; }
		@Implementation protected boolean setEnabled(boolean enable) { enabled = enable; return true; }
	}

	@Implements(PeerConnection.class)
	public static class ShadowPeerConnection {
		@RealObject PeerConnection real;
		PeerConnection.Observer observer;
		public final Set<String> sending = new LinkedHashSet<>();
		public final List<String> candidates = new ArrayList<>();
		public SessionDescription local, remote;
		public boolean disposed;
		private final Set<String> offered = new LinkedHashSet<>();
		private final Set<String> received = new LinkedHashSet<>();

		private void add(MediaStreamTrack track) {
			sending.add(track instanceof AudioTrack ? "audio" : "video");
		}

		@Implementation
		protected RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
			add(track);
			return null;
		}

		/**
		 * Unlike the library, which returns the new RtpTransceiver, this gives null and ignores
		 * the init's direction and stream ids; the track only adds its kind to sending.
		 */
		@Implementation
		protected RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
			add(track);
			return null;
		}

		@Implementation protected DataChannel createDataChannel(String label, DataChannel.Init init) { return new DataChannel(handle()); }

		private String sdp() {
			final StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(real.hashCode()).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
			final Set<String> kinds = new LinkedHashSet<>(offered);
			kinds.addAll(sending);
			for(String kind : kinds)
				sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=").append(sending.contains(kind) ? "sendonly" : "recvonly").append("\r\n");
			return sdp.toString();
		}

		/**
		 * The observer is called at once on the calling thread, whereas the library answers later
		 * on its signalling thread; the constraints are ignored.
		 */
		@Implementation protected void createOffer(SdpObserver observer, MediaConstraints constraints) {
			observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
		}

		@Implementation protected void createAnswer(SdpObserver observer, MediaConstraints constraints) {
			if(remote == null)
				observer.onCreateFailure("no remote offer");
			else
				observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
		}

		@Implementation protected void setLocalDescription(SdpObserver observer, SessionDescription description) {
			local = description;
			observer.onSetSuccess();
			this.observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 UDP 2122260223 127.0.0.1 " + (40000 + real.hashCode() % 1000) + " typ host"));
			connectWhenBothSet();
		}

		/**
		 * Only m= and a=sendonly lines are read, so a remote a=sendrecv section yields no remote
		 * stream here, though in the library it would; malformed SDP is never rejected through
		 * onSetFailure.
		 */
		@Implementation protected void setRemoteDescription(SdpObserver observer, SessionDescription description) {
			remote = description;
			String kind = null;
			for(String line : description.description.split("\r\n")) {
				if(line.startsWith("m="))
					offered.add(kind = line.substring(2, line.indexOf(' ')));
				else if(line.equals("a=sendonly"))
					received.add(kind);
			}
			observer.onSetSuccess();
			if(!received.isEmpty()) {
				final MediaStream stream = new MediaStream(handle());
				if(received.contains("audio"))
					stream.audioTracks.add(new AudioTrack(handle()));
				if(received.contains("video"))
					stream.videoTracks.add(new VideoTrack(handle()));
				this.observer.onAddStream(stream);
			}
			connectWhenBothSet();
		}

		/**
		 * CONNECTED is reported with no ICE checks and no earlier states, and again after each
		 * later description, unlike the library's sequence of connection states.
		 */
		private void connectWhenBothSet() {
			if(local != null && remote != null)
				observer.onConnectionChange(PeerConnection.PeerConnectionState.CONNECTED);
		}

		@Implementation protected boolean addIceCandidate(IceCandidate candidate) {
			candidates.add(candidate.sdp);
			return true;
		}

		@Implementation protected void getStats(RTCStatsCollectorCallback callback) {
			final Map<String, RTCStats> stats = new HashMap<>();
			if(received.contains("video")) {
				final Map<String, Object> video = new HashMap<>();
				video.put("kind", "video");
				video.put("frameWidth", 640L);
				video.put("frameHeight", 480L);
				video.put("framesPerSecond", 30.0);
				video.put("framesDecoded", 90L);
				stats.put("in-video", new RTCStats(0, "inbound-rtp", "in-video", video));
			}
			if(received.contains("audio")) {
				final Map<String, Object> audio = new HashMap<>();
				audio.put("kind", "audio");
				audio.put("audioLevel", 0.3);
				stats.put("in-audio", new RTCStats(0, "inbound-rtp", "in-audio", audio));
			}
			callback.onStatsDelivered(new RTCStatsReport(0, stats));
		}

		@Implementation protected void dispose() {
			disposed = true;
			Engine.record("PeerConnection.dispose");
		}
	}
}
