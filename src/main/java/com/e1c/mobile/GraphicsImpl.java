package com.e1c.mobile;

import android.graphics.Canvas;

import java.util.Vector;

/**
 * The canvas a view hands to the engine's drawing code. Objects are pooled: obtain takes one for a
 * canvas and free puts it back once the native draw returns.
 */
public final class GraphicsImpl {
	public static final Vector<GraphicsImpl> instances = new Vector<>();

	public Canvas canvas;

	public static GraphicsImpl obtain(Canvas canvas) {
		GraphicsImpl graphics = null;
		synchronized(instances) {
			if(!instances.isEmpty())
				graphics = instances.remove(instances.size() - 1);
		}
		if(graphics == null)
			graphics = new GraphicsImpl();
		graphics.canvas = canvas;
		return graphics;
	}

	public void free() {
		canvas = null;
		synchronized(instances) {
			instances.add(this);
		}
	}
}
