package com.e1c.mobile.videocalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.UIRTCVideoRendererView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.webrtc.PeerConnection;

import app.audio.route.PeerConnectionWrapper;
import app.audio.route.RtcAudioManager;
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
		return new JSONObject(process.receiveMessage());
	}

	private static RtcEngine.ShadowPeerConnection connection(RTCProcessImpl process, int peerId) {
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
		assertEquals("notFound", event.getString("webcamStatus"));
		// The call's sound is routed: no headset and no earpiece here, so the speaker.
		assertSame(RtcAudioManager.AudioDevice.SPEAKERPHONE, ((SessionEventRouter)caller.session).audioManager.selectedDevice);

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
		assertTrue(!((SessionEventRouter)caller.session).audioTrack.enabled());
		final RtcEngine.ShadowPeerConnection peer = connection(caller, 2);
		caller.sendMessage("{\"type\":\"closeMediaStream\",\"peerId\":2}");
		assertEquals("{\"type\":\"onCloseMediaStream\",\"peerId\":2}", caller.receiveMessage());
		assertTrue(peer.disposed);
		callee.sendMessage("{\"type\":\"shutdown\"}");
		assertEquals("{\"type\":\"onShutdown\"}", callee.receiveMessage());
		assertEquals(0, SessionRegistry.getInstance().videoTracks.size());
	}

	@Test
	public void aMessageWithoutAKnownTypeIsDropped() throws Exception {
		final RTCProcessImpl process = new RTCProcessImpl();
		process.sendMessage("{\"peerId\":3}");
		process.sendMessage("{\"type\":\"dance\",\"peerId\":3}");
		process.sendMessage("not json");
		// A bad field after the type ends parsing, but the command still runs with what was read.
		process.sendMessage("{\"type\":\"mute\",\"peerId\":4,\"sdpMLineIndex\":\"x\",\"video\":true}");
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
		view.addVideoTrack(7, true);
		assertEquals(7, view.trackIndex);
		assertSame(view, view.renderer.getParent());
		view.renderer.frameSize.width = 640;
		view.renderer.frameSize.height = 480;
		view.setBounds(10, 20, 410, 420);
		view.setVideoMode(0);
		assertEquals(50, view.renderer.getTop());
		assertEquals(300, view.renderer.getHeight());
		view.setVideoMode(1);
		assertEquals(400, view.renderer.getHeight());
		view.setMirror(true);
		view.detachNative();
		assertEquals(0, view.getChildCount());
	}
}
