/*
 * Runs one round of a block-stacking game: a Box2D world in which each new block hangs above the
 * stack until setBlock lets it fall, plus a scene2d Stage that draws the countdown, pause menu,
 * score and gauges. The constructor loads fonts, sounds and textures once and calls createWorld,
 * which rebuilds the physics world and counters through initValues, lays the floor and first
 * block, and either plays the Ready/Go sequence or starts running at once. Scoring starts in the
 * contact listener: a landing on the newest block, or the first block touching the floor, calls
 * showBonus, which adds points and counts the block, and then levelup, which moves the camera
 * value and may add scenery. The UI helpers find their actors by position in readyStage, so the
 * order of addActor calls in showReadyAnimation and setStage is a fixed contract. World 99 is the
 * title/demo mode, which shows the title menu, plays no sounds and restarts itself on game over.
 */
package com.belvevia.roj;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.belvevia.roj.obj.Airplane;
import com.belvevia.roj.obj.Block;
import com.belvevia.roj.obj.Cloud;
import com.belvevia.roj.obj.Wall;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Once play starts this object is the first processor in the multiplexer, so its keyDown sees keys
 * before readyStage and the screen.
 */
public class World implements InputProcessor{
	/**
	 * initValues sets READY while the countdown plays; RUNNING enables setBlock and the pause
	 * button; PAUSE and GAMEOVER come from setPause and setGameOver; WAITING only lasts until the
	 * first createWorld.
	 */
	public enum State {
		PAUSE, RUNNING, GAMEOVER, READY, WAITING
	}

	/**
	 * Keys of the effect map; initEffect sets all four to false and setActiveEffects turns three
	 * of them into number codes.
	 */
	public enum Effect {
		FLYING, MAGNETIC, SHIELD, BOMB
	}

	/**
	 * Set to true by the title play button, the MAIN menu entry and a non-Android game over; this
	 * class only ever sets it to true.
	 */
	public static boolean restart = false;
	/**
	 * Static, so the value is shared by every World instance; initValues resets it to 0 and
	 * showBonus adds each bonus or deduction.
	 */
	public static long score = 0;
	/**
	 * Rebuilt by setActiveEffects as 4 for FLYING, 1 for MAGNETIC and 3 for SHIELD, in that order.
	 */
	ArrayList<Integer> activeEffects;

	int combo = 0;
	/**
	 * Kept so setGameOver can take the last bonus back by passing its negative to showBonus.
	 */
	int last_score = 0; // 바로 전에 업데이트된 점수

	State state = State.WAITING;
	/**
	 * initEffect fills all four keys; setActiveEffects unboxes the values, so a missing key would
	 * throw a NullPointerException.
	 */
	public HashMap<Effect, Boolean> effect; // 아이템효과애 관련된 상태

	/**
	 * Each block's index equals its position here, set by setStartBlock; beginContact compares
	 * index + 1 with the size to spot the newest block, and levelup flags old entries by index.
	 */
	public ArrayList<Block> blocks; // 현재 생존해 있는 구조물리스트들
	public ArrayList<Cloud> clouds;
	public ArrayList<Airplane> airplanes;

	public Vector2 speed;
	Vector2 power;
	String[] map; // 내부맵
	int effectTime = 0; // 현재 활성화된 효과가 지속되는 시간
	int level = 0; // 낙하물 개수

	int boostgage = 1;
	float timer = 0.0f;
	public int life = 100;
	public int fallDelay = 0; // 낙하물z떨어진 후 좌,우 이동에 제한이 생기는 시간
	int soundDelay = 0;
	boolean effectVisible = false;

	/**
	 * The 4 x 7 unit grid places HUD actors; ppuX and ppuY turn those units into pixels, e.g. a
	 * 720 x 1280 window gives 180 and about 182.9. They are computed once, from the window size at
	 * construction.
	 */
	public float CAMERA_WIDTH = 4.0f; // 카메라 가로 길이(in meters)
	public float CAMERA_HEIGHT = 7.0f; // 카메라 세로 길이(in meters)
	public float ppuX = Gdx.graphics.getWidth() / CAMERA_WIDTH; // 미터 단위를
																// 픽셀 단위로 변경시키는
																// 값(가로)
	public float ppuY = Gdx.graphics.getHeight() / CAMERA_HEIGHT; // 미터 단위를
																	// 픽셀 단위로
																	// 변경시키는
																	// 값(세로)

	public float CAMERA_WIDTH_r = 9.0f; // 카메라 가로 길이(in meters)
	public float CAMERA_HEIGHT_r = 15.0f; // 카메라 세로 길이(in meters)
	/**
	 * The _r values match the 9 x 15 metre view of cam and map physics positions to stage pixels,
	 * e.g. 80 and about 85.3 on a 720 x 1280 window; showBonus uses them to place its label over a
	 * block.
	 */
	public float ppuX_r = Gdx.graphics.getWidth() / CAMERA_WIDTH_r; // 미터 단위를
																	// 픽셀 단위로
																	// 변경시키는
																	// 값(가로)
	public float ppuY_r = Gdx.graphics.getHeight() / CAMERA_HEIGHT_r; // 미터 단위를
																		// 픽셀 단위로
																		// 변경시키는
																		// 값(세로)

	int tutorial_state = 0;
	boolean tutorial_ready = false;

	public Sound sound_collision;
	public Sound sound_gameover;

	final float BOX_STEP = 1 / 60f; // 물리연산 간격. 이값이 적을수록 연산이 자주 일어난다
	final int BOX_VELOCITY_ITERATIONS = 10; // 속도 계산 반복 횟수
	final int BOX_POSITION_ITERATIONS = 5; // 위치 계산 반복 횟수

	final float WORLD_TO_BOX = 0.01f; // 화면과 박스2D 월드 크기 일치 값
	final float BOX_WORLD_TO = 100.0f; // 화면과 박스2D 월드 크기 일치 값

	public com.badlogic.gdx.physics.box2d.World world2D; // box2D 월드
	/**
	 * Set by levelup from block_height, and clouds and airplanes are spawned relative to it;
	 * starts at 7.5, half the 15 m view.
	 */
	public float cameraY = CAMERA_HEIGHT_r / 2;
	/**
	 * Sum of the heights of every block released by setBlock; levelup derives cameraY from it.
	 */
	public float block_height = 0;
	/**
	 * The block hanging above the stack, not yet simulated; null from setBlock until the next
	 * setStartBlock, and only then can beginContact score.
	 */
	Block ready_block;
	/**
	 * Set to true by the contact listener when a landing is scored; while it is true,
	 * block-on-block contacts award nothing. This class only ever sets it to true.
	 */
	public boolean buildReadyBlock = false;
	public int block_cnt = 0;
	public boolean sound_state = true; // 사운드 출력여부
	public OrthographicCamera cam; // 카메라. 실질적으로 box2D 월드를 관찰

