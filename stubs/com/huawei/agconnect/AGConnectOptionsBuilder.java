/*
 * Stand-in for com.huawei.agconnect.AGConnectOptionsBuilder of AppGallery Connect core (Huawei),
 * which Maven Central does not serve. build() reads the app's agconnect-services.json from its
 * assets, as the real one does.
 */
package com.huawei.agconnect;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AGConnectOptionsBuilder {
	public AGConnectOptions build(Context context) {
		JSONObject json = null;
		try(InputStream in = context.getAssets().open("agconnect-services.json")) {
			json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch(Exception e) {
			// no configuration: every value is null
		}
		return new AGConnectOptions(json);
	}
}
