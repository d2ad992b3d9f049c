/*
 * Runs a landscape, full-screen two-player duel. The opponent is a second Samurai driven by data
 * arriving on an ArenaInteractChannel. onCreate loads the stage, places both fighters and
 * registers periodic handlers on Global.tdeRunnable. One handler drains incoming packages and
 * replays them, and another sends the local position. Touches are forwarded as they happen. Either
 * death or a remote terminate signal shows a one-item menu that finishes the activity, and onStop
 * signals and releases the channel.
 */
package org.pridabex.android.shs.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.channel.ArenaInteractChannel;
import org.pridabex.android.shs.impl.channel.ChannelPackage;
import org.pridabex.android.shs.impl.channel.filter.LaunchPackage;
import org.pridabex.android.shs.impl.ea.SamuraiEnemyAdapter;
import org.pridabex.android.shs.impl.ege.ArenaEnemyGeneratorHandler;
import org.pridabex.android.shs.impl.event.SamuriaLifeCycleHandler;
import org.pridabex.android.shs.impl.mod.CombatMod;
import org.pridabex.android.shs.impl.mod.GameMenuMod;
import org.pridabex.android.shs.impl.mod.MovingTargetRecorderMod;
import org.pridabex.android.shs.impl.mod.PrepareOnceModWrapper;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.meta.MechaSamuraiMeta;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class ArenaActivity extends Activity {
	private ArenaInteractChannel interactChannel;
	private Stage stage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN
			);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		Global.tdeRunnable.clear();
		// A missing extra gives stage 0.
		int stageId = getIntent().getIntExtra(Constant.INTENT_EXTRA_NAME_STAGE_ID, 0);
		SamuraiMeta mechaSamurai = new MechaSamuraiMeta();
		// Each device gives the host side Global.res.samuraiMeta and the other side the mecha
		// meta. The local samurai and the opponent therefore swap metas depending on
		// Global.isHost.
		stage = SHSUtil.loadStage(
				this, 
				stageId, 
				Global.isHost?Global.res.samuraiMeta:mechaSamurai,
				false);
		stage.playGameBgm();
		SHSUtil.ground(stage.samurai);
		stage.samurai.setOnKilled(new OnLoseHandler());
		Samurai opponent = new Samurai(
				Global.isHost?mechaSamurai:Global.res.samuraiMeta,
				stage,
				true
			);
		// This mod drives the opponent from the remote touches replayed in
		// OpponentInteractiveHandler.
		Mod combatMod = new MovingTargetRecorderMod(opponent.mt, new CombatMod(opponent));
		// Opposite flags put the host side at x=80, moving 1, and the other at 400, moving 0. Both
		// devices therefore show the same layout.
		setPosition(stage.samurai, Global.isHost);
		setPosition(opponent, !Global.isHost);
		SHSUtil.ground(opponent);
		opponent.setOnKilled(new OnWinHandler());
		Global.tdeRunnable.clear();
		// Intervals: each fighter every 5 units, the life cycle every 10, remote packages drained
		// every 2, and the local position sent every 100.
		Global.tdeRunnable.setInterval(5, stage.samurai);
		Global.tdeRunnable.setInterval(5, opponent);
		Global.tdeRunnable.setInterval(10, new SamuriaLifeCycleHandler(stage.samurai));
		interactChannel = new ArenaInteractChannel(Global.channel);
		Global.tdeRunnable.setInterval(2, new OpponentInteractiveHandler(combatMod, opponent));
		Global.tdeRunnable.setInterval(100, new PlayerInteractiveHandler());
		stage.showSkills();
		Global.stage.status.score = 0;
		Global.enemyGenerator = new ArenaEnemyGeneratorHandler();
		// The opponent counts as a stage enemy through an adapter that also holds the channel.
		Global.stage.status.enemies.add(new SamuraiEnemyAdapter(opponent, interactChannel));
		Global.stage.mods.add(new PrepareOnceModWrapper(
					new MovingTargetRecorderMod(
						Global.stage.samurai.mt, 
						new CombatMod(stage.samurai)
					)
				));
	}

	private void setPosition(Samurai c, boolean host) {
		c.setX(host?80:400);
		c.setMovement(host?1:0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The stage handles the touch first, and then the raw event goes to the remote side while
		// the channel is open.
		Global.stage.onTouchEvent(event);
		if(interactChannel!=null){
			interactChannel.sendMotionEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		// Pausing suspends the tick loop, the music and the sprite view; onResume resumes the same
		// three.
		super.onPause();
		Global.stage.samurai.mt.set(-1);
		Global.tdeRunnable.suspend();
		Global.res.bgmPlayer.pause();
		if(stage!=null && stage.spriteView!=null)stage.spriteView.suspend();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.tdeRunnable.resume();
		Global.res.bgmPlayer.resume();
		if(stage!=null && stage.spriteView!=null)stage.spriteView.resume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The terminate signal goes out before release. Nulling the field stops the tick handlers
		// and touch forwarding from using the channel, and a later stop from releasing it again.
		if(interactChannel!=null){
			interactChannel.sendTerminateSignal();
			interactChannel.release();
			interactChannel = null;
		}
		FlurryAgent.onEndSession(this);
	}

	private void bloodFinishMenu(int textid) {
		GameMenuMod mod = new GameMenuMod(Global.stage, Color.WHITE, Constant.DARK_RED_COLOR);
		// finish is posted with runOnUiThread, so it runs on the UI thread whichever thread fires
		// the menu item.
		mod.appendMenuItem(Global.applicationResources.getString(textid), new Handler(){
			@Override
			public boolean handle() {
				runOnUiThread(new Runnable(){
					public void run() {
						finish();
					}
				});
				return false;
			}
		});
		Global.stage.bloodMode(true);
		Global.stage.showGameMenu(mod);
	}

	private void grayFinishMenu(int textid) {
		// Same menu as bloodFinishMenu with the text and background colours swapped.
		GameMenuMod mod = new GameMenuMod(Global.stage, Constant.DARK_RED_COLOR, Color.WHITE);
		mod.appendMenuItem(Global.applicationResources.getString(textid), new Handler(){
			@Override
			public boolean handle() {
				runOnUiThread(new Runnable(){
					public void run() {
						finish();
					}
				});
				return false;
			}
		});
		Global.stage.bloodMode(true);
		Global.stage.showGameMenu(mod);
	}

	/**
	 * Runs when the opponent is killed; OnLoseHandler runs when the local samurai is killed.
	 */
	private class OnWinHandler implements Handler {
		public boolean handle() {
			grayFinishMenu(R.string.game_over);
			return false;
		}
	}

	private class OnLoseHandler implements Handler {
		public boolean handle() {
			bloodFinishMenu(R.string.game_over);
			return false;
		}
	}

	/**
	 * Replays what the remote player sent, keyed by magic code: a touch event on the opponent, the
	 * local samurai's new hp, a launch, the remote game end, the opponent's moving target.
	 */
	private class OpponentInteractiveHandler implements Handler {
		private Mod mod;
		private Samurai opponent;

		public OpponentInteractiveHandler(Mod mod, Samurai opponent) {
			this.mod = mod;
			this.opponent = opponent;
		}

		public boolean handle() {
			ChannelPackage pkg;
			if(interactChannel!=null){
				// drain every package the opponent has sent since the last tick
				for (;(pkg = interactChannel.get()) != null;) {
					switch (pkg.magic) {
					case ArenaInteractChannel.MAGIC_CTRL_MOTION_EVENT:
						// The remote touch goes to the opponent's combat mod with no view.
						mod.onTouch(null, (MotionEvent) pkg.object);
						break;
					case ArenaInteractChannel.MAGIC_CTRL_HP:
						Integer hp = (Integer) pkg.object;
						// Hp values above 100 are dropped and not applied.
						if (hp.intValue() > 100) {
							break;
						}
						Global.stage.samurai.takeDamageToHp(hp);
						break;
					case ArenaInteractChannel.MAGIC_CTRL_LAUNCH:
						LaunchPackage launch = (LaunchPackage) pkg.object;
						// The launch direction arrives as an int, and any nonzero value means
						// backward.
						Global.stage.samurai.launched(
								launch.isBackward != 0,
								launch.sx, 
								launch.sy,
								true
							);
						break;
					case ArenaInteractChannel.MAGIC_CTRL_TERMINATE:
						// A remote end shows the same menu as a win.
						grayFinishMenu(R.string.game_over);
						break;
					case ArenaInteractChannel.MAGIC_CTRL_POS:
						opponent.mt.set((Integer)pkg.object);
						break;
					}
				}
			}
			// Reports false once onStop has nulled the channel.
			return interactChannel!=null;
		}
	}

	private class PlayerInteractiveHandler implements Handler {
		public boolean handle() {
			if(interactChannel!=null){
				// Sends the position relative to the current scroll, i.e. world X minus scrollx.
				interactChannel.sendCtrlPos((int)Global.stage.samurai.getX()-Global.stage.stageView.getScrollx());
			}
			return interactChannel!=null;
		}
	}
}
