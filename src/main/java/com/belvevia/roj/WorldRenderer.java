/*
 * Draws a World each frame. One SpriteBatch under the world camera draws the background strip,
 * then airplanes, blocks and clouds, and the world's readyStage is drawn on top. setSize works out
 * pixels per unit from the window size and the camera's world width and height, and stores the
 * results in static fields.
 */
package com.belvevia.roj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.belvevia.roj.obj.Airplane;
import com.belvevia.roj.obj.Block;
import com.belvevia.roj.obj.Cloud;

public class WorldRenderer {

	public static float ppuX;	// pixels per unit on the X axis
	public static float ppuY;	// pixels per unit on the Y axis

	private int width;
	private int height;

	private boolean debug = false;

	private World world;

	private SpriteBatch spriteBatch;
	Box2DDebugRenderer debugRenderer;


	Texture gageBgTexture;
	TextureRegion gageBgTextures;

	public WorldRenderer(World world, boolean debug) {

		this.world = world;
		this.debug = debug;

		spriteBatch = new SpriteBatch();
		debugRenderer = new Box2DDebugRenderer();

		spriteBatch.setColor(1, 1, 1, 1);
		spriteBatch.getProjectionMatrix().set(world.cam.combined);
		gageBgTexture = new Texture("images/btn.png");

		gageBgTextures = new TextureRegion(gageBgTexture);
	}

	/**
	 * Call on every resize, e.g. 720 px over a CAMERA_WIDTH_r of 9 gives ppuX 80.
	 */
	public void setSize(int w, int h) {
		this.width = w;
		this.height = h;

		ppuX = width / world.CAMERA_WIDTH_r;
		ppuY = height / world.CAMERA_HEIGHT_r;
	}

	@Override
	protected void finalize() throws Throwable {
		spriteBatch.dispose();
	}

	public void render() {
		// The projection is copied from the camera on every render because the camera moves during
		// game over and while it rises toward cameraY.
		spriteBatch.getProjectionMatrix().set(world.cam.combined);
		spriteBatch.begin();
		spriteBatch.draw(world.T_BACK,-4.5f,0f,18f,1.545f);  //-4.5(최소)~13.5(최대)
		// Draw order sets the layering: airplanes behind blocks, and clouds in front of both.
		drawAirplanes();
		drawBlocks();
		drawClouds();
		spriteBatch.end();

		// The ready stage is advanced and drawn after spriteBatch.end(), so it appears above all
		// world objects.
		world.readyStage.act(Gdx.graphics.getDeltaTime());
		world.readyStage.draw();
	}

	private void drawBlocks() {
		for(Block b: world.blocks){
			b.draw(spriteBatch,b.alpha);
		}
	}
	private void drawClouds()
	{
		for(Cloud c: world.clouds){
			c.draw(spriteBatch);
		}
	}
	private void drawAirplanes()
	{
		for(Airplane c: world.airplanes){
			c.draw(spriteBatch);
		}
	}

}
