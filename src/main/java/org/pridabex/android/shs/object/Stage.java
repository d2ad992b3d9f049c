/*
 * Builds and runs one playable stage. The constructor registers itself as Global.stage. It appends
 * background, back environments, centre ground, the two drawable layers, fore environments and
 * foreground to the shared SpriteView in a fixed sequence, and links their scrolling through a
 * StageView that also drives this object's scrollTo. Scenes come from an endless provider in
 * survival mode and from a StageLoader queue otherwise; startScence turns each one into an ordered
 * list of mods that receive touches. Pause, clear and game-over all go through showGameMenu and
 * hideGameMenu, which suspend and resume the shared tdeRunnable, freeze enemies and route touches
 * to the menu mod alone.
 */
package org.pridabex.android.shs.object;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.quadarix.ad.AdManager;
import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.drawable.DrawableCollection;
import org.pridabex.anders.impl.drawable.ScrollableDrawable;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.Scrollable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.SpriteView;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.ConcurrentList;
import org.pridabex.anders.util.Parcelables;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.activity.SHSApplication;
import org.pridabex.android.shs.impl.event.ScenceSwitchHandler;
import org.pridabex.android.shs.impl.frame.GaugeFrame;
import org.pridabex.android.shs.impl.frame.MenuButton;
import org.pridabex.android.shs.impl.frame.VisibilityFrame;
import org.pridabex.android.shs.impl.mod.CombatMod;
import org.pridabex.android.shs.impl.mod.GameMenuMod;
import org.pridabex.android.shs.impl.mod.MovingTargetRecorderMod;
import org.pridabex.android.shs.impl.mod.PrepareOnceModWrapper;
import org.pridabex.android.shs.impl.provider.EndlessEnemyGroupProvider;
import org.pridabex.android.shs.impl.slidable.Background;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.StageMeta;
import org.pridabex.android.shs.meta.EnemyMetaPool;
import org.pridabex.android.shs.meta.stage.QueueProvider;
import org.pridabex.android.shs.meta.stage.StageLoader;
import org.pridabex.android.shs.status.StageStatus;
import org.pridabex.core.inf.Provider;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.Interfaces;
import org.xmlpull.v1.XmlPullParserException;

public class Stage implements Scrollable, Releasable {
	private static final String TAG = Stage.class.getSimpleName();
	public int id;
	public SpriteView spriteView;
	public Background background;
	public Environment[] backEnv;
	public Environment[] foreEnv;
	public StageStatus status;
	public StageView stageView;
	public Samurai samurai;
	public StageMeta meta;
	/**
	 * Both layers are wrapped in ScrollableDrawable so that scrollTo can shift them by the camera
	 * offset; samuraiLayer is appended to the view after layer.
	 */
	public DrawableCollection layer = new DrawableCollection();
	public DrawableCollection samuraiLayer = new DrawableCollection();
	public ScrollableDrawable layerScrollable = new ScrollableDrawable(layer);
	public ScrollableDrawable samuraiLayerScrollable = new ScrollableDrawable(samuraiLayer);
	/**
	 * One shared instance: bloodMode flips it, and every drawable that was given it through
	 * setPaintProvider or Awares.paintAware switches paint at the same moment.
	 */
	public BloodModePaintProvider globalPaintProvider = new BloodModePaintProvider();
	/**
	 * Ordered touch chain, read and modified between acquire and release calls as in onTouchEvent.
	 */
	public ConcurrentList<Mod> mods = new ConcurrentList<Mod>();
	private boolean isSurvival;
	private Provider<Scence> scences;
	private Scence currentScence;
	private VisibilityFrame hpGauge;
	private VisibilityFrame mpGauge;
	private Sprite sbf;
	private Activity activity;
	private SHSApplication shsApplication;
	private AdManager adm;
	/**
	 * Starts true so that the constructor's showAd(false) differs from it and actually posts a
	 * stop to the ad manager.
	 */
	private boolean adShowed = true;
	/**
	 * Non-null while a game menu is shown; onTouchEvent then sends every touch to this mod and
	 * skips the mods list.
	 */
	private Mod lockedMod;
	private EnemyMetaPool enemyMetaPool;
	/**
	 * Guards against stacking menus when gameOverMode is called again during its 200-unit delay;
	 * the timeout handler clears it once the menu is up.
	 */
	private boolean gameOverMode;
	/**
	 * Non-null exactly while the stage is paused, so it doubles as the already-paused flag in
	 * stagePauseMode.
	 */
	private Handler stageUnpauseHandler;

