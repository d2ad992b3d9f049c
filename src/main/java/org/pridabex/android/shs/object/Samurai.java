/*
 * Runs one fighter on the stage: a bottom-anchored sprite whose ActionMovieclip shows whatever
 * action is current. Each tick, handle() reads the target x from mt and chooses between running
 * toward it, standing, or carrying out an attack queued by attack(). performAction() spends mana,
 * hit-tests the enemies at once to apply damage and score, and swaps in the attack animation with
 * a callback that runs the hit effects. launched(), melee() and takeDamage() handle knockdowns and
 * health, and the zombie flag, cleared by a scheduled timer, freezes movement decisions meanwhile.
 * NPC samurai always report 100 mana and ignore mana changes.
 */
package org.pridabex.android.shs.object;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.handler.CallbackHandler;
import org.pridabex.anders.impl.handler.DestroyableHandler;
import org.pridabex.anders.impl.handler.FallingHandler;
import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.frame.DialogueBubble;
import org.pridabex.android.shs.impl.frame.RedMistFrame;
import org.pridabex.android.shs.impl.movieclip.ActionMovieclip;
import org.pridabex.android.shs.impl.provider.IntegerProvider;
import org.pridabex.android.shs.impl.sa.DragonClaw;
import org.pridabex.android.shs.impl.sa.DragonFly;
import org.pridabex.android.shs.impl.sa.Hop;
import org.pridabex.android.shs.impl.sa.Launch;
import org.pridabex.android.shs.impl.sa.Run;
import org.pridabex.android.shs.impl.sa.Slash;
import org.pridabex.android.shs.impl.sa.Sting;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.SamuriaActionMovieclip;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.core.inf.Provider;

public class Samurai implements Coordinate, PaintAware, Handler {
	/**
	 * Even codes face left and odd codes face right, so movement % 2 turns a running code into the
	 * standing code with the same facing: 3 becomes 1.
	 */
	public static final int LEFT_FORWARD_STAY = 0;
	public static final int RIGHT_FORWARD_STAY = 1;
	public static final int LEFT_FORWARD_RUNNING = 2;
	public static final int RIGHT_FORWARD_RUNNING = 3;
	/**
	 * Static instances shared by every Samurai, so whatever state prepare() leaves in them is
	 * shared too.
	 */
	public static class Actions {
		public static SamuriaActionMovieclip run = new Run();
		public static SamuriaAttackMovieclip hop = new Hop();
		public static SamuriaAttackMovieclip launch = new Launch();
		public static SamuriaAttackMovieclip slash = new Slash();
		public static SamuriaAttackMovieclip sting = new Sting();
		public static SamuriaAttackMovieclip dragonFly = new DragonFly();
		public static SamuriaAttackMovieclip dragonClaw = new DragonClaw();
	};
	private boolean npc;
	/**
	 * A negative target means there is nowhere to go: handle() only moves when the target is at
	 * least 0, and performAction() resets it to -1.
	 */
	public MovingTarget mt = new MovingTarget();
	private IntegerProvider hp = new IntegerProvider(100);
	private IntegerProvider mp = new IntegerProvider(100);
	private Stage stage;
	private SamuraiMeta meta;
	private ActionMovieclip actionMovieClip;
	private SamuriaAttackMovieclip actionToPerform;
	private SamuriaActionMovieclip currentAction;
	private Handler onKilled;
	private Sprite sprite;
	private boolean isLying = false;
	private DestroyableHandler launchedEvent;
	/**
	 * While true, handle() neither changes movement nor attacks, but it still slices the current
	 * action.
	 */
	private boolean zombie;
	private UnzombieHandler unzombieEvent;
	/**
	 * Holds one of the four constants, or 6 after a knockdown; it starts at 0.
	 */
	private int movement;
	public BladeMoves lastBladeMoves;
    /**
     * The bottom-center anchor makes y the foot position, which SHSUtil.ground() and launched()
     * work from.
     */
    public Samurai(SamuraiMeta meta, Stage stage, boolean npc) {
		super();
		this.meta = meta;
		this.actionMovieClip = new ActionMovieclip(meta.getStandingMovieClip(false));
		this.sprite = new Sprite(actionMovieClip);
		this.sprite.setAnchor(Anchors.BOTTOM_CENTER);
		this.stage = stage;
		this.stage.samuraiLayer.append(sprite);
		this.npc = npc;
	}
    /**
     * Cancels any earlier pending timer so that only the newest one clears the flag; zombie(300)
     * followed by zombie(1000) keeps the samurai frozen for the full 1000.
     */
    public void zombie(int timeout) {
		if(unzombieEvent != null) {
			unzombieEvent.destroy();
		}
		zombie = true;
		Global.tdeRunnable.setTimeout(timeout, unzombieEvent = new UnzombieHandler());
	}
    /**
     * destroy() turns a superseded timer into a no-op, so it cannot clear a flag that a newer call
     * set.
     */
    private class UnzombieHandler implements Handler {
    	private boolean destroyed = false;

