package com.belvevia.roj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.belvevia.roj.obj.Block;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game in a real window under Xvfb, driven as a player would. */
public class GameTest {

	private static Texture shown(Actor image) {
		// Throws ClassCastException unless the actor is an Image with a TextureRegionDrawable.
		return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
	}

	private static String text(Actor label) {
		return ((Label) label).getText().toString();
	}

	/** Presses play on the title and waits out the Ready / Go countdown of world 2. */
	private static World play(GameRun run, World title) throws Exception {
		run.sleep(1);
		// Actor 16 of the title stage is the play button.
		run.tap(run.actor(title, 16));
		// World 2 counts down in READY for up to 3 s, then RUNNING must follow within 4 s.
		run.await("the countdown of world 2", () -> title.world == 2 && title.state == World.State.READY, 3);
		run.await("the end of the countdown", () -> title.state == World.State.RUNNING, 4);
		return title;
	}

	/**
	 * Touches the screen once the tower has settled and the sliding block's offset from the top
	 * block, and from the block on the ground, fits, dropping it. Returns false, dropping nothing,
	 * if the game is over first.
	 */
	private static boolean dropAt(GameRun run, World w, double minOffset, double maxOffset, double maxFromBase) throws Exception {
		// An array so the lambda, which runs on the GL thread, can report that it touched.
		boolean[] dropped = { false };
		run.await("a sliding block to drop", () -> w.ready_block != null, 5);
		run.await("the drop offset", () -> {
			// Game over ends the wait at once with dropped still false.
			if (w.state == World.State.GAMEOVER)
				return true;
			// The sliding block is the last in blocks, so the one before it is the top of the
			// tower.
			Block top = w.blocks.get(w.blocks.size() - 2);
			float x = w.ready_block.body.getPosition().x;
			float offset = Math.abs(x - top.body.getPosition().x);
			// The top block must also be at rest, under 0.01 in speed and spin, so the drop never
			// lands on a swaying tower.
			boolean fits = offset >= minOffset && offset <= maxOffset && Math.abs(x - w.blocks.get(0).body.getPosition().x) <= maxFromBase
					&& top.body.getLinearVelocity().len() < 0.01f
					&& Math.abs(top.body.getAngularVelocity()) < 0.01f;
			if (fits) {
				// This lambda already runs on the GL thread, so it touches directly rather than
				// through run.tap.
				GameRun.touchScreen();
				dropped[0] = true;
			}
			return fits;
		}, 10);
		return dropped[0];
	}

	@Test
	public void logoThenTitleDemoWithSoundRankAndBack() throws Throwable {
		GameRun.run(run -> {
			// The splash hands over without a GL call on its disposed stage.
			List<Integer> glErrors = new ArrayList<Integer>();
			// Enabled on the GL thread before the logo hands over, so every GL error up to the
			// title is collected.
			GLProfiler profiler = run.gl(() -> {
				GLProfiler p = new GLProfiler(Gdx.graphics);
				p.setListener(glErrors::add);
				p.enable();
				return p;
			});
			assertTrue(run.gl(() -> run.game.getScreen() instanceof LogoScreen));
			World w = run.title();
			run.gl(() -> {
				profiler.disable();
				return null;
			});
			assertEquals(Arrays.asList(), glErrors);
			assertEquals(99, w.world);
			// The menu labels' own brown leaves the shared white as it is.
			assertEquals(new Color(1, 1, 1, 1), Color.WHITE);
			// The title stage has 19 actors; 17 is the sound button and 18 the rank button.
			assertEquals(19, (int) run.gl(() -> w.readyStage.getActors().size));

			run.await("the demo to stack three blocks", () -> w.level >= 3, 40);
			// The demo stacks without scoring.
			assertEquals(0, World.score);
			assertTrue(run.gl(() -> w.state == World.State.RUNNING));

			// A block that leaves the sides ends the demo, which starts again at once.
			run.gl(() -> {
				// The newest landed block: the last one, or the one before it while a block
				// slides.
				Block b = w.blocks.get(w.blocks.size() - (w.ready_block == null ? 1 : 2));
				// x = -1 lies off the left side of the 9 m wide camera.
				b.body.setTransform(-1f, b.body.getPosition().y, 0);
				return null;
			});
			// A restart clears the level and leaves at most one block.
			run.await("the demo to restart", () -> w.level == 0 && w.blocks.size() <= 1, 2);
			run.await("the demo to stack again", () -> w.level >= 1 && w.state == World.State.RUNNING, 20);
			assertEquals(0, World.score);
			assertFalse(World.restart);

			Actor sound = run.actor(w, 17);
			run.tap(sound);
			assertFalse(w.sound_state);
			assertSame(w.btn_snd_off, run.gl(() -> shown(sound)));
			run.tap(sound);
			assertTrue(w.sound_state);
			assertSame(w.btn_snd_on, run.gl(() -> shown(sound)));

			run.tap(run.actor(w, 18));
			// The rank button goes to the resolver's showLeaderBoard.
			assertTrue(run.resolverCalls.contains("showLeaderBoard"));

			run.key(Input.Keys.BACK);
			run.awaitEnd("back on the title");
		});
	}