	/**
	 * When lastMeta is given it is reused instead of loading meta by id. If the first child of the
	 * main FrameLayout does not cast to a SpriteView, a new view is created and inserted at index
	 * 0, ahead of the other children.
	 */
	public Stage(int id, SamuraiMeta sm, Activity activity, StageMeta lastMeta, boolean isSurvival) {
		Movieclip backGround;

		this.id = id;
		this.activity = activity;
		this.isSurvival = isSurvival;
		shsApplication = (SHSApplication) activity.getApplication();
		adm = shsApplication.getAdManager(activity);
		meta = lastMeta != null ? lastMeta : Global.res.getStageMeta(id);
		spriteView = Interfaces.cast(SpriteView.class, ((FrameLayout) activity.findViewById(R.id.GA_main)).getChildAt(0));
		if (spriteView == null) {
			spriteView = Global.spriteView = new SpriteView(activity, Global.dim);
			((FrameLayout) activity.findViewById(R.id.GA_main)).addView(Global.spriteView, 0);
		} else {
			Global.spriteView = spriteView;
		}
		// Published globally before the rest of construction, so that code reached from here
		// through Global.stage sees this instance and its fresh status.
		Global.stage = this;
		Global.stage.status = new StageStatus();
		Global.res.bgmPlayer.release();
		showAd(false);
		stageView = new StageView();
		// The range is computed while scrollx is still 0, giving minx 0 and maxx equal to the
		// scaled scene range.
		stageView.setRange(Global.dim.tox(Constant.SCENCE_RANGE));
		spriteView.append(this.background = new Background(backGround = meta.getBackground()));
		backEnv = meta.getBackEnvs();
		for (Environment env : backEnv) {
			Global.spriteView.append(env);
		}
		Movieclip centerGround = meta.getCenterground();
		appendViewLayer(Global.spriteView, centerGround);
		Global.spriteView.append(layerScrollable);
		Global.spriteView.append(samuraiLayerScrollable);
		foreEnv = meta.getForeEnvs();
		for (Environment env : foreEnv) {
			Global.spriteView.append(env);
		}
		Movieclip foreGround = meta.getForeground();
		appendViewLayer(Global.spriteView, foreGround);
		// Null entries are skipped by append. This stage comes last in the list, and its scrollTo
		// moves the layers and environments.
		stageView.append(Interfaces.cast(Scrollable.class, foreGround), Interfaces.cast(Scrollable.class, centerGround), Interfaces.cast(Scrollable.class, backGround), this);
		samurai = new Samurai(sm, this, false);
		samurai.setX(Constant.SAMURIA_STARTING_POINT);
		// Sets the paint provider to null so that a reused view starts without a filter.
		Global.spriteView.setPaintProvider(null);
		enemyMetaPool = new EnemyMetaPool(Global.applicationResources);
		// Survival builds a new Scence with an endless enemy group on each get. Otherwise the
		// scenes are parsed from the stage definition.
		scences = this.isSurvival ? new Provider<Scence>() {
			@Override
			public Scence get() {
				Scence scence = new Scence();
				scence.enemyGroupProvider = new EndlessEnemyGroupProvider(enemyMetaPool);
				return scence;
			}
		} : loadScences();
	}

