package com.free.app.diet.object;

/**
 * Where a statistics chart opens: the point to center on and the zoom factor.
 */
public class ZoomData {
	private final float x;
	private final float y;
	private final float zoom;

	/**
	 * All three values are final and set only here, so a ZoomData never changes once built.
	 */
	public ZoomData(float x, float y, float zoom) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}

	@Override
	public String toString() {
		return "{ x = " + x + ", y = " + y + ", zoom = " + zoom + "}";
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZoom() {
		return zoom;
	}
}
