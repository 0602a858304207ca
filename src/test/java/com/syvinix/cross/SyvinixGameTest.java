/*
 * Each test builds a fresh game through startGame, which stores a best score first, and then
 * drives it only from outside. Taps go to the content view, private fields are read and written by
 * reflection through get, set and field, and Box2D bodies are moved directly to force or avoid
 * contacts. Time passes only when run idles Robolectric's paused main looper, where the stub
 * engine posts its frames and the game its delayed work, so each expected value depends on the
 * milliseconds waited.
 */
package com.syvinix.cross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.font.Font;

/**
 * Each job of the game, started as Android starts it, with touches on its content view and time
 * advanced on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class SyvinixGameTest {
	/** The screen's right edge, 480, less what a new object may have moved in the 50 ms waited. */
	private static final float RIGHT_EDGE = 440;

	/**
	 * Kept across calls so that a second startGame in the same test can tear down the earlier
	 * activity first.
	 */
	private ActivityController<SyvinixGame> controller;
	private SyvinixGame game;

	/**
	 * The teardown runs only from the second call on. Its three steps keep a finished game from
	 * leaking into the next one: pause, stop and destroy the activity, drop the work the old game
	 * left on the shared handler, and forget its started intents so assertLeftForSpot sees only
	 * the new game's.
	 */
	private void startGame(long best) {
		if (controller != null) {
			controller.pause().stop().destroy();
			// handler is reached through the class, so it outlives the activity; without this, its
			// pending callbacks would run inside the next game's run calls.
			SyvinixGame.handler.removeCallbacksAndMessages(null);
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		}
		// commit writes synchronously, so the best score is stored before setup runs onCreate,
		// which is expected to read it into MaxPunteggio.
		prefs().edit().putLong(".Punteggio", best).commit();
		controller = Robolectric.buildActivity(SyvinixGame.class).setup();
		game = controller.get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MosquitoBite", Context.MODE_PRIVATE);
	}

	private void touch(int action) {
		// The first child of the content frame is the game's surface; the event lands at its
		// centre, with down and event times of zero.
		View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
	}

	private static void run(long millis) {
		// idleFor moves the looper clock forward and runs each task that falls due, so a 1000 ms
		// wait runs about 60 engine frames of 16 ms each.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) throws Exception {
		return (T) field(owner, name).get(owner);
	}

	private static void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// Walks from the runtime class up to Object, so fields declared in a superclass, such as
		// mChildren of Entity, are found; the first class that declares the name wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name, so a misspelled field fails
		// the test here.
		throw new NoSuchFieldException(name);
	}

	private String text(String name) throws Exception {
		return this.<CharSequence>get(get(game, name), "mText").toString();
	}

	private boolean shown(String name) throws Exception {
		// The scene's first child is the layer the texts are attached to; contains matches by
		// identity, since Entity does not override equals.
		Entity layer = this.<Entity>get(game, "scene").getChildByIndex(0);
		return this.<List<?>>get(layer, "mChildren").contains(get(game, name));
	}

	private float bar() throws Exception {
		return this.<Float>get(game, "ScoreSangue");
	}

	private long score() throws Exception {
		return this.<Long>get(game, "ScorePunti");
	}

	private boolean over() throws Exception {
		return this.<Boolean>get(game, "gameOver");
	}

	/** Puts the body's origin dx meters right of the player's body. */
	private void moveBody(String name, float dx) throws Exception {
		Body player = get(game, "bodyPlayer");
		// Box2D positions are in meters, so dx stays in meters: 2.5 puts the body 80 pixels right
		// of the player at 32 pixels per meter, and the angle is reset to zero.
		this.<Body>get(game, name).setTransform(player.getPosition().x + dx, player.getPosition().y, 0);
	}

	private void moveBodyTo(String name, float xPixels) throws Exception {
		Body body = get(game, name);
		// Pixels become meters by dividing by 32: -500 gives -15.625 m, past the left edge, and
		// 2000 gives 62.5 m, far to the right.
		body.setTransform(xPixels / 32, body.getPosition().y, 0);
	}

	private Intent nextStarted() {
		// Pops the oldest recorded start, so two calls in a row see two different starts, and null
		// means none is left.
		return shadowOf(game).getNextStartedActivity();
	}

	private void assertLeftForSpot() {
		// Consumes one recorded start, so each repeated call needs a new start of the spot screen.
		Intent intent = nextStarted();
		assertNotNull(intent);
		assertEquals(SpotActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void startShowsTheFirstSceneAndWaitsForATouch() throws Exception {
		startGame(123);
		assertEquals("Score: 0 Lev.1", text("mScoreText"));
		assertEquals(50f, this.<Entity>get(game, "line2").getX(), 0);
		assertEquals(250f, this.<Float>get(get(game, "line2"), "mX2"), 0);
		assertEquals("Touch\nto\nFly!", text("mGameNextText"));
		assertTrue(shown("mGameNextText"));
		assertEquals(123L, (long) this.<Long>get(game, "MaxPunteggio"));

		float groundY = this.<AnimatedSprite>get(game, "player").getY();
		run(3000);
		assertEquals(50f, bar(), 0);
		assertEquals(0, score());
		// Three seconds without a touch must leave the bar and score as they were; the 8-pixel
		// delta only allows the player to settle on the ground.
		assertEquals(groundY, this.<AnimatedSprite>get(game, "player").getY(), 8);
	}

	@Test
	public void firstTouchStartsTheLevelClock() throws Exception {
		startGame(0);
		tap();
		assertFalse(shown("mGameNextText"));
		run(1000);
		// Each second of play takes one point off the bar and adds one to the score: the bar goes
		// 50, 49, 48 while the score goes 1, 2.
		assertEquals(49f, bar(), 0);
		assertEquals(1, score());
		run(1000);
		assertEquals(48f, bar(), 0);
		assertEquals(2, score());
		// NEW RECORD appears as soon as the score passes the stored best of 0.
		assertEquals("Score: 2 Lev.1 NEW RECORD!", text("mScoreText"));
	}

	@Test
	public void pressLiftsThePlayerAndReleaseLetsItFall() throws Exception {
		startGame(0);
		tap();
		AnimatedSprite player = get(game, "player");
		float groundY = player.getY();
		touch(MotionEvent.ACTION_DOWN);
		// Pressing makes gravity pull upward at 2.6 times its strength; releasing switches it to
		// 4.5 times downward.
		assertEquals(-2.6f, this.<Body>get(game, "bodyPlayer").getGravityScale(), 0.001f);
		run(500);
		float top = player.getY();
		assertTrue(top < groundY - 50);
		touch(MotionEvent.ACTION_UP);
		assertEquals(4.5f, this.<Body>get(game, "bodyPlayer").getGravityScale(), 0.001f);
		run(1000);
		assertTrue(player.getY() > top + 50);
	}

	@Test
	public void dropRefillsTheBarUntilAPress() throws Exception {
		startGame(10);
		tap();
		// Three meters to the right is close enough for the drop to reach the player within 150 ms
		// and start the refill.
		moveBody("bodySangue", 3);
		run(150);
		assertTrue(this.<Boolean>get(game, "isStartSangue"));
		run(1000);
		// While refilling, the bar climbs instead of draining, from 50 to 55, and the score
		// reaches 25, beating the best of 10.
		assertEquals(55f, bar(), 0);
		assertEquals(25, score());
		assertEquals("Score: 25 Lev.1 NEW RECORD!", text("mScoreText"));

		AnimatedSprite player = get(game, "player");
		float groundY = player.getY();
		touch(MotionEvent.ACTION_DOWN);
		// A press stops the refill; the drop is then sent far right so it cannot restart it, and
		// the bar drains again, from 55 to 54.
		assertFalse(this.<Boolean>get(game, "isStartSangue"));
		moveBodyTo("bodySangue", 2000);
		run(1000);
		assertEquals(54f, bar(), 0);
		assertTrue(player.getY() < groundY - 50);
		assertFalse(over());
	}

	@Test
	public void fullBarBurstsThePlayerOnce() throws Exception {
		startGame(0);
		tap();
		moveBody("bodySangue", 3);
		run(150);
		set(game, "ScoreSangue", 99f);
		// With the refill running, a bar at 99 must end the game within the next 400 ms.
		run(400);
		assertTrue(over());
		run(2500);
		assertLeftForSpot();
		run(3000);
		// The 3000 ms after leaving must start nothing more, so the burst leads to exactly one
		// start.
		assertNull(nextStarted());
	}

	@Test
	public void hazardsEndTheGame() throws Exception {
		for (String hazard : new String[] {"bodyNemico", "bodyNemico2", "bodyIguana"}) {
			startGame(0);
			tap();
			// The second bat exists only after the score passes 100 and the first bat leaves, so
			// both conditions are set up before it can be moved.
			if (hazard.equals("bodyNemico2")) {
				set(game, "ScorePunti", 101L);
				moveBodyTo("bodyNemico", -500);
				run(50);
			}
			moveBody(hazard, 2.5f);
			run(200);
			assertTrue(hazard, over());
		}
		for (float side : new float[] {1, 479}) {
			startGame(0);
			tap();
			// 1 and 479 pixels lie just inside the 480-pixel screen on either side; the player at
			// either spot ends the game within 50 ms.
			moveBodyTo("bodyPlayer", side);
			run(50);
			assertTrue(over());
		}
		startGame(0);
		tap();
		set(game, "ScoreSangue", 1f);
		// A bar at 1 reaches 0 after one second of draining, which ends the game.
		run(1000);
		assertEquals(0f, bar(), 0);
		assertTrue(over());
	}

	@Test
	public void objectsThatLeaveComeBackFromTheRight() throws Exception {
		startGame(0);
		tap();
		for (String[] object : new String[][] {{"nemico", "bodyNemico"}, {"iguana", "bodyIguana"}, {"sangue", "bodySangue"}}) {
			AnimatedSprite gone = get(game, object[0]);
			// Sending a body 500 pixels past the left edge makes the game replace its sprite with
			// a new one entering beyond RIGHT_EDGE.
			moveBodyTo(object[1], -500);
			run(50);
			assertNotSame(object[0], gone, get(game, object[0]));
			assertTrue(object[0], this.<AnimatedSprite>get(game, object[0]).getX() > RIGHT_EDGE);
		}
		// Below a score of 101 no second bat exists; it appears only when the first bat respawns.
		assertNull(get(game, "nemico2"));
		set(game, "ScorePunti", 101L);
		moveBodyTo("bodyNemico", -500);
		run(50);
		assertTrue(this.<AnimatedSprite>get(game, "nemico2").getX() > RIGHT_EDGE);
		moveBodyTo("bodyNemico2", -500);
		run(50);
		// A second bat that leaves is not replaced.
		assertNull(get(game, "nemico2"));

		// The goal's body may be the one the second bat had: touching it must not count as a bat.
		set(game, "ScorePunti", 400L);
		run(1000);
		moveBody("bodyArrivo", 2.5f);
		run(200);
		assertFalse(over());
	}

	/** Brings the goal past the given score and to the left edge, then waits the 3 s pause. */
	private void completeLevel(long score) throws Exception {
		set(game, "ScorePunti", score);
		// Waits a second at the given score so the goal appears, then moves it to 10 pixels, which
		// must set Completed within 50 ms; the callers wait out the level pause themselves.
		run(1000);
		moveBodyTo("bodyArrivo", 10);
		run(50);
		assertTrue(this.<Boolean>get(game, "Completed"));
	}

	private int scoreColor() throws Exception {
		// The score text's colour marks the level: red, yellow and black in levels one to three.
		return this.<Font>get(get(game, "mScoreText"), "mFont").getPaint().getColor();
	}

	@Test
	public void goalAtTheLeftEdgeLeadsToLevelTwo() throws Exception {
		startGame(0);
		tap();
		// This level runs two seconds: send the iguana far right, so it cannot reach the player.
		moveBodyTo("bodyIguana", 2000);
		Object background = get(game, "autoParallaxBackground");
		assertEquals(Color.RED, scoreColor());
		set(game, "ScorePunti", 399L);
		// 399 is past 100, so sending the first bat off spawns the second, kept as bat2; both bats
		// are then sent far right.
		moveBodyTo("bodyNemico", -500);
		run(50);
		AnimatedSprite bat2 = get(game, "nemico2");
		moveBodyTo("bodyNemico", 2000);
		moveBodyTo("bodyNemico2", 2000);
		run(950);
		// At 399 the goal has not come after a full second.
		assertNull(get(game, "arrivoface"));
		completeLevel(400);
		assertEquals("Level\n2", text("mGameNextText"));
		assertTrue(shown("mGameNextText"));
		assertEquals(Color.YELLOW, scoreColor());
		assertNotSame(background, get(game, "autoParallaxBackground"));
		// There is no player until a tap comes after the 3 s pause: a tap at one second is
		// ignored, and one at three seconds starts level two.
		assertNull(get(game, "player"));
		run(1000);
		tap();
		assertNull(get(game, "player"));
		run(2000);
		tap();
		assertNotNull(get(game, "player"));
		assertNotNull(get(game, "sangue"));
		run(1000);
		assertEquals("Score: 402 Lev.2 NEW RECORD!", text("mScoreText"));
		assertEquals(47f, bar(), 0);
		// The second bat left on screen at the end of level 1 does not keep a new one away.
		set(game, "ScorePunti", 701L);
		// At 701, a respawned first bat brings a new second bat even though bat2 is still left
		// over from level one.
		moveBodyTo("bodyNemico", -500);
		run(50);
		assertNotSame(bat2, get(game, "nemico2"));

		AnimatedSprite net = get(game, "zanzariera");
		moveBodyTo("bodyZanza", -500);
		run(50);
		assertNotSame(net, get(game, "zanzariera"));
		assertTrue(this.<AnimatedSprite>get(game, "zanzariera").getX() > RIGHT_EDGE);
		// Placing the net on the player ends the game.
		moveBody("bodyZanza", 0);
		run(50);
		assertTrue(over());
	}

	@Test
	public void levelThreeHasNoDropAndItsGoalComesOnALowBar() throws Exception {
		startGame(0);
		tap();
		completeLevel(400);
		run(3000);
		tap();
		completeLevel(800);
		assertEquals(Color.BLACK, scoreColor());
		run(3000);
		tap();
		// Level three starts without a drop and with the bar at 75.
		assertNull(get(game, "sangue"));
		assertEquals(75f, bar(), 0);
		set(game, "ScoreSangue", 20f);
		long before = score();
		run(1000);
		assertNotNull(get(game, "arrivoface"));
		// At a bar of 20 the goal comes within a second, and the score rises by 401 in that
		// second.
		assertEquals(before + 401, score());

		// Level 4 has no net: where the last one stood is open sky.
		moveBodyTo("bodyZanza", 300);
		// The net is parked at 300 pixels and kept, so its spot can be checked after level four
		// starts.
		AnimatedSprite net = get(game, "zanzariera");
		moveBodyTo("bodyArrivo", 10);
		// 3050 ms covers the 50 ms for the goal to be reached plus the 3 s pause.
		run(3050);
		tap();
		// The player's centre goes to where the old net's centre was, divided by 32 to convert to
		// meters.
		this.<Body>get(game, "bodyPlayer").setTransform((net.getX() + net.getWidth() / 2) / 32, (net.getY() + net.getHeight() / 2) / 32, 0);
		run(50);
		assertFalse(over());
	}

	@Test
	public void gameOverSavesOnlyARecordAndLeavesForSpot() throws Exception {
		startGame(1000);
		tap();
		set(game, "ScorePunti", 30L);
		moveBody("bodyNemico", 2.5f);
		run(200);
		// A score of 30 does not replace a best of 1000.
		assertEquals(1000, prefs().getLong(".Punteggio", -1));

		startGame(20);
		tap();
		set(game, "ScorePunti", 30L);
		moveBody("bodyNemico", 2.5f);
		run(200);
		assertTrue(over());
		assertEquals("Game\nOver", text("mGameOverText"));
		assertTrue(shown("mGameOverText"));
		// Against a best of 20, the same score of 30 is stored.
		assertEquals(30, prefs().getLong(".Punteggio", -1));
		tap();
		// A tap during the first two seconds of game over does not leave the game.
		assertNull(nextStarted());
		run(2000);
		assertLeftForSpot();
		// Afterwards, a tap and Back each start the spot screen again.
		tap();
		assertLeftForSpot();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertLeftForSpot();
	}

	@Test
	public void pausingDuringPlayEndsTheGameIntoSpot() throws Exception {
		startGame(0);
		tap();
		completeLevel(400);
		// Pausing while the level-complete pause runs, and pausing in mid-play, both end in the
		// spot screen.
		controller.pause();
		assertLeftForSpot();

		startGame(0);
		tap();
		run(500);
		controller.pause();
		assertLeftForSpot();
	}

	@Test
	public void playOnSpotStartsANewGameThatReadsTheBest() throws Exception {
		prefs().edit().putLong(".Punteggio", 77).commit();
		SpotActivity spot = Robolectric.buildActivity(SpotActivity.class).setup().get();
		Button play = (Button) ((ViewGroup) spot.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Play", play.getText().toString());
		play.performClick();
		Intent intent = shadowOf(spot).getNextStartedActivity();
		assertEquals(SyvinixGame.class.getName(), intent.getComponent().getClassName());
		assertTrue(spot.isFinishing());
		// The new game is built from the intent the button started, and reads the best of 77
		// stored before.
		game = Robolectric.buildActivity(SyvinixGame.class, intent).setup().get();
		assertEquals(77L, (long) this.<Long>get(game, "MaxPunteggio"));
	}
}
