/*
 * An on-screen enemy: a sprite whose action clip changes as the enemy walks, attacks, hops, is
 * launched and lies down, with a freeze layer between that clip and the sprite. Each draw first
 * lets the current AI react, then draws the sprite and, for enemies with more than one HP, a gauge
 * above it. Timers on Global.tdeRunnable drive falls and delays, and their handlers set or clear
 * the lying, attacking and zombie flags. After a launch lands, an enemy left without HP is marked
 * destroyed, so isExpired turns true, while its flags are still cleared by raise.
 */
package org.pridabex.android.shs.object;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.handler.CallbackHandler;
import org.pridabex.anders.impl.handler.FallingHandler;
import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
import org.pridabex.anders.impl.movieclip.ScaledMovieclip;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.event.ZombieCallback;
import org.pridabex.android.shs.impl.frame.SimpleHPGauge;
import org.pridabex.android.shs.impl.movieclip.ActionMovieclip;
import org.pridabex.android.shs.impl.movieclip.BufferedMovieclip;
import org.pridabex.android.shs.impl.movieclip.FreezableMovieclip;
import org.pridabex.android.shs.impl.movieclip.RotatingMovieclip;
import org.pridabex.android.shs.impl.provider.IntegerProvider;
import org.pridabex.android.shs.inf.EliteEnemyAI;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.inf.SamuriaActionMovieclip;
import org.pridabex.core.inf.Expirable;
import org.pridabex.core.util.Interfaces;

public class Enemy implements Drawable, Expirable, PaintAware, EnemyAdapter {
	/**
	 * amc is the queue of action clips. fmc wraps it, so freeze and unfreeze act on the clip the
	 * sprite draws.
	 */
	private ActionMovieclip amc = new ActionMovieclip();
	private FreezableMovieclip fmc = new FreezableMovieclip(amc);
	/**
	 * Action codes used in this class: 0 none (raise), 1 forward, 2 backward, 3 hop, 4 lying.
	 * forward, backward and hop check the code so a clip already playing is not restarted.
	 */
	private int action = 0;//none
	private Sprite sprite = new Sprite(fmc);
	/**
	 * While true, getAI returns Constant.DUMB_AI instead of the meta's AI. launch and hop set it,
	 * and raise clears it.
	 */
	private boolean zombie = false;
	/**
	 * Counts draw calls.
	 */
	private int frameIndex = 0;
	private EnemyMeta meta;

	/**
	 * Stays null when the meta's HP is 1 or less. Then getHp gives 0, takeDamage returns 0 and no
	 * gauge is drawn.
	 */
	private IntegerProvider hp;
	private SimpleHPGauge hpGauge;

	private boolean isBackward;
	private boolean isDestroyed;
	private boolean isLying;
	private boolean isAttacking;

	/**
	 * The enemy adds itself to the stage layer here, so it is drawn from the moment it is built.
	 * It starts on the backward moving clip, but action stays 0, so the first forward() or
	 * backward() call still swaps the clip.
	 */
	public Enemy(EnemyMeta meta, int x) {
		this.sprite.setAnchor(meta.getAnchor(this));
		this.amc.setMovieclip(meta.getMovingMovieclip(true));
		this.sprite.setX(x);
		Global.stage.layer.append(this);
		SHSUtil.ground(this.sprite);
		this.meta = meta;
		int maxHp = meta.getHP();
		if (maxHp > 1) {
			this.hp = new IntegerProvider(maxHp);
			this.hpGauge = new SimpleHPGauge(this.hp, this.sprite, maxHp);
		}
	}

	public int getHp() {
		return this.hp != null ? hp.get() : 0;
	}

	public EnemyMeta getMeta() {
		return this.meta;
	}

	public boolean isBackward() {
		return isBackward;
	}