	/**
	 * The list goes back to the status in finally, even if a freeze call throws.
	 */
	private void freezeAllEnemy() {
		List<EnemyAdapter> ea = Global.stage.status.enemies.acquire();
		try {
			for (EnemyAdapter i : ea) {
				i.freeze();
			}
		} finally {
			Global.stage.status.enemies.release(ea);
		}
	}

	private void unfreezeAllEnemy() {
		List<EnemyAdapter> ea = Global.stage.status.enemies.acquire();
		try {
			for (EnemyAdapter i : ea) {
				i.unfreeze();
			}
		} finally {
			Global.stage.status.enemies.release(ea);
		}
	}

	private void appendViewLayer(SpriteView spriteView, Movieclip movieclip) {
		if (movieclip != null) {
			spriteView.append(new Sprite(movieclip));
		}
	}

	public void playGameBgm() {
		Global.res.bgmPlayer.play(meta.getBgmId());
	}

	public EnemyMetaPool getEnemyMetaPool() {
		return enemyMetaPool;
	}

	public Sprite getSbf() {
		return sbf;
	}

	/**
	 * A dropped mod is removed from the shared list itself, so later touches start at the next
	 * mod; with an empty list the touch is ignored.
	 */
	public void onTouchEvent(MotionEvent event) {
		if (lockedMod != null) {
			onModTouch(lockedMod, event);
		} else {
			List<Mod> mods = this.mods.acquire();
			try {
				// mods that return false are dropped; the first one returning true ends the chain
				for (Iterator<Mod> i = mods.iterator(); i.hasNext();) {
					if (!onModTouch(i.next(), event))
						i.remove();
					else
						break;
				}
			} finally {
				this.mods.release(mods);
			}
		}
	}

	/**
	 * prepare runs before every touch with this stage and the current scene, which is still null
	 * until startScence has been called.
	 */
	private boolean onModTouch(Mod i, MotionEvent event) {
		i.prepare(this, getCurrentScence());
		return i.onTouch(Global.spriteView, event);
	}

