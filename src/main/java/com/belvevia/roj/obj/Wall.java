/*
 * Makes an immovable Box2D box with one fixture and a matching sprite size. It stores itself as
 * the body's user data, so contact handling can map a body back to its Wall.
 */
package com.belvevia.roj.obj;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.belvevia.roj.World;

/**
 * Static Box2D box centred on x, y; the sprite's lower-left corner is half its size from there.
 */
public class Wall extends Sprite {

	public Body body;

	public Wall(float x, float y, float width, float height, World world) {
		setOrigin(width / 2, height / 2);
		setSize(width, height);
		setPosition(x - width / 2, y - height / 2);

		BodyDef bodyDef = new BodyDef();
		// A static body is never moved by the simulation, so the sprite position set above stays
		// valid, and update has nothing to do.
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.x = x;
		bodyDef.position.y = y;
		body = world.world2D.createBody(bodyDef);
		body.setAngularDamping(0.0f);
		body.setLinearDamping(0.0f);
		body.setUserData(this);

		PolygonShape poly = new PolygonShape();
		poly.setAsBox(width / 2, height / 2);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly;
		// Static bodies have no mass in Box2D, so this density has no effect. Friction 1.0 mixes
		// with a block's 0.95 to about 0.975 at contact.
		fixtureDef.density = 1.0f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.friction = 1.0f;

		body.createFixture(fixtureDef);
		poly.dispose();
	}

	public void update() {
	}
}
