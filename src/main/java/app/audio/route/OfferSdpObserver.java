/*
 * Handles a newly created description by installing it as the wrapper's local description. Only
 * after that set succeeds does it hand the description to the dispatcher, with the flag true,
 * where the answer path in PeerConnectionWrapper passes false.
 */
package app.audio.route;

import org.webrtc.SessionDescription;

public class OfferSdpObserver extends PeerConnectionWrapper.SdpObserverAdapter {
    public final PeerConnectionWrapper wrapper;

    public OfferSdpObserver(PeerConnectionWrapper peerConnectionWrapper) {
        wrapper = peerConnectionWrapper;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        wrapper.connection.setLocalDescription(new PeerConnectionWrapper.SdpObserverAdapter() {
            @Override
            public void onSetSuccess() {
                ((PeerEventDispatcher) wrapper.sink).onLocalDescription(wrapper.sessionId, sessionDescription, true);
            }
        }, sessionDescription);
    }
}
