/*
 * Stand-in for com.huawei.hms.maps.HuaweiMap of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 * It keeps the markers and the camera; every camera move is reported afterwards, on the main
 * thread, to the move listener set at that time, as the map does while its camera moves.
 */
package com.huawei.hms.maps;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
	public interface OnCameraMoveListener {
		void onCameraMove();
	}

	/** The markers added, kept so that a run can show what the map holds. */
	public final List<MarkerOptions> markers = new ArrayList<>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private OnCameraMoveListener cameraMoveListener;

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnCameraMoveListener(OnCameraMoveListener listener) {
		cameraMoveListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (cameraMoveListener != null)
				cameraMoveListener.onCameraMove();
		});
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		markers.add(options);
		return new Marker();
	}
}
