/*
 * Makes a background cloud that drifts right at a random speed. It wraps to the opposite edge when
 * it leaves the view sideways, and removes itself from world.clouds once it falls below the
 * camera's view.
 */
package com.belvevia.roj.obj;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.belvevia.roj.World;

public class Cloud extends Sprite {

	public Vector2 vector = new Vector2();
	private float speed = 0.001f;
	World world;

	public Cloud(float x, float y, int blocktype, World world){
		this.world = world;
		// The same random 0–2 is added to both sides, so the cloud is square, from 1.875 to 3.875.
		float ran = (float) (2 * Math.random());
		float width = 1.875f + ran;
		float height = 1.875f + ran;

		setBall(x, y, width, height);
		setRegion(this.world.T_CLOUD);
	}
	public Cloud(float x, float y, float width, float height, World world) {
		this.world = world;
		setBall(x, y, width, height);
		setRegion(this.world.T_CLOUD);
	}
	public void setBall(float x, float y, float width, float height) {
		// The speed is 0.0016–0.0066 per update and always positive. Only setVector can make a
		// cloud move left.
		speed = (float) (0.005f * Math.random()) + 0.0016f;

		setSize(width , height);
		setPosition(x, y);
		setOrigin(getWidth() / 2, getHeight() / 2);
		vector.x = speed;
	}
	public Vector2 getVector() {
		return vector;
	}
	public void setVector(Vector2 vector) {
		this.vector = vector;
	}

	public void update(float delta) {
		setX(getX() + vector.x);
		// A cloud leaving the left edge reappears at the right edge. One leaving the right edge is
		// placed at −width, just outside the left edge.
		if (getX() + getWidth() <= 0 && vector.x < 0) { // x값이 0보다 작을경우
			setX(world.CAMERA_WIDTH_r);
		} else if (getX() >= world.CAMERA_WIDTH_r && vector.x > 0) {
			setX(-getWidth());
		}
		if (getY() + getHeight() * 2 < world.cameraY - (world.CAMERA_HEIGHT_r * 0.5f)) {
			world.clouds.remove(this);
		}
		
	}
	public void dispose() {
	}

}