	BitmapFont font_menu;
	BitmapFont font_combo;
	BitmapFont font_small;

	Label.LabelStyle font_style;
	Label.LabelStyle menu_style;
	public Texture btn_bg;
	public Texture btn_snd_on;
	public Texture btn_snd_off;
	public Texture btn_rank;
	public Texture btn_play;

	private final Skin skin;
	public Stage goStage;
	/**
	 * Actors are addressed by position: 0 blur, 1 Ready, 2 Go, 3 pause, 4 play, 5 time gauge, 6 to
	 * 9 MAIN, Sound, RESTART and EXIT, 10 bonus label, 11 energy gauge, 12 fever and impact text,
	 * 13 score, 14 block count, and in world 99 15 to 18 from setStage. Adding, removing or
	 * reordering actors breaks every indexed lookup.
	 */
	public Stage readyStage; // 움직이는 객체가 아니므로 Stage 위에서 작업
	Screen screen_game;
	/**
	 * 2 is the playable stage and 99 the title/demo mode, and getInitSpeed also handles 1; the
	 * menu and title handlers overwrite it before asking for a restart.
	 */
	int world;

	InputMultiplexer imp;
	/**
	 * The multiplexer's first processor at construction time; it is taken out while paused or
	 * after game over and added back at the end of the list on resume.
	 */
	InputProcessor myscreen;
	private Game game;

	public Texture[] T_BLOCKS;
	public Texture[] T_AIRPLANES;
	public Texture T_CLOUD;
	public Texture T_BACK;
	public Texture T_BLUR;
	public Texture T_PAUSE;
	public Texture T_GAGE;