	public void setBackward(boolean backward) {
		this.isBackward = backward;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public boolean isZombie() {
		return this.zombie;
	}

	public void setZombie(boolean isZombie) {
		this.zombie = isZombie;
	}

	public void forward() {
		if (action != 1) {
			action = 1;
			this.amc.reset();
			this.amc.setMovieclip(meta.getMovingMovieclip(false));
			this.setBackward(false);
		}
	}

	public void backward() {
		if (action != 2) {
			action = 2;
			this.amc.reset();
			this.amc.setMovieclip(meta.getMovingMovieclip(true));
			this.setBackward(true);
		}
	}

	/**
	 * Always writes the headshot result into htc, even when there is no HP tracker. A headshot
	 * sets HP to 0 whatever the damage. Otherwise damage is subtracted and the result may go
	 * negative, e.g. 5 HP minus 8 damage gives -3, which is returned.
	 */
	public int takeDamage(Samurai hero, HitTestContext htc, int damage) {
		int result = 0;
		htc.isHeadshot = isHeadshot(htc);
		if (hp != null) {
			result = hp.get();
			if (htc.isHeadshot)
				result = 0;
			else
				result -= damage;
			hp.set(result);
		}
		return result;
	}
	
	public float getWeight() {
		return getMeta().getWeight();
	}

	/**
	 * A headshot position of 0 turns headshots off. The hit's y becomes a fraction of the height.
	 * For example, with y 200, height 100 and hit y 190, (190-200+100)/100 = 0.9. Against a
	 * headshot position of 0.95 the gap is 0.05, below 0.1, so it counts as a headshot.
	 */
	public boolean isHeadshot(HitTestContext htc) {
		float headShotPos;
		return ((headShotPos = getMeta().getHeadshotPosition()) != 0)
				&& Math.abs(headShotPos
						- (htc.y - getY() + getHeight()) / getHeight()) < 0.1f;
	}

	public void reset(Movieclip mc) {
		this.amc.reset();
		this.amc.append(mc);
	}
	
	/**
	 * Runs the callback on the call to next() whose zero-based count equals index, before that
	 * frame is returned. With index 2 it fires on the third frame. Since the counter only grows,
	 * it fires once.
	 */
	private static class FixedFrameCallbackMovieclip implements Movieclip {
		private Movieclip movieclip;
		private int index;
		private int currentIndex;
		private Handler callback;

		public FixedFrameCallbackMovieclip(Movieclip movieclip, int index,
				Handler callback) {
			this.movieclip = movieclip;
			this.index = index;
			this.callback = callback;
			this.currentIndex = 0;
		}

		@Override
		public Frame next() {
			if (currentIndex++ == index)
				callback.handle();
			return this.movieclip.next();
		}
	}

	public void attack(final boolean isBackward,
			final Handler callback) {
		attack(isBackward, callback, -1);
	}
	
	/**
	 * Does nothing while an attack is already running. cb clears isAttacking before passing on the
	 * caller's callback result. An index of -1 uses CallbackMovieclip in place of the fixed-frame
	 * trigger.
	 */
	public void attack(final boolean isBackward,
			final Handler callback, int index) {
		if (!this.isAttacking) {
			Handler cb = new Handler() {
				@Override
				public boolean handle() {
					isAttacking = false;
					return callback.handle();
				}
			};
			Movieclip movieclip = meta.getAttackingMovieclip(isBackward);
			this.amc.reset();
			this.amc.append(index != -1 ? new FixedFrameCallbackMovieclip(movieclip, index, cb) : new CallbackMovieclip(movieclip, cb));
			this.isAttacking = true;
			this.setBackward(isBackward);
			// A timeout of twice the attack rate also clears isAttacking, so the flag is reset
			// even if the clip's callback has not run.
			Global.tdeRunnable.setTimeout(meta.getAttackRate() * 2, new Handler() {
				@Override
				public boolean handle() {
					isAttacking = false;
					return false;
				}
			});
		}
	}

	/**
	 * The blood sprite goes into Global.spriteView, so its x is turned into a screen position by
	 * subtracting the stage scroll. It only gets falling motion when sx or sy is nonzero;
	 * otherwise it stays where it was placed.
	 */
	public void bleed(float top, float sx, float sy, boolean isBackward) {
		Frame[] frames;
		Awares.paintAware(Global.stage.globalPaintProvider,
				frames = Global.res.blood.getFrames(isBackward));
		Sprite s = new Sprite(frames);
		s.setX(this.getX() - Global.stage.stageView.getScrollx());
		s.setY(top);
		s.setAnchor(isBackward ? Anchors.BOTTOM_LEFT : Anchors.BOTTOM_RIGHT);
		Global.spriteView.append(s);
		if (sx != 0 || sy != 0)
			Global.tdeRunnable.setInterval(3, new CallbackHandler(
					new FallingHandler(s, top, sx, sy, 0.0f, Constant.GRAVITY, 0.2f),
					null));
	}

	/**
	 * Marks the enemy as a zombie, so it uses the dumb AI, then plays falling followed by lying.
	 * Headshot launches prefer the headless clips and fall back to the normal ones when these are
	 * null.
	 */
	public void launch(boolean isBackward, float sx, float sy, boolean isHeadshot) {
		MovieclipSequence mcs = new MovieclipSequence();
		Movieclip fallingClip;
		fallingClip = isHeadshot ? this.meta.getHeadnessFallingMovieclip(isBackward) : this.meta
				.getFallingMovieclip(isBackward);
		Movieclip lyingClip;
		lyingClip = isHeadshot ? this.meta.getHeadnessLyingMovieclip(isBackward)
				: this.meta.getLyingMovieclip(isBackward);
		// The falling clip is wrapped so the landing handler below can destroy it before
		// downCallback runs.
		final DestroyableMovieclip dmc1 = new DestroyableMovieclip(
				new BufferedMovieclip(fallingClip != null ? fallingClip
						: this.meta.getFallingMovieclip(isBackward)));
		this.zombie = true;
		mcs.append(dmc1);
		mcs.append(lyingClip != null ? lyingClip : this.meta
				.getLyingMovieclip(isBackward));
		this.reset(mcs);
		this.setBackward(isBackward);
		// A headshot throws a separate body sprite, scaled by 5, with speed -sx*(r/2 + 0 or 1) +
		// 1. For example, sx 4, r 0.5 and a 1 give -4*1.25 + 1 = -4. On landing its rotation is
		// dropped, and a 500 interval later its clip is destroyed.
		if (isHeadshot) {
			final RotatingMovieclip rmc = new RotatingMovieclip(
					Global.res.ss_enemy_body.getFrames(isBackward)[0],
					Global.random.nextInt(80),
					Global.random.nextInt(10) + 10);
			final DestroyableMovieclip dsp = new DestroyableMovieclip(
					new ScaledMovieclip(rmc, 5));
			Sprite sp = new Sprite(dsp);
			Global.stage.layer.append(sp);
			sp.setAnchor(Anchors.BOTTOM_CENTER);
			sp.setX(this.getX());
			sp.setY(getY() - this.getHeight());
			Global.tdeRunnable.setInterval(
					3,
					new CallbackHandler(new FallingHandler(sp, SHSUtil
							.ground(),
							-sx
									* (Global.random.nextFloat()/2.0f + Global.random
											.nextInt(2)) + 1, sy, 0.0f, Constant.GRAVITY, 0.4f),
							new Handler() {
								public boolean handle() {
									rmc.setMatrixProvider(null);
									Global.tdeRunnable.setInterval(500, new Handler() {
										public boolean handle() {
											dsp.destroy();
											return false;
										}
									});
									return false;
								}
							}));
		}
		// The enemy's own sprite falls to the ground. The landing handler ends the falling clip
		// and starts the lying phase.
		Global.tdeRunnable.setInterval(3, new CallbackHandler(new FallingHandler(
				this.sprite, SHSUtil.ground(), sx, sy, 0.0f, Constant.GRAVITY, 0.2f),
				new Handler() {
					@Override
					public boolean handle() {
						dmc1.destroy();
						downCallback();
						return false;
					}
				}));
	}

	public void destroy() {
		this.isDestroyed = true;
	}

	/**
	 * After a hop lands, appends the ducking clip cut off by a 700 TimeoutMovieclip, with the
	 * given callback run through CallbackMovieclip, and snaps the sprite back to the ground.
	 */
	private class HopLandedCallback implements Handler {
		private Handler callback;
		private boolean isBackward;

		public HopLandedCallback(Handler callback, boolean isBackward) {
			this.callback = callback;
			this.isBackward = isBackward;
		}

		@Override
		public boolean handle() {
			Movieclip duck = Enemy.this.meta
					.getDuckingMovieclip(isBackward);
			amc.append(new CallbackMovieclip(
					new TimeoutMovieclip(duck, 700), this.callback));
			SHSUtil.ground(Enemy.this.sprite);
			return true;
		}
	}

	/**
	 * Ignored while already hopping. The zombie flag gives the dumb AI for the whole hop. The fall
	 * is set to end at the sprite's bottom when the hop starts.
	 */
	public void hop(boolean isBackward, float sx, float sy, Handler callback) {
		if (this.action != 3) {
			this.action = 3;
			this.zombie = true;
			this.amc.append(this.meta.getHoppingMovieclip(isBackward));
			this.setBackward(isBackward);
			Global.tdeRunnable.setInterval(2, new CallbackHandler(
					new FallingHandler(this.sprite,
							Coordinates
									.bottom(this.sprite), sx, sy, 0.0f, Constant.GRAVITY),
					new HopLandedCallback(new ZombieCallback(this, false,
							callback), isBackward)));
		}
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		this.getAI().onSlide(this, Global.stage.samurai);
		this.frameIndex++;
		this.sprite.draw(x, y, canvas);
		// The gauge is centred on x and raised two gauge heights above the sprite top. With y 300,
		// sprite height 80 and gauge height 5, it is drawn at 210.
		if (this.hpGauge != null)
			this.hpGauge.draw(
					x - this.hpGauge.getWidth() / 2.0f,
					y - this.sprite.getHeight() - this.hpGauge.getHeight()
							* 2.0f, canvas);
	}

	@Override
	public float getX() {
		return this.sprite.getX();
	}

	@Override
	public void setX(float x) {
		this.sprite.setX(x);
	}

	@Override
	public float getY() {
		return this.sprite.getY();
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

	/**
	 * Holds the newest lying timer. Each handler acts only if it is still the stored one, so a
	 * later landing within 500 voids the earlier timer.
	 */
	private Handler downCallback = null;

	/**
	 * Snaps to the ground and marks the enemy lying. After 500 it calls destroy() when there is no
	 * HP tracker or HP is at or below 0, and in every case calls raise().
	 */
	private void downCallback() {
		this.action = 4;
		this.isLying = true;
		this.setY(SHSUtil.ground());
		downCallback = new Handler() {
			@Override
			public boolean handle() {
				if (downCallback == this) {
					if (hp == null || hp.get() <= 0)
						destroy();
					raise();
				}
				return false;
			}
		};
		Global.tdeRunnable.setTimeout(500, downCallback);
	}

	/**
	 * Clears the state flags only and leaves the current clip as it is.
	 */
	public void raise() {
		this.zombie = false;
		this.isLying = false;
		this.isAttacking = false;
		this.action = 0;
	}

	@Override
	public boolean isLying() {
		return this.isLying;
	}

	public EnemyAI getAI() {
		return this.zombie ? Constant.DUMB_AI : this.meta.getAI();
	}

	@Override
	public void mindOn(Samurai hero) {
		this.getAI().onInterval(this, hero);
	}

	/**
	 * Only an elite AI can refuse the hit, and other AIs accept it. The meta's AI is asked even
	 * while the enemy is a zombie.
	 */
	@Override
	public boolean onBeingAttacked(HitTestContext htc, Samurai hero,
			SamuriaActionMovieclip samc) {
		EliteEnemyAI elite = Interfaces.cast(EliteEnemyAI.class,
				this.meta.getAI());
		return elite == null || elite.onBeingAttacked(htc, this, hero, samc);
	}

	@Override
	public int getKP() {
		return this.getMeta().getKP();
	}

	@Override
	public int getDP() {
		return this.getMeta().getArmor().getDP();
	}

	@Override
	public boolean isExpired() {
		return isDestroyed;
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		this.amc.setPaintProvider(paint);
	}

	@Override
	public void unfreeze() {
		this.fmc.unfreeze();
	}

	@Override
	public void freeze() {
		this.fmc.freeze();
	}

	public boolean isAttacking() {
		return isAttacking;
	}
}
