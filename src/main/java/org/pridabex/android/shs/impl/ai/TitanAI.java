/*
 * Boss AI built on HeavyArmorAI with a step speed of 40. In onSlide it adds two moves once hurt.
 * At hp 40 or less and more than 350 away, it fires a ground-bound blade-energy sprite that hits
 * the samurai. Otherwise, at hp 25 or less, it may dash, turning itself into a moving missile, and
 * it always dashes back when it is outside the stage view's x bounds. onBeingAttacked decides how
 * hits on it are absorbed, and release frees the dash bitmaps loaded at construction.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.handler.DestroyableHandler;
import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipGroup;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.event.MissileHandler;
import org.pridabex.android.shs.impl.event.ZombieCallback;
import org.pridabex.android.shs.impl.movieclip.TranslateMovieclip;
import org.pridabex.android.shs.impl.sa.Sting;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EliteEnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.inf.SamuriaActionMovieclip;
import org.pridabex.android.shs.object.BladeEngeryForce;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.core.inf.Releasable;

public class TitanAI extends HeavyArmorAI implements EliteEnemyAI, Releasable {
	/**
	 * The dash frames are loaded and scaled by 1.4 when the AI is created, and release frees them.
	 */
	private FlippableFrames dush_shell = new FlippableFrames(
			SHSUtil.getScaledMatrix(1.4f),
			Global.applicationResources.loadBitmaps(R.drawable.s150));
	private FlippableFrames dush_body = new FlippableFrames(
			SHSUtil.getScaledMatrix(1.4f),
			Global.applicationResources.loadBitmaps(R.drawable.m392));
	private FlippableFrames dush_spark;

	public TitanAI(EnemyMeta enemyMeta, int frameCount) {
		super(enemyMeta, 40, frameCount);
	}

	@Override
	public void onSlide(final Enemy me, final Samurai samurai) {
		super.onSlide(me, samurai);
		// The direction is fixed here and captured by the callbacks, so a projectile keeps the
		// direction chosen when the attack began.
		final boolean isBackward = SHSUtil.isBackward(me, samurai);
		if (Math.abs(me.getX() - samurai.getX()) > 350 
				&& me.getHp() <= 40
				&& SHSUtil.isInAttackRate(me.getMeta(), 4)) {
			me.attack(SHSUtil.isBackward(me, samurai), new Handler(){
				@Override
				public boolean handle() {
					final BladeEngeryForce ef = new BladeEngeryForce();
					ef.setBackward(isBackward);
					final Sprite sprite = new Sprite();
					sprite.setAnchor(Anchors.BOTTOM_CENTER);
					final Coordinate coordinate = sprite;
					// The energy sprite starts at the titan's x and is placed on the ground once
					// its movieclip is set.
					Global.stage.layer.append(sprite);
					sprite.setX(me.getX());
					final DestroyableHandler event = getMissileEvent(isBackward, coordinate, samurai);
					// When the timeout of 2000 ends, the callback releases the energy clip and
					// destroys the missile event, so it stops hitting the samurai.
					Movieclip callbackClip = new CallbackMovieclip(new TimeoutMovieclip(
							ef, 2000), new Handler(){
						@Override
						public boolean handle() {
							ef.release();
							event.destroy();
							return false;
						}
					});
					// Each step moves the sprite 30 toward the facing side, shown as -30 when
					// backward.
					Movieclip movieclip = new TranslateMovieclip(
							coordinate, callbackClip, isBackward? -30f : 30f, 0);
					sprite.setMovieclip(movieclip);
					SHSUtil.ground(coordinate);
					Global.tdeRunnable.setInterval(5, event);
					return false;
				}
			}, 12);
		} else if (me.getHp() <= 25) {
			if (SHSUtil.isInAttackRate(me.getMeta(), 12)) {
				dush(me, isBackward, samurai);
			} else if (me.getX() < Global.stage.stageView.getMinx()) {
				dush(me,false, samurai);
			} else if (me.getX() > Global.stage.stageView.getMaxx()) {
				dush(me, true, samurai);
			}
		}
	} 
	
	/**
	 * Wraps a missile check around the given coordinate in a DestroyableHandler so its owner can
	 * stop it. On a hit the samurai takes 8 damage unless it dodges, and if it survives it is
	 * launched with speeds of ±3 and -15.
	 */
	private DestroyableHandler getMissileEvent(final boolean isBackward, 
			Coordinate coordinate, final Samurai samurai) {
		return new DestroyableHandler(new MissileHandler(null, coordinate, new Handler(){
			@Override
			public boolean handle() {
				if (!samurai.dodge()) {
					boolean isAlive = samurai.takeDamage(8);
					if(isAlive)
						samurai.launched(!isBackward, isBackward ? -3 : 3, -15, isAlive);
				}
				return false;
			}
		}));
	}

	/**
	 * The titan itself becomes the missile: a body-and-shell clip moves it 20 per step under a
	 * timeout of 1500, and the missile event checks hits meanwhile. When the clip ends, the event
	 * is destroyed and ZombieCallback runs with false.
	 */
	private void dush(final Enemy me, final boolean isBackward, final Samurai samurai) {
		MovieclipGroup mcg = new MovieclipGroup();
		mcg.append(new StaticMovieclip(dush_body.getFrames(isBackward)[0]), 0, 0);
		mcg.append(new StaticMovieclip(dush_shell.getFrames(isBackward)[0]), 0, 0);
		Movieclip timeoutClip = new TimeoutMovieclip(new TranslateMovieclip(
				me, mcg, isBackward ? -20 : 20, 0), 1500);
		final DestroyableHandler event = getMissileEvent(isBackward, me, samurai);
		Movieclip callbackClip = new CallbackMovieclip(timeoutClip,
				new Handler() {
					@Override
					public boolean handle() {
						event.destroy();
						new ZombieCallback(me, false).handle();
						return false;
					}
				});
		// Zombie mode makes the inherited onInterval and onSlide skip this enemy while the dash
		// clip plays.
		me.setZombie(true);
		me.reset(callbackClip);
		Global.tdeRunnable.setInterval(5, event);
	}

	/**
	 * Returns true when the hit is absorbed here. A lying titan hit by a Sting lifts the samurai
	 * and rises after a 100 timeout. While attacking, a non-Sting hit launches it along the
	 * blade's move 25% of the time. Otherwise there is a 10% chance it takes 1 damage, and failing
	 * that its armor registers the hit and false is returned.
	 */
	@Override
	public boolean onBeingAttacked(HitTestContext htc, final Enemy me,
			final Samurai samurai, SamuriaActionMovieclip samc) {
		boolean handled = false;
		if (me.isLying() && samc instanceof Sting) {
			// The samurai is set above the ground by 40% of the titan's height.
			samurai.setY(SHSUtil.ground() - me.getHeight() * 0.4f);
			Global.tdeRunnable.setTimeout(100, new Handler() {
				@Override
				public boolean handle() {
					// The titan rises and acts at once only if it is still alive after the delay;
					// the samurai is grounded in either case.
					if (me.getHp() > 0) {
						me.raise();
						TitanAI.this.onInterval(me, samurai);
					}
					SHSUtil.ground(samurai);
					return false;
				}
			});
			handled = true;
		} else if (me.isAttacking()) {
			BladeMoves bladeMoves = samurai.lastBladeMoves;
			if (!(samc instanceof Sting) && Global.random.nextFloat() < .25f)
				me.launch(!bladeMoves.isBackward(),
						bladeMoves.getSpeedX(), bladeMoves.getSpeedY(), false);
			handled = true;
		} else if (Global.random.nextFloat() < .1f) {
			me.takeDamage(samurai, htc , 1);
			handled = true;
		} else  {
			me.getMeta().getArmor().hitting();
		}
		return handled;
	}

	@Override
	public void release() {
		dush_shell.release();
		dush_body.release();
	}
}
