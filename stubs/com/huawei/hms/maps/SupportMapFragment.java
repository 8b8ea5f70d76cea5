/*
 * Stand-in for com.huawei.hms.maps.SupportMapFragment of Huawei Mobile Services (HMS Map Kit),
 * which Maven Central does not serve. Called members only.
 * It draws no map: its view is an empty frame, and getMapAsync hands the callback one
 * HuaweiMap stand-in on the main thread.
 */
package com.huawei.hms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
	private final HuaweiMap map = new HuaweiMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
	}
}
