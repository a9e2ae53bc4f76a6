/*
 * Shows a splash logo stretched to the full window and a centered "Loading..." label, fades them
 * with scene2d actions, then frees its own resources and hands the game to a MyScreen for world
 * 99. All timing lives in the actions queued in the constructor. render only clears the screen and
 * advances and draws the stage, so the sequence moves forward only while this screen is being
 * rendered.
 */
package com.belvevia.roj;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LogoScreen implements Screen {

	private Stage stage;
	Texture logo;
	BitmapFont font_menu;

	public LogoScreen(final Game game) {
		// Catching the back key keeps the Android back button from closing the app during the
		// splash.
		Gdx.input.setCatchBackKey(true);

		Viewport viewport = new FitViewport(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		stage = new Stage(viewport);
		logo = new Texture("images/logo.png");

		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image img = new Image(logo);

		img.setWidth(Gdx.graphics.getWidth());
		img.setHeight(Gdx.graphics.getHeight());

		stage.addActor(img);

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/helvetica_bold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Font size follows the screen width: a 720 px wide screen gives round(57.6) = 58 px.
		parameter.size = Math.round(Gdx.graphics.getWidth() * 0.08f);
		font_menu = generator.generateFont(parameter);
		// The generator is released once the font exists; the font itself stays alive with the
		// label until dispose.
		generator.dispose();

		Label.LabelStyle font_style = new Label.LabelStyle(font_menu, Color.WHITE);

		Label loadingImg = new Label("Loading...", font_style);
		loadingImg.setAlignment(Align.center);
		loadingImg.setX(0);
		// The label's bottom edge sits at mid-height, using integer division: a 1281 px tall
		// screen gives y 640.
		loadingImg.setY(Gdx.graphics.getHeight() / 2);
		loadingImg.setWidth(Gdx.graphics.getWidth());

		stage.addActor(loadingImg);

		// Image timeline: hide at once, fade in over 0.2 s, hold 1.15 s, fade out over 0.2 s, then
		// run the final action, about 1.55 s in all.
		Action actions = Actions.sequence(
				Actions.fadeOut(0.001f),
				Actions.fadeIn(0.2f),
				Actions.delay(1.15f,Actions.fadeOut(0.2f)),
				new Action(){

					// Runs at the end of the sequence. After this frame has drawn, it disposes
					// this screen's stage, texture and font, then switches screens.
					@Override
					public boolean act(float delta) {
						// Posting is needed because this act runs inside stage.act(), and
						// disposing the stage there would free it in the middle of its own update.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								dispose();
								game.setScreen(new MyScreen(game,99));
							}
						});
						// Returning false means the sequence never reports completion; the screen
						// switch ends it instead.
						return false;
					}

				}
		);
		img.addAction(actions);

		// The label stays hidden for 1.35 s, then fades in over 0.2 s, finishing at about 1.55 s,
		// as the image's fade-out ends.
		loadingImg.addAction(
				Actions.sequence(
						Actions.fadeOut(0.001f),
						Actions.delay(1.35f),
						Actions.fadeIn(0.2f)
				)
		);
	}

	@Override
	public void show() {


	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		// Drops the input processor, so the next screen starts with none unless it sets its own.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Runs from the posted runnable before setScreen; the texture, font and stage cannot be
		// used after this.
		logo.dispose();
		font_menu.dispose();
		stage.dispose();
		Gdx.input.setInputProcessor(null);	}
}
