/*
 * Runs a portrait side-scrolling game on AndEngine with Box2D. The player sprite rises while the
 * screen is held and falls when it is released. Other sprites scroll in from the right, each with
 * a body in aTerraPhysicsWorld. Three paths act on the same fields (gameOver, Avviato, Completed,
 * nFase, ScoreSangue, ScorePunti). A per-frame scene update handler respawns sprites and checks
 * overlaps, a Box2D contact listener ends the game or starts a refill on contact, and Runnables
 * posted on one Handler tick the score and the ScoreSangue bar under the engine lock. The first
 * touch after onGameCreated starts play, and onGameOver leaves for SpotActivity after a delay.
 * ChangeFase advances nFase, whose value nFase % 3 + 1 picks one of three level variants for
 * sprites, frames, fonts and backgrounds.
 */
package com.syvinix.cross;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

/**
 * The acceleration callbacks are empty, so only scene touches drive the player.
 */
public class SyvinixGame extends SimpleBaseGameActivity implements
		IAccelerationListener, IOnSceneTouchListener{
	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	/**
	 * Together with CAMERA_WIDTH above, this sets the 480 x 720 portrait world in pixels. Walls,
	 * spawn points, the bar and text centering are all computed from these two values.
	 */
	private static int CAMERA_HEIGHT = 720;
	
	/**
	 * One Handler carries all three timers: sendQuery, sendQSangue and sendWait. StopTime and
	 * StopSangue each remove only their own Runnable, so a posted sendWait is never cancelled.
	 */
	static Handler handler = new Handler() ;
	/**
	 * Cleared on game over, on pause and in AzzeraAll.
	 */
	protected static boolean mGameRunning = true;
	/**
	 * The score text is rebuilt in ChangeFase with a new font, so this reference changes per
	 * level.
	 */
	private static Text mScoreText;
	private static Text mGameOverText;
	/**
	 * Holds "Touch to Fly!" at first, then is replaced in ChangeFase by a "Level N" text.
	 */
	private static Text mGameNextText;
	/**
	 * Kept in 0..100: sendQuery stops decrementing at 0, and sendQSangue ends the game at 100. It
	 * is static, so it outlives a single activity instance and is reset only by AzzeraAll (to 50)
	 * and startGame (to 75 or 50 by level).
	 */
	private static float ScoreSangue = 50;
	/**
	 * Grows by 1 per sendQuery tick, by 5 per sendQSangue tick and by 400 when a level-3 finish is
	 * spawned.
	 */
	private static long ScorePunti = 0;
	
	/* Layers of the scene */
	private static final int LAYER_COUNT = 1;
	/**
	 * Index of the single Entity that onCreateScene attaches first. The texts go into it, so they
	 * draw beneath everything attached to the scene afterwards.
	 */
	private static final int LAYER_SCORE = 0;
	
	/**
	 * Each category is a distinct power of two, so the sums in the masks below equal bitwise ORs.
	 */
	public static final short CATEGORYBIT_WALL = 1;
	public static final short CATEGORYBIT_SANGUE = 2;
	public static final short CATEGORYBIT_IGUANA = 4;
	public static final short CATEGORYBIT_PLAYER = 8;
	
	/**
	 * MASKBITS_WALL is 1 + 2 + 4 + 8 = 15, so wall fixtures accept every category used here.
	 */
	public static final short MASKBITS_WALL = CATEGORYBIT_WALL + CATEGORYBIT_SANGUE + CATEGORYBIT_IGUANA + CATEGORYBIT_PLAYER;
	/**
	 * IGUANA (4) is left out. Box2D lets two fixtures collide only if each category matches the
	 * other's mask. Here SANGUE's category 2 AND IGUANA's mask 13 gives 0, so those two bodies
	 * pass through each other.
	 */
	public static final short MASKBITS_SANGUE = CATEGORYBIT_WALL + CATEGORYBIT_PLAYER + CATEGORYBIT_SANGUE;
	/**
	 * The mask is 1 + 4 + 8 = 13, the mirror of the rule above: SANGUE (2) is not in it.
	 */
	public static final short MASKBITS_IGUANA = CATEGORYBIT_WALL + CATEGORYBIT_IGUANA + CATEGORYBIT_PLAYER;
	/**
	 * Same value as MASKBITS_WALL (15). Because nemico, nemico2 and zanzariera also use
	 * playerFixtureDef, they share this filter with the player.
	 */
	public static final short MASKBITS_PLAYER = CATEGORYBIT_WALL + CATEGORYBIT_SANGUE + CATEGORYBIT_IGUANA + CATEGORYBIT_PLAYER;

	/**
	 * The arguments are density, elasticity, friction, sensor flag, category, mask and group
	 * index. Group 0 leaves filtering to the category and mask bits alone.
	 */
	public static final FixtureDef IGUANA_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.6f, 0.0f, 0.5f, false, CATEGORYBIT_IGUANA, MASKBITS_IGUANA, (short)0);
	public static final FixtureDef SANGUE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.6f, 0.0f, 0.5f, false, CATEGORYBIT_SANGUE, MASKBITS_SANGUE, (short)0);
	// ===========================================================
	// Fields
	// ===========================================================
	
	private float incrBar;
	/**
	 * The filled part of the bar, drawn from x1 to x1 + ScoreSangue * incrBar. It is repositioned
	 * and recoloured whenever ScoreSangue changes.
	 */
	private Line line2;
	/**
	 * Tiled regions are read by frame index in the animate(...) calls. Each level variant selects
	 * its own frame range from the same sheet.
	 */
	private TiledTextureRegion mEnemyTextureRegion;
	private TiledTextureRegion mSangueTextureRegion;
	private TiledTextureRegion mIguanaTextureRegion;
	private TiledTextureRegion mZanzaTextureRegion;
	private TiledTextureRegion mArrivoTextureRegion;
	private Font mFont;
	private Font mScoreFont;
	
	/**
	 * Overwritten by every add* method, so only the handler of the most recently added sprite is
	 * kept here.
	 */
	private PhysicsHandler physicsHandler;
	
	/**
	 * The sprite fields stay null until CreaOggetti runs. nemico2, zanzariera, sangue and
	 * arrivoface can also be null during play, which the update handler checks before using them.
	 */
	public AnimatedSprite player = null;
	public AnimatedSprite nemico = null;
	public AnimatedSprite nemico2 = null;
	public AnimatedSprite zanzariera = null;
	public AnimatedSprite iguana = null;
	public AnimatedSprite sangue = null;
	public AnimatedSprite arrivoface = null;
	/**
	 * -1 makes the next addSangue pick frame pair 0 or 1 at random. Any other value makes it reuse
	 * that pair.
	 */
	private int TipoSangue = 0;
	private Scene scene = null;
	/**
	 * Play runs only while Avviato is true and gameOver and Completed are false. sendWait clears
	 * Avviato and Completed after a level change or a game over.
	 */
	private boolean gameOver = false;
	private boolean isStartSangue = false;
	private boolean inVolo = false;
	/**
	 * Level counter starting at 0. Its value nFase % 3 + 1 cycles 1, 2, 3, and higher counts also
	 * raise enemy speeds and score thresholds.
	 */
	private int nFase = 0;
	private boolean Avviato = false;
	private boolean Completed = false;

	/**
	 * Only this three-argument version keeps the library's default collision filter; it is used
	 * for the arrivoface body alone.
	 */
	final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.6f, 0.0f, 0.5f);
	/**
	 * Also used for nemico, nemico2 and zanzariera, so all of them sit in CATEGORYBIT_PLAYER.
	 */
	final FixtureDef playerFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0, 0.1f, false, CATEGORYBIT_PLAYER, MASKBITS_PLAYER, (short)0);
	/**
	 * SegnaScore and SalvaPunti compare ScorePunti against this value.
	 */
	private long MaxPunteggio = 0;

	/**
	 * Density 0 together with the static body type used for ground and roof makes them immovable.
	 */
	final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.0f, 0.5f, false, CATEGORYBIT_WALL, MASKBITS_WALL, (short)0);
	/**
	 * the physics world !
	 */
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Only aTerraPhysicsWorld is registered with the scene in onCreateScene, so it is the world
	 * that steps. It holds the ground, the roof and every game body. mPhysicsWorld holds only the
	 * left and right wall bodies.
	 */
	private PhysicsWorld aTerraPhysicsWorld;
	
	private Body bodyPlayer;
	private Body bodyNemico;
	private Body bodyNemico2;
	private Body bodySangue;
	private Body bodyIguana;
	private Body bodyZanza;
	private Body bodyArrivo;

	/**
	 * Sound IDs below come from SoundPool.load and are passed to play(...) throughout.
	 */
	private SoundPool sounds;
	private int soundGabbiano, soundZanzariera, soundLose, soundPuntura, soundAereo, soundEffect1, soundMosquitoFam, soundPipistrello;