		public void destroy() {
			this.destroyed = true;
		}

		@Override
		public boolean handle() {
			if(!destroyed) {
				zombie = false;
			}
			return false;
		}
    }
    
    /**
     * Example: cx 100, target 300, range 50 gives running, and since cx < target the movement is
     * RIGHT_FORWARD_RUNNING.
     */
    @Override
	public boolean handle() {
		int targetx = mt.get();
		float cx = getX();
		boolean running;
		float range;
		if(this.actionToPerform != null) {
			range = this.actionToPerform.getRange(this);
		}
		else {
			range = SHSUtil.getDefaultActionRange();
		}
		running = !SHSUtil.isAround(cx, targetx, range);
		if(targetx >= 0 && !zombie) {
			int movement;
			if(running) {
				if(cx < targetx) {
					movement = RIGHT_FORWARD_RUNNING;
				}
				else {
					movement = LEFT_FORWARD_RUNNING;
				}
			}
			else {
				// Stops in place while keeping the current facing: 2 becomes 0 and 3 becomes 1.
				movement = this.movement % 2;
			}
			// An attack fires only when one is queued, the target is in range and mt is not
			// touching; any other case just applies the movement.
			if(	actionToPerform == null ||
				running ||
				mt.isTouching()) {
				this.setMovement(movement);
			}
			else {
				// This gate uses the basic cost, while performAction() checks the action's own
				// cost; if that check fails the attack is still dropped.
				if(this.getMp() >= Constant.BASIC_ATTACK_MANA_COST) {
					this.performAction(this.actionToPerform);
				}
				else {
					this.setMovement(movement);
				}
			}
		}
		// Runs every tick, even while frozen or with no target, so the current action keeps
		// advancing.
		this.slice(Global.stage, this, mt);
		return true;
	}
    public void setOnKilled(Handler onKilled) {
		this.onKilled = onKilled;
	}
	/**
	 * Returns the first move, in the meta's order, whose gestureMatch accepts the gesture, or null
	 * when none does.
	 */
	public SamuriaAttackMovieclip getAttackAction(BladeMoves bladeMoves, EnemyAdapter e) {
    	SamuriaAttackMovieclip[] sams = getMeta().getAttackMoves();
    	for(SamuriaAttackMovieclip sam : sams) {
    		if(sam.gestureMatch(bladeMoves, e)) {
    			return sam;
    		}
    	}
    	return null;
    }
    /**
     * lastBladeMoves must be set beforehand, because it is dereferenced whether or not mana
     * suffices. Damage is applied immediately in attackTest(). hitting() runs now, and the facing
     * reset plus hitted() are handed to the CallbackMovieclip. Whatever the outcome, the queued
     * attack, the gesture and the target are all cleared.
     */
    private void performAction(SamuriaAttackMovieclip action) {
    	int mp = this.getMp();
    	if(action != null) {
	    	if(mp >= action.getManaCost()) {
	    		this.setMp(mp - action.getManaCost());
	    		action.prepare(Global.stage, this, mt);
	    		final SamuriaAttackMovieclip performedAction = action;
	    		// The hit list is built before the animation is set, so the callback captures the
	    		// same contexts that hitting() receives.
	    		final List<HitTestContext> hitted = this.attackTest(performedAction);
	    		this.setCurrentAction(action, new Handler() {
					@Override
					public boolean handle() {
						Samurai.this.setMovement(
								lastBladeMoves.isEndBackward() ? 
										LEFT_FORWARD_STAY : RIGHT_FORWARD_STAY);
						for(HitTestContext htc : hitted) {
							performedAction.hitted(Samurai.this, lastBladeMoves, htc);
						}
						return false;
					}
	    		});
	    		for(HitTestContext htc : hitted) {
	    			performedAction.hitting(this, lastBladeMoves, htc);
	    		}
	    	}
    	}
		this.actionToPerform = null;
		this.lastBladeMoves.attacked();
		this.mt.set(-1);
		// With no enemies left and the generator exhausted, the target is locked and blood mode
		// starts.
		if(Global.stage.status.enemies.size() == 0 && Global.enemyGenerator != null && !Global.enemyGenerator.hasMore()) {
			mt.setLocking(true);
			Global.stage.bloodMode(true);
		}
	}
	/**
	 * inARow counts every hit in this swing, not just kills, so a kill scores KP times the number
	 * of hits so far: the third enemy hit, if killed, scores KP×3. Damage is max(0, AP − DP), so
	 * AP 10 against DP 15 deals 0. The list is released in finally even if a callback throws.
	 */
	private List<HitTestContext> attackTest(SamuriaAttackMovieclip action) {
		List<EnemyAdapter> list = Global.stage.status.enemies.acquire();
		List<HitTestContext> hitted = new LinkedList<HitTestContext>();
		try {
			Iterator<EnemyAdapter> iterator = list.iterator();
			int inARow = 0;
			while(iterator.hasNext()) {
				EnemyAdapter e = iterator.next();
				HitTestContext htc = action.hitTest(e, this.lastBladeMoves, this.stage.stageView.getScrollx());
				if(htc != null && e.onBeingAttacked(htc, this, action)) {
					inARow++;
					int damage = e.takeDamage(
							this, 
							htc, 
							Math.max(0, action.getAP() - e.getDP()));
					// A killed enemy is removed through the iterator while iterating, then still
					// added to the hit list.
					if(damage <= 0) {
						iterator.remove();
						Global.stage.status.score += e.getKP() * inARow;
					}
					htc.enemy = e;
					hitted.add(htc);
				}
			}
		} finally {
			Global.stage.status.enemies.release(list);
		}
		return hitted;
	}
    /**
     * Returns the first enemy, in list order, that the gesture hits, or null; attack() passes it
     * to gestureMatch.
     */
    private EnemyAdapter getFirstEnemyTarget(BladeMoves bladeMoves) {
		List<EnemyAdapter> list = Global.stage.status.enemies.acquire();
		try {
			Iterator<EnemyAdapter> iterator = list.iterator();
			while(iterator.hasNext()) {
				EnemyAdapter e = iterator.next();
				HitTestContext htc = SHSUtil.hitTest(e, bladeMoves, this.stage.stageView.getScrollx());
				if(htc != null) {
					return e;
				}
			}
		} finally {
			Global.stage.status.enemies.release(list);
		}
		return null;
    }
    public boolean isRunning() {
    	return this.movement == LEFT_FORWARD_RUNNING || this.movement == RIGHT_FORWARD_RUNNING;
    }
    /**
     * Frames are rebuilt only when the code changes, so handle() can call this every tick without
     * restarting the animation.
     */
    public void setMovement(int movement) {
    	if(this.movement != movement) {
	    	this.movement = movement;
	    	this.updateFrames();
    	}
    }
    public void stand(boolean isBackward) {
    	this.setAction(this.getMeta().getStandingMovieClip(isBackward));
    }
    /**
     * Only queues the attack; handle() carries it out once the target is within the action's
     * range.
     */
    public void attack(BladeMoves bladeMoves) {
    	this.actionToPerform = this.getAttackAction(bladeMoves, getFirstEnemyTarget(bladeMoves));
    }
    /**
     * Running codes start the run action, and standing codes clear the clip and ground the sprite.
     * Code 6 matches neither case and only clears isLying.
     */
    private void updateFrames() {
    	switch(this.movement) {
		case RIGHT_FORWARD_RUNNING:
		case LEFT_FORWARD_RUNNING:
			this.doRun();
			break;
		case LEFT_FORWARD_STAY:
		case RIGHT_FORWARD_STAY:
			this.resetAction();
			SHSUtil.ground(this);
		}
    	this.isLying = false;
    }
    /**
     * Backward when the target lies to the left; the standing clip is set first so the run action
     * is appended after it.
     */
    private void doRun() {
		boolean backward = mt.get() < this.getX();
		Actions.run.prepare(Global.stage, this, mt);
		stand(backward);
    	this.setCurrentAction(Actions.run);
		SHSUtil.ground(this);
    }
	public void setCurrentAction(SamuriaActionMovieclip currentAction) {
		this.setCurrentAction(currentAction, null);
	}
	/**
	 * Resets the clip and then appends, so the new action replaces whatever was playing; a
	 * callback wraps the action in a CallbackMovieclip.
	 */
	public void setCurrentAction(SamuriaActionMovieclip currentAction, Handler callback) {
		this.currentAction = currentAction;
		this.actionMovieClip.reset();
		this.actionMovieClip.append(
				callback == null ? 
						currentAction :
						new CallbackMovieclip(currentAction, callback));
	}
	public boolean isZombie() {
		return zombie;
	}

