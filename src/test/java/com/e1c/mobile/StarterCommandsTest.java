package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.e1c.mobile.ads.GoogleAdsTest;

import engine.Engine;

/** Starter's developer commands: honoured only when the application has the "developer" asset. */
@RunWith(RobolectricTestRunner.class)
public class StarterCommandsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
		Starter.pendingCmd = null;
	}

	@Test
	public void commandsNeedTheDeveloperAsset() throws Exception {
		final Intent cmd = new Intent("com.e1c.mobile.START_CMD").putExtra("cmd", "/Itest");
		new Starter().onReceive(app, cmd);
		assertFalse(Engine.received("startCmd"));

		final AssetManager developer = GoogleAdsTest.DeveloperActivity.create(folder.getRoot()).getAssets();
		final Context withAsset = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return developer;
			}
		};
		new Starter().onReceive(withAsset, cmd);
		assertTrue(Engine.received("startCmd(/Itest)"));
		assertNull(Starter.pendingCmd);

		new Starter().onReceive(withAsset, new Intent("com.e1c.mobile.START_TEMPLATE")
				.putExtra("templatepath", "/data/t.1cd").putExtra("debugUrl", "http://127.0.0.1:1560"));
		assertTrue(Engine.received("startCmd(/Ufile:///data/t.1cd /DEBUGGERURLhttp://127.0.0.1:1560)"));
	}
}
