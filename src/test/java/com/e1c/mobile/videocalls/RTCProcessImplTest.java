/*
 * Tests drive RTCProcessImpl only through sendMessage with JSON command strings and read its
 * events one at a time from receiveMessage, asserting their order. In the call tests a second
 * RTCProcessImpl plays the remote side, and offers, answers and candidates are copied between the
 * two. The peer connections' Robolectric shadows from RtcEngine record descriptions, candidates
 * and disposal, and Engine logs each connection created. setUp resets Engine and starts App so
 * that App.sActivity exists for the consent screen and the views.
 */
package com.e1c.mobile.videocalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.UIRTCVideoRendererView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadow.api.Shadow;
import org.webrtc.PeerConnection;

import app.audio.route.AndroidScreenCapture;
import app.audio.route.PeerConnectionWrapper;
import app.audio.route.RtcAudioManager;
import app.audio.route.ScreenProjectionCallback;
import app.audio.route.SessionEventRouter;
import app.audio.route.SessionRegistry;
import engine.Engine;
import engine.RtcEngine;

/** Video calls as the engine drives them: JSON commands in, JSON events out. */
@RunWith(RobolectricTestRunner.class)
public class RTCProcessImplTest {
	@Before
	public void setUp() throws Exception {
		Engine.reset();
		AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	private static JSONObject next(RTCProcessImpl process) throws Exception {
		// receiveMessage returns the next queued event as a string; this parses it.
		return new JSONObject(process.receiveMessage());
	}

	private static RtcEngine.ShadowPeerConnection connection(RTCProcessImpl process, int peerId) {
		// The peer is looked up by peer id in the session's peers map, and the shadow is taken
		// from the WebRTC connection inside its wrapper.
		final PeerConnection connection = ((PeerConnectionWrapper)((SessionEventRouter)process.session).peers.get(peerId)).connection;
		return Shadow.extract(connection);
	}

	@Test
	public void twoSessionsCallEachOtherThroughOfferAnswerAndCandidates() throws Exception {
		final RTCProcessImpl caller = new RTCProcessImpl(), callee = new RTCProcessImpl();
		caller.sendMessage("{\"type\":\"makeLocalStream\",\"peerId\":1}");
		assertEquals("{\"type\":\"onNewMediaStream\",\"peerId\":1}", caller.receiveMessage());
		JSONObject event = next(caller);
		assertEquals("onChangeMediaStream", event.getString("type"));
		assertEquals("acquired", event.getString("micStatus"));
		// There is no camera under Robolectric, so the microphone is acquired but no webcam is
		// found.
		assertEquals("notFound", event.getString("webcamStatus"));
		// The call's sound is routed: no headset and no earpiece here, so the speaker.
		assertSame(RtcAudioManager.AudioDevice.SPEAKERPHONE, ((SessionEventRouter)caller.session).audioManager.selectedDevice);

		// The connection is created for local peer 1, and its events follow in this order: new
		// stream, offer, then a candidate.
		caller.sendMessage("{\"type\":\"connect\",\"peerId\":2,\"localPeerId\":1,"
				+ "\"iceServers\":[{\"url\":\"turn:127.0.0.1\",\"username\":\"u\",\"password\":\"p\"},{\"url\":\"stun:x\"}]}");
		assertTrue(Engine.received("createPeerConnection(1)"));
		assertEquals("onNewMediaStream", next(caller).getString("type"));
		final JSONObject offer = next(caller);
		assertEquals("onSDPOffer", offer.getString("type"));
		final JSONObject callerCandidate = next(caller);
		assertEquals("onIceCandidate", callerCandidate.getString("type"));

		callee.sendMessage("{\"type\":\"receive\",\"peerId\":5,\"connType\":2}");
		assertEquals("onNewMediaStream", next(callee).getString("type"));
		callee.sendMessage(new JSONObject().put("type", "setSDPOffer").put("peerId", 5).put("sdp", offer.getString("sdp")).toString());
		event = next(callee);
		assertEquals("onChangeMediaStream", event.getString("type"));
		assertEquals(-1, event.getInt("videoTrack")); // the caller has no camera: sound only
		assertEquals("notFound", event.getString("webcamStatus"));
		assertEquals("acquired", event.getString("micStatus"));
		final JSONObject answer = next(callee);
		assertEquals("onSDPAnswer", answer.getString("type"));
		assertEquals("onIceCandidate", next(callee).getString("type"));

		caller.sendMessage(new JSONObject().put("type", "setSDPAnswer").put("peerId", 2).put("sdp", answer.getString("sdp")).toString());
		// The caller's candidate JSON is reused with only type and peerId replaced, so its other
		// fields pass through unchanged.
		callee.sendMessage(new JSONObject(callerCandidate.toString()).put("type", "setIceCandidate").put("peerId", 5).toString());
		assertEquals(answer.getString("sdp"), connection(caller, 2).remote.description);
		assertEquals(callerCandidate.getString("sdp"), connection(callee, 5).candidates.get(0));

		// Statistics of the received stream, then mute, close and shutdown.
		callee.sendMessage("{\"type\":\"updatePeersStats\"}");
		event = next(callee);
		assertEquals("onPeerTalking", event.getString("type"));
		assertTrue(event.getBoolean("isTalking"));
		caller.sendMessage("{\"type\":\"mute\",\"peerId\":1,\"audio\":true}");
		assertEquals("{\"type\":\"onMute\",\"peerId\":1,\"video\":false,\"audio\":true}", caller.receiveMessage());
		// Muting audio disables the local audio track.
		assertTrue(!((SessionEventRouter)caller.session).audioTrack.enabled());
		final RtcEngine.ShadowPeerConnection peer = connection(caller, 2);
		caller.sendMessage("{\"type\":\"closeMediaStream\",\"peerId\":2}");
		assertEquals("{\"type\":\"onCloseMediaStream\",\"peerId\":2}", caller.receiveMessage());
		// Closing a stream disposes its peer connection.
		assertTrue(peer.disposed);
		callee.sendMessage("{\"type\":\"shutdown\"}");
		assertEquals("{\"type\":\"onShutdown\"}", callee.receiveMessage());
		// Shutdown leaves no registered video tracks.
		assertEquals(0, SessionRegistry.getInstance().videoTracks.size());
	}

	@Test
	public void aMessageWithoutAKnownTypeIsDropped() throws Exception {
		final RTCProcessImpl process = new RTCProcessImpl();
		// A message with no type, an unknown type and text that is not JSON all produce no event;
		// the only event read afterwards is the mute.
		process.sendMessage("{\"peerId\":3}");
		process.sendMessage("{\"type\":\"dance\",\"peerId\":3}");
		process.sendMessage("not json");
		// A bad field after the type ends parsing, but the command still runs with what was read.
		process.sendMessage("{\"type\":\"mute\",\"peerId\":4,\"sdpMLineIndex\":\"x\",\"video\":true}");
		// The video field after the bad one is never read, so the event reports video as false.
		assertEquals("{\"type\":\"onMute\",\"peerId\":4,\"video\":false,\"audio\":false}", process.receiveMessage());
	}

	@Test
	public void rendererViewShowsARegisteredTrackFittedToTheView() throws Exception {
		final RTCProcessImpl caller = new RTCProcessImpl(), callee = new RTCProcessImpl();
		// The caller sends its screen's stream, whose track the callee registers under its peer id.
		caller.sendMessage("{\"type\":\"makeScreenStream\",\"peerId\":3}");
		caller.sendMessage("{\"type\":\"connect\",\"peerId\":2,\"localPeerId\":3}");
		callee.sendMessage("{\"type\":\"receive\",\"peerId\":7}");
		String offer;
		while(!(offer = caller.receiveMessage()).contains("onSDPOffer"));
		callee.sendMessage(new JSONObject(offer).put("type", "setSDPOffer").put("peerId", 7).toString());

		final UIRTCVideoRendererView view = (UIRTCVideoRendererView)UIRTCVideoRendererView.create(9);
		assertEquals(9, view.nativeHandle);
		// Track 7 is the one the callee registered under its peer id.
		view.addVideoTrack(7, true);
		assertEquals(7, view.trackIndex);
		assertSame(view, view.renderer.getParent());
		view.renderer.frameSize.width = 640;
		view.renderer.frameSize.height = 480;
		// The bounds are 400×400. In mode 0 a 640×480 frame fits to 400×300, centred with top (400
		// - 300) / 2 = 50; in mode 1 it fills the full height of 400.
		view.setBounds(10, 20, 410, 420);
		view.setVideoMode(0);
		assertEquals(50, view.renderer.getTop());
		assertEquals(300, view.renderer.getHeight());
		view.setVideoMode(1);
		assertEquals(400, view.renderer.getHeight());
		view.setMirror(true);
		view.detachNative();
		// Detaching removes the renderer from the view.
		assertEquals(0, view.getChildCount());
	}

	/**
	 * Android's MediaProjection lives in the system server, which Robolectric lacks: the manager
	 * hands out a projection for the consent result it is given, and the projection keeps its
	 * callback and records the virtual display it is asked for (returning none).
	 */
	@Implements(MediaProjectionManager.class)
	public static class ShadowProjectionManager {
		/**
		 * Static, so the test thread can read it after the engine thread has returned.
		 */
		static Intent consent;

		@Implementation
		protected MediaProjection getMediaProjection(int resultCode, Intent data) {
			// The consent data is kept only for RESULT_OK.
			consent = resultCode == Activity.RESULT_OK ? data : null;
			// Builds a real MediaProjection by reflection; its shadow constructor does nothing, so
			// the null binder and display manager are never touched.
			return ReflectionHelpers.callConstructor(MediaProjection.class, ClassParameter.from(Context.class, App.sActivity),
					ClassParameter.from(IMediaProjection.class, null), ClassParameter.from(DisplayManager.class, null));
		}
	}

	@Implements(MediaProjection.class)
	public static class ShadowProjection {
		MediaProjection.Callback callback;
		String display;
		boolean stopped;

		@Implementation protected void __constructor__(Context context, IMediaProjection impl, DisplayManager displays) {}
		@Implementation protected void registerCallback(MediaProjection.Callback callback, Handler handler) { this.callback = callback; }
		@Implementation protected void unregisterCallback(MediaProjection.Callback callback) { this.callback = null; }
		@Implementation protected void stop() { stopped = true; }

		@Implementation
		protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
			// Records the requested size and returns no display.
			display = width + "x" + height;
			return null;
		}
	}