	@Test
	public void playScoresLandingsThenGameOverRestartsTheCountdown() throws Throwable {
		GameRun.run(run -> {
			World w = play(run, run.title());
			MyScreen screen = run.gl(() -> (MyScreen) run.game.getScreen());
			// The input order: World, then its stage, then the screen that drops the block.
			assertEquals(Arrays.asList(w, w.readyStage, screen), run.gl(() -> Arrays.asList(w.imp.getProcessors().toArray(InputProcessor.class))));
			// Label 1 is Ready and label 2 is Go!!.
			assertEquals("Ready", text(run.actor(w, 1)));
			assertEquals("Go!!", text(run.actor(w, 2)));

			// Box2D may rock the tower over after a landing near an edge, which ends the game before
			// the wide landing. The game then starts again in world 2, and the round is replayed.
			long before;
			int bonus;
			// Rounds 1 and 2 may end with the tower falling; the loop breaks after the wide
			// landing.
			for (int round = 1;; round++) {
				// The first block is dropped near the middle, so that the tower leaves room on both sides.
				run.await("a sliding block near the middle", () -> {
					// Within 1 m of x = 4.5, the middle of the 9 m wide camera.
					boolean middle = w.ready_block != null && Math.abs(w.ready_block.body.getPosition().x - 4.5f) < 1;
					if (middle)
						GameRun.touchScreen();
					return middle;
				}, 5);
				// The touch released the sliding block at once.
				assertNull(w.ready_block);
				run.await("the landing on the ground", () -> World.score == 100, 5);
				// Label 13 shows the score and label 14 the multiplier; the ground landing scores
				// 100 at x 1.
				assertEquals("100", text(run.actor(w, 13)));
				assertEquals("x 1", text(run.actor(w, 14)));
				float cameraY = w.cameraY;

				// Landings on the newest block score 1800 plus 5000 a metre of offset.
				if (dropAt(run, w, 0.22, 0.32, 9)) {
					run.await("a landing on the block", () -> World.score > 100, 5);
					// Offsets of 0.22 to 0.32 m give 1800 + 5000 x offset, which is 2900 to 3400,
					// inside the asserted 2800 to 4300.
					assertTrue(w.last_score >= 1800 + 1000 && w.last_score < 1800 + 2500);
					assertEquals(100 + w.last_score, World.score);
					assertEquals("Great!!", text(run.actor(w, 12)));
					assertEquals("x 2", text(run.actor(w, 14)));
					// The camera follows the tower up.
					assertTrue(w.cameraY > cameraY);

					// The wide offset leans back over the block on the ground, so that the tower
					// stands. If it still tips over, that ends the game as a block beside the tower does.
					long score = World.score;
					// At 0.52 m the bonus is 1800 + 2600 = 4400, at least the asserted 4300; the
					// offset from the ground block is kept within 0.42 m.
					if (dropAt(run, w, 0.52, 0.62, 0.42)) {
						run.await("a landing with a wide offset", () -> World.score > score, 5);
						before = World.score;
						bonus = w.last_score;
						assertTrue(bonus >= 1800 + 2500);
						assertEquals("Awesome!!", text(run.actor(w, 12)));
						assertEquals(String.valueOf(before), text(run.actor(w, 13)));
						run.await("the camera to climb", () -> w.cam.position.y > w.CAMERA_HEIGHT_r / 2, 3);
						break;
					}
				}
				// This line is reached only after the tower fell; a fall in round 3 fails.
				assertTrue("the tower fell before the wide landing in three rounds", round < 3);
				// The restart comes back in world 2 with the score at 0.
				run.await("the next round", () -> w.state == World.State.RUNNING && World.score == 0, 8);
			}

			// A block that lands beside the tower, lower than the block before it, ends the game
			// and takes back the last bonus.
			dropAt(run, w, 3.2, 9, 9);
			run.await("game over", () -> w.state == World.State.GAMEOVER, 5);
			// Game over subtracts the last bonus: 7500 before with a 4400 bonus leaves 3100.
			assertEquals(before - bonus, World.score);
			// The Game Over label is the last actor on the stage.
			assertEquals("Game Over", run.gl(() -> text(w.readyStage.getActors().peek())));

			// Game over leads straight into a new countdown in world 2, with the score reset.
			run.await("a new countdown", () -> w.state == World.State.READY, 5);
			assertEquals(2, w.world);
			assertEquals(0, World.score);
			run.await("play again", () -> w.state == World.State.RUNNING, 4);
		});
	}

