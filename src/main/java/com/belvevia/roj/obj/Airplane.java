/*
 * Makes a decorative airplane sprite that crosses the view horizontally. Each update call moves it
 * by a fixed step. It removes itself from world.airplanes once it has passed the far side in its
 * direction of travel or dropped below the camera's view.
 */
package com.belvevia.roj.obj;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.belvevia.roj.World;

public class Airplane extends Sprite {

	public Vector2 vector = new Vector2();
	private float speed = 0.001f;
	World world;

	public Airplane(float x, float y, int planetype, World world){
		this.world = world;
		// The same random amount is added to both sides, giving 1.44–2.44 by 0.99–1.99.
		float ran = (float) Math.random();
		float width = 1.44f + ran;
		float height = 0.99f + ran;

		setBall(x, y, width, height, new TextureRegion(world.T_AIRPLANES[planetype]));
		
	}
	public Airplane(float x, float y, float width, float height, World world) {
		this.world = world;
		setBall(x, y, width, height, new TextureRegion(world.T_AIRPLANES[0]));
		setTexture(this.world.T_AIRPLANES[0]);		
	}
	public void setBall(float x, float y, float width, float height, TextureRegion region) {
		// The speed is 0.016–0.026 per update. A start at x > 0 makes it fly left, and the texture
		// is flipped only for planes moving right. Vertical drift is within ±0.0028.
		speed =  (float) (0.016f + 0.01f * Math.random());
		if(x > 0 ){
			speed *= -1.0f;
		}
		if (speed > 0.0f)
			region.flip(true, false);
		setRegion(region);
		setSize(width , height);
		setPosition(x, y);
		setOrigin(getWidth() / 2, getHeight() / 2);
		vector.x = speed;
		vector.y = (float) (Math.random() - 0.5f)*0.0056f;
	}
	public Vector2 getVector() {
		return vector;
	}
	public void setVector(Vector2 vector) {
		this.vector = vector;
	}

	public void update(float delta) {
		
		// The step does not use delta, so the distance covered depends on how often update is
		// called.
		setX(getX() + vector.x);
		setY(getY() + vector.y);
		
		if (getX() + getWidth() <= 0 && vector.x < 0) { // x값이 0보다 작을경우
			world.airplanes.remove(this);
		} else if (getX() >= world.CAMERA_WIDTH_r && vector.x > 0) {
			world.airplanes.remove(this);
		}
		
		// The camera's lower edge is cameraY minus half the view height.
		if (getY() + getHeight() * 2 < world.cameraY - (world.CAMERA_HEIGHT_r * 0.5f)) {
			world.airplanes.remove(this);
		}
	}
	public void dispose() {
	}

}
