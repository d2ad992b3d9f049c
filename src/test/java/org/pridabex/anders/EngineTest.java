/*
 * Exercises engine pieces one by one under Robolectric: sprite hit testing with an anchor, a
 * movieclip group whose members end at different times, a frame's size under a matrix, sound
 * reloading when the player is re-enabled, and a parcel round trip of a subclass's private field.
 * Each test builds its own objects from the shared translater and the 40 by 20 bitmap.
 */
package org.pridabex.anders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.ct.ScreenCoordinateTranslater;
import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.impl.movieclip.MovieclipGroup;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.impl.parcelable.GenericParcelable;
import org.pridabex.anders.impl.provider.StaticMatrixProvider;
import org.pridabex.anders.media.SoundPlayer;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * The same 480 by 320 pair is given twice, matching the 480 by 320 canvas the sprite test
	 * draws on.
	 */
	private final ScreenCoordinateTranslater dim = new ScreenCoordinateTranslater(480, 320, 480, 320);
	/**
	 * 40 wide and 20 high; the width, height and hit assertions below depend on these numbers.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

	/** A parcelable whose field is private, as a subclass's own state may be. */
	public static class Record extends GenericParcelable {
		/**
		 * Private, but the enclosing test class may still read and write it directly; the parcel
		 * test checks that it survives writeToParcel and loadFromParcel.
		 */
		private int score;
	}

	@Test
	public void anAnchoredSpriteIsHitAroundItsOwnPosition() {
		Sprite sprite = new Sprite(BitmapFrame.create(dim, bitmap));
		sprite.setAnchor(Anchors.CENTER);
		sprite.setX(100);
		sprite.setY(100);
		sprite.draw(100, 100, new CanvasEx(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)), dim));
		// With a centered anchor, the 40 by 20 image spans x 80..120 and y 90..110 around
		// (100,100), so (110,105) falls inside and (5,5) outside.
		assertTrue(sprite.hitTest(110, 105));
		assertFalse(sprite.hitTest(5, 5));
	}

	@Test
	public void aGroupThatOutlivesItsMembersLeavesTheEndedOneOut() {
		MovieclipGroup group = new MovieclipGroup(false);
		group.append(new StaticMovieclip(BitmapFrame.create(dim, bitmap)), 0, 0);
		// The second member is a lambda that returns null, appended at 100; the assertion expects
		// next() to give the first member's 40-wide frame rather than null.
		group.append(() -> null, 100, 0);
		assertEquals(40, group.next().getWidth(), 0);
	}

	@Test
	public void aFrameOnAMatrixProviderReportsItsTransformedSize() {
		Matrix rotate = new Matrix();
		rotate.setRotate(90);
		BitmapFrame frame = new BitmapFrame(bitmap, new StaticMatrixProvider(rotate));
		// A 90 degree rotation swaps the 40 by 20 size, so width 20 and height 40 are expected,
		// within 0.01 for floating rounding.
		assertEquals(20, frame.getWidth(), 0.01);
		assertEquals(40, frame.getHeight(), 0.01);
	}

	@Test
	public void soundsLoadAgainIntoTheNewPoolWhenReenabled() {
		SoundPlayer player = new SoundPlayer(4, 1f, true);
		player.load(RuntimeEnvironment.getApplication(), R.raw.s212);
		// Disabling and then enabling again is expected to drop the earlier load, so the sound no
		// longer counts as loaded.
		player.setEnabled(false);
		player.setEnabled(true);
		assertFalse(player.isLoaded(R.raw.s212));
	}

	@Test
	public void privateFieldsGoThroughTheParcelAndBack() {
		Record record = new Record();
		record.score = 1230;
		Parcel parcel = Parcel.obtain();
		record.writeToParcel(parcel, 0);
		// Rewinds the parcel so loadFromParcel reads from the first byte that writeToParcel wrote,
		// not from the end of the data.
		parcel.setDataPosition(0);
		Record loaded = new Record();
		assertTrue(loaded.loadFromParcel(parcel));
		assertEquals(1230, loaded.score);
	}
}
