/*
 * Mutable point holding public x, y and z floats, plus the renderer passed at construction.
 */
package com.Nornetia.Android;

class Vec3 {
	final ClawRenderer renderer;

	public Vec3(ClawRenderer renderer, float x, float y, float z) {
		this.renderer = renderer;

        this.posX = x;
        this.posY = y;
        this.posZ = z;
	}

	public float posX;
	public float posY;
	public float posZ;
}