	@Test
	public void pauseMenuSoundRestartMainAndExit() throws Throwable {
		GameRun.run(run -> {
			World w = play(run, run.title());
			run.await("a sliding block", () -> w.ready_block != null, 3);
			// The veil and the menu start transparent, so the first pause fades them in.
			for (int i : new int[] { 0, 6, 7, 8, 9 })
				assertEquals(0f, run.actor(w, i).getColor().a, 0f);

			// Actor 3 is the pause button, which hides while paused; actor 4 resumes.
			run.tap(run.actor(w, 3));
			assertEquals(World.State.PAUSE, w.state);
			for (int i : new int[] { 0, 4, 6, 7, 8, 9 })
				assertTrue(run.actor(w, i).isVisible());
			assertFalse(run.actor(w, 3).isVisible());
			float x = run.gl(() -> w.ready_block.body.getPosition().x);
			run.sleep(0.3);
			// While paused the block does not move at all; the delta is 0.
			assertEquals(x, run.gl(() -> w.ready_block.body.getPosition().x), 0f);

			Actor sound = run.actor(w, 7);
			run.tap(sound);
			assertFalse(w.sound_state);
			assertEquals("Sound : Off", text(sound));
			run.tap(sound);
			assertTrue(w.sound_state);
			assertEquals("Sound : On", text(sound));

			run.tap(run.actor(w, 4));
			assertEquals(World.State.RUNNING, w.state);
			run.sleep(0.2);
			// After resuming it moves again within 0.2 s.
			assertNotEquals(x, run.gl(() -> w.ready_block.body.getPosition().x), 0f);

			// BACK toggles pause while playing.
			run.key(Input.Keys.BACK);
			assertEquals(World.State.PAUSE, w.state);
			run.key(Input.Keys.BACK);
			assertEquals(World.State.RUNNING, w.state);

			run.key(Input.Keys.BACK);
			// Menu item 8 restarts world 2 with its countdown.
			run.tap(run.actor(w, 8));
			run.await("the countdown again", () -> w.state == World.State.READY, 2);
			assertEquals(2, w.world);
			run.await("play after the countdown", () -> w.state == World.State.RUNNING, 4);

			run.key(Input.Keys.BACK);
			// Item 6 returns to the title demo, with its 19 actors, in the same World.
			run.tap(run.actor(w, 6));
			run.await("the title demo", () -> w.world == 99 && w.readyStage.getActors().size == 19, 2);

			play(run, w);
			run.key(Input.Keys.BACK);
			// Item 9 exits, and the World's T_BLOCKS is null afterwards.
			run.tap(run.actor(w, 9));
			run.awaitEnd("EXIT");
			assertNull(w.T_BLOCKS);
		});
	}
}