/* Parallax */
	private ITextureRegion mParallaxLayerMid;
	/**
	 * The three layers share one 1024 x 1024 atlas at y offsets 0, 237 and 948. ChangeFase unloads
	 * and rebuilds it per level.
	 */
	private ITextureRegion mParallaxLayerBack;
	private ITextureRegion mParallaxLayerFront;
	private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
	private AutoParallaxBackground autoParallaxBackground;

	/* Start and end of the blood bar */
	private float x1;
	/**
	 * Set once in onCreateScene from incrBar; every bar update uses them as its ends.
	 */
	private float x2;

	/**
	 * A 4-column, 8-row sheet, so frames 0..31. Play states map to groups of four: 0-3, 4-7, 8-11,
	 * 12-15, 16-19, 20-23, 24-27 and 28-31.
	 */
	private TiledTextureRegion mPlayerTextureRegion;

	/**
	 * the bitmap texture atlas used for the sprite textures
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas;

	/**
	 * used to create the sprites
	 */
	private VertexBufferObjectManager vertexBufferObjectManager;
	
	/**
	 * Called when activity starts the first time
	 * It creates the camera and shows a fullscreeen window
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
			/* Create the camera */
			final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			/* Create the EngineOptions showing a fullscreen window */
			return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}
	

	/**
	 * Called when activity starts the first time
	 * It preloads the sprite and background graphics and the sounds 
	 */
	@Override
	public void onCreateResources()
	{
		// Each atlas is loaded before mBitmapTextureAtlas is reassigned. Every region keeps its
		// own atlas, so only the field is overwritten.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		this.mPlayerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "player.png", 0, 0, 4, 8);
		mBitmapTextureAtlas.load();
		
		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 194, 256, TextureOptions.BILINEAR);
		this.mEnemyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "pipistrello.png", 0, 0, 4, 4);
		mBitmapTextureAtlas.load();

		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 194, 256, TextureOptions.BILINEAR);
		this.mZanzaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "zanzariera.png", 0, 0, 4, 1);
		mBitmapTextureAtlas.load();

		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 388, 1024, TextureOptions.BILINEAR);
		this.mIguanaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "iguana.png", 0, 0, 4, 8);
		mBitmapTextureAtlas.load();
		
		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		this.mSangueTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "sangue.png", 0, 0, 2, 4);
		mBitmapTextureAtlas.load();

		mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		this.mArrivoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas, this, "arrivo.png", 0, 0, 1, 4);
		mBitmapTextureAtlas.load();
		
		// The regions are placed at different y offsets so they do not overlap inside the shared
		// atlas.
		this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
		this.mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_front.png", 0, 0);
		this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_back.png", 0, 237);
		this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_mid.png", 0, 948);
		this.mAutoParallaxBackgroundTexture.load();


		FontFactory.setAssetBasePath("font/");
		// mFont (yellow, 32) is used for the centred messages, and mScoreFont (red, 24) for the
		// score.
		mFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(), "Droid.ttf", 32f, true, Color.YELLOW);
		mFont.load();

		mScoreFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(), "Droid.ttf", 24f, true, Color.RED);
		mScoreFont.load();

		// This is an integer division: (480 - 20) / 100 is 4. So incrBar is 4.0,
		// and the bar is 400 px long at ScoreSangue 100, not 460.
		incrBar = (CAMERA_WIDTH-20)/100;
		/* Load sound efects at start */
		sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		soundGabbiano = sounds.load(this, R.raw.gabbiano, 1);
		soundZanzariera = sounds.load(this, R.raw.zanzariera, 1);
		soundLose = sounds.load(this, R.raw.lose, 1);
		soundPuntura = sounds.load(this, R.raw.puntura, 1);
		soundAereo = sounds.load(this, R.raw.aereo, 1);
		soundEffect1 = sounds.load(this, R.raw.effect1, 1);
		soundMosquitoFam = sounds.load(this, R.raw.mosquito_fam, 1);
		soundPipistrello = sounds.load(this, R.raw.pipistrello, 1);

		// The best score is read once, at start.
		MaxPunteggio = this.getSharedPreferences("MosquitoBite", MODE_PRIVATE).getLong(".Punteggio", 0);

	}
	
	/**
	 * Called when creating scene
	 */
	@Override
	public Scene onCreateScene()
	{
		// Logs the frame rate to the debug log.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		/* The scene */
		this.scene = new Scene();
		this.scene.setBackground(new Background(0, 0, 0));

		/* The scene consists of following layers */
		for (int i = 0; i < LAYER_COUNT; i++){
			// LAYER_COUNT is 1, so this adds one Entity at index 0, which is LAYER_SCORE.
			this.scene.attachChild(new Entity());
		}

		// The last argument is the scroll speed. It is 0 here, so the background stays still until
		// startGame sets it to 9.
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		vertexBufferObjectManager = this.getVertexBufferObjectManager();
		// The parallax factors -0.9, -2.0 and -9.0 make the back layer crawl and the front layer
		// move ten times faster. Back and front are aligned to the bottom edge, and the mid layer
		// sits at y 80.
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-0.9f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-2.0f, new Sprite(0, 80, this.mParallaxLayerMid, vertexBufferObjectManager)));
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-9.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerFront.getHeight(), this.mParallaxLayerFront, vertexBufferObjectManager)));
		this.scene.setBackground(autoParallaxBackground);
		
		/* Touch screen sensitive? */
		this.scene.setOnSceneTouchListener(this);
		
		// Positive y points down in AndEngine, so GRAVITY_EARTH pulls bodies toward the ground.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.aTerraPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		/* Create 4 walls */
		final Rectangle ground = new Rectangle(-200, CAMERA_HEIGHT - 2, CAMERA_WIDTH + 600, 2, vertexBufferObjectManager);
		final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2, vertexBufferObjectManager);
		final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
		final Rectangle right = new Rectangle(CAMERA_WIDTH-2, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
		
		ground.setColor(0, 0, 0);
		roof.setColor(0, 0, 0);
		left.setColor(0, 0, 0);
		right.setColor(0, 0, 0);

		// Ground and roof are static bodies in the stepping world. The side walls are dynamic
		// bodies in mPhysicsWorld, and hits on them are detected by sprite overlap in the update
		// handler.
		PhysicsFactory.createBoxBody(this.aTerraPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.aTerraPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.DynamicBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.DynamicBody, wallFixtureDef);

		this.scene.attachChild(ground);
		this.scene.attachChild(roof);
		this.scene.attachChild(left);
		this.scene.attachChild(right);
		
		/* Some numbers, nice text on the background */
		mScoreText = new Text(5, 25, mScoreFont,"Score: 0 ", "Score: XXXXX Lev.XX NEW RECORD!".length(), this.getVertexBufferObjectManager());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setAlpha(0.5f);
		this.scene.getChildByIndex(LAYER_SCORE).attachChild(mScoreText);

		// With incrBar 4: x1 = 10 + (480 - 400) / 2 = 50 and x2 = 450. This is the white
		// 30-pixel-thick frame of the bar.
		x1 = 10 + (CAMERA_WIDTH-100*incrBar)/2;
		x2 = x1 +100*incrBar;
		Line line = new Line(x1, 10, x2, 10, 30, vertexBufferObjectManager);
		line.setColor(1f,1f,1f);
		scene.attachChild(line);

		// The fill is 26 pixels thick inside the frame. At ScoreSangue 50 it ends at 50 + 50 * 4 =
		// 250 with colour (0.5, 0.5, 0.5). At 100 it is pure red (1, 0, 0), and at 0 it is cyan
		// (0, 1, 1).
		line2 = new Line(x1, 12, x1+ScoreSangue*incrBar, 12, 26, vertexBufferObjectManager);
		line2.setColor(ScoreSangue/100, Math.abs(ScoreSangue-100)/100,Math.abs(ScoreSangue-100)/100);
		scene.attachChild(line2);
			
		/* The flash when we have a loose */
		mGameOverText = new Text(0, 0, this.mFont, "Game\nOver", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		// Centres the text: x = (480 - width) / 2 and y = (720 - height) / 2.
		mGameOverText.setPosition((CAMERA_WIDTH  - mGameOverText.getWidth ()) * 0.5f, (CAMERA_HEIGHT - mGameOverText.getHeight()) * 0.5f);
		// These modifiers run once the text is attached in onGameOver: it grows from 0.1 to 2
		// times its size while turning one full circle over 1.5 s.
		mGameOverText.registerEntityModifier(new ScaleModifier(1.5f, 0.1f, 2f));
		mGameOverText.registerEntityModifier(new RotationModifier(1.5f, 0f, 360f));

		/* Text shown before the start */
		mGameNextText = new Text(0, 0, this.mFont, "Touch\nto\nFly!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		mGameNextText.setPosition((CAMERA_WIDTH  - mGameNextText.getWidth ()) * 0.5f, (CAMERA_HEIGHT - mGameNextText.getHeight()) * 0.5f);
		mGameNextText.registerEntityModifier(new ScaleModifier(3f, 0.1f, 2f));
		
		// Registered before the game-logic handler, so each frame steps the world first and then
		// reads the updated positions.
		this.scene.registerUpdateHandler(this.aTerraPhysicsWorld);
		this.scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				/* Have we win or loose? */
				if(!Completed && (!gameOver)){
					/* Respawn the objects that left the screen */
					if(player != null){
						// This is a sprite bounding-box overlap, not a Box2D contact. zanzariera
						// and the player share a category, and this check ends the game the moment
						// they overlap.
						if( (zanzariera != null) && player.collidesWith(zanzariera)) {
							sounds.play(soundZanzariera, 1, 1, 0, 0, 1);
							StopTime();
							gameOver = true;
							// Frames 8-11 loop while the player drops at 10 m/s straight down.
							player.animate(new long[]{200,200,200,200}, 8, 11, true);
							zanzariera.animate(new long[]{200,200}, 2,3, false);
							Vector2 velocity = Vector2Pool.obtain(0, 10);
							bodyPlayer.setLinearVelocity(velocity);
							Vector2Pool.recycle(velocity);
							onGameOver();
						}

						// The single | evaluates both overlap tests. left and right are the
						// 2-pixel wall rectangles at x 0 and x 478, captured from onCreateScene.
						if( player.collidesWith(left) |  player.collidesWith(right) ) {
							sounds.play(soundZanzariera, 1, 1, 0, 0, 1);
							StopTime();
							gameOver = true;
							player.animate(new long[]{200,200,200,200}, 8, 11, true);
							Vector2 velocity = Vector2Pool.obtain(0, 10);
							bodyPlayer.setLinearVelocity(velocity);
							Vector2Pool.recycle(velocity);
							onGameOver();
						}
						// Respawns only while no finish sprite is present. The new y lies between
						// a quarter of the enemy region height and 720 minus twice that height,
						// and x is 480 + y/4. A second enemy is added once ScorePunti exceeds
						// nFase * 600 + 100, for example 100 on the first level and 700 on the
						// second.
						if( (arrivoface == null) && (nemico.getX() <= -50)){
							removeFace(nemico, 3, 0);
							float den = MathUtils.random((mEnemyTextureRegion.getHeight()/4), (CAMERA_HEIGHT - (mEnemyTextureRegion.getHeight()*2)));
							addNemico(CAMERA_WIDTH + (den/4), den);
							if((ScorePunti > (nFase)*600+100)&&(nemico2 == null)){
								// nemico2 starts level with the player's current y, shifted up by
								// half the enemy region height.
								addNemico2(CAMERA_WIDTH + (den/2), player.getY() - mEnemyTextureRegion.getHeight()/2);
							}
						}
						// nemico2 is dropped once it is off-screen. It can reappear only at a
						// later nemico respawn.
						if((nemico2 != null)&&(nemico2.getX() <= -50)){
							removeFace(nemico2, 3, 0);
							nemico2 = null;
							bodyNemico2 = null;
						}
						
						// No iguana respawn while a refill runs or a finish is on screen. The new
						// one starts 10 to 500 pixels right of the screen, on the ground line.
						if( (arrivoface == null)&&(iguana.getX() <= -150) && (!isStartSangue)){
							removeFace(iguana, 3, 0);
							int den = MathUtils.random(10, 500);
							addIguana(CAMERA_WIDTH + den, CAMERA_HEIGHT - (mIguanaTextureRegion.getHeight()*1.1f));
						} 
						// (nFase % 3) + 1 >= 2 limits this to level variants 2 and 3. The new one
						// starts 20 to 1000 pixels right of the screen at y 1, near the roof.
						if( (zanzariera != null) && ((nFase % 3)+1 >= 2) && (zanzariera.getX() <= -100) && (!isStartSangue)){
							removeFace(zanzariera, 3, 0);
							int den = MathUtils.random(20, 1000);
							addZanza(CAMERA_WIDTH + den, 1.0f);
						} 
						// The spawn gap grows with the score: den is drawn from 20 up to
						// ScorePunti / 4 + 500, for example up to 600 at 400 points. The cast
						// applies to ScorePunti before dividing. Setting TipoSangue to -1 makes
						// the new one pick a fresh frame pair.
						if( (sangue != null) && (sangue.getX() <= -(150+mSangueTextureRegion.getWidth())) && (!isStartSangue)){
							removeFace(sangue, 3, 0);
							int den = MathUtils.random(20, (int) ScorePunti/4 + 500);
							TipoSangue = -1;
							addSangue(CAMERA_WIDTH + den, (CAMERA_HEIGHT - mSangueTextureRegion.getHeight()));
						} 	
						// The finish sprite reaching the left edge ends the level. Setting
						// Completed first stops this handler from calling ChangeFase again on the
						// next frame.
						if((arrivoface != null)&&(arrivoface.getX() <= 0)&&(!gameOver)&&(!Completed)){
							Completed = true;
							ChangeFase();
						} else if((Avviato)&&(!gameOver)){
							if( (!isStartSangue) && (sangue != null)){
								Vector2 velocity2 = Vector2Pool.obtain(-17.5f, SensorManager.GRAVITY_EARTH*3);
								bodySangue.setLinearVelocity(velocity2);
								Vector2Pool.recycle(velocity2);
							}
							Vector2 velocity = Vector2Pool.obtain(-10.5f + ((nFase % 3) + 1), SensorManager.GRAVITY_EARTH);
							bodyIguana.setLinearVelocity(velocity);
							Vector2Pool.recycle(velocity);
						}
					}
				}				
			}
		});
		return this.scene;
	}

	/**
	 * Called on touch: flies up, falls, restarts or starts the game
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Three cases: steer during play, leave after a game over once Avviato is cleared, or
		// start the game on the first touch. Any other combination ignores the touch.
		boolean returnvalue = false;
		if ( (this.aTerraPhysicsWorld != null) && (!gameOver) && (Avviato)){

			// A press selects the rising frames: 4-7 below ScoreSangue 80, otherwise 20-23.
			if ( pSceneTouchEvent.isActionDown()) {
				inVolo = true;
				if (ScoreSangue < 80) {
					player.animate(new long[]{200,200,200,200}, 4, 7, true);
				} else {
					player.animate(new long[]{200,200,200,200}, 20, 23, true);
				}
				// Nudges the player back toward the middle. Right of x 240 it sets x velocity
				// -0.2, left of x 160 it sets +0.2, and in between it keeps the current velocity.
				// Either call also sets the y velocity to 0.
				if (player.getX() > CAMERA_WIDTH/2) {
					Vector2 velocity = Vector2Pool.obtain(- 0.2f, 0);
					bodyPlayer.setLinearVelocity(velocity);
				} else if (player.getX() < CAMERA_WIDTH/3) {
					Vector2 velocity = Vector2Pool.obtain(+ 0.2f, 0);
					bodyPlayer.setLinearVelocity(velocity);
				}
				// Negative gravity makes the player rise, and a fuller bar weakens the lift: at
				// ScoreSangue 50 the scale is -5.1 + 2.5 = -2.6, at 100 it is -0.1, at 0 it is
				// -5.1.
				bodyPlayer.setGravityScale(- 5.1f + (ScoreSangue/20));
				
				// A press during a refill ends it and restarts the scrolling and the seconds timer
				// that StartSangue stopped.
				if(isStartSangue){
					StopSangue();
					StartAnimation();
					StartTime();
				}
				returnvalue = true;
			} else if ( pSceneTouchEvent.isActionUp()) {
				// A release sets falling gravity 2 + ScoreSangue / 20, which is 4.5 at 50 and 7 at
				// 100, with frames 0-3 or 16-19.
				inVolo = false;
				if (ScoreSangue < 80) {
					player.animate(new long[]{200,200,200,200}, 0, 3, true);
				} else {
					player.animate(new long[]{200,200,200,200}, 16, 19, true);
				}
				bodyPlayer.setGravityScale(2 + (ScoreSangue/20));
				returnvalue = true;
			}
		}  else if ((gameOver) && (!Avviato)) {
				Intent ivid = new Intent(this, SpotActivity.class);
				ivid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(ivid);
				finish();
		} else if ((!Avviato) && (!gameOver) && (!Completed)) {
			startGame();
			Avviato = true;
			
			/* Nemico 1*/
			Vector2 velocity = Vector2Pool.obtain(-9, -1);
			bodyNemico.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);

		}
		// true only when a press or release was handled during play.
		return returnvalue;
	}

	
	/* The game is ready: create the objects and wait for the first touch */
	@Override
	public void onGameCreated() {
		// Builds the sprites before AzzeraAll, which needs line2 and mScoreText from
		// onCreateScene. The contact listener is installed last, once the bodies it compares
		// against exist.
		CreaOggetti();
		Avviato = false;
		this.scene.getChildByIndex(LAYER_SCORE).attachChild(mGameNextText);
		/* reset scores */
		AzzeraAll();
		this.aTerraPhysicsWorld.setContactListener(createContactListener());
	}

	/**
	 * Every caller sets gameOver before calling this. StopSangue therefore skips its velocity
	 * branch and only cancels the refill. Nothing here destroys a body, which Box2D does not allow
	 * while the world is stepping, as happens when this runs from beginContact.
	 */
	private void onGameOver() {
		// Increase gravity by a bit
		bodyPlayer.setGravityScale(10);
		
		  // Set velocity quite high
		 Vector2 velocity = Vector2Pool.obtain(0, 10);
		 bodyPlayer.setLinearVelocity(velocity);
		 Vector2Pool.recycle(velocity);
		StopTime();
		StopSangue();
		StopAnimation();
		SalvaPunti();
		
		 // Show the game over text
		try {
			// Attaching mGameOverText starts its scale and rotation modifiers. Exceptions from the
			// layer are ignored.
			this.scene.getChildByIndex(LAYER_SCORE).detachChild(mGameNextText);
			this.scene.getChildByIndex(LAYER_SCORE).attachChild(mGameOverText);			
		} catch (Exception e) {
		}
		mGameRunning = false;
		Vector2 velocity2;
		// The iguana sinks slowly (0, 2) when the bar ran empty, and fast (0, 10) for any other
		// ending.
		if (ScoreSangue <= 0) {
			velocity2 = Vector2Pool.obtain(0, 2);
		} else {
			velocity2 = Vector2Pool.obtain(0, 10);
		}
		if(bodyIguana != null){
			bodyIguana.setLinearVelocity(velocity2);
		}
		Vector2Pool.recycle(velocity2);
		
	/* this will restart the activity back */
		WaitTime(2);

	}

	@Override
	public void onResumeGame() {
		// Only defers to the base class; nothing is restored here.
		super.onResumeGame();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPauseGame(){
		// Any pause stops the timers and leaves for SpotActivity, so a game never resumes from
		// where it was paused.
		super.onPauseGame();
		/* Don't recive signals when we are a temporary iconized application */
		StopTime();
		StopSangue();
		StopAnimation();
		mGameRunning = false;
		Intent ivid = new Intent(this, SpotActivity.class);
		ivid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(ivid);
		finish();

	}

	@Override
	public void onGameDestroyed(){
		// Removes every sprite and body, then drops all update handlers, including the world step
		// and the game-logic handler.
		RemoveAll();
		this.scene.clearChildScene();
		this.mEngine.clearUpdateHandlers();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean returnvalue = false;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && this.gameOver) {
			Intent ivid = new Intent(this, SpotActivity.class);
			ivid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(ivid);
			finish();
			returnvalue = true;
		} else {
			returnvalue = super.onKeyDown(pKeyCode, pEvent);
		}
		return returnvalue;
	}
	/**
	 * The first score tick comes one second after this call.
	 */
	public void StartTime() {
		handler.postDelayed(sendQuery, 1000L);
	} 
	
	/**
	 * Cancels only the pending sendQuery.
	 */
	public void StopTime() {
		handler.removeCallbacks(sendQuery);
	} 
	
	/**
	 * This runs once per second during play. ScoreSangue drops by 1, never below 0, and ScorePunti
	 * rises by 1. It reposts itself only while ScoreSangue is at least 1; at 0 the game ends
	 * through Dissanguato. Like the other timers it holds the engine lock, so the world is not
	 * stepped while it changes bodies.
	 */
	private Runnable sendQuery = new Runnable() {
		@Override
		public void run() {
			mEngine.getEngineLock().lock();
			if (ScoreSangue > 0) {
				ScoreSangue--;
			}
			ScorePunti++;
			SegnaScore();
			line2.setPosition(x1, 12, x1+ScoreSangue*incrBar, 12);
			line2.setColor(ScoreSangue/100, Math.abs(ScoreSangue-100)/100,Math.abs(ScoreSangue-100)/100);
			// Below 20 the player's alpha toggles between 1 and 0.5 each second, which makes it
			// blink. Strictly between 20 and 80 it is held at 1. At exactly 20 it is left
			// unchanged.
			if (ScoreSangue < 20) {
				if (player.getAlpha() < 1)
					player.setAlpha(1);
				else
					player.setAlpha(0.5f);
			} else if ((ScoreSangue < 80) && (ScoreSangue > 20)) {
				player.setAlpha(1);
			}
			
			// At 0 the timer is not reposted and the game ends.
			if ((ScoreSangue < 1)) {
				player.animate(new long[]{200,200,200,200}, 8, 11, true);
				Dissanguato();
			} else {
				handler.postDelayed(sendQuery, 1000L);
			}
			// Level variants 1 and 2 spawn the finish once ScorePunti passes (nFase + 1) * 400,
			// for example 401 on the first level and 801 on the second. Variant 3 spawns it
			// instead when the bar falls below 20, and adds 400 points. The arrivoface null check
			// keeps later ticks from spawning a second finish.
			if ((ScorePunti > (nFase+1)*400)&&((nFase % 3)+1 != 3)) {
				if ( (arrivoface == null)&&(!isStartSangue)&&(!gameOver) ) {
					addMeta(CAMERA_WIDTH+100, CAMERA_HEIGHT/4);
					if ((nFase % 3)+1 != 3) {	
						sounds.play(soundAereo, 0.5f, 0.5f, 0, 0, 1);
					}
				} 
			}else if (((ScoreSangue < 20) && ((nFase % 3)+1 == 3))) {
				if ( (arrivoface == null)&&(!isStartSangue)&&(!gameOver) ) {
					addMeta(CAMERA_WIDTH+100, CAMERA_HEIGHT/4);
					sounds.play(soundMosquitoFam, 0.5f, 0.5f, 0, 0, 1);
					ScorePunti += 400;
				} 
			}
			mEngine.getEngineLock().unlock();
		}
	};
	
	/**
	 * Refill tick, every 200 ms. Each tick adds 1 to ScoreSangue and 5 to ScorePunti. Because 5 is
	 * odd, the score's parity flips every tick and the bar alternates alpha. Holding from 50 to
	 * 100 takes 50 ticks (10 s) and gives 250 points; the tick after ScoreSangue reaches 100 ends
	 * the game through Scoppio.
	 */
	private Runnable sendQSangue = new Runnable() {
		@Override
		public void run() {
			mEngine.getEngineLock().lock();
			if (ScoreSangue < 100) {
				ScoreSangue ++;
				ScorePunti += 5;
				SegnaScore();
				line2.setPosition(x1, 12, x1+ScoreSangue*incrBar, 12);
				if (ScorePunti%2 == 0) {
					line2.setAlpha(0.5f);
				} else {
					line2.setAlpha(1f);
				}	
				// Above 80 the frames are 20-23. Strictly between 20 and 80 they are 4-7 with full
				// alpha. At exactly 20 or 80 the animation is left as it is.
				if (ScoreSangue > 80) {
					player.animate(new long[]{200,200,200,200}, 20, 23, true);
				} else if ((ScoreSangue > 20) && (ScoreSangue < 80)){
					player.setAlpha(1);
					player.animate(new long[]{200,200,200,200}, 4, 7, true);
				} 
				handler.postDelayed(sendQSangue, 200L);
			} else {
				player.animate(new long[]{200,200,200,200}, 24, 27, true);
				Scoppio();
			}
			mEngine.getEngineLock().unlock();
		}
	}; 


	/**
	 * The body is created after setScale, so createRomboBody sizes it from the scaled sprite. The
	 * connector copies body position to the sprite each step but not rotation, so the sprite stays
	 * upright.
	 */
	private void addFace(float pX, float pY){
		this.player = new AnimatedSprite(pX, pY, this.mPlayerTextureRegion, this.getVertexBufferObjectManager());
		
		/* Scale from bottom */
		player.setScaleCenterY(this.mPlayerTextureRegion.getHeight());
		player.setScale(1.0f);

		/* Select frame from 0 to 3 and animate with speed 200ms */
		player.animate(new long[]{200,200,200,200}, 0, 3, true);
		
        /* Make the face move*/
		bodyPlayer = createRomboBody(this.aTerraPhysicsWorld, player, BodyType.DynamicBody, playerFixtureDef);
		bodyPlayer.setUserData("player");
		player.setPosition(pX, pY);

		this.physicsHandler = new PhysicsHandler(this.player);
		this.player.registerUpdateHandler(physicsHandler);
		
		this.scene.attachChild(this.player);

		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.player, this.bodyPlayer, true, false));
}

	
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		return;
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {

	}	

	/**
	 * Create a face AnimatedSprite based on the default texture and add it to the scene
	 */
	
	private void addNemico(float pX, float pY){
		// Any previous enemy is removed first, so at most one nemico body exists. Variant 1 uses
		// frames 0-3 and variants 2 and 3 use 8-11.
		if (this.nemico != null) {
			try {
				removeFace(this.nemico, 3, 0);
				this.nemico = null;

			} catch (Exception ignored) {
				
			};
		}
		nemico = new AnimatedSprite(pX, pY, this.mEnemyTextureRegion, this.vertexBufferObjectManager);
		
		/* Scale from bottom */
		this.nemico.setScaleCenterY(this.mEnemyTextureRegion.getHeight());
		this.nemico.setScale(1.5f);
		
		/* Select the frames of the level and animate with speed 200ms */
		if (((nFase % 3)+1) == 1) {
			this.nemico.animate(new long[]{200,200,200,200}, 0, 3, true);			
		} else if (((nFase % 3)+1) > 1) {
			this.nemico.animate(new long[]{200,200,200,200}, 8, 11, true);
		}
		/* Make the face move*/
		bodyNemico = createRomboBody(this.aTerraPhysicsWorld, nemico, BodyType.KinematicBody, playerFixtureDef);
		bodyNemico.setUserData("nemico");

		this.physicsHandler = new PhysicsHandler(this.nemico);
		this.nemico.registerUpdateHandler(physicsHandler);

		this.scene.attachChild(this.nemico);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.nemico, this.bodyNemico, true, false));

		Vector2 velocity = Vector2Pool.obtain(-8-nFase, -0.5f);
		bodyNemico.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
		}

	/**
	 * Same construction as addNemico, with a slightly faster start of (-9 - nFase, -1).
	 */
	private void addNemico2(float pX, float pY){
		if (this.nemico2 != null) {
			try {
				removeFace(this.nemico2, 3, 0);
				this.nemico2 = null;

			} catch (Exception ignored) {
				
			};
		}
		nemico2 = new AnimatedSprite(pX, pY, this.mEnemyTextureRegion, this.vertexBufferObjectManager);
		
		/* Scale from bottom */
		this.nemico2.setScaleCenterY(this.mEnemyTextureRegion.getHeight());
		this.nemico2.setScale(1.5f);
		
		/* Select the frames of the level and animate with speed 200ms */
		if (((nFase % 3)+1) == 1) {
			this.nemico2.animate(new long[]{200,200,200,200}, 0, 3, true);			
		} else if (((nFase % 3)+1) > 1) {
			this.nemico2.animate(new long[]{200,200,200,200}, 8, 11, true);
		}
		/* Make the face move*/
		bodyNemico2 = createRomboBody(this.aTerraPhysicsWorld, nemico2, BodyType.KinematicBody, playerFixtureDef);
		bodyNemico2.setUserData("nemico2");

		this.physicsHandler = new PhysicsHandler(this.nemico2);
		this.nemico2.registerUpdateHandler(physicsHandler);

		this.scene.attachChild(this.nemico2);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.nemico2, this.bodyNemico2, true, false));

		Vector2 velocity = Vector2Pool.obtain(-9-nFase, -1f);
		bodyNemico2.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
		}
	
	/**
	 * Frames 0-3, 8-11 or 16-19 by level variant. Variants 1 and 2 get the polygon from
	 * createTriangleBody, variant 3 a circle. The body is dynamic, so gravity keeps it on the
	 * ground between the velocity resets in the update handler.
	 */
	private void addIguana(float pX, float pY){
		if (this.iguana != null) {
			try {
				removeFace(this.iguana, 3, 0);
				this.iguana = null;

			} catch (Exception ignored) {
				
			};
		}
		iguana = new AnimatedSprite(pX, pY, this.mIguanaTextureRegion, this.vertexBufferObjectManager);
		
		/* Scale from bottom */
		this.iguana.setScaleCenterY(this.mIguanaTextureRegion.getHeight());
		this.iguana.setScale(1.1f);
		
		/* Select the frames of the level and animate with speed 200ms */
		if (((nFase % 3)+1) == 1) {
			this.iguana.animate(new long[]{200,200,200,200}, 0, 3, true);			
		} else if (((nFase % 3)+1) == 2) {
			this.iguana.animate(new long[]{200,200,200,200}, 8, 11, true);
		} else if (((nFase % 3)+1) == 3) {
			this.iguana.animate(new long[]{200,200,200,200}, 16, 19, true);
		}
		/* Make the face move*/
		if (((nFase % 3)+1) != 3) {
			bodyIguana = createTriangleBody(this.aTerraPhysicsWorld, iguana, BodyType.DynamicBody, IGUANA_FIXTURE_DEF);			
		} else {
			bodyIguana = PhysicsFactory.createCircleBody(this.aTerraPhysicsWorld, iguana, BodyType.DynamicBody, IGUANA_FIXTURE_DEF);
		}
		
		bodyIguana.setUserData("iguana");

		this.physicsHandler = new PhysicsHandler(this.iguana);
		this.iguana.registerUpdateHandler(physicsHandler);

		this.scene.attachChild(this.iguana);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.iguana, this.bodyIguana, true, false));

	}
	
	
	/**
	 * den picks frame pair den*2..den*2+1. 0 gives frames 0-1, 1 gives 2-3, and variant 2 forces
	 * 2, which gives 4-5 without storing it in TipoSangue. MathUtils.random(0, 1) returns 0 or 1.
	 */
	private void addSangue(float pX, float pY){
		if (this.sangue != null) {
			try {
				removeFace(this.sangue, 3, 0);
				this.sangue = null;

			} catch (Exception ignored) {
				
			};
		}
		int den = 0;
		if (TipoSangue < 0) {
			den = MathUtils.random(0, 1);
			TipoSangue = den;
		} else {
			den = TipoSangue;
		}
		if (((nFase % 3)+1) == 2) {
			/* today only blue  ;-)*/
			den = 2;
		}

		sangue = new AnimatedSprite(pX, pY, this.mSangueTextureRegion, this.vertexBufferObjectManager);
		/* Scale from bottom */
		this.sangue.setScaleCenterY(this.mSangueTextureRegion.getHeight());
		this.sangue.setScale(0.8f);
		
		this.sangue.animate(new long[]{200,200}, den*2, den*2+1, true);
		/* Make the face move*/
		bodySangue = createTrapezioBody(this.aTerraPhysicsWorld, sangue, BodyType.DynamicBody, SANGUE_FIXTURE_DEF);

		bodySangue.setUserData("sangue");

		this.physicsHandler = new PhysicsHandler(this.sangue);
		this.sangue.registerUpdateHandler(physicsHandler);

		this.scene.attachChild(this.sangue);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.sangue, this.bodySangue, true, false));

	}

	/**
	 * Callers remove any old zanzariera first, since this method does not. The scale is set before
	 * the box body is created, so the body takes the stretched height. This connector also copies
	 * rotation.
	 */
	private void addZanza(float pX, float pY){
		this.zanzariera = new AnimatedSprite(pX, pY, this.mZanzaTextureRegion, this.vertexBufferObjectManager);
		/* Scale from bottom */
		this.zanzariera.setScaleCenterY(this.mZanzaTextureRegion.getHeight());
		this.zanzariera.setScaleY(2.0f);
		this.zanzariera.setScaleX(1.0f);
		this.zanzariera.animate(new long[]{200,200}, 0, 1, true);

		/* Make the face move*/
		bodyZanza = PhysicsFactory.createBoxBody(this.aTerraPhysicsWorld, zanzariera, BodyType.KinematicBody, playerFixtureDef);
		
		this.physicsHandler = new PhysicsHandler(this.zanzariera);
		this.zanzariera.registerUpdateHandler(physicsHandler);

		this.scene.attachChild(this.zanzariera);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.zanzariera, this.bodyZanza, true, true));
		Vector2 velocity = Vector2Pool.obtain(-2, 0);
		bodyZanza.setLinearVelocity(velocity);
		bodyZanza.setUserData("zanzariera");
	}
	
	/**
	 * Frames 2-3 on variant 3, otherwise 0-1. Spawned at x 580 and moving at -7, it crosses about
	 * 580 pixels before the update handler sees x <= 0 and calls ChangeFase.
	 */
	private void addMeta(float pX, float pY){
		this.arrivoface = new AnimatedSprite(pX, pY, this.mArrivoTextureRegion, this.vertexBufferObjectManager);
		
		/* Scale from bottom */
		this.arrivoface.setScaleCenterY(this.mArrivoTextureRegion.getHeight());
		this.arrivoface.setScale(1.0f);
		
		/* Select the frames of the level and animate with speed 200ms */
		if (((nFase % 3)+1) == 3) {
			this.arrivoface.animate(new long[]{200,200}, 2, 3, true);	
		} else {
			this.arrivoface.animate(new long[]{200,200}, 0, 1, true);
		}
		
		/* Make the face move*/
		bodyArrivo = PhysicsFactory.createBoxBody(this.aTerraPhysicsWorld, arrivoface, BodyType.KinematicBody, FIXTURE_DEF);
		bodyArrivo.setUserData("arrivoface");

		this.physicsHandler = new PhysicsHandler(this.arrivoface);
		this.arrivoface.registerUpdateHandler(physicsHandler);
		
		this.scene.attachChild(this.arrivoface);
		this.aTerraPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.arrivoface, this.bodyArrivo, true, false));
		
		Vector2 velocity = Vector2Pool.obtain(-7, 0);
		bodyArrivo.setLinearVelocity(velocity);
	}
	
	/**
	 * Work happens only when nobj is 3, and every call in this class passes 3. The body is
	 * unregistered, deactivated and destroyed before the sprite is detached. Any exception stops
	 * the remaining steps silently, and the caller's fields are left for the caller to null.
	 */
	private void removeFace(final AnimatedSprite face, int nobj, float xPos){
		if(face != null){	
			PhysicsConnector facePhysicsConnector = null;
			if (nobj == 3) {
				try {
					facePhysicsConnector = this.aTerraPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
				} catch (Exception e) {
				}
			}
			
			if((facePhysicsConnector != null)&&(face != null)&&(facePhysicsConnector.getShape() == face)){
				try {
					/* shut down the body physically */
					this.aTerraPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);

					facePhysicsConnector.getBody().setActive(false);
					this.aTerraPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					/* shut down the Anime sprite object */
					this.scene.detachChild(face);
					
				} catch (Exception e) {
				}
			}
		}
	}
	

	/**
	 * Vertices are in meters about the body centre, with y growing downward. The top edge runs
	 * from the left corner to the centre, and the right side slopes down to the bottom-right
	 * corner. For a half size w by h the points are (-w, -h), (0, -h), (w, h), (-w, h).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfHeight = (pAreaShape.getHeightScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfWidth = (pAreaShape.getWidthScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;

		final float centerX = 0f;
		final float centerY = 0f;
		
		final Vector2[] vertices = {
				new Vector2( (centerX - halfWidth), (centerY - halfHeight) ),
				new Vector2( (centerX                   ), (centerY - halfHeight) ),
				new Vector2( (centerX + halfWidth), (centerY + halfHeight) ),
				new Vector2( (centerX - halfWidth), (centerY + halfHeight) )
		};
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Covers only the lower part of the sprite, from x -w to 2w/3. Its right edge starts at y -h/8
	 * and its left edge at y 0, and both reach the bottom at h. With w = 1 the right edge sits at
	 * about 0.67.
	 */
	private static Body createTrapezioBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfHeight = (pAreaShape.getHeightScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfWidth = (pAreaShape.getWidthScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;

		final float centerX = 0f;
		final float centerY = 0f;
		
		final Vector2[] vertices = {
				new Vector2((2*(centerX + halfWidth) / 3), (centerY - halfHeight/8) ),
				new Vector2((2*(centerX + halfWidth) / 3), (centerY + halfHeight) ),
				new Vector2( (centerX - halfWidth), (centerY + halfHeight) ),
				new Vector2( (centerX - halfWidth), (centerY) )
		};
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, vertices, pBodyType, pFixtureDef);
	}

	
	/**
	 * A four-point kite: right tip at (w, 0), bottom at (0, h), left tip at (-w/2, 0) and top at
	 * (0, -h/2). It is narrower than the sprite to the left and top. The third x works out as w -
	 * 3w/2 = -w/2.
	 */
	private static Body createRomboBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfHeight = (pAreaShape.getHeightScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfWidth = (pAreaShape.getWidthScaled() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT;

		final float centerX = 0f;
		final float centerY = 0f;
		
		final Vector2[] vertices = {
				new Vector2( ( centerX + halfWidth ), centerY ),
				new Vector2( ( centerX  ), centerY + halfHeight ),
				new Vector2( ( (centerX+halfWidth) - 3*halfWidth/2), centerY ),
				new Vector2( ( centerX  ), centerY - halfHeight/2)
		};
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, vertices, pBodyType, pFixtureDef);
	}
	
	/**
	 * Freezes the scrolling and the seconds timer, then starts the 200 ms refill ticks.
	 */
	public void StartSangue() {
		StopAnimation();
		StopTime();
		handler.postDelayed(sendQSangue, 200L);
	}
	
	/**
	 * While play continues it throws the body at (-17.5, 29.4) and restores the bar's alpha. It
	 * always clears isStartSangue and cancels pending refill ticks.
	 */
	public void StopSangue() {
		if ((!gameOver)&&(sangue != null)) {
			Vector2 velocity = Vector2Pool.obtain(-17.5f, SensorManager.GRAVITY_EARTH*3);
			bodySangue.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
			line2.setAlpha(1f);
		}
		isStartSangue = false;
		handler.removeCallbacks(sendQSangue); 
	}
	
	/**
	 * Stops the background scroll, halts zanzariera on variants 2 and 3, and drops the other body
	 * at (0, 150).
	 */
	public void StopAnimation() {
		autoParallaxBackground.setParallaxChangePerSecond(0f);
		if (((nFase % 3)+1) >= 2) {
			if(zanzariera != null){
				Vector2 velocity = Vector2Pool.obtain(0, 0);
				bodyZanza.setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
			}
		}
		if (sangue != null) {
			Vector2 velocity = Vector2Pool.obtain(0, 150);
			bodySangue.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
	}
	
	/**
	 * Resumes the scroll at 9 and, on variants 2 and 3, zanzariera at -2. It reads bodyZanza
	 * without a null check on those variants.
	 */
	public void StartAnimation() {
		autoParallaxBackground.setParallaxChangePerSecond(9f);
		if (((nFase % 3)+1) >= 2) {
			Vector2 velocity = Vector2Pool.obtain(-2, 0);
			bodyZanza.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
	}
	
	/**
	 * Game-over path used when a refill reaches 100.
	 */
	public void Scoppio() {
		gameOver = true;
		onGameOver();
	}
	
	/**
	 * Game-over path used when the bar reaches 0. onGameOver then sets the player's velocity
	 * again.
	 */
	public void Dissanguato() {
		Vector2 velocity = Vector2Pool.obtain(0, 3);
		bodyPlayer.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
		gameOver = true;
		onGameOver();
	}
	
	/**
	 * The score fields are static, so a new activity instance would inherit old values without
	 * this reset.
	 */
	public void AzzeraAll() {
		nFase = 0;
		ScoreSangue = 50;
		ScorePunti = 0;
		mScoreText.setText("Score: "+ ScorePunti + " Lev."+(nFase+1));
		line2.setPosition(x1, 12, x1+ScoreSangue*incrBar, 12);
		line2.setColor(ScoreSangue/100, Math.abs(ScoreSangue-100)/100,Math.abs(ScoreSangue-100)/100);
		mGameRunning = false;
		gameOver = false;
	}
	
	/**
	 * On nFase > 0 the sprites were all removed by ChangeFase, so they are rebuilt and a fresh
	 * contact listener is installed. ScoreSangue becomes 75 on variant 3 and 50 on variant 1;
	 * variant 2 keeps the value from the previous level.
	 */
	private void startGame() {

		
		autoParallaxBackground.setParallaxChangePerSecond(9f);
		if (nFase > 0) {
			CreaOggetti();
			arrivoface = null;
			this.aTerraPhysicsWorld.setContactListener(null);
			this.aTerraPhysicsWorld.setContactListener(createContactListener());
			if (((nFase % 3)+1) == 3) {
				ScoreSangue = 75;
			} else if (((nFase % 3)+1) == 1) {
				ScoreSangue = 50;
			}
			player.setPosition(CAMERA_WIDTH/3, CAMERA_HEIGHT - this.mPlayerTextureRegion.getHeight());
		}
		this.scene.getChildByIndex(LAYER_SCORE).detachChild(mGameNextText);


		// Starts the one-second score ticks; any exception here is ignored.
		try {
			StartTime();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Stores the score only when it beats the best loaded at start. commit writes synchronously.
	 */
	private void SalvaPunti() {
		SharedPreferences prefs = this.getSharedPreferences("MosquitoBite", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if (ScorePunti > MaxPunteggio){
			mScoreText.setText("Score: "+ ScorePunti+" Lev."+(nFase+1)+" NEW RECORD!");
			prefsEditor.putLong(".Punteggio", ScorePunti);
		}
		prefsEditor.commit();
	}	

	/**
	 * Schedules sendWait after nsec seconds on the shared Handler; nothing cancels it.
	 */
	public void WaitTime(int nsec) {
		handler.postDelayed(sendWait, nsec * 1000L);
	}

	/**
	 * After a game over this plays a sound and leaves for SpotActivity. After a level change it
	 * plays a different sound. Clearing Avviato and Completed lets the next touch reach startGame;
	 * until then touches are ignored.
	 */
	private Runnable sendWait = new Runnable() {
		@Override
		public void run() {
			mEngine.getEngineLock().lock();
			if (iguana != null){
				iguana.stopAnimation();
			}
			if ((zanzariera != null)&&(((nFase % 3)+1) > 1)){
				zanzariera.animate(new long[]{200,200}, 0,1, false);
			}
			if (gameOver){
				sounds.play(soundLose, 1, 1, 0, 0, 1.5f);
				Intent ivid = new Intent(SyvinixGame.this, SpotActivity.class);
				ivid.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SyvinixGame.this.startActivity(ivid);
				finish();
			} else if (Completed)  {
				sounds.play(soundEffect1, 1, 1, 0, 0, 1.0f);
			}
			Avviato = false;
			Completed = false;
			mEngine.getEngineLock().unlock();
		}
	};

	/**
	 * The order matters. Timers stop and sendWait is queued before anything is removed. The finish
	 * sprite goes before nFase++, so the variant used below is the new level's. RemoveAll then
	 * clears every body, and player is nulled so the update handler skips its checks until
	 * startGame.
	 */
	private void ChangeFase() {
		Completed = true;
		Avviato = false;
		StopTime();
		if(sangue != null){
			StopSangue();
		}
		StopAnimation();
		inVolo = true;
		WaitTime(3);
		removeFace(arrivoface, 3, 1.0f);
		arrivoface = null;
		scene.clearChildScene();
		
		nFase++;
		
		RemoveAll();
		this.player = null;

		this.scene.getChildByIndex(LAYER_SCORE).detachChild(mGameNextText);
		mGameNextText.clearEntityModifiers();
		// Clears the old text's state before it is replaced by a new "Level N" text, where N is
		// nFase + 1.
		mGameNextText.reset();
		mGameNextText =  new Text(0, 0, this.mFont, "Level\n"+(nFase+1), new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
		mGameNextText.setPosition((CAMERA_WIDTH  - mGameNextText.getWidth ()) * 0.5f, (CAMERA_HEIGHT - mGameNextText.getHeight()) * 0.5f);
		mGameNextText.registerEntityModifier(new ScaleModifier(2f, 0.1f, 1.2f));
		try {
			this.scene.getChildByIndex(LAYER_SCORE).attachChild(mGameNextText);
		} catch (Exception e) {};

		// The score text is detached before its font is unloaded, so nothing draws with an
		// unloaded font. The new score colour is white, yellow or black by variant.
		this.scene.getChildByIndex(LAYER_SCORE).detachChild(mScoreText);
		this.mScoreFont.unload();
		this.autoParallaxBackground.setParallaxChangePerSecond(0);
		// The old background atlas is unloaded before a new one is built from the variant's
		// images.
		this.mAutoParallaxBackgroundTexture.unload();
		autoParallaxBackground.clearBackgroundModifiers();
		if (((nFase % 3)+1) == 1) {
			this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
			this.mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_front.png", 0, 0);
			this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_back.png", 0, 237);
			this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_mid.png", 0, 948);
			this.mScoreFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(), "Droid.ttf", 24f, true, Color.WHITE);
		} else if (((nFase % 3)+1) == 2) {
			this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
			this.mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_front2.png", 0, 0);
			this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_back2.png", 0, 237);
			this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_mid2.png", 0, 948);
			this.mScoreFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(), "Droid.ttf", 24f, true, Color.YELLOW);
		} else if (((nFase % 3)+1) == 3) {
			this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024);
			this.mParallaxLayerBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_back.png", 0, 237);
			this.mParallaxLayerMid = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_mid.png", 0, 948);
			this.mParallaxLayerFront = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "parallax_background_front3.png", 0, 0);
			this.mScoreFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(), 256, 256, TextureOptions.BILINEAR, this.getAssets(), "Droid.ttf", 24f, true, Color.BLACK);
		}
		this.mScoreFont.load();
		// The rebuilt text shows only the score until the next SegnaScore call adds the level.
		mScoreText = new Text(5, 25, mScoreFont,"Score: "+ScorePunti, "Score: XXXXX Lev.XX NEW RECORD!".length(), this.getVertexBufferObjectManager());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setAlpha(0.8f);
		this.scene.getChildByIndex(LAYER_SCORE).attachChild(mScoreText);

		
		// Loads the new atlas after all three regions are placed in it. Variant 2 uses a slower
		// back layer (-0.2), and variant 3 pins its front layer to the top (y 0).
		this.mAutoParallaxBackgroundTexture.load();
		autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 0);
		vertexBufferObjectManager = this.getVertexBufferObjectManager();
		if (((nFase % 3)+1) != 2) {
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-0.9f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));
		} else {
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-0.2f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight(), this.mParallaxLayerBack, vertexBufferObjectManager)));

		}
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-2.0f, new Sprite(0, 80, this.mParallaxLayerMid, vertexBufferObjectManager)));
		if (((nFase % 3)+1) == 3) {
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-9.0f, new Sprite(0, 0, this.mParallaxLayerFront, vertexBufferObjectManager)));
		} else {
			autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(-9.0f, new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerFront.getHeight(), this.mParallaxLayerFront, vertexBufferObjectManager)));
		}
		scene.setBackground(autoParallaxBackground);
	}
	
	/**
	 * Bodies are added in a fixed order: enemy, zanzariera on variants 2 and 3, iguana, the refill
	 * item on variants 1 and 2, and the player last. sangue is nulled first so addSangue has
	 * nothing to remove, and TipoSangue -1 forces a fresh frame pair.
	 */
	private void CreaOggetti() {
		addNemico(CAMERA_WIDTH + 100, (CAMERA_HEIGHT/2));
		/* Dal secondo livello in poi abbiamo la zanzariera */

		if (((nFase % 3)+1) != 1) {
			addZanza(CAMERA_WIDTH + 20, 1.0f); };
		
		addIguana(CAMERA_WIDTH + 100, CAMERA_HEIGHT - (this.mIguanaTextureRegion.getHeight()*1.1f));
		TipoSangue = -1;
		
		sangue = null;
		/* al terzo livello niente sangue */
		if (((nFase % 3)+1) < 3 ) {
			addSangue(CAMERA_WIDTH + 400, CAMERA_HEIGHT - (this.mSangueTextureRegion.getHeight()));
		}
		addFace(CAMERA_WIDTH/3, CAMERA_HEIGHT - (this.mPlayerTextureRegion.getHeight()));
		
	}
	
	/**
	 * Each sprite's body is destroyed and its body field nulled. The world is then reset and left
	 * with no physics connectors.
	 */
	public void RemoveAll() {
		removeFace(player, 3, 0);
		bodyPlayer = null;
		removeFace(nemico, 3, 0);
		bodyNemico = null;
		removeFace(nemico2, 3, 0);
		nemico2 = null;
		bodyNemico2 = null;
		removeFace(sangue, 3, 0);
		sangue = null;
		bodySangue = null;
		removeFace(iguana, 3, 0);
		bodyIguana = null;
		if (zanzariera != null) {
			removeFace(zanzariera, 3, 0);
			zanzariera = null;
		}
		this.aTerraPhysicsWorld.reset();
		this.aTerraPhysicsWorld.clearPhysicsConnectors();

	}


	/**
	 * Appends " NEW RECORD!" whenever the running score is above the best loaded at start.
	 */
	private void SegnaScore(){
		if (ScorePunti > MaxPunteggio){
			mScoreText.setText("Score: "+ ScorePunti+" Lev."+(nFase+1)+" NEW RECORD!");
		} else {
			mScoreText.setText("Score: "+ ScorePunti+" Lev."+(nFase+1));
		}
		
	}
	
	/**
	 * A new listener is created for each start, and it compares against whichever body fields are
	 * current. Contacts are ignored once Completed or gameOver is set or while player is null.
	 * Contacts between two bodies neither of which is the player's never match a branch.
	 */
	private ContactListener createContactListener() {
		return new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
				if((!Completed)&&(!gameOver)&&(player != null)){
					// Box2D picks which fixture is A: x2 is the player's body either way, x1 the other.
					final boolean playerIsA = (contact.getFixtureA().getBody() == bodyPlayer);
					final Body x1 = playerIsA ? contact.getFixtureB().getBody() : contact.getFixtureA().getBody();
					final Body x2 = playerIsA ? contact.getFixtureA().getBody() : contact.getFixtureB().getBody();
					// An enemy hit plays a sound chosen by level variant and ends the game.
					if ((x2 == bodyPlayer) && (x1 == bodyNemico)){
						StopTime();
						gameOver = true;
						player.animate(new long[]{200,200,200,200}, 28, 31, true);
						if(((nFase % 3)+1) == 1) {
							sounds.play(soundGabbiano, 1, 1, 0, 0, 1);
							nemico.animate(new long[]{200,200,200,200}, 4, 7, false);							
						} else if(((nFase % 3)+1) >= 2) {
							sounds.play(soundPipistrello, 1, 1, 0, 0, 1);
							nemico.animate(new long[]{200,200,200,200}, 12, 15, true);
						}
						onGameOver();
					} else if ((x2 == bodyPlayer) && (x1 == bodyIguana)){
						sounds.play(soundZanzariera, 1, 1, 0, 0, 1.5f);
						StopTime();
						gameOver = true;
						player.animate(new long[]{200,200,200,200}, 8, 11, true);
						if(((nFase % 3)+1) == 1) {
							iguana.animate(new long[]{200,200,200,200}, 4, 7, false);	
						} else if(((nFase % 3)+1) == 2) {
							iguana.animate(new long[]{200,200,200,200}, 12, 15, false);
						} else if(((nFase % 3)+1) == 3) {
							iguana.animate(new long[]{200,200,200,200}, 20, 23, false);
							player.animate(new long[]{200,200,200,200}, 28, 31, false);
						}
						Vector2 velocity = Vector2Pool.obtain(0, 10);
						bodyPlayer.setLinearVelocity(velocity);
						Vector2Pool.recycle(velocity);
						
						onGameOver();
					} else if ((bodyNemico2 != null)&&(x2 == bodyPlayer) && ( x1 == bodyNemico2)){
						StopTime();
						gameOver = true;
						player.animate(new long[]{200,200,200,200}, 28, 31, true);
						if(((nFase % 3)+1) == 1) {
							sounds.play(soundGabbiano, 1, 1, 0, 0, 1);
							nemico2.animate(new long[]{200,200,200,200}, 4, 7, false);							
						} else if(((nFase % 3)+1) >= 2) {
							sounds.play(soundPipistrello, 1, 1, 0, 0, 1);
							nemico2.animate(new long[]{200,200,200,200}, 12, 15, true);
						}
						onGameOver();
					} else if ((sangue != null) && (x2 == bodyPlayer) && (x1 == bodySangue)){
						sounds.play(soundPuntura, 0.3f, 0.3f, 0, 0, 0.5f);
						player.animate(new long[]{200,200,200,200}, 12, 15, true);
						Vector2 velocity = Vector2Pool.obtain(0, 0);
						bodyPlayer.setLinearVelocity(velocity);
						Vector2Pool.recycle(velocity);
						isStartSangue = true;
						StartSangue();
					}
				}
			}

			@Override
			public void endContact(Contact contact) {
				// Plays for the end of every contact in the world, whatever the bodies and
				// whatever the game state.
				sounds.play(soundPuntura, 0.3f, 0.3f, 0, 0, 1);
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
	}

	
	
}
