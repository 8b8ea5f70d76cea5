/*
 * Bridges JSON text commands and events between a caller and a WebRTC manager. sendMessage parses
 * a command string into a message type plus optional fields, then acts directly on the
 * RtcManagerImpl: it builds local tracks, creates peer connections, offers and answers, applies
 * ICE candidates, tears down streams, and adjusts capture, bitrate and audio routing.
 * receiveMessage runs the other way: it blocks until the manager's queue holds an RtcMessage, then
 * serializes it as a JSON event string. The two sides share state only through the manager held in
 * rtcManager, whose queue is filled by postMessage calls, some of them made from sendMessage
 * branches. Branches that look up a peer by peerId do nothing when that peer is absent, so a peer
 * must be set up by connect or receive first.
 */
package com.e1c.mobile;

import android.bluetooth.BluetoothHeadset;
import android.support.annotation.Keep;
import android.util.Log;

import c.b.a.AnswerObserver;
import c.b.a.AudioRouter;
import c.b.a.BluetoothHeadsetManager;
import c.b.a.CaptureRegistry;
import c.b.a.MediaFlowController;
import c.b.a.MediaManager;
import c.b.a.OfferObserver;
import c.b.a.RtcManagerImpl;
import c.b.a.RtcMessage;
import c.b.a.SdpObserver;
import c.b.a.StreamSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class RTCProcessImpl {
	
	/**
	 * Declared as MediaManager, but every method here casts it to RtcManagerImpl, so assigning any
	 * other implementation makes those calls throw ClassCastException.
	 */
	public MediaManager rtcManager = new RtcManagerImpl();
	
	@Keep
	public RTCProcessImpl() {
	}
	
	/**
	 * Maps a resource state to its event string by ordinal. Ordinal 1 and any ordinal above 4 fall
	 * to the default, so both report "notFound".
	 */
	public final String describeState(RtcMessage.ResourceState state) {
		switch (state.ordinal()) {
			case 0:
				return "unknown";
			case 2:
				return "Error";
			case 3:
				return "busy";
			case 4:
				return "acquired";
			default:
				return "notFound";
		}
	}

	/**
	 * Blocks the calling thread until the manager has a queued message, then returns it as a JSON
	 * string. Each call consumes exactly one message.
	 */
	@Keep
	public String receiveMessage() {
		RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
		RtcMessage message;
		boolean wait = false;
		// Block on the semaphore only after the queue has been found empty
		while (true) {
			if (wait) {
				try {
					// An interrupt is only printed, and the loop goes on to recheck the queue, so
					// interrupting the thread does not end the wait.
					manager.messageSemaphore.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The queue is polled under its own lock, so the empty check and the removal cannot be
			// split by a concurrent postMessage.
			synchronized (manager.messages) {
				if (!manager.messages.isEmpty()) {
					message = manager.messages.poll();
					break;
				}
			}
			// Later passes acquire a permit first, so an empty queue makes the thread wait on the
			// semaphore instead of spinning.
			wait = true;
		}

		// A message whose type ordinal matches no case below leaves this object empty, so the
		// caller receives "{}".
		final JSONObject response = new JSONObject();

		try {
			// Outgoing events are selected by their position in the message type enum
			switch (message.type.ordinal()) {
				case 17:
					response.put("type", "onNewMediaStream");
					response.put("peerId", message.peerId);
					break;

				case 18:
					response.put("type", "onChangeMediaStream");
					response.put("peerId", message.peerId);
					// For local streams, CreateLocalStream sets videoTrack to the peerId, so the
					// track key and the peer id coincide there.
					response.put("videoTrack", message.videoTrack);
					response.put("micStatus", describeState(message.micStatus));
					response.put("webcamStatus", describeState(message.webcamStatus));
					response.put("width", message.size.width);
					response.put("height", message.size.height);
					break;

				case 19:
					response.put("type", "onCloseMediaStream");
					response.put("peerId", message.peerId);
					break;

				case 20:
					response.put("type", "onLocalScreenSharing");
					response.put("peerId", message.peerId);
					response.put("enabled", message.enabled);
					break;

				case 21:
					response.put("type", "onRemoteScreenSharing");
					response.put("peerId", message.peerId);
					response.put("enabled", message.enabled);
					break;

				case 22:
					response.put("type", "onOpenScreen");
					response.put("peerId", message.peerId);
					response.put("videoTrack", message.videoTrack);
					response.put("width", message.size.width);
					response.put("height", message.size.height);
					response.put("dpi", message.dpi);
					break;

				case 23:
					response.put("type", "onCloseScreen");
					response.put("peerId", message.peerId);
					break;

				case 24:
					response.put("type", "onMute");
					response.put("peerId", message.peerId);
					response.put("video", message.video);
					response.put("audio", message.audio);
					break;

				case 25:
					response.put("type", "onSDPOffer");
					response.put("peerId", message.peerId);
					response.put("sdp", message.sdp);
					break;

				case 26:
					response.put("type", "onSDPAnswer");
					response.put("peerId", message.peerId);
					response.put("sdp", message.sdp);
					break;

				case 27:
					response.put("type", "onIceCandidate");
					response.put("peerId", message.peerId);
					response.put("sdp", message.sdp);
					response.put("sdpMid", message.sdpMid);
					response.put("sdpMLineIndex", message.sdpMLineIndex);
					break;

				case 29:
					response.put("type", "onMediaInfoChanged");
					response.put("peerId", message.peerId);
					response.put("width", message.size.width);
					response.put("height", message.size.height);
					response.put("frameRate", message.size.frameRate);
					response.put("defaultProfile", message.size.defaultProfile);
					break;

				case 30:
					response.put("type", "onVideoQualityChanged");
					response.put("peerId", message.peerId);
					// An ordinal above 2 adds no "quality" key, and the event then carries only
					// type and peerId.
					switch (message.quality.ordinal()) {
						case 0:
							response.put("quality", "good");
							break;

						case 1:
							response.put("quality", "average");
							break;

						case 2:
							response.put("quality", "bad");
							break;
					}
					break;

				case 31:
					response.put("type", "onShutdown");
					break;

				case 32:
					response.put("type", "onChangeCaptureDevice");
					response.put("peerId", message.peerId);
					// As with quality, an ordinal above 2 omits the "captureDevice" key.
					switch (message.captureDevice.ordinal()) {
						case 0:
							response.put("captureDevice", "none");
							break;

						case 1:
							response.put("captureDevice", "frontCamera");
							break;

						case 2:
							response.put("captureDevice", "backCamera");
							break;
					}
					break;

				case 33:
					response.put("type", "onPeerTalking");
					response.put("peerId", message.peerId);
					response.put("isTalking", message.isTalking);
					break;
			}
		} catch (JSONException e) {
			// A failing put leaves the keys added so far, so a partially filled object is still
			// returned.
			e.printStackTrace();
		}

		return response.toString();
	}

	/**
	 * Parses one JSON command and applies it to the manager on the calling thread. Invalid input
	 * is only printed to stdout and the method returns without effect.
	 */
	@Keep
	public void sendMessage(String messageStr) {

		// Defaults used when the JSON omits a field. For example, a "mute" command without "audio"
		// unmutes audio, because audio stays false.
		int peerId = 0;
		String sdp = null;
		String sdpMid = null;
		int sdpMLineIndex = 0;
		boolean video = false;
		boolean audio = false;
		RtcMessage.QualityProfile profile = RtcMessage.QualityProfile.Default;
		RtcMessage.CameraType captureDevice = RtcMessage.CameraType.None;
		RtcMessage.ConnectionType connectionType = RtcMessage.ConnectionType.RTCCT_P2P;
		RtcMessage.VideoFormat videoFormat = new RtcMessage.VideoFormat();
		boolean proximityState = false;

		RtcMessage.MessageType messageType;

		try {

			// Malformed JSON throws JSONException here. The catch below handles it like an unknown
			// type.
			JSONObject json = new JSONObject(messageStr);
			if (json.has("type"))
				switch (json.optString("type")) {
					case "makeLocalStream":
						messageType = RtcMessage.MessageType.CreateLocalStream;
						break;

					case "connect":
						messageType = RtcMessage.MessageType.Connect;
						break;

					case "receive":
						messageType = RtcMessage.MessageType.Receive;
						break;

					case "closeMediaStream":
						messageType = RtcMessage.MessageType.CloseStream;
						break;

					case "openScreenStream":
						messageType = RtcMessage.MessageType.OpenScreen;
						break;

					case "closeScreenStream":
						messageType = RtcMessage.MessageType.CloseScreen;
						break;

					case "startScreenSharing":
						messageType = RtcMessage.MessageType.ShareScreen;
						break;

					case "stopScreenSharing":
						messageType = RtcMessage.MessageType.UnshareScreen;
						break;

					case "mute":
						messageType = RtcMessage.MessageType.Mute;
						break;

					case "setSDPOffer":
						messageType = RtcMessage.MessageType.SDPOffer;
						break;

					case "setSDPAnswer":
						messageType = RtcMessage.MessageType.SDPAnswer;
						break;

					case "setIceCandidate":
						messageType = RtcMessage.MessageType.ICECandidate;
						break;

					case "setMediaInfo":
						messageType = RtcMessage.MessageType.SetMediaInfo;
						break;

					case "setVideoProfile":
						messageType = RtcMessage.MessageType.SetVideoProfile;
						break;

					case "shutdown":
						messageType = RtcMessage.MessageType.Shutdown;
						break;

					case "setCaptureDevice":
						messageType = RtcMessage.MessageType.SetCaptureDevice;
						break;

					case "setProximityState":
						messageType = RtcMessage.MessageType.SetProximityState;
						break;

					// An unknown "type" is thrown as an exception and caught below, which turns it
					// into a silent return.
					default:
						throw new IllegalStateException("Deserialize message: Unexpected value: " + json.optString("type"));

				}
			else
				throw new Exception("deserialize");

			// Each optional field overwrites its default only when the key is present. Keys that
			// do not apply to the message type are parsed but ignored.
			if (json.has("peerId"))
				peerId = json.optInt("peerId");

			if (json.has("localPeerId"))
				json.optInt("localPeerId");

			if (json.has("sdp"))
				sdp = json.optString("sdp");

			if (json.has("sdpMid"))
				sdpMid = json.optString("sdpMid");

			if (json.has("sdpMLineIndex"))
				sdpMLineIndex = json.optInt("sdpMLineIndex");

			if (json.has("video"))
				video = json.optBoolean("video");

			if (json.has("audio"))
				audio = json.optBoolean("audio");

			if (json.has("width"))
				videoFormat.width = json.optInt("width");

			if (json.has("height"))
				videoFormat.height = json.optInt("height");

			if (json.has("frameRate"))
				videoFormat.frameRate = json.optInt("frameRate");

			if (json.has("defaultProfile"))
				videoFormat.defaultProfile = json.optBoolean("defaultProfile");

			// A profile string other than the three listed leaves profile at Default.
			if (json.has("profile"))
				switch (json.optString("profile")) {
					case "off":
						profile = RtcMessage.QualityProfile.Mute;
						break;
					case "low":
						profile = RtcMessage.QualityProfile.Low;
						break;
					case "default":
						profile = RtcMessage.QualityProfile.Default;
						break;
				}

			if (json.has("captureDevice"))
				switch (json.optString("captureDevice")) {
					case "frontCamera":
						captureDevice = RtcMessage.CameraType.FrontCamera;
						break;
					case "backCamera":
						captureDevice = RtcMessage.CameraType.BackCamera;
						break;
					case "none":
						captureDevice = RtcMessage.CameraType.None;
						break;
				}

			if (json.has("proximityState"))
				proximityState = json.optBoolean("proximityState");

			// Numeric connection type: 1, 2 and 3 select the listed server or screen-share types,
			// and 0 or any other number falls back to P2P.
			if (json.has("connType"))
				switch (json.optInt("connType")) {
					case 1:
						connectionType = RtcMessage.ConnectionType.RTCCT_LocalServerBased;
						break;
					case 2:
						connectionType = RtcMessage.ConnectionType.RTCCT_RemoteSereverBased;
						break;
					case 3:
						connectionType = RtcMessage.ConnectionType.RTCCT_ScreenShare;
						break;
					default:
						connectionType = RtcMessage.ConnectionType.RTCCT_P2P;
				}

		} catch (Exception e) {
			// Clearing messageType here makes the check below return for every parse failure,
			// including a missing "type".
			System.out.println("Deserialize exception in " + messageStr);
			messageType = null;
		}

		if (messageType == null)
			return;

		switch (messageType) {

			// Creates the local tracks and announces them with two events, OnOpenStream first and
			// then OnChangeStream, the second carrying the camera and microphone status.
			case CreateLocalStream: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				manager.localPeerId = peerId;
				manager.createLocalTracks();
				RtcMessage openMessage = new RtcMessage();
				openMessage.type = RtcMessage.MessageType.OnOpenStream;
				openMessage.peerId = peerId;
				manager.postMessage(openMessage);
				// The front camera is always the first capture device. SetCaptureDevice switches
				// it later.
				if (manager.hasVideo) {
					manager.startCapture(RtcMessage.CameraType.FrontCamera);
				}
				RtcMessage changeMessage = new RtcMessage();
				changeMessage.type = RtcMessage.MessageType.OnChangeStream;
				changeMessage.peerId = peerId;
				if (manager.hasVideo) {
					// The local video track is registered in CaptureRegistry under the peerId, and
					// the same id is sent as videoTrack. CloseStream removes it by that id.
					changeMessage.videoTrack = peerId;
					CaptureRegistry registry = CaptureRegistry.getInstance();
					VideoTrack localVideoTrack = manager.localVideoTrack;
					registry.lastPeerId = peerId;
					registry.videoTracks.put(peerId, localVideoTrack);
					changeMessage.webcamStatus = RtcMessage.ResourceState.Acquired;
				} else {
					changeMessage.webcamStatus = RtcMessage.ResourceState.NotFound;
				}
				// Microphone status is read from the audio track, independently of hasVideo, so an
				// audio-only stream reports the webcam as notFound and the mic as acquired.
				changeMessage.micStatus = manager.localAudioTrack == null
					? RtcMessage.ResourceState.NotFound
					: RtcMessage.ResourceState.Acquired;
				manager.postMessage(changeMessage);
				break;
			}

			// Creates the peer connection and starts negotiation as the offering side. The offer
			// result is handed to OfferObserver.
			case Connect: {
				((RtcManagerImpl) rtcManager).setupPeer(
					peerId,
					connectionType
				);
				// Only P2P and screen-share connections get the "desktop" data channel.
				// Server-based connections go straight to the offer.
				if (connectionType == RtcMessage.ConnectionType.RTCCT_P2P
					|| connectionType == RtcMessage.ConnectionType.RTCCT_ScreenShare) {
					// Для вызывающей стороны производится создание DataChannel
					RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
					RtcManagerImpl.Peer peer = manager.peers.get(peerId);
					if (peer != null) {
						manager.putDataChannel(
							peerId,
							peer.peerConnection.createDataChannel(
								"desktop",
								new DataChannel.Init()
							)
						);
					}
					// DataChannel необходимо создать строго до создания OfferSDP,
					// а иначе SDP-decription не будет содержать необходимых данных
				}
				// The peer is looked up again because setupPeer may not have produced one, in
				// which case no offer is created.
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				RtcManagerImpl.Peer peer = manager.peers.get(peerId);
				if (peer == null)
					break;
				PeerConnection connection = peer.peerConnection;
				// The mandatory constraints ask the offer to receive both audio and video, even
				// when no local track of that kind exists.
				MediaConstraints constraints = new MediaConstraints();
				constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
				constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
				connection.createOffer(new OfferObserver(manager, connection, peerId), constraints);
				break;
			}

			// Answering side: it only prepares the peer and then waits for setSDPOffer to supply
			// the remote offer.
			case Receive:

				((RtcManagerImpl) rtcManager).setupPeer(
					peerId,
					connectionType
				);
				break;

			// Closing the local peerId releases capture, screen sharing and audio routing. Any
			// other peerId releases that remote peer's receiver, connection and media info. Both
			// paths then clear the registry entries and notify the manager.
			case CloseStream: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				if (peerId == manager.localPeerId) {
					if (manager.hasVideo) {
						try {
							manager.videoCapturer.stopCapture();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						manager.videoCapturer.dispose();
						manager.videoCapturer = null;
						manager.videoSource.dispose();
						manager.videoSource = null;
						// Code 2 is unlocked only when video capture existed. Code 1 below is
						// unlocked for every local close.
						MultimediaToolsImpl.NativeUnlockDevices(2);
					}
					// Screen sharing is switched off before the tracks are dropped, so apply sees
					// the disabled state.
					MediaFlowController screenSharing = (MediaFlowController) manager.screenSharing;
					screenSharing.enabled = false;
					screenSharing.apply();
					manager.localAudioTrack = null;
					manager.localVideoTrack = null;
					manager.localStreamActive = false;
					// Resetting to -1 stops a later CloseStream with the old id from taking the
					// local branch again.
					manager.localPeerId = -1;
					AudioRouter audioRouter = manager.audioRouter;
					// Audio routing is undone only if it was active. Clearing active at the end
					// makes a second local close skip this block.
					if (audioRouter.active) {
						App.sActivity.getApplicationContext().unregisterReceiver(audioRouter.headsetReceiver);
						audioRouter.headsetReceiver = null;
						BluetoothHeadsetManager bluetoothManager = audioRouter.bluetoothManager;
						// Bluetooth teardown runs only with an adapter and a state other than
						// NONE. It resets state to NONE, which guards against unregistering the
						// receiver twice.
						if (bluetoothManager.adapter != null) {
							bluetoothManager.stopScoAudio();
							BluetoothHeadsetManager.State state = bluetoothManager.state;
							BluetoothHeadsetManager.State noneState = BluetoothHeadsetManager.State.NONE;
							if (state != noneState) {
								App.sActivity.getApplicationContext().unregisterReceiver(bluetoothManager.receiver);
								bluetoothManager.receiver = null;
								Log.d("RTCBluetoothManager", "cancelTimer");
								bluetoothManager.handler.removeCallbacks(bluetoothManager.timeoutRunnable);
								BluetoothHeadset headset = bluetoothManager.headset;
								if (headset != null) {
									// 1 is the HEADSET profile
									bluetoothManager.adapter.closeProfileProxy(1, headset);
									bluetoothManager.headset = null;
								}
								bluetoothManager.adapter = null;
								bluetoothManager.state = noneState;
							}
						}
						// The speakerphone, microphone mute and audio mode saved by the router are
						// restored before audio focus is abandoned.
						audioRouter.applySpeakerphone(audioRouter.savedSpeakerphone);
						boolean savedMicrophoneMute = audioRouter.savedMicrophoneMute;
						if (audioRouter.audioManager.isMicrophoneMute() != savedMicrophoneMute) {
							audioRouter.audioManager.setMicrophoneMute(savedMicrophoneMute);
						}
						audioRouter.audioManager.setMode(audioRouter.savedAudioMode);
						audioRouter.audioManager.abandonAudioFocus(null);
						audioRouter.active = false;
					}
					MultimediaToolsImpl.NativeUnlockDevices(1);
				} else {
					// Each collection is changed under its own lock. Detaching the sink before
					// removal stops frames reaching a renderer for a closed stream.
					synchronized (manager.receivers) {
						if (manager.receivers.get(peerId) != null) {
							manager.receivers.get(peerId).setSink(null);
							manager.receivers.remove(peerId);
						}
					}
					synchronized (manager.peers) {
						RtcManagerImpl.Peer peer = manager.peers.get(peerId);
						if (peer != null) {
							peer.peerConnection.dispose();
							manager.peers.remove(peerId);
						}
					}
					synchronized (manager.mediaInfos) {
						manager.mediaInfos.remove(peerId);
					}
				}
				// Runs for both local and remote closes, so video tracks and sinks are dropped
				// from the shared registry under the same peerId key.
				CaptureRegistry.getInstance().videoTracks.remove(peerId);
				CaptureRegistry.getInstance().sinks.remove(peerId);
				manager.onStreamClosed(peerId);
				break;
			}

			// Activates the receiver session for a remote screen, if that peer has one. An unknown
			// peerId is ignored.
			case OpenScreen: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				synchronized (manager.receivers) {
					StreamSession session = manager.receivers.get(peerId);
					if (session != null) {
						session.activate();
					}
					// This break sits inside the synchronized block, and leaving the switch also
					// releases the receivers lock.
					break;
				}
			}

			// Closing a screen is delegated entirely to the manager's closeScreen.
			case CloseScreen:

				((RtcManagerImpl) rtcManager).closeScreen(
					peerId
				);
				break;

			// Turns screen sharing on and reports it under the local peer id, not the peerId from
			// the command.
			case ShareScreen: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				MediaFlowController screenSharing = (MediaFlowController) manager.screenSharing;
				screenSharing.enabled = true;
				screenSharing.apply();
				RtcMessage message = new RtcMessage();
				message.type = RtcMessage.MessageType.OnLocalScreenSharing;
				message.peerId = manager.localPeerId;
				message.enabled = true;
				manager.postMessage(message);
				break;
			}

			// Mirror of startScreenSharing, reporting enabled as false.
			case UnshareScreen: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				MediaFlowController screenSharing = (MediaFlowController) manager.screenSharing;
				screenSharing.enabled = false;
				screenSharing.apply();
				RtcMessage message = new RtcMessage();
				message.type = RtcMessage.MessageType.OnLocalScreenSharing;
				message.peerId = manager.localPeerId;
				message.enabled = false;
				manager.postMessage(message);
				break;
			}

			// The audio and video flags mean "muted", so each track is enabled with the inverted
			// flag. For example, audio=true disables the audio track.
			case Mute: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				if (manager.localAudioTrack != null) {
					manager.localAudioTrack.setEnabled(!audio);
				}
				if (manager.hasVideo) {
					manager.localVideoTrack.setEnabled(!video);
				}
				RtcMessage message = new RtcMessage();
				message.type = RtcMessage.MessageType.OnMute;
				message.peerId = manager.localPeerId;
				message.audio = audio;
				message.video = video;
				manager.postMessage(message);
				break;
			}

			// Answering side of negotiation: applies the remote offer, then creates an answer that
			// is handled by AnswerObserver.
			case SDPOffer: {
				RtcManagerImpl.Peer remotePeer = ((RtcManagerImpl) rtcManager).peers.get(peerId);
				if (remotePeer != null) {
					// Every "a=extmap-allow-mixed" line, with its CRLF ending, is removed from the
					// offer text before it is applied.
					String offer = sdp.replace("a=extmap-allow-mixed\r\n", "");
					SessionDescription description = new SessionDescription(SessionDescription.Type.OFFER, offer);
					remotePeer.peerConnection.setRemoteDescription(new SdpObserver(), description);
				}
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				RtcManagerImpl.Peer peer = manager.peers.get(peerId);
				if (peer == null)
					break;
				PeerConnection connection = peer.peerConnection;
				MediaConstraints constraints = new MediaConstraints();
				constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
				constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
				connection.createAnswer(new AnswerObserver(manager, connection, peerId), constraints);
				break;
			}

			// Completes negotiation on the offering side. The answer SDP is applied unchanged.
			case SDPAnswer: {
				RtcManagerImpl.Peer peer = ((RtcManagerImpl) rtcManager).peers.get(peerId);
				if (peer == null)
					break;
				SessionDescription description = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
				peer.peerConnection.setRemoteDescription(new SdpObserver(), description);
				break;
			}

			case ICECandidate: {
				RtcManagerImpl.Peer peer = ((RtcManagerImpl) rtcManager).peers.get(peerId);
				if (peer == null)
					break;
				// The "sdp" field carries the candidate line itself, together with sdpMid and
				// sdpMLineIndex from the same command.
				IceCandidate candidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp/*candidate*/);
				peer.peerConnection.addIceCandidate(candidate);
				break;
			}

			case SetMediaInfo: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				// The format is accepted only when width, height and frame rate are all non-zero.
				// A format with any of them at zero is dropped.
				if (videoFormat.width != 0 && videoFormat.height != 0 && videoFormat.frameRate != 0) {
					synchronized (manager.mediaInfos) {
						RtcManagerImpl.MediaInfo mediaInfo = manager.mediaInfos.get(peerId);
						if (mediaInfo != null) {
							// Only an existing media-info entry is updated. The whole format
							// object is replaced, including defaultProfile, which stays false when
							// it is absent from the JSON.
							mediaInfo.format = videoFormat;
						}
					}
				}
				break;
			}

			// Applies a quality profile to every video sender of one peer. Audio senders and
			// senders without a track are left untouched.
			case SetVideoProfile: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				if (manager.peers.get(peerId) == null)
					break;
				RtcManagerImpl.Peer peer = manager.peers.get(peerId);
				if (peer == null)
					break;
				// The Mute profile deactivates the encodings, while every other profile keeps them
				// active and only changes the bitrate cap.
				boolean active = profile != RtcMessage.QualityProfile.Mute;
				// Ordinal 0 maps to 1, 1 to 100, 2 to 500, and anything else to 0. For example,
				// ordinal 1 gives 100, which the loop stores as 100000 bps.
				int ordinal = profile.ordinal();
				// Maximum bitrate in kbps
				int maxBitrate = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? 0 : 500 : 100 : 1;
				for (RtpSender sender : peer.peerConnection.getSenders()) {
					if (sender.track() != null && sender.track().kind().equals("video")) {
						RtpParameters parameters = sender.getParameters();
						for (RtpParameters.Encoding encoding : parameters.encodings) {
							encoding.active = active;
							encoding.maxBitrateBps = maxBitrate * 1000;
						}
						// The parameters are changed on a copy from getParameters, so they take
						// effect only when they are written back here.
						sender.setParameters(parameters);
					}
				}
				break;
			}

			case Shutdown: {
				((RtcManagerImpl) rtcManager).shutdown();
				break;
			}

			case SetCaptureDevice: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				// The capturer is restarted only when video exists and the requested device
				// differs, so repeating the current device does nothing.
				if (manager.hasVideo && manager.captureDevice != captureDevice) {
					try {
						// If stopCapture is interrupted, dispose is skipped, but startCapture
						// still runs with the new device.
						manager.videoCapturer.stopCapture();
						manager.videoCapturer.dispose();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					manager.startCapture(captureDevice);
				}
				break;
			}

			case SetProximityState: {
				RtcManagerImpl manager = (RtcManagerImpl) rtcManager;
				// Repeated reports of the same proximity state are ignored, so the saved video
				// state below is not overwritten.
				if (manager.proximityState == proximityState)
					break;
				manager.proximityState = proximityState;
				// The router is reset before the new proximity flag is set and the route
				// recomputed.
				manager.audioRouter.reset();
				AudioRouter audioRouter = manager.audioRouter;
				audioRouter.proximityNear = proximityState;
				audioRouter.updateRoute();
				if (!manager.hasVideo)
					break;
				// When near, the current video enabled state is saved and the video is disabled.
				// When far, the saved state is restored, so video muted before proximity stays
				// muted.
				if (proximityState) {
					manager.videoEnabledBeforeProximity = manager.localVideoTrack.enabled();
					manager.localVideoTrack.setEnabled(false);
					break;
				}
				manager.localVideoTrack.setEnabled(manager.videoEnabledBeforeProximity);
				break;
			}

			default:
				break;
		}
	}

}