	// 생성자에서 월드를 초기화 시킨다.
	public World(int level, int world, InputMultiplexer imp, Game game, Screen screen) {
		// 카메라 초기화: 가로, 세로(화면 미터단위 폭)
		cam = new OrthographicCamera(CAMERA_WIDTH_r, CAMERA_HEIGHT_r);
		// 카메라 위치 설정: 카메라 그려지는 영역 기준 정의
		cam.position.set(CAMERA_WIDTH_r / 2, CAMERA_HEIGHT_r / 2, 0);
		cam.update();

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/helvetica_bold.ttf"));

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Font sizes scale with window width, e.g. 720 px gives 58 for menus, 39 for combo text
		// (45 in world 99) and 32 for small text.
		parameter.size = Math.round(Gdx.graphics.getWidth() * 0.08f);
		font_menu = generator.generateFont(parameter);

		parameter.size = Math.round(Gdx.graphics.getWidth() * 0.054f);
		if (world == 99)
			parameter.size = Math.round(Gdx.graphics.getWidth() * 0.062f);
		font_combo = generator.generateFont(parameter);

		parameter.size = Math.round(Gdx.graphics.getWidth() * 0.045f);
		font_small = generator.generateFont(parameter);

		// The generator is only needed to build the fonts; the BitmapFonts it produced stay usable
		// after it is disposed and are released in finalize.
		generator.dispose();

		sound_collision = Gdx.audio.newSound(Gdx.files.internal("sounds/colli.mp3"));
		sound_gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));

		font_style = new Label.LabelStyle(font_menu, Color.NAVY);
		menu_style = new Label.LabelStyle(font_menu, Color.WHITE.cpy());
		// cpy() gives the style its own Color, so converting it in place leaves the shared
		// Color.WHITE unchanged.
		Color.rgb888ToColor(menu_style.fontColor, Color.rgb888(0.478f, 0.215f, 0.098f));
		btn_bg = new Texture(Gdx.files.internal("images/btn.png"));
		btn_bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		btn_snd_on = new Texture(Gdx.files.internal("images/sound_on.png"));
		btn_snd_on.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		btn_snd_off = new Texture(Gdx.files.internal("images/sound_off.png"));
		btn_snd_off.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		btn_rank = new Texture(Gdx.files.internal("images/btn_rank.png"));
		btn_rank.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		btn_play = new Texture(Gdx.files.internal("images/play.png"));
		btn_play.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		skin = new Skin();

		skin.add("background", btn_bg);
		skin.add("sound_on", btn_snd_on);
		skin.add("sound_off", btn_snd_off);
		skin.add("btn_rank", btn_rank);
		skin.add("btn_play", btn_play);

		// MAIN, Sound, RESTART and EXIT all use this style, so each draws over the btn.png
		// background.
		menu_style.background = skin.getDrawable("background");

		Viewport viewPort = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		readyStage = new Stage(viewPort);

		// Only on Android is the saved sound setting read through Roj.actionResolver; elsewhere
		// sound_state keeps its default of true.
		if (Gdx.app.getType().toString().equals("Android")) {
			sound_state = Roj.actionResolver.getSound();
		}
		screen_game = screen;

		this.world = world; // 월드 번호
		this.imp = imp;
		// Requires imp to hold at least one processor; the first is remembered as the game
		// screen's handler so it can be removed and re-added around pause and game over.
		myscreen = imp.getProcessors().get(0);
		this.game = game;
		// WAITING lasts only until createWorld below, whose initValues switches to READY.
		state = State.WAITING;

		// Four block and two airplane textures, matching the 0 to 3 block types from setStartBlock
		// and the 0 to 1 airplane types from levelup.
		T_BLOCKS = new Texture[4];
		for (int i = 0; i < 4; i++) {
			Texture t = new Texture("images/block" + i + ".png");
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			T_BLOCKS[i] = t;
		}
		T_AIRPLANES = new Texture[2];
		for (int i = 0; i < 2; i++) {
			Texture t = new Texture("images/airplane" + i + ".png");
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			T_AIRPLANES[i] = t;
		}
		T_CLOUD = new Texture("images/cloud.png");
		T_CLOUD.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		T_BACK = new Texture("images/back.png");
		T_BACK.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		T_BLUR = new Texture(Gdx.files.internal("images/blur.png"));
		T_PAUSE = new Texture("images/pause.png");
		T_PAUSE.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		T_GAGE = new Texture(Gdx.files.internal("images/block0.png"));

		// true plays the Ready/Go sequence before input is wired.
		createWorld(world, true);
		
	}

	public void nextTutorial() {
		
	}
	
	public void setTutorial() {
		
	}

	/**
	 * Plays nothing when sound is off or in world 99. A collision sound plays only while
	 * soundDelay is 0 and then sets it to 30, so the counter must come back to 0 before the next
	 * one; other sounds always play.
	 */
	public void playSound(Sound s) {
		if (sound_state && world != 99) {
			if (s == sound_collision) {
				if (soundDelay == 0) {
					soundDelay = 30;
					s.play();
				}
			} else
				s.play();
		}
	}

	/**
	 * Shared by the constructor and restart: resets everything through initValues, then for worlds
	 * 2 and 99 adds the floor wall and the first hanging block; any other world number gets
	 * neither. With start_action false it skips the countdown and runs at once, which the demo
	 * uses to loop after game over.
	 */
	private void createWorld(int t_world, boolean start_action) { // 시작 세팅
																		// 메소드
		initValues(); // 변수 초기화
		initEffect();

		// Wall(bottom)
		switch (t_world) {
		case 2: // 일반 스테이지 : 2
		case 99:
			new Wall(CAMERA_WIDTH_r * .5f, 0f, CAMERA_WIDTH_r * 2f, 0f, this);
			// Once released, this first block earns 100 points when it touches the wall.
			setStartBlock();
			break;
		default:
			break;
		}

		if (start_action) {
			showReadyAnimation();
		} else {
			state = State.RUNNING; // 조작 가능
		}
	}

	private void initValues() {
		// The previous physics world is disposed before a new one replaces it, so repeated
		// restarts do not keep old native Box2D worlds alive.
		if (world2D != null)
			world2D.dispose();

		// Create Camera
		// 카메라 초기화: 가로, 세로(화면 미터단위 폭)
		cam = new OrthographicCamera(CAMERA_WIDTH_r, CAMERA_HEIGHT_r);
		// 카메라 위치 설정: 카메라 그려지는 영역 기준 정의
		cam.position.set(CAMERA_WIDTH_r / 2, CAMERA_HEIGHT_r / 2, 0);
		cam.update();

		// Gravity of 10 m/s² downward; the true flag lets resting bodies sleep.
		world2D = new com.badlogic.gdx.physics.box2d.World(new Vector2(0, -10.f), true); // 월드
		world2D.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Block on block. Only fixture A's block is marked touched, and only when at least
				// one of the pair is still untouched, so contacts between two blocks that are both
				// touched make no sound.
				if (contact.getFixtureA().getBody().getUserData() instanceof Block
						&& contact.getFixtureB().getBody().getUserData() instanceof Block) { // 블럭과블럭
					if (!((Block) contact.getFixtureA().getBody().getUserData()).isTouched
							|| !((Block) contact.getFixtureB().getBody().getUserData()).isTouched) {
						((Block) contact.getFixtureA().getBody().getUserData()).isTouched = true;

						playSound(sound_collision);

						// Scoring happens only once per drop. ready_block is null only between
						// setBlock and the next setStartBlock, and buildReadyBlock is set at once
						// so later contacts from the same landing are ignored.
						if (ready_block == null && !buildReadyBlock) {
							// Scores only when fixture B's block is the last in the list, its
							// index + 1 equal to the size, which is the block just released by
							// setBlock.
							if (blocks.size() == ((Block) contact.getFixtureB().getBody().getUserData()).index + 1) {
								buildReadyBlock = true;

								// Horizontal gap between the two block centres, in metres.
								float distance = Math.abs(contact.getFixtureA().getBody().getPosition().x
										- contact.getFixtureB().getBody().getPosition().x);

								// 가까이 쌓인 경우에는 문구를 표시하지 않는다
								if (distance >= 0.2) {
									// A gap from 0.2 up to 0.5 shows Great!!, 0.5 or more shows
									// Awesome!!.
									if (distance < 0.5) {
										showImpactText("Great!!");
									} else {
										showImpactText("Awesome!!");
									}
								}

								// Wider offsets pay more: 1800 plus 5000 per metre, truncated,
								// e.g. a 0.3 m gap gives 1800 + 1500 = 3300. showBonus counts the
								// block, then levelup moves the camera value and may add scenery.
								showBonus(1800 + (int) (distance * 1000 * 5));

								levelup();
							}

						}

					}
				} else if ((contact.getFixtureA().getBody().getUserData() instanceof Wall
						&& contact.getFixtureB().getBody().getUserData() instanceof Block)) { // 벽과
																								// 블럭,
																								// 시작
																								// 블럭
					playSound(sound_collision);
					// Matched only with the wall as fixture A. Only the first block, index 0,
					// scores its 100 points on the floor, and only after setBlock has released it;
					// buildReadyBlock is set here but not checked.
					if (ready_block == null && ((Block) contact.getFixtureB().getBody().getUserData()).index == 0) {
						buildReadyBlock = true;
						showBonus(100);
						levelup();
					}
				}
			}

			@Override
			public void endContact(Contact contact) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		});

		// Fresh collections and counters for the new round; the old lists and the objects in them
		// are dropped.
		blocks = new ArrayList<Block>();
		clouds = new ArrayList<Cloud>();
		airplanes = new ArrayList<Airplane>();
		effect = new HashMap<Effect, Boolean>();
		speed = new Vector2(0, 0);
		power = new Vector2(0, 0);
		map = new String[100];
		activeEffects = new ArrayList<Integer>();
		last_score = 0;
		cameraY = CAMERA_HEIGHT_r / 2;
		block_height = 0;
		// READY keeps the menu handlers inert until the countdown switches to RUNNING.
		state = State.READY;

		initEffect();

		// 남은 시간
		effectTime = 0;

		// 점수
		score = 0;

		// 레벨
		level = 0;

		// 낙하물 딜레이
		fallDelay = 0;

		// boostgage
		boostgage = 1;
		combo = 0;
		soundDelay = 0;
		life = 100;
		effectVisible = false;
	}

	private void showReadyAnimation() {
		// Removing every actor restarts the numbering at 0; the addActor order below fixes the
		// positions that setPause, showBonus, the gauge setters and the menu handlers rely on.
		readyStage.clear();// Clear between games

		Image bgImg = new Image(T_BLUR);
		bgImg.setX(0);
		bgImg.setY(0);
		bgImg.setWidth(Gdx.graphics.getWidth());
		bgImg.setHeight(Gdx.graphics.getHeight());
		readyStage.addActor(bgImg);

		Label readyImg = new Label("Ready", font_style);

		readyImg.setAlignment(Align.center);
		// Ready and Go share one box and start at x = 5 units, past the right edge of the 4-unit
		// width, then slide in.
		readyImg.setWidth(ppuX * 2.6f);
		readyImg.setHeight(ppuY * 1.04f);
		readyImg.setX(ppuX * 5);
		readyImg.setY(ppuY * 3.5f);

		readyStage.addActor(readyImg);

		Label goImg = new Label("Go!!", font_style);
		goImg.setAlignment(Align.center);
		goImg.setWidth(ppuX * 2.6f);
		goImg.setHeight(ppuY * 1.04f);
		goImg.setX(ppuX * 5);
		goImg.setY(ppuY * 3.5f);
		readyStage.addActor(goImg);

		final Image pauseImg = new Image(T_PAUSE);
		pauseImg.setX(ppuX * 3.3f);
		pauseImg.setY(ppuY * 6.32f);
		pauseImg.setWidth(ppuX * 0.6f);
		pauseImg.setHeight(ppuY * 0.6f);
		pauseImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Pausing is only allowed while running; the touch is consumed either way.
				if (state == State.RUNNING)
					setPause(true);
				return true;
			}
		});
		readyStage.addActor(pauseImg);

		Image playImg = new Image(skin, "btn_play");
		playImg.setX(ppuX * 3.3f);
		playImg.setY(ppuY * 6.32f);
		playImg.setWidth(ppuX * 0.6f);
		playImg.setHeight(ppuY * 0.6f);
		playImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// This button is only shown while paused, so it resumes without checking the
				// state.
				setPause(false);
				return true;
			}
		});
		readyStage.addActor(playImg);

		Image timeGageImg = new Image(T_GAGE);
		timeGageImg.setX(ppuX * 0.5f);
		timeGageImg.setY(ppuY * (CAMERA_HEIGHT - 0.8f));
		timeGageImg.setWidth(ppuX * 2.7f);
		timeGageImg.setHeight(ppuY * 0.1f);
		// Starts at 1/30 of its width and hidden; setBoostGage rescales it.
		timeGageImg.setScaleX(1f / 30f);
		timeGageImg.setVisible(false);
		readyStage.addActor(timeGageImg);

		Label mMainImg = new Label("MAIN", menu_style);
		mMainImg.setAlignment(Align.center);
		mMainImg.setX(ppuX * 0.6f);
		mMainImg.setY(ppuY * 5.0f);
		mMainImg.setWidth(ppuX * 2.8f);
		mMainImg.setHeight(ppuY * 0.65f);
		mMainImg.setOrigin(mMainImg.getWidth() / 2, mMainImg.getHeight() / 2);
		mMainImg.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// After a 0.4 s delay on this label the demo world is requested through the
				// restart flag while the other three menu entries fade; during READY the delayed
				// action changes nothing.
				Action actions = Actions.sequence(Actions.delay(.4f), new Action() {
					public boolean act(float delta) {
						if (state != State.READY) {
							world = 99;
							restart = true;
						}
						return true;
					}
				});
				readyStage.getActors().get(6).addAction(actions);
				readyStage.getActors().get(7).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(8).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(9).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(mMainImg);

		// The label text follows sound_state at the time the menu is built.
		final Label mSoundImg = new Label(sound_state ? "Sound : On" : "Sound : Off", menu_style);
		mSoundImg.setAlignment(Align.center);
		mSoundImg.setX(ppuX * 0.6f);
		mSoundImg.setY(ppuY * 3.8f);
		mSoundImg.setWidth(ppuX * 2.8f);
		mSoundImg.setHeight(ppuY * 0.65f);
		mSoundImg.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Toggles sound_state and its label; on Android the choice is saved through
				// Roj.actionResolver. Ignored while READY.
				if (state != State.READY) {
					if (sound_state) {
						sound_state = false;
						mSoundImg.setText("Sound : Off");
						if (Gdx.app.getType().toString().equals("Android"))
							Roj.actionResolver.setSound(sound_state);

					} else {
						sound_state = true;
						mSoundImg.setText("Sound : On");
						if (Gdx.app.getType().toString().equals("Android")) {
							Roj.actionResolver.setSound(sound_state);
						}
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(mSoundImg);

		Label mRestartImg = new Label("RESTART", menu_style);
		mRestartImg.setAlignment(Align.center);
		mRestartImg.setX(ppuX * 0.6f);
		mRestartImg.setY(ppuY * 2.6f);
		mRestartImg.setWidth(ppuX * 2.8f);
		mRestartImg.setHeight(ppuY * 0.65f);
		mRestartImg.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Same pattern as MAIN, but the delayed action runs on this label, index 8, and
				// rebuilds the current world with the countdown.
				Action actions = Actions.sequence(Actions.delay(.4f), new Action() {
					public boolean act(float delta) {
						if (state != State.READY) {
							World.this.restart(true);
						}
						return true;
					}
				});
				readyStage.getActors().get(6).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(7).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(8).addAction(actions);
				readyStage.getActors().get(9).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(mRestartImg);

		Label mExitImg = new Label("EXIT", menu_style);
		mExitImg.setAlignment(Align.center);
		mExitImg.setX(ppuX * 0.6f);
		mExitImg.setY(ppuY * 1.4f);
		mExitImg.setWidth(ppuX * 2.8f);
		mExitImg.setHeight(ppuY * 0.65f);
		mExitImg.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Releases the assets through finalize and then exits the app; any Throwable from
				// releasing is printed and exit still runs.
				if (state != State.READY) {
					try {
						World.this.finalize();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					Gdx.app.exit();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(mExitImg);

		// showBonus reuses this label as the floating score text at index 10.
		Label.LabelStyle style = new Label.LabelStyle(font_combo, Color.NAVY);

		// create our Label with the text to show and the style to use
		Label comboText = new Label("combo", style);
		comboText.setX(ppuX * 1.0f);
		comboText.setY(ppuY * 3.5f);
		readyStage.addActor(comboText);

		// Index 11, scaled by setEnergyGage.
		Image energyGageImg = new Image(T_GAGE);
		energyGageImg.setX(ppuX * 0.15f);
		energyGageImg.setY(ppuY * (CAMERA_HEIGHT - 0.85f));
		energyGageImg.setWidth(ppuX * 0.3f);
		energyGageImg.setHeight(ppuY * 0.3f);
		readyStage.addActor(energyGageImg);

		// Timeline: 0.2 s wait, 0.5 s slide to 0.7 units, 0.9 s hold, so input is wired at 1.6 s.
		// Processors are added in the order World, readyStage, screen, which decides who sees each
		// event first. In world 99 this step does nothing, since that branch below wires input
		// itself.
		Action actions = Actions.sequence(Actions.delay(.2f), Actions.moveTo(ppuX * .7f, readyImg.getY(), .5f),
				Actions.delay(.9f), new Action() {
					public boolean act(float delta) {
						if (world != 99) {
							state = State.RUNNING; // 카운트 다운이 끝나면 조작 가능

							imp.clear();
							imp.addProcessor(World.this);
							imp.addProcessor(readyStage);
							imp.addProcessor(myscreen);

							if (Gdx.app.getType().toString().equals("Android"))
								Roj.actionResolver.getAd();
						}
						return true;
					}
				});
		readyImg.addAction(actions);

		// A second action on the same actor runs alongside the first: at 1.6 s it slides Ready to
		// minus its starting x, which getX() read as 5 units when this line ran.
		actions = Actions.sequence(Actions.delay(1.6f), Actions.moveTo(-readyImg.getX(), readyImg.getY(), .2f));
		readyImg.addAction(actions);
		// Go slides in at 1.6 s as Ready leaves, holds 1.15 s and fades out over 0.15 s; the two
		// actions that just return true do nothing.
		actions = Actions.sequence(Actions.delay(1.6f), Actions.moveTo(ppuX * .7f, goImg.getY(), .2f), new Action() {
			public boolean act(float delta) {
				return true;
			}
		}, Actions.delay(1.15f, Actions.fadeOut(.15f)), new Action() {
			public boolean act(float delta) {

				return true;
			}
		});

		goImg.addAction(actions);

		// The pause button starts transparent and fades in over 0.14 s as Go appears.
		actions = Actions.sequence(Actions.fadeOut(.01f), Actions.delay(1.6f, Actions.fadeIn(.14f)));
		pauseImg.addAction(actions);
		playImg.setVisible(false);

		// The blur and the four menu labels are hidden and set to alpha 0, so setPause's fade-in
		// starts from transparent.
		bgImg.setVisible(false);
		bgImg.addAction(Actions.sequence(Actions.fadeOut(.01f)));
		mMainImg.setVisible(false);
		mMainImg.addAction(Actions.sequence(Actions.fadeOut(.01f)));
		mSoundImg.setVisible(false);
		mSoundImg.addAction(Actions.sequence(Actions.fadeOut(.01f)));
		mRestartImg.setVisible(false);
		mRestartImg.addAction(Actions.sequence(Actions.fadeOut(.01f)));
		mExitImg.setVisible(false);
		mExitImg.addAction(Actions.sequence(Actions.fadeOut(.01f)));

		actions = Actions.sequence(Actions.fadeOut(.001f));
		comboText.addAction(actions);

		Label.LabelStyle fever_style = new Label.LabelStyle(font_menu, Color.NAVY);

		// create our Label with the text to show and the style to use
		Label feverText = new Label("Fever", fever_style);
		feverText.setAlignment(Align.center);
		feverText.setX(ppuX * 1.0f);
		feverText.setY(ppuY * 5.0f);
		feverText.setWidth(ppuX * 2.0f);
		// Not touchable, so the centred text never receives touches itself.
		feverText.setTouchable(Touchable.disabled);
		readyStage.addActor(feverText);

		actions = Actions.sequence(Actions.fadeOut(.001f));
		feverText.addAction(actions);

		Label.LabelStyle level_style = new Label.LabelStyle(font_menu, Color.ORANGE.cpy());
		// The score and count labels use the same packed RGBA4444 colour, each written into its
		// own copy so Color.ORANGE is unchanged.
		Color.rgba4444ToColor(level_style.fontColor, Color.rgba4444(0.03f, 0.29f, 0.6f, 0.7f));

		// create our Label with the text to show and the style to use
		Label levelText = new Label(String.valueOf(level), level_style);
		levelText.setAlignment(Align.left);
		levelText.setX(ppuX * 0.15f);
		levelText.setY(ppuY * (CAMERA_HEIGHT - 0.35f));
		readyStage.addActor(levelText);

		Label.LabelStyle box_style = new Label.LabelStyle(font_small, Color.ORANGE.cpy());
		Color.rgba4444ToColor(box_style.fontColor, Color.rgba4444(0.03f, 0.29f, 0.6f, 0.7f));

		// create our Label with the text to show and the style to use
		Label boxText = new Label(String.valueOf(level), box_style);
		boxText.setAlignment(Align.left);
		boxText.setX(ppuX * 0.5f);
		boxText.setY(ppuY * (CAMERA_HEIGHT - 0.75f));
		// Shows the block count as "x n"; showBonus updates it at index 14.
		boxText.setText("x " + 0);
		readyStage.addActor(boxText);

		// 메인 화면(데모) 모드
		if (world == 99) {
			readyImg.setVisible(false);
			goImg.setVisible(false);
			pauseImg.setVisible(false);
			levelText.setVisible(false);
			feverText.setVisible(false);
			energyGageImg.setVisible(false);
			boxText.setVisible(false);

			state = State.RUNNING;

			imp.clear();
			imp.addProcessor(this);
			imp.addProcessor(readyStage);

			// Must run right after the actors above so its four actors take indices 15 to 18.
			setStage(); // 타이틀 메뉴 표시
		}
	}

	/**
	 * Builds the title overlay for world 99. The title texture and font are locals kept alive by
	 * the play handler, which disposes them when it fires.
	 */
	private void setStage() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/helvetica_bold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

		parameter.size = Math.round(Gdx.graphics.getWidth() * 0.06f);
		BitmapFont font_title = generator.generateFont(parameter);

		generator.dispose();// font file close

		Label.LabelStyle style = new Label.LabelStyle(font_title, Color.WHITE.cpy());
		Color.rgb888ToColor(style.fontColor, Color.rgb888(0.478f, 0.215f, 0.098f));
		style.background = skin.getDrawable("background"); // Sets background
															// for style

		Texture T_TITLE = new Texture(Gdx.files.internal("images/title.png"));
		Image bg_img = new Image(T_TITLE);

		bg_img.setWidth(Gdx.graphics.getWidth());
		bg_img.setHeight(ppuY * 0.8f);
		bg_img.setX(0);
		// The title sits at 60% of the 7-unit height, 4.2 units up.
		bg_img.setY(CAMERA_HEIGHT * .6f * ppuY);
		Action bg_action = Actions.sequence(Actions.fadeOut(.0001f), Actions.delay(.4f), Actions.fadeIn(.5f));
		bg_img.addAction(bg_action);
		readyStage.addActor(bg_img);

		final Image playImg = new Image(skin, "btn_play");
		playImg.setWidth(ppuX * 1.0f);
		playImg.setHeight(ppuY * 1.0f);
		playImg.setX(ppuX * 5.0f);
		playImg.setY(ppuY * 2.8f);
		playImg.setOrigin(playImg.getWidth() / 2, playImg.getHeight() / 2);
		playImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The play button shrinks and fades over 0.4 s, then frees the title texture and font
				// and asks for world 2 through the restart flag.
				Action actions = Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, .4f), Actions.fadeOut(.4f)), new Action() {
                    @Override
                    public boolean act(float delta) {
                    	T_TITLE.dispose();
                    	font_title.dispose();
                    	
                        world = 2;
                        restart = true;
                        
                        return true;
                    }
                });
				// 15 is the title image, 16 this play button, 17 sound and 18 leaderboard; the
				// button carries the action itself so the restart request comes after its own 0.4
				// s shrink.
				readyStage.getActors().get(15).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(16).addAction(actions);
				readyStage.getActors().get(17).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				readyStage.getActors().get(18).addAction(Actions.sequence(Actions.fadeOut(.4f)));
				return super.touchDown(event, x, y, pointer, button); 
			}
		});
		readyStage.addActor(playImg);
		// Buttons start at x = 5 units, off-screen, and slide in one after another: play at 0.6 s,
		// sound at 0.8 s, leaderboard at 1 s.
		Action actions = Actions.sequence(Actions.delay(0.6f), Actions.moveTo(ppuX * 1.5f, playImg.getY(), .3f));
		playImg.addAction(actions);

		final Image soundImg = new Image(skin, sound_state ? "sound_on" : "sound_off");
		soundImg.setWidth(ppuX * 0.5f);
		soundImg.setHeight(ppuY * 0.5f);
		soundImg.setX(ppuX * 5.0f);
		soundImg.setY(ppuY * 0.1f);
		soundImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Swaps the drawable with the setting; on Android the choice is saved through
				// Roj.actionResolver.
				if (sound_state) {
					sound_state = false;
					soundImg.setDrawable(skin, "sound_off");
					if (Gdx.app.getType().toString().equals("Android"))
						Roj.actionResolver.setSound(sound_state);
				} else {
					sound_state = true;
					soundImg.setDrawable(skin, "sound_on");
					if (Gdx.app.getType().toString().equals("Android"))
						Roj.actionResolver.setSound(sound_state);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(soundImg);
		actions = Actions.sequence(Actions.delay(.8f), Actions.moveTo(ppuX * .1f, soundImg.getY(), .3f));
		soundImg.addAction(actions);

		final Image leaderboardImg = new Image(skin, "btn_rank");
		leaderboardImg.setWidth(ppuX * 0.5f);
		leaderboardImg.setHeight(ppuY * 0.5f);
		leaderboardImg.setX(ppuX * 5.0f);
		leaderboardImg.setY(ppuY * 0.1f);
		leaderboardImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Roj.actionResolver.showLeaderBoard();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		readyStage.addActor(leaderboardImg);
		actions = Actions.sequence(Actions.delay(1f), Actions.moveTo(ppuX * .7f, leaderboardImg.getY(), .3f));
		leaderboardImg.addAction(actions);
	}

	/**
	 * Animates the time gauge, index 5, to boostgage/45 of its width over time seconds, e.g.
	 * boostgage 9 gives 0.2; values above 45 give a scale above 1. Clearing first stops an older
	 * scale animation from competing with the new one.
	 */
	public void setBoostGage(float time) {
		// scale.x : 0~1
		float scaleWidth = boostgage / 45f;

		readyStage.getActors().get(5).clearActions();
		Action changeWidth = Actions.sequence(Actions.scaleTo(scaleWidth, 1.0f, time));
		readyStage.getActors().get(5).addAction(changeWidth);
	}

	/**
	 * Uses life/100 as the x scale of the energy gauge, index 11, e.g. 100 fills it and 35 gives
	 * 0.35; negative life is clamped to 0 and values above 100 are not capped.
	 */
	public void setEnergyGage(float time) {
		// scale.x : 0~1
		float scaleWidth = life / 100f;

		if (scaleWidth < 0) {
			scaleWidth = 0;
		}

		readyStage.getActors().get(11).clearActions();
		Action changeWidth = Actions.sequence(Actions.scaleTo(scaleWidth, 1.0f, time));
		readyStage.getActors().get(11).addAction(changeWidth);
	}

	/**
	 * Non-negative amounts count a block by raising level; negative ones, the game-over deduction,
	 * only change the score. The demo world and a finished game show and add nothing, though level
	 * still rises.
	 */
	public void showBonus(int get_score) {
		// level은 블록의 개수
		if (get_score >= 0) {
			level++;
		}

		if (world == 99) {
		} else {
			if (state == State.GAMEOVER) {

			} else {
				last_score = get_score;

				score += get_score;

				Label bonusText = (Label) readyStage.getActors().get(10);
				// The newest block in the list may be the undropped ready block. In that case the
				// label is placed over the block before it, which requires at least two blocks.
				Block lastblock = blocks.get(blocks.size() - 1);
				// Needs at least two blocks whenever the newest one is still the ready block.
				if (lastblock == ready_block)
					lastblock = blocks.get(blocks.size() - 2);
				float comboX = lastblock.getX() * ppuX_r;
				bonusText.setWidth(lastblock.getWidth() * ppuX_r);
				bonusText.setAlignment(Align.center);
				float comboY;

				// With the camera at y 10 the label is placed from the block's physics height;
				// otherwise from the camera's distance above the block plus the block's height,
				// both in metres scaled by ppuY_r.
				if (cam.position.y == 10) {
					comboY = lastblock.body.getPosition().y * ppuY_r;
				} else
					comboY = (cam.position.y - lastblock.body.getPosition().y + lastblock.getHeight())
							* ppuY_r;

				bonusText.clearActions();
				// Jumps to the spot and appears at once, then rises 100 pixels over 0.7 s while
				// fading out during the last 0.2 s.
				Action comboAction = Actions.sequence(
						Actions.moveTo(comboX, comboY, .00001f), Actions.fadeIn(.00001f),
						Actions.parallel(Actions.moveTo(comboX, 100 + comboY, 0.7f),
								Actions.delay(0.5f, Actions.fadeOut(0.2f)))
				);

				// Positive amounts get a plus sign; zero and negatives print as they are, e.g.
				// -3300.
				bonusText.setText(get_score > 0 ? ("+" + get_score) : String.valueOf(get_score));
				bonusText.addAction(comboAction);

				Label levelText = (Label) readyStage.getActors().get(13);
				levelText.setText(String.valueOf(score));
				Label boxText = (Label) readyStage.getActors().get(14);
				boxText.setText("x " + level);
			}
		}
	}

	/**
	 * Shakes the shared text label, index 12, left and right: 24 moves of 0.03 s between 1.04,
	 * 0.96 and 1 unit, 0.72 s in all, ending where it started, then it fades after 0.5 s. The
	 * label keeps its current y.
	 */
	public void showFever() {

		Label feverText = (Label) readyStage.getActors().get(12);
		float comboY = feverText.getY();

		feverText.clearActions();
		Action comboAction = Actions.sequence(Actions.fadeIn(.001f), Actions.moveTo(ppuX * 1.04f, comboY, .03f),
				Actions.moveTo(ppuX * 0.96f, comboY, .03f), Actions.moveTo(ppuX * 1f, comboY, .03f),
				Actions.moveTo(ppuX * 1.04f, comboY, .03f), Actions.moveTo(ppuX * 0.96f, comboY, .03f),
				Actions.moveTo(ppuX * 1f, comboY, .03f), Actions.moveTo(ppuX * 1.04f, comboY, .03f),
				Actions.moveTo(ppuX * 0.96f, comboY, .03f), Actions.moveTo(ppuX * 1f, comboY, .03f),
				Actions.moveTo(ppuX * 1.04f, comboY, .03f), Actions.moveTo(ppuX * 0.96f, comboY, .03f),
				Actions.moveTo(ppuX * 1f, comboY, .03f), Actions.moveTo(ppuX * 1.04f, comboY, .03f),
				Actions.moveTo(ppuX * 0.96f, comboY, .03f), Actions.moveTo(ppuX * 1f, comboY, .03f),
				Actions.moveTo(ppuX * 1.04f, comboY, .03f), Actions.moveTo(ppuX * 0.96f, comboY, .03f),
				Actions.moveTo(ppuX * 1f, comboY, .03f), Actions.moveTo(ppuX * 1.04f, comboY, .03f),
				Actions.moveTo(ppuX * 0.96f, comboY, .03f), Actions.moveTo(ppuX * 1f, comboY, .03f),
				Actions.moveTo(ppuX * 1.04f, comboY, .03f), Actions.moveTo(ppuX * 0.96f, comboY, .03f),
				Actions.moveTo(ppuX * 1f, comboY, .03f),
				Actions.delay(0.5f, Actions.fadeOut(0.2f))

		);
		feverText.setText("Fever!!");
		feverText.addAction(comboAction);
	}

	/**
	 * Uses the same label as showFever; clearing its actions lets the newest message replace a
	 * running one. Fades in over 0.3 s, holds 0.5 s, fades out over 0.3 s.
	 */
	public void showImpactText(String text) {

		Label feverText = (Label) readyStage.getActors().get(12);

		feverText.clearActions();
		Action comboAction = Actions.sequence(Actions.fadeIn(.3f), Actions.delay(0.5f, Actions.fadeOut(0.3f)));

		feverText.setText(text);
		feverText.addAction(comboAction);
	}

	/**
	 * Keeps the current world number, so setting world first chooses which mode comes back.
	 */
	public void restart(boolean start_action) {
		createWorld(world, start_action);
	}

	/**
	 * Must run after initValues has created the map.
	 */
	public void initEffect() { // 시작 버튼 한번 눌렀을 때 초기화시킬 기능
		effect.put(Effect.FLYING, false);
		effect.put(Effect.MAGNETIC, false);
		effect.put(Effect.SHIELD, false);
		effect.put(Effect.BOMB, false);
	}

	public void initSpeed() {
		speed.y = getInitSpeed(); // 낙하물 속도 조절
	}

	/**
	 * World 1 starts at -3.5 and slows by a third per level, e.g. level 6 gives -5.5; worlds 2 and
	 * 99 start at -9 and lose 1 per level, e.g. level 3 gives -12; any other world gives 0.
	 */
	public float getInitSpeed() {
		float result = 0.f;
		switch (world) {
		case 1:
			result = -3.5f - level / 3.0f;
			break;
		case 2:
		case 99:
			result = (-9.f - level);
			break;
		}

		return result;
	}

	/**
	 * The last bonus is taken back before state becomes GAMEOVER, since showBonus ignores amounts
	 * after that; in the demo the round then restarts at once without the countdown.
	 */
	public void setGameOver() {
		showBonus(-last_score);
		state = State.GAMEOVER;
		if(world == 99) {
			restart(false);
		}
		else {
			if(sound_state) playSound(sound_gameover);

			Label.LabelStyle over_style = new Label.LabelStyle(font_menu, Color.NAVY);

			// create our Label with the text to show and the style to use
			Label gameoverImg = new Label("Game Over", over_style);

			gameoverImg.setAlignment(Align.center);
			gameoverImg.setX(ppuX * 5);
			gameoverImg.setY(ppuY * 3);
			gameoverImg.setWidth(ppuX * 2.0f);
			gameoverImg.setHeight(ppuY * 1.216f);
			readyStage.addActor(gameoverImg);
			// Slides in from 5 to 1 unit over 1.3 s, waits 1.5 s, then detaches the screen and
			// stage from input; on Android showInputWindow gets the world number, while other
			// platforms just set the restart flag.
			Action overactions = Actions.sequence(Actions.moveTo(ppuX * 1, gameoverImg.getY(), 1.3f),
					Actions.delay(1.5f), new Action() {
						public boolean act(float delta) {
							imp.removeProcessor(myscreen);
							imp.removeProcessor(readyStage);
							if (Gdx.app.getType().toString().equals("Android")) {
								Roj.actionResolver.showInputWindow(world);
							} else {
								restart = true;
							}
							return true;
						}
					});

			// The new label is the last actor, at size - 1, so indices 0 to 14 stay unchanged.
			readyStage.getActors().get(readyStage.getActors().size - 1).addAction(overactions);
		}
	}

	/**
	 * Pausing shows the blur and menu labels 6 to 9, hides Go and swaps the pause button for play;
	 * resuming reverses it.
	 */
	public void setPause(boolean pause) {
		if (pause) {
			readyStage.getActors().get(2).setVisible(false);
			Action show_action = Actions.sequence(Actions.fadeIn(.21f));
			readyStage.getActors().get(0).setVisible(true);
			readyStage.getActors().get(0).addAction(show_action);
			for (int i = 6; i <= 9; i++) {
				Action show_action2 = Actions.sequence(Actions.fadeIn(.21f));
				readyStage.getActors().get(i).setVisible(true);
				readyStage.getActors().get(i).addAction(show_action2);
			}
			// Remove the game screen from the input processor
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					imp.removeProcessor(myscreen);
				}
			});

			state = State.PAUSE;

			readyStage.getActors().get(3).setVisible(false);
			readyStage.getActors().get(4).setVisible(true);
		} else {
			// Actors are hidden at once; the fade only brings their alpha back to 0 so the next
			// pause fades in from transparent.
			Action hide_action = Actions.sequence(Actions.fadeOut(.21f));
			readyStage.getActors().get(0).setVisible(false);
			readyStage.getActors().get(0).addAction(hide_action);
			for (int i = 6; i <= 9; i++) {
				Action hide_action2 = Actions.sequence(Actions.fadeOut(.21f));
				readyStage.getActors().get(i).setVisible(false);
				readyStage.getActors().get(i).addAction(hide_action2);
			}
			state = State.RUNNING;
			// Add the game screen back to the input processor
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// Added back at the end, after World and readyStage, keeping the earlier
					// order.
					imp.addProcessor(myscreen);
				}
			});

			readyStage.getActors().get(3).setVisible(true);
			readyStage.getActors().get(4).setVisible(false);
		}
	}

	/**
	 * BOMB is never turned into a code here.
	 */
	public void setActiveEffects() {
		activeEffects.clear();

		if (effect.get(Effect.FLYING))
			activeEffects.add(4);

		if (effect.get(Effect.MAGNETIC))
			activeEffects.add(1);

		if (effect.get(Effect.SHIELD))
			activeEffects.add(3);
	}

	/**
	 * The Android back key toggles pause during play and exits from the demo. Returning true for
	 * every key keeps key-down events from readyStage and the screen.
	 */
	@Override
	public boolean keyDown(int keycode) {
		// for android back button
		if (keycode == Input.Keys.BACK) {
			if(world != 99) {
     			if (state == State.RUNNING)
					setPause(true);
				else if (state == State.PAUSE)
					setPause(false);
			}
			else {
				Gdx.app.exit();
			}

		}

		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Touch and mouse events are not consumed, so they go on to readyStage and the screen.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Releases the stage, sounds, textures, skin and fonts loaded in the constructor; the EXIT
	 * handler calls it before the app exits.
	 */
	@Override
	protected void finalize() throws Throwable {
		readyStage.dispose();
		super.finalize();
		sound_gameover.dispose();
		sound_collision.dispose();
		for(Texture t : T_BLOCKS) t.dispose();
		T_BLOCKS = null;
		for(Texture a : T_AIRPLANES) a.dispose();
		T_AIRPLANES = null;
		T_CLOUD.dispose();
		T_BACK.dispose();
		T_BLUR.dispose();
		T_PAUSE.dispose();
		T_GAGE.dispose();
		
		btn_bg.dispose();
		btn_snd_on.dispose();
		btn_snd_off.dispose();
		btn_rank.dispose();
		btn_play.dispose();
		skin.dispose();
		
		font_small.dispose();
		font_menu.dispose();
		font_combo.dispose();
	}

	/**
	 * The new block is placed at a random x across the 9 m width, above the camera centre by 27%
	 * of the view height, or by 36% once more than 2 blocks are placed. Its index is its position
	 * in the list. It stays as ready_block until setBlock releases it.
	 */
	public void setStartBlock() {
		// A type from 0 to 3, matching the four block textures.
		int block_type = (int) (Math.random() * 4);

		float height = 0.27f;

		if (level > 2)
			height = 0.36f;

		// With the camera at 7.5 and a 15 m view the block hangs at 11.55, or 12.9 with the higher
		// factor.
		Block startBlock = new Block(CAMERA_WIDTH_r * (float) Math.random(), cam.position.y + cam.viewportHeight * height, block_type, this);
		startBlock.index = blocks.size();
		blocks.add(startBlock);
		ready_block = startBlock;
	}

	/**
	 * Works only while RUNNING with a block hanging. Activating the body lets gravity act on it,
	 * and clearing ready_block is what lets the contact listener score its landing.
	 */
	public void setBlock() {
		if (ready_block != null && state == State.RUNNING) { // 선택한 블럭 바닥으로
			ready_block.body.setActive(true); // 실제 박스2D를 움직이게 하기 때문에 객체는 자유롭게 수정 가능.
			block_height += ready_block.getHeight();
			ready_block = null;
		}
	}

	public void levelup() {
		// Sits 4.1 m below the stack height plus half the view, e.g. block_height 6 gives 7.5 + 6
		// - 4.1 = 9.4.
		cameraY = CAMERA_HEIGHT_r / 2 + block_height - 4.1f;

		// Flags the block 13 places back, e.g. level 13 flags index 0 and level 14 index 1.
		if (level >= 13) { // 지운다
			blocks.get(level-13).isDestroy = true;
		}

		if (level > 3) {
			float ran = (float) Math.random();
			
			// One random draw feeds both checks: above 0.45 adds a cloud, about 55% of the time,
			// and above 0.94 also adds an airplane, so an airplane always comes with a cloud.
			if (ran > 0.45f) {
				// The cloud appears at a random x, half a view above cameraY, give or take 0.5 m.
				Cloud new_cloud = new Cloud((float) (CAMERA_WIDTH_r * Math.random()), cameraY + CAMERA_HEIGHT_r/ 2 + (float) (Math.random() - 0.5), 0, this);
				clouds.add(new_cloud);
			}
			if (ran > 0.94f) {
				// The airplane starts at the right edge, 9, or at -4.5, within 1 m of cameraY,
				// with type 0 or 1.
				Airplane newAir = new Airplane(Math.random()>0.5?CAMERA_WIDTH_r:-4.5f, cameraY + (float) (Math.random() - 0.5)*2, (int) (Math.random()*2), this);
				airplanes.add(newAir);
			}
		}
	}
	
}