	@Test
	@Config(shadows = {ShadowProjectionManager.class, ShadowProjection.class})
	public void screenIsSharedAfterTheUserAgreesAndStopsOnCommand() throws Exception {
		final RTCProcessImpl process = new RTCProcessImpl();
		process.sendMessage("{\"type\":\"makeScreenStream\",\"peerId\":4}");
		assertEquals("{\"type\":\"onNewMediaStream\",\"peerId\":4}", process.receiveMessage());
		// The command waits for the consent screen's result, so the engine sends it off the UI thread.
		final Thread engine = new Thread(() -> process.sendMessage("{\"type\":\"startScreenSharing\"}"));
		engine.start();
		final ShadowActivity activity = shadowOf(App.sActivity);
		AppStartTest.runUntil(() -> activity.peekNextStartedActivityForResult() != null);
		final ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
		// The consent screen is requested with request code 9000.
		assertEquals(9000, request.requestCode);
		final Intent consent = new Intent().putExtra("token", 1);
		activity.receiveResult(request.intent, Activity.RESULT_OK, consent);
		// Waits at most five seconds for the command to finish.
		engine.join(5000);

		assertSame(consent, ShadowProjectionManager.consent);
		final AndroidScreenCapture capture = (AndroidScreenCapture)((SessionEventRouter)process.session).screenCapture;
		final ShadowProjection projection = Shadow.extract(capture.capturer.getMediaProjection());
		assertTrue(projection.callback instanceof ScreenProjectionCallback);
		// The projection's callback is registered, and its display is sized to the captured
		// screen.
		assertEquals(capture.screenSize.width + "x" + capture.screenSize.height, projection.display);
		assertEquals("{\"type\":\"onLocalScreenSharing\",\"peerId\":4,\"enabled\":true}", process.receiveMessage());

		process.sendMessage("{\"type\":\"stopScreenSharing\"}");
		assertEquals("{\"type\":\"onLocalScreenSharing\",\"peerId\":4,\"enabled\":false}", process.receiveMessage());
		assertTrue(projection.stopped);
		// Stopping ends the projection and clears the capturer.
		assertEquals(null, capture.capturer);
	}
}
