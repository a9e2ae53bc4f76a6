/*
 * Starts the real game in a 480 x 800 LWJGL3 window on the calling thread and, once create has
 * run, starts a test script on a daemon thread. The script reaches the game only through gl, which
 * hands a task to the GL thread between frames, and through the await and touch helpers built on
 * gl. When the script ends, the window closes and run rethrows anything the script threw.
 */
package com.belvevia.roj;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the real game in an LWJGL3 window, as DesktopLauncher does, while a script on a second
 * thread drives it through the GL thread.
 */
class GameRun {
	interface Script {
		void run(GameRun run) throws Exception;
	}

	/**
	 * Names of the resolver methods the game has called, in call order. It is a copy-on-write list
	 * because the GL thread adds to it while the script thread reads it.
	 */
	final List<String> resolverCalls = new CopyOnWriteArrayList<String>();
	Roj game;
	private Application app;
	private volatile boolean ended;
	private volatile Throwable failure;

	static GameRun run(final Script script) throws Throwable {
		final GameRun run = new GameRun();
		// World keeps these in static fields, which outlive an earlier run in the same JVM.
		World.restart = false;
		World.score = 0;
		ActionResolver resolver = (ActionResolver) Proxy.newProxyInstance(ActionResolver.class.getClassLoader(),
				new Class<?>[] { ActionResolver.class }, (proxy, method, args) -> {
					run.resolverCalls.add(method.getName());
					// getSound returns a primitive boolean, so it must not get null; TRUE starts
					// the game with sound on. getMyScore gets a best score of 0, and every other
					// method gets null.
					return method.getName().equals("getSound") ? Boolean.TRUE : method.getName().equals("getMyScore") ? 0L : null;
				});
		final Thread driver = new Thread(() -> {
			try {
				script.run(run);
			} catch (Throwable t) {
				run.failure = t;
			} finally {
				// Closes the window once the script ends, whether it passed or failed, so that the
				// blocking Lwjgl3Application constructor below returns. It skips this when the
				// game has already ended by itself.
				if (!run.ended)
					run.app.exit();
			}
		});
		driver.setDaemon(true);
		run.game = new Roj(resolver) {
			@Override
			public void create() {
				run.app = Gdx.app;
				super.create();
				// The script starts only after super.create, so the first screen exists before its
				// first gl call.
				driver.start();
			}

			@Override
			public void dispose() {
				run.ended = true;
				super.dispose();
			}
		};
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(480, 800);
		config.disableAudio(true);
		config.useVsync(false);
		config.setForegroundFPS(60);
		// Keeps 60 frames a second even when the window is not focused, so the timed waits see the
		// same pace.
		config.setIdleFPS(60);
		new Lwjgl3Application(run.game, config);
		// Waits for the script to record any failure, at most 15 s after the window has closed.
		driver.join(15000);
		if (run.failure != null)
			throw run.failure;
		return run;
	}

	/** Runs the call on the GL thread, between two frames, and returns its result. */
	<T> T gl(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		app.postRunnable(task);
		// Makes up to 200 waits of 50 ms, 10 s in all. It checks ended between them, so a closed
		// game fails at once instead of at the timeout.
		for (int i = 0; i < 200; i++) {
			if (ended)
				throw new IllegalStateException("the game has ended");
			try {
				return task.get(50, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				// frame still running
			}
		}
		throw new AssertionError("the GL thread did not answer");
	}

	void await(String what, Callable<Boolean> condition, double seconds) throws Exception {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		// The condition runs on the GL thread, so it sees one consistent frame and may itself act,
		// as with a touch.
		while (!gl(condition)) {
			if (System.nanoTime() > end)
				throw new AssertionError("timed out waiting for: " + what);
			Thread.sleep(10);
		}
	}

	void awaitEnd(String what) throws InterruptedException {
		for (int i = 0; i < 500 && !ended; i++)
			Thread.sleep(20);
		if (!ended)
			throw new AssertionError("the game did not end: " + what);
	}

	void sleep(double seconds) throws InterruptedException {
		Thread.sleep((long) (seconds * 1000));
	}

	/** The title demo's world, once LogoScreen has handed over to MyScreen. */
	World title() throws Exception {
		await("the title screen", () -> game.getScreen() instanceof MyScreen, 8);
		return gl(() -> ((MyScreen) game.getScreen()).world);
	}

	Actor actor(World world, int index) throws Exception {
		return gl(() -> world.readyStage.getActors().get(index));
	}

	/** A touch sent to the game's input processor, at the middle of the actor, as a player taps. */
	void tap(Actor actor) throws Exception {
		gl(() -> {
			// Maps the actor's centre to stage coordinates, then to screen coordinates with y
			// pointing down, which is what touchDown takes.
			Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			actor.getStage().stageToScreenCoordinates(v);
			touch((int) v.x, (int) v.y);
			return null;
		});
	}

	/** A touch where no button stands; call on the GL thread. */
	static void touchScreen() {
		touch(240, 600);
	}

	private static void touch(int x, int y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		// Sends both halves, since a scene2d button fires its click on the touch-up inside it.
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	void key(int keycode) throws Exception {
		gl(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}
}
