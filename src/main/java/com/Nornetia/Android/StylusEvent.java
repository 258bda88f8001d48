package com.Nornetia.Android;

/**
 * One queued touch, with the owning renderer kept alongside.
 */
class StylusEvent {
	final ClawRenderer renderer;

	public StylusEvent(ClawRenderer renderer, int action, int x, int y, int pointerId, int extra) {
		this.renderer = renderer;

		this.action = action;
		this.x = x;
		this.y = y;
		this.pointerId = pointerId;
		this.extra = extra;
	}

	public int action;
	public int x;
	public int y;
	public int pointerId;
	public int extra;
}