	/**
	 * Posts to the UI thread only when the requested state differs from the last one, and updates
	 * the flag at once, before the posted runnable runs.
	 */
	public void showAd(final boolean show) {
		if (adShowed != show)
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (adm != null)
						if (show)
							adm.start();
						else
							adm.stop();
				}
			});
		adShowed = show;
	}

	public EnemyMeta getEnemyMeta(String name) {
		return enemyMetaPool.getEnemyMeta(name);
	}

	/**
	 * Each call takes the next scene from the provider; in survival it always yields a new one.
	 */
	public Scence getNextScence() {
		return scences.get();
	}

	/**
	 * offsetx is the samurai's on-screen x (world x minus scroll) taken before the run begins. It
	 * goes to a ScenceSwitchHandler that tdeRunnable runs at interval 1 together with the caller's
	 * handler. The run action aims at targetx through the samurai's moving target mt, and the
	 * status panel stays hidden during the run.
	 */
	public void runToScence(int targetx, Samurai samurai, Handler handler) {
		int offsetx = (int) (samurai.getX() - stageView.getScrollx());
		samurai.mt.set(targetx);
		Samurai.Actions.run.prepare(Global.stage, samurai, samurai.mt);
		samurai.setCurrentAction(Samurai.Actions.run);
		samurai.setMovement(Samurai.RIGHT_FORWARD_RUNNING);
		samurai.setAction(samurai.getMeta().getRunningMovieClip(false));
		Global.tdeRunnable.setInterval(1, new ScenceSwitchHandler(samurai, offsetx, handler));
		showPlayerStatusPanel(false);
	}

	public void showBanner(String text) {
		Global.spriteView.append(new Banner(text));
	}

	/**
	 * The clip follows globalPaintProvider, so it changes with blood mode. It is anchored
	 * bottom-left when backward and bottom-right otherwise, then grounded and placed at x on the
	 * samurai layer, so it scrolls with the stage.
	 */
	public void dust(float x, boolean backward) {
		Movieclip mc = SHSUtil.createScaledMovieClip(Global.res.dust.getFrames(backward), 2, false);
		Sprite dust = new Sprite(mc);
		Awares.paintAware(mc, globalPaintProvider);
		dust.setAnchor(backward ? Anchors.BOTTOM_LEFT : Anchors.BOTTOM_RIGHT);
		SHSUtil.ground(dust);
		dust.setX(x);
		samuraiLayer.append(dust);
	}

	/**
	 * Uses a default of 200 time units before blood mode turns itself off.
	 */
	public void bloodMode(boolean activated) {
		bloodMode(activated, 200);
	}

	/**
	 * Hides every environment while active and points the samurai and the main layer at the shared
	 * provider. On activation the time scale becomes 4 for 50 units and then returns to 1. If turn
	 * > 0, a second timeout calls bloodMode(false, 0). With turn 0 the mode stays on until it is
	 * turned off explicitly, as in gameOverMode's continue handler. Deactivation leaves the time
	 * scale alone.
	 */
	public void bloodMode(boolean activated, int turn) {
		for (Environment i : backEnv)
			i.setVisible(!activated);
		for (Environment i : foreEnv)
			i.setVisible(!activated);
		background.setBloodMode(activated);
		globalPaintProvider.setOn(activated);
		samurai.setPaintProvider(globalPaintProvider);
		Global.stage.layer.setPaintProvider(globalPaintProvider);
		if (activated) {
			Global.tdeRunnable.setTimeScale(4F);
			Global.tdeRunnable.setTimeout(50, new Handler() {
				@Override
				public boolean handle() {
					Global.tdeRunnable.setTimeScale(1F);
					return false;
				}
			});
			if (turn > 0) {
				Global.tdeRunnable.setTimeout(turn, new Handler() {
					@Override
					public boolean handle() {
						bloodMode(false, 0);
						return false;
					}
				});
			}
		}
	}

	/**
	 * Grays the whole view and locks the camera, so StageView.camera stops scrolling until it is
	 * unlocked.
	 */
	public void shunpoMode() {
		spriteView.setPaintProvider(SHSUtil.getGrayPaintProvider());
		stageView.setLocked(true);
	}

	public Handler getStageUnpauseHandler() {
		return stageUnpauseHandler;
	}

	/**
	 * Does nothing if already paused. The bgm id is captured before the pause track replaces it,
	 * so the unpause handler can restore it; playingId <= 0 means there is nothing to restore. The
	 * handler clears stageUnpauseHandler first, so a later pause can run, then swaps in a provider
	 * that returns null paint, closes the menu and releases the mod.
	 */
	public void stagePauseMode() {
		if (stageUnpauseHandler == null) {
			grayMode();
			final GameMenuMod mod = new GameMenuMod(this, Constant.DARK_RED_COLOR, -1);
			final int playingId = Global.res.bgmPlayer.getPlayingId();
			stageUnpauseHandler = new Handler() {
				@Override
				public boolean handle() {
					PaintProvider np= new PaintProvider() {
						@Override
						public Paint get() {
							return null;
						}
					};
					stageUnpauseHandler = null;
					samurai.setPaintProvider(np);
					Global.spriteView.setPaintProvider(np);
					hideGameMenu();
					mod.release();
					if (playingId > 0) {
						Global.res.bgmPlayer.play(playingId);
					}
					return false;
				}
			};
			mod.appendMenuItem(Global.applicationResources.getString(R.string.game_continue), stageUnpauseHandler);
			showGameMenu(mod);
			Global.res.bgmPlayer.play(R.raw.s216);
		}
	}

	public void grayMode() {
		PaintProvider greyPp = SHSUtil.getGrayPaintProvider();
		samurai.setPaintProvider(greyPp);
		Global.spriteView.setPaintProvider(greyPp);
	}

	/**
	 * Clears the mods so no gameplay mod remains behind the menu; the only menu item finishes the
	 * activity.
	 */
	public void stageClearMode() {
		grayMode();
		mods.clear();
		GameMenuMod mod = new GameMenuMod(this, Constant.DARK_RED_COLOR, -1);
		mod.appendMenuItem(Global.applicationResources.getString(R.string.stage_clear), new Handler() {
			@Override
			public boolean handle() {
				activity.finish();
				return false;
			}
		});
		showGameMenu(mod);
		Global.res.bgmPlayer.play(R.raw.s215);
	}

	/**
	 * Turns blood mode on with no expiry, hides the gauges, launches the samurai with -10 vertical
	 * and locks its moving target. After 200 units it shows a menu: quit finishes the activity,
	 * and continue restores hp to 100, zeroes the score and undoes each lock. In survival the
	 * status is saved to a private file when the menu appears.
	 */
	public void gameOverMode() {
		if (!gameOverMode) {
			gameOverMode = true;
			bloodMode(true, 0);
			showPlayerStatusPanel(false);
			samurai.launched(false, 0F, -10F, false);
			samurai.mt.setLocking(true);
			Global.tdeRunnable.setTimeout(200, new Handler() {
				@Override
				public boolean handle() {
					final GameMenuMod mod = new GameMenuMod(Stage.this, -1, Constant.DARK_RED_COLOR);
					mod.appendMenuItem(Global.applicationResources.getString(R.string.game_over), new Handler() {
						@Override
						public boolean handle() {
							activity.finish();
							return false;
						}
					});
					mod.appendMenuItem(Global.applicationResources.getString(R.string.game_continue), new Handler() {
						@Override
						public boolean handle() {
							mod.release();
							samurai.setHp(100);
							hideGameMenu();
							samurai.setZombie(false);
							bloodMode(false, 0);
							showPlayerStatusPanel(true);
							status.score = 0;
							Global.scoreFrame.setDisplayScore(0);
							samurai.mt.setLocking(false);
							return false;
						}
					});
					showGameMenu(mod);
					if (isSurvival) {
						Parcelables.saveToPrivateFile(activity, Constant.SURVIVAL_STAT_FILE_NAME, status);
					}
					gameOverMode = false;
					return false;
				}
			});
		}
	}

	/**
	 * Reverses showGameMenu. Releasing the menu mod is left to the item handlers that call this.
	 */
	public void hideGameMenu() {
		showAd(false);
		showPlayerStatusPanel(true);
		unfreezeAllEnemy();
		lockedMod = null;
		Global.tdeRunnable.resume();
	}

	/**
	 * The timer is suspended and the enemies are frozen before touches are locked to the mod, so
	 * nothing moves while the menu is up.
	 */
	public void showGameMenu(GameMenuMod mod) {
		showAd(true);
		showPlayerStatusPanel(false);
		Global.tdeRunnable.suspend();
		freezeAllEnemy();
		lockedMod = mod;
		mod.show();
	}

	/**
	 * StageView calls this with the world scroll offset; the layers and both environment arrays
	 * follow it.
	 */
	@Override
	public void scrollTo(int scrollx) {
		layerScrollable.setScrollX(scrollx);
		samuraiLayerScrollable.setScrollX(scrollx);
		for (Environment i : backEnv)
			i.scrollTo(scrollx);
		for (Environment i : foreEnv)
			i.scrollTo(scrollx);
	}

	/**
	 * get returns the blood-mode paint while on and null otherwise. The private constructor means
	 * only Stage creates instances.
	 */
	static class BloodModePaintProvider implements PaintProvider {
		private boolean on;

		private BloodModePaintProvider() {
		}

		public void setOn(boolean on) {
			this.on = on;
		}

		@Override
		public Paint get() {
			return on ? Global.res.bloodModePaint : null;
		}
	}

	/**
	 * A null scene leaves mods untouched. Otherwise the list is rebuilt with the scene's own mod
	 * first, if it has one, and then the combat mod wrapped in a target recorder, so scene mods
	 * get touches before combat. Only index 0 is prepared here: the scene mod, or the combat
	 * wrapper when the scene has none.
	 */
	public void startScence(Scence scence) {
		currentScence = scence;
		if (getCurrentScence() != null) {
			mods.clear();
			if (currentScence.mod != null)
				mods.add(new PrepareOnceModWrapper(currentScence.mod));
			mods.add(new PrepareOnceModWrapper(new MovingTargetRecorderMod(samurai.mt, new CombatMod(Global.stage.samurai))));
			Mod mod = mods.get(0);
			mod.prepare(this, scence);
			if (scence.bgm > 0) {
				Global.res.bgmPlayer.play(scence.bgm);
			}
		}
	}

	@Override
	public void release() {
		meta.release();
		enemyMetaPool.release();
	}

	public Scence getCurrentScence() {
		return currentScence;
	}

	/**
	 * Gauges are created on the first call, which needs samurai to already exist.
	 */
	public void showPlayerStatusPanel(boolean visible) {
		initPlayerStatusPanel();
		hpGauge.setVisible(visible);
		mpGauge.setVisible(visible);
	}

	/**
	 * Builds a 50x50 button sprite at (420, 20) and keeps it in sbf for getSbf.
	 */
	public void showSkills() {
		MenuButton bf = new MenuButton("shunpo", SHSUtil.getButtonFramePaint(Constant.DARK_RED_COLOR), Global.res.getDefaultTextPaint(24F),
				50F, 50F, Constant.DARK_RED_COLOR, Color.WHITE);
		sbf = new Sprite(new StaticMovieclip(bf));
		sbf.setX(420F);
		sbf.setY(20F);
	}

	/**
	 * Parses the stage definition with a StageLoader bound to this stage and wraps its scene list
	 * in a QueueProvider.
	 */
	private Provider<Scence> loadScences() {
		StageLoader stageLoader = new StageLoader(this);
		try {
			stageLoader.load();
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
		return new QueueProvider<Scence>(stageLoader.getScences());
	}

	/**
	 * HP is red at y 30 and MP is blue at y 50, both at x 30.
	 */
	private void initPlayerStatusPanel() {
		if (hpGauge == null)
			hpGauge = initPlayerGauge(samurai.getHpProvider(), Color.rgb(224, 64, 64), 30F);
		if (mpGauge == null)
			mpGauge = initPlayerGauge(samurai.getMpProvider(), Color.rgb(96, 96, 255), 50F);
	}

	/**
	 * Each gauge has a maximum of 100 and measures 150x15. The gradient shades are the base colour
	 * multiplied by 0.4 and by 0.3.
	 */
	private VisibilityFrame initPlayerGauge(Provider<Integer> valueProvider, int color, float y) {
		Paint gaugePaint = createGaugePaint(y, color, SHSUtil.colorMul(color, 0.4F), SHSUtil.colorMul(color, 0.3F));
		VisibilityFrame vf = new VisibilityFrame(new GaugeFrame(valueProvider, 100, 150F, 15F, gaugePaint));
		Sprite spr = new Sprite(new StaticMovieclip(vf));
		spr.setX(30F);
		spr.setY(y);
		Global.spriteView.append(spr);
		return vf;
	}

	/**
	 * Vertical gradient from y to y + 15, scaled by Global.dim.toy to match the gauge height. The
	 * base colour sits at the top, 40% brightness at 0.6 of the height and 30% at the bottom;
	 * CLAMP holds the end colours outside that span.
	 */
	private Paint createGaugePaint(float y, int colorFrom, int colorTo1, int colorTo2) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		LinearGradient lg = new LinearGradient(0F, Global.dim.toy(y), 0F, Global.dim.toy(15F + y), new int[] { colorFrom, colorTo1, colorTo2 },
				new float[] { 0F, 0.6F, 1.0F }, Shader.TileMode.CLAMP);
		paint.setShader(lg);
		return paint;
	}
}
