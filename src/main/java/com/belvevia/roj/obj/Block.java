/*
 * Makes a dynamic Box2D box drawn as a sprite. The constructor sizes it by type and creates its
 * body in world.world2D. The body starts inactive, so it takes no part in the simulation until
 * other code activates it. Each update copies the body's centre and angle into the sprite and
 * fades alpha in. dispose destroys the body, so update must not be called afterwards.
 */
package com.belvevia.roj.obj;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.belvevia.roj.World;

public class Block extends Sprite {

	Animation animation;
	public Body body;

	public Vector2 vector = new Vector2();
	private float speed = 5.6f;
	Rectangle bounds = new Rectangle();
	public boolean isDestroy = false;
	public boolean isTouched = false;
	public float curFrame = 0;
	public float alpha = 0.0f;
	public int index;

	World world;

	public Block(float x, float y, int blocktype, World world){
		this.world = world;
		
		float width = 0.0f;
		float height = 0.0f;
		// Types 0–3 have fixed sizes; any other type leaves width and height at 0.
		switch(blocktype){
		case 0:
			width = 1.575f;
			height = 1.575f;
			break;

		case 1:
			width = 1.875f;
			height = 1.65f;
			break;	

		case 2:
			width = 1.875f;
			height = 2.4f;
			break;

		case 3:
			width = 2.85f;
			height = 1.65f;	
			break;

		default:
			break;

		}
		setBall(x, y, width, height);
		setRegion(world.T_BLOCKS[blocktype]);
		
	}
	
	public Block(float x, float y, float width, float height, World world) {
		this.world = world;
		
		setBall(x, y, width, height);
		setRegion(world.T_BLOCKS[0]);
		
	}
	public void setBall(float x, float y, float width, float height) {
		setSize(width , height);
		setPosition(x, y);

		setOrigin(getWidth() / 2, getHeight() / 2);
		vector.x = -speed;
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// The body is centred on (x, y), so the sprite's lower-left corner ends up at x − width/2,
		// which overrides the earlier setPosition(x, y).
		bodyDef.position.x = x;
		bodyDef.position.y = y;

		body = world.world2D.createBody(bodyDef);
		body.setUserData(this);

		PolygonShape poly = new PolygonShape();
		poly.setAsBox(width / 2, height / 2);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly;
		// Density grows with size. For type 0 it is (1.575 + 1.575) × 1.5 = 4.725.
		fixtureDef.density = (width + height) * 1.5f;
		fixtureDef.restitution = 0.05f;
		fixtureDef.friction = 0.95f;

		body.setActive(false);

		body.createFixture(fixtureDef);
		poly.dispose();

		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2);
		setRotation((float) Math.toDegrees(body.getAngle()));

	}

	public Vector2 getVector() {
		return vector;
	}

	public void setVector(Vector2 vector) {
		this.vector = vector;
	}

	public void update(float delta) {
		setPosition(body.getPosition().x - getWidth() / 2,
				body.getPosition().y - getHeight() / 2);
		setRotation((float) Math.toDegrees(body.getAngle()));
		// Alpha rises by 0.04 per update, reaching 1 after 25 calls from 0, and is clamped there.
		if (alpha < 1.0f) {
			alpha += 0.04f;
			if (alpha > 1.0f)
				alpha = 1.0f;
		}

	}

	public boolean isDestroy() {
		return isDestroy;
	}

	public void setDestroy(boolean isDestroy) {
		this.isDestroy = isDestroy;
	}

	public void dispose() {
		world.world2D.destroyBody(body);
	}

}