	public void setZombie(boolean zombie) {
		this.zombie = zombie;
	}

	public SamuraiMeta getMeta() {
		return meta;
	}
    public void resetAction() {
		this.actionMovieClip.reset();
    }
    public void setAction(Movieclip movieclip) {
    	this.actionMovieClip.setMovieclip(movieclip);
    }
	public void setHp(int hp) {
		this.hp.set(hp);
	}
	public int getHp() {
		return this.hp.get();
	}
	public Provider<Integer> getHpProvider() {
		return this.hp;
	}
	/**
	 * NPC mana is fixed: sets are ignored and getMp() returns 100, so an NPC never lacks mana.
	 */
	public void setMp(int mp) {
		if(!this.npc) {
			this.mp.set(mp);
		}
	}
	public int getMp() {
		return this.npc ? 100 : this.mp.get();
	}
	/**
	 * For NPCs a new constant provider is built on every call.
	 */
	public Provider<Integer> getMpProvider() {
		return this.npc ? 
				new Provider<Integer>() {
					@Override
					public Integer get() {
						return 100;
					}
				} :
				this.mp;
	}
	@Override
	public float getX() {
		return sprite.getX();
	}
	@Override
	public float getY() {
		return sprite.getY();
	}
	@Override
	public void setX(float x) {
		this.sprite.setX(x);
	}
	@Override
	public void setY(float y) {
		this.sprite.setY(y);
	}
	@Override
	public float getHeight() {
		return this.sprite.getHeight();
	}
	@Override
	public float getWidth() {
		return this.sprite.getWidth();
	}
	@Override
	public void setPaintProvider(PaintProvider paint) {
		Awares.paintAware(this.sprite.getMovieclip(), paint);
	}
    public void setMovieClip(Movieclip movieclip) {
    	this.actionMovieClip.setMovieclip(movieclip);
    }
	/**
	 * Builds a falling, lying, raising sequence; when alive, lying lasts 1500 and raising's
	 * callback grounds the sprite and clears zombie, isLying and the queued attack. Destroying the
	 * previous launchedEvent keeps only one fall running at a time.
	 */
	public void launched(boolean isBackward, float sx, float sy, boolean isAlive) {
		DestroyableMovieclip falling = new DestroyableMovieclip(this.meta.getFallingMovieClip(isBackward));
		if(this.launchedEvent != null) {
			this.launchedEvent.destroy();
		}
		Movieclip lying = this.meta.getLyingMovieClip(isBackward);
		Movieclip raising = this.meta.getRaisingMovieClip(isBackward);
		MovieclipSequence sequence = new MovieclipSequence();
		// 6 matches no constant, so the next setMovement() with any constant counts as a change
		// and rebuilds frames.
		this.movement = 6;
		sequence.append(falling);
		sequence.append(isAlive ? new TimeoutMovieclip(lying, 1500) : lying);
		if(isAlive) {
			sequence.append(new CallbackMovieclip(raising, new Handler() {
				@Override
				public boolean handle() {
					SHSUtil.ground(Samurai.this);
					zombie = false;
					isLying = false;
					actionToPerform = null;
					return false;
				}
			}));
			this.zombie(300);
		}
		else {
			// A pending unzombie timer from an earlier knockdown must not revive the dead samurai.
			if(unzombieEvent != null) {
				unzombieEvent.destroy();
			}
			this.zombie = true;
		}
		launchedEvent = new DestroyableHandler(new CallbackHandler(
				new FallingHandler(
						this,
						SHSUtil.ground(),
						sx,
						sy,
						0,
						Constant.GRAVITY),
				new Handler() {
					@Override
					public boolean handle() {
						// When the fall ends the sprite sits 40% of its height below ground, which
						// with the bottom anchor shows it lying down.
						setY(SHSUtil.ground() + getHeight() * 0.4f);
						falling.destroy();
						isLying = true;
						launchedEvent = null;
						return false;
					}
				}));
		// The fall moves with velocity (sx, sy) under Constant.GRAVITY, stepped on a 2-unit
		// interval.
		Global.tdeRunnable.setInterval(2, launchedEvent);
		this.actionMovieClip.reset();
		this.actionMovieClip.append(sequence);
	}
	public boolean isLying() {
		return this.isLying;
	}
	/**
	 * Enemy attacks miss while the samurai is lying down.
	 */
	public boolean dodge() {
		return this.isLying;
	}
	/**
	 * isBackward means the enemy is to the right. A hit needs a vertical gap below ar and a
	 * horizontal gap below width + ar: width 40, ar 20, x 100 against an enemy at 150 gives a gap
	 * of 50 < 60, a hit. A launch knocks the samurai away from the enemy, with sx −3 when the
	 * enemy is to the right.
	 */
	public boolean melee(Enemy enemy) {
		boolean hitted = false;
		boolean isAlive = true;
		boolean isBackward = this.getX() < enemy.getX();
		if(!this.dodge()) {
			float ar = enemy.getMeta().getAttackRange();
			if(	Math.abs(enemy.getY() - this.getY()) < ar &&
					((isBackward && enemy.getX() - this.getX() < this.getWidth() + ar) ||
					(!isBackward && this.getX() - enemy.getX() < this.getWidth() + ar))) {
				isAlive = this.takeDamage(enemy.getMeta().getAP());
				hitted = true;
			}
			if(hitted) {
				if(enemy.getMeta().getLaunchRate() > Global.random.nextFloat()) {
					this.launched(!isBackward, isBackward ? -3 : 3, -15, isAlive);
				}
			}
		}
		return hitted;
	}
	/**
	 * Returns whether HP stays positive: HP 30 against AP 50 gives h −20, so HP is set to 0 and
	 * the method returns false.
	 */
	public boolean takeDamage(int ap) {
		int h = this.hp.get() - ap;
		this.takeDamageToHp(h);
		return h > 0;
	}
	/**
	 * A player samurai gets the red mist and, when preferences allow, vibration. At zero or below,
	 * HP is clamped to 0, the queued attack is dropped, and onKilled is scheduled after 200, or
	 * the game-over mode starts when onKilled is null.
	 */
	public void takeDamageToHp(int h) {
		if(!npc) {
			this.redMist();
			if(Global.res.pref.hasDamageTaken()) {
				SHSUtil.vibrate(Global.applicationResources.getApplicationContext(), 50);
			}
		}
		if(h > 0) {
			this.hp.set(h);
		}
		else {
			this.hp.set(0);
			this.actionToPerform = null;
			if(this.onKilled != null) {
				Global.tdeRunnable.setTimeout(200, this.onKilled);
			}
			else {
				this.stage.gameOverMode();
			}
		}
	}
	public void redMist() {
		// A full-screen red frame shown for 400.
		Movieclip movieclip = new TimeoutMovieclip(new StaticMovieclip(new RedMistFrame()), 400);
		Global.spriteView.append(new Sprite(movieclip));
	}
	/**
	 * sx is the screen x after scrolling. The bubble x is sx − 50 clamped to [10, 140]: sx 300
	 * gives 140 and sx 40 gives 10.
	 */
	public DialogueBubble dialogueBubble(String text) {
		float width = 330;
		float height = 90;
		Frame frame = this.actionMovieClip.getMovieclip().next();
		float sx = this.getX() - Global.stage.stageView.getScrollx();
		DialogueBubble dialogueBubble = new DialogueBubble(
				text,
				sx,
				SHSUtil.ground() - frame.getHeight(),
				width, height);
		Sprite bubble = new Sprite((Movieclip) dialogueBubble);
		bubble.setAnchor(Anchors.BOTTOM_LEFT);
		bubble.setY(180);
		bubble.setX(Math.max(10, Math.min(sx - 50, 140)));
		Global.spriteView.append(bubble);
		return dialogueBubble;
	}
	public void prepare(Stage stage, Samurai samurai, Coordinate target) {
		if(this.currentAction != null) {
			this.currentAction.prepare(stage, samurai, target);
		}
	}
	/**
	 * Returns false when no action is current.
	 */
	public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
		if(this.currentAction != null) {
			return this.currentAction.slice(stage, samurai, target);
		}
		return false;
	}
	public void appendMovieClip(Movieclip movieclip) {
		this.actionMovieClip.append(movieclip);
		
	}
}
