/*
 * Runs the game's main menu screen over a live, self-playing demo stage. onCreate sets up a
 * fullscreen landscape window, the global resources, and the menu pages read from an XML document.
 * Each onResume reloads the demo stage, rebuilds both menus, registers the demo timers and
 * schedules an ad, then resumes the shared Global.tdeRunnable timer, which onPause suspends again.
 * Menu items name public methods of this activity, which are called by reflection to start the
 * other screens. The inner handlers share the current stage field, so they must be registered only
 * after initMainStage has assigned it.
 */
package org.pridabex.android.shs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.admob.android.ads.AdManager;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import org.pridabex.anders.impl.ct.ScreenCoordinateTranslater;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.event.TimeoutFlagHandler;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Stage;
import org.pridabex.android.shs.ui.Menu;
import org.pridabex.core.inf.Document;
import org.pridabex.core.util.Documents;

public class MainActivity extends Activity {
	/**
	 * Guards menu dispatch: MethodHandlerHandler acts only while isTimeout() holds and restarts it
	 * for 100 on each accepted pick.
	 */
	private TimeoutFlagHandler timeoutFlagHandler = new TimeoutFlagHandler();
	/**
	 * Index into menus of the page on show; both paging methods keep it in the range 0 to
	 * menus.size() - 1.
	 */
	private int menuIndex;
	private Menu mainMenu, pagingMenu;
	private Stage stage;
	private AdHandler adHandler;
	/**
	 * One entry per top-level child of the game_menu document; each entry is one menu page whose
	 * children are the items.
	 */
	private List<Document> menus = new ArrayList<Document>();
	/**
	 * Largest item width seen so far, kept across page changes so the menu keeps its width when
	 * paging.
	 */
	private float menuItemWidth;
	private static final int PREFERENCE_ACTIVITY_REQUEST_CODE = 0x0201;
	private static final int BLUETOOTH_ACTIVITY_REQUEST_CODE = 0x0202;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		AdManager.setTestDevices( new String[] { "emulator", "000000000000000"} );

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.main);

		int UI_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
		int UI_WIDTH = getWindowManager().getDefaultDisplay().getWidth();

		// The real display size is passed together with a fixed 480 by 320 size; the 480 used when
		// spawning demo enemies matches that fixed width.
		Global.dim = new ScreenCoordinateTranslater(UI_WIDTH, UI_HEIGHT, 480, 320);
		ApplicationResources ar = new ApplicationResources(getApplication());
		Global.init(ar);
		Document desc = ar.getDocument(R.xml.game_menu);
		for (Document node : desc.getChildren()) {
			menus.add(node);			
		}

		// Shown until accepted: the first handler stores the flag so the prompt does not return,
		// and the second closes the activity.
		if (!Global.res.pref.hasAgreementShown()) {
			SHSUtil.prompt(this, R.string.app_name, R.string.beta_agreement,
				new org.pridabex.anders.inf.Handler() {
					public boolean handle() {
						Global.res.pref.setAgreementShown(true);
						return false;
					}
				}, new org.pridabex.anders.inf.Handler() {
					public boolean handle() {
						MainActivity.this.finish();
						return false;
					}
				});
		}
    }

	private void initEvents() {
		// initEvents runs on every onResume, so clearing first keeps the handlers below from being
		// registered again on each resume; the timer stays suspended until onResume resumes it.
		Global.tdeRunnable.clear();
		Global.tdeRunnable.suspend();
		// A blood mode left behind by the last screen loses its pending time scale reset to clear.
		Global.tdeRunnable.setTimeScale(1F);
		Global.tdeRunnable.setInterval(5, new MainMenuHandler());
		Global.tdeRunnable.setInterval(1000, new DemoEnemyGeneratorHandler());
		Global.tdeRunnable.setInterval(5, new DemoMovesHandler());
		// Sets the flag so that the first menu pick after setup passes the isTimeout check in
		// MethodHandlerHandler.
		timeoutFlagHandler.timeout();
	}

	private void initMainStage() {
		// Reuses the id of the last played stage, or 0 if none has been played, and wraps the
		// samurai meta so that the demo samurai never shows its standing clip.
		stage = SHSUtil.loadStage(this, Global.stage != null ? Global.stage.id : 0, new DemoSamuraiMeta(Global.res.samuraiMeta), false);
		SHSUtil.ground(stage.samurai);
		initEvents();
		Global.enemyGenerator = null;
	}

	private void initPagingMenu() {
		// onResume rebuilds this menu every time, so the previous one is released before it is
		// replaced.
		if (pagingMenu != null) {
			pagingMenu.release();
		}
		pagingMenu = new Menu(Global.res.getDefaultTextPaint(18), Constant.DARK_RED_COLOR, Color.WHITE);
		pagingMenu.appendMenuItem("Page Up", new org.pridabex.anders.inf.Handler() {
			public boolean handle() {
				menuPageUp();
				return false;
			}
		});
		pagingMenu.appendMenuItem("Page Down", new org.pridabex.anders.inf.Handler() {
			public boolean handle() {
				menuPageDown();
				return false;
			}
		});
		pagingMenu.setGap(12);
		pagingMenu.calcMenuRect();
		pagingMenu.show(Global.spriteView, 400, 220);
	}

	public void menuPageUp() {
		// Wraps at both ends: with 3 pages, page up from 0 goes to 2, and page down from 2 goes
		// back to 0.
		menuIndex = menuIndex == 0 ? menus.size() - 1 : menuIndex - 1;
		initMainMenu();
	}

	public void menuPageDown() {
		menuIndex = menuIndex >= menus.size() - 1 ? 0 : menuIndex + 1;
		initMainMenu();
	}

	private Menu createMenu(int index) {
		Document desc = menus.get(index);
		Menu menu = new Menu(Global.res.getDefaultTextPaint(24), Constant.DARK_RED_COLOR, Color.WHITE);
		for (Document doc : desc.getChildren()) {
			// The text attribute is looked up through the application resources, and the handler
			// attribute names a no-argument public method of this activity, for example a value of
			// launchSurvival; an item without a handler does nothing when picked.
			menu.appendMenuItem(Global.applicationResources.getString(Documents.getAttributeValue(doc, "text", null)), 
				new MethodHandlerHandler(this, Documents.getAttributeValue(doc, "handler", null)));
		}
		return menu;
	}

	private void initMainMenu() {
		if (mainMenu != null) {
			mainMenu.release();
		}
		mainMenu = createMenu(menuIndex);
		mainMenu.calcMenuRect();
		// calcMenuRect must run first so getItemWidth reflects this page; with widths 150 and then
		// 120, both pages are drawn 150 wide.
		mainMenu.setItemWidth(menuItemWidth = Math.max(mainMenu.getItemWidth(), menuItemWidth));
		mainMenu.show(Global.spriteView, 240, 120);
	}

	private void startAdEvent() {
		// A timeout scheduled on an earlier resume may still fire; marking it expired turns it
		// into a no-op so only the newest handler shows an ad.
		if (adHandler != null) {
			adHandler.expired();
		}
		adHandler = new AdHandler(stage);
		// The ad is shown 1500 after the stage comes up.
		Global.tdeRunnable.setTimeout(1000 + 500, adHandler);
	}

    @Override
    protected void onPause() {
		// Both the shared timer and the stage view stop while the screen is hidden; onResume
		// restarts them.
		Global.tdeRunnable.suspend();
		if (stage != null && stage.spriteView != null) {
			stage.spriteView.suspend();
		}
        super.onPause();
    }

	@Override  
    protected void onStop() {  
        super.onStop();
		FlurryAgent.onEndSession(this);  
    }  
  
    @Override  
    protected void onStart() {  
        super.onStart();  
		FlurryAgent.onStartSession(this, SHSApplication.FLURRY_APP_ID);
    }  

	@Override
	protected void onResume() {
		// The order matters: the stage must exist before the timers and the ad handler that read
		// it, and the timer resumes only after every handler is registered.
		initMainStage();
		initMainMenu();
		initPagingMenu();
		startAdEvent();
		Global.tdeRunnable.resume();
		if (stage != null && stage.spriteView != null) {
			stage.spriteView.resume();
		}
		super.onResume();
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
		// mainMenu is set in onResume, which runs before any touch event arrives.
		mainMenu.onTouchEvent(event);
		if (pagingMenu != null) {
			pagingMenu.onTouchEvent(event);
		}
        return super.onTouchEvent(event);
    }

	/**
	 * This method and the other launch methods are picked by name from the menu document through
	 * getMethod, so they must stay public and take no arguments.
	 */
	public void launchHallOfFame() {
		Intent intent = new Intent();
		intent.setClass(this, HallOfFameActivity.class);
		startActivity(intent);
	}

	public void launchPreference() {
		Intent intent = new Intent();
		intent.setClass(this, GamePreferenceActivity.class);
		startActivityForResult(intent, PREFERENCE_ACTIVITY_REQUEST_CODE);		
	}

	public void launchSurvival() {
		Intent intent = new Intent();
		intent.setClass(this, StageActivity.class);
		intent.putExtra(Constant.INTENT_EXTRA_NAME_IS_SURVIVAL, true);
		// Picks a stage id uniformly from 0 to stageMetaClasses.length - 1.
		intent.putExtra(Constant.INTENT_EXTRA_NAME_STAGE_ID, Global.random.nextInt(Global.res.stageMetaClasses.length));
		startActivity(intent);
	}

	public void launchStage() {
		Intent intent = new Intent();
		intent.setClass(this, StageActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The preference screen's result code is ignored; globals are always rebuilt from the
			// stored resources so that changed settings take effect.
			case PREFERENCE_ACTIVITY_REQUEST_CODE: {
				Global.init(Global.applicationResources);
				break;
			}
			case BLUETOOTH_ACTIVITY_REQUEST_CODE: {
				// The arena starts only when the device list reports success; a cancelled pick
				// leaves the menu showing.
				if (resultCode == RESULT_OK) {
					launchArena();
				}
				break;
			}
			default: break;
		}
	}

	public void launchArena() {
		Intent intent = new Intent();
		intent.setClass(this, ArenaActivity.class);
		intent.putExtra(Constant.INTENT_EXTRA_NAME_STAGE_ID, Global.random.nextInt(Global.res.stageMetaClasses.length));
		startActivity(intent);
	}	

	public void launchBluetooth() {
		Intent intent = new Intent();
		intent.setClass(this, BluetoothDeviceListActivity.class);
		startActivityForResult(intent, BLUETOOTH_ACTIVITY_REQUEST_CODE);		
	}

	/**
	 * Runs every 5 to drive the demo samurai's own behaviour each tick.
	 */
	private class DemoMovesHandler implements org.pridabex.anders.inf.Handler {
		public boolean handle() {
			stage.samurai.handle();
			return true;
		}
	}

	private class DemoEnemyGeneratorCallback implements org.pridabex.anders.inf.Handler {		
		private Enemy enemy;

		public DemoEnemyGeneratorCallback(Enemy enemy) {
			this.enemy = enemy;
		}

		/**
		 * Simulates a horizontal slash across the enemy at half its height, in screen coordinates:
		 * with enemy x 300, scroll 100 and width 40, the blade runs from x 160 to x 240, and the
		 * enemy is then pushed back.
		 */
		public boolean handle() {
			stage.samurai.lastBladeMoves = new BladeMoves();
			int sx = (int) (enemy.getX() - stage.stageView.getScrollx() - enemy.getWidth());
			stage.samurai.lastBladeMoves.addMove(sx, enemy.getY() - enemy.getHeight() / 2.0F);
			stage.samurai.lastBladeMoves.addMove(enemy.getX() - stage.stageView.getScrollx() + enemy.getWidth(), enemy.getY() - enemy.getHeight() / 2.0F);
			stage.samurai.attack(stage.samurai.lastBladeMoves);
			stage.samurai.mt.set(sx);
			stage.samurai.setMp(100);
			enemy.backward();
			return false;
		}
	}
		
	private class DemoEnemyGeneratorHandler implements org.pridabex.anders.inf.Handler {
		public boolean handle() {
			EnemyMeta meta = stage.getEnemyMeta("short-sword");
			if (meta != null) {
				// Spawns a short-sword enemy at a random x within 480 of the current scroll
				// position; if the stage has no such enemy, nothing is spawned.
				Enemy enemy = new Enemy(meta, stage.stageView.getScrollx() + Global.random.nextInt(480));
				if (meta.getHoppingMovieclip(false) != null) {
					// The first argument compares the enemy's x with the samurai's, and the third
					// value lies between -8 and -11.
					enemy.hop(enemy.getX() > stage.samurai.getX(), 0, -8 - Global.random.nextInt(4)
							, new DemoEnemyGeneratorCallback(enemy));
				}
				stage.status.enemies.add(enemy);
			}
			return true;
		}
	}

	/**
	 * Static and bound to the stage passed in, so an old instance still points at its own stage
	 * after a resume.
	 */
	private static class AdHandler implements org.pridabex.anders.inf.Handler {
		private Stage stage;
		private boolean expired;

		public AdHandler(Stage stage) {
			super();
			this.stage = stage;
		}

		public void expired() {
			this.expired = true;
		}

		public boolean handle() {
			if (!expired) {
				stage.showAd(true);
			}
			return false;
		}		
	}

	/**
	 * Forwards every clip to the wrapped meta, except the standing clip, which is replaced by the
	 * walking clip so that the scrolling demo samurai keeps moving its legs.
	 */
	private static class DemoSamuraiMeta implements SamuraiMeta {
		private SamuraiMeta samuraiMeta;

		public DemoSamuraiMeta(SamuraiMeta samuraiMeta) {
			this.samuraiMeta = samuraiMeta;
		}

		public Movieclip getStandingMovieClip(boolean backword) {
			return samuraiMeta.getWalkingMovieClip(backword);
		}

		public Movieclip getWalkingMovieClip(boolean backword) {
			return samuraiMeta.getWalkingMovieClip(backword);
		}

		public Movieclip getDrawbackMovieClip(boolean backword) {
			return samuraiMeta.getDrawbackMovieClip(backword);
		}

		public Movieclip getRunningMovieClip(boolean backword) {
			return samuraiMeta.getRunningMovieClip(backword);
		}
		
		public Movieclip getBrakingMovieClip(boolean backword) {
			return samuraiMeta.getBrakingMovieClip(backword);
		}

		public Movieclip getDushingMovieClip(boolean backword) {
			return samuraiMeta.getDushingMovieClip(backword);
		}

		public Movieclip getDownStabMovieClip(boolean backword) {
			return samuraiMeta.getDownStabMovieClip(backword);
		}

		public Movieclip getFallingMovieClip(boolean backword) {
			return samuraiMeta.getFallingMovieClip(backword);
		}

		public Movieclip getLyingMovieClip(boolean backword) {
			return samuraiMeta.getLyingMovieClip(backword);
		}
	
		public Movieclip getRaisingMovieClip(boolean backword) {
			return samuraiMeta.getRaisingMovieClip(backword);
		}

		public Movieclip getHoppingMovieClip(boolean backword) {
			return samuraiMeta.getHoppingMovieClip(backword);
		}
		
		public Movieclip getLandingMovieClip(boolean backword) {
			return samuraiMeta.getLandingMovieClip(backword);
		}

		public Movieclip getDuckingMovieClip(boolean backword) {
			return samuraiMeta.getDuckingMovieClip(backword);
		}

		public SamuriaAttackMovieclip[] getAttackMoves() {
			return samuraiMeta.getAttackMoves();
		}
	}

	/**
	 * Moves the samurai and the scroll position by 1 each tick, so the samurai keeps its place on
	 * screen while the background scrolls.
	 */
	private class MainMenuHandler implements org.pridabex.anders.inf.Handler {
		public boolean handle() {
			int sx = stage.stageView.getScrollx();
			stage.samurai.setX(stage.samurai.getX() + 1); 
			stage.stageView.scrollTo(sx + 1);
			return true;
		}
	}

	private class MethodHandlerHandler implements org.pridabex.anders.inf.Handler {
		private Object instance;
		private String methodName;

		public MethodHandlerHandler(Object instance, String methodName) {
			this.instance = instance;
			this.methodName = methodName;
		}

		/**
		 * The method is looked up on the runtime class of instance and invoked without arguments;
		 * any exception from lookup or invocation is swallowed, and the method always returns
		 * false.
		 */
		public boolean handle() {
			try {
				if (methodName != null && timeoutFlagHandler.isTimeout()) {
					timeoutFlagHandler.start(100, Global.tdeRunnable);
					java.lang.reflect.Method m = instance.getClass().getMethod(methodName);
					m.invoke(instance);
				}
			} catch(Exception e) {}
			return false;
		}
	}
}
