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
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * Each job of the game, started as Android starts it, with touches on its content view and time
 * advanced on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class SyvinixGameTest {
	private ActivityController<SyvinixGame> controller;
	private SyvinixGame game;

	private void startGame(long best) {
		prefs().edit().putLong(".Punteggio", best).commit();
		controller = Robolectric.buildActivity(SyvinixGame.class).setup();
		game = controller.get();
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MosquitoBite", Context.MODE_PRIVATE);
	}

	private void touch(int action) {
		View surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
	}

	private static void run(long millis) {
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
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private String text(String name) throws Exception {
		return this.<Text>get(game, name).getText().toString();
	}

	private boolean shown(String name) throws Exception {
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
	private void moveBody(String name, float dx, float dy) throws Exception {
		Body player = get(game, "bodyPlayer");
		this.<Body>get(game, name).setTransform(player.getPosition().x + dx, player.getPosition().y + dy, 0);
	}

	private void moveBodyTo(String name, float xPixels) throws Exception {
		Body body = get(game, name);
		body.setTransform(xPixels / 32, body.getPosition().y, 0);
	}

	private Intent nextStarted() {
		return shadowOf(game).getNextStartedActivity();
	}

	private void assertLeftForSpot() {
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
		assertEquals(groundY, this.<AnimatedSprite>get(game, "player").getY(), 8);
	}

	@Test
	public void firstTouchStartsTheLevelClock() throws Exception {
		startGame(0);
		tap();
		assertFalse(shown("mGameNextText"));
		run(1000);
		assertEquals(49f, bar(), 0);
		assertEquals(1, score());
		run(1000);
		assertEquals(48f, bar(), 0);
		assertEquals(2, score());
		assertEquals("Score: 2 Lev.1 NEW RECORD!", text("mScoreText"));
	}

	@Test
	public void pressLiftsThePlayerAndReleaseLetsItFall() throws Exception {
		startGame(0);
		tap();
		AnimatedSprite player = get(game, "player");
		float groundY = player.getY();
		touch(MotionEvent.ACTION_DOWN);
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
		moveBody("bodySangue", 3, 0);
		run(150);
		assertTrue(this.<Boolean>get(game, "isStartSangue"));
		run(1000);
		assertEquals(55f, bar(), 0);
		assertEquals(25, score());
		assertEquals("Score: 25 Lev.1 NEW RECORD!", text("mScoreText"));

		AnimatedSprite player = get(game, "player");
		float groundY = player.getY();
		touch(MotionEvent.ACTION_DOWN);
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
		moveBody("bodySangue", 3, 0);
		run(150);
		set(game, "ScoreSangue", 99f);
		run(400);
		assertTrue(over());
		run(2500);
		assertLeftForSpot();
		run(3000);
		assertNull(nextStarted());
	}
}
