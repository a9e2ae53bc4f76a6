package com.belvevia.roj;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;

/**
 * Game screen for a world number (99 is the title demo, 2 the game); it is also the multiplexer's
 * first processor, where a touch drops the sliding block.
 */
public class MyScreen extends InputAdapter implements Screen {

	InputMultiplexer imp;
	World world;
	WorldController controller;
	WorldRenderer renderer;

	public MyScreen(Game game, int world) {
		// The screen goes into the multiplexer that World is built with, so World's own processors
		// and this screen's drop touch share one input chain.
		imp = new InputMultiplexer(this);
		this.world = new World(0, world, imp, game, this);
		controller = new WorldController(this.world);
		renderer = new WorldRenderer(this.world, false);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(imp);
	}

	/**
	 * A raised World.restart restarts the world with its countdown in the world number that World
	 * has already set.
	 */
	@Override
	public void render(float delta) {
		// A light blue background, cleared every frame before the world draws over it.
		Gdx.gl.glClearColor(0.53f, 0.81f, 0.92f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// World.restart is static and is raised outside this loop (ReadyActivity, in the tests);
		// it is cleared before the restart so that each raise restarts only once.
		if (World.restart) {
			World.restart = false;
			world.restart(true);
		}
		controller.update(delta);
		renderer.render();
	}

	@Override
	public void resize(int width, int height) {
		renderer.setSize(width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning true stops the multiplexer here, so a touch that reaches this processor goes
		// no further.
		world.setBlock();
		return true;
	}
}
