/*
 * Utility methods for the game: ground line and horizontal position helpers, animation clip
 * factories, paints and matrices, random attack rolls, score formatting, blade hit-testing and
 * dialogs. The blade hit-test is the most involved part. The public hitTest walks a BladeMoves
 * point list as consecutive segments and hands each one to edgeHitTest. edgeHitTest checks the
 * segment against the target's bounding box in screen space, meaning X minus scrollx. loadStage is
 * the only method that writes shared state: it replaces Global.stage.
 */
package org.pridabex.android.shs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.util.List;

import org.pridabex.anders.impl.container.AnimationFrameContainer;
import org.pridabex.anders.impl.container.BackwardLoopingIndexContainer;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.ScaledMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.impl.provider.StaticPaintProvider;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Parcelables;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.StageMeta;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Stage;
import org.pridabex.android.shs.status.StageStatus;
import org.pridabex.core.util.StringUtil;

public class SHSUtil {
	/**
	 * Fixed Y of the ground line; ground(Coordinate) snaps a character onto it.
	 */
	public static float ground() {
		return 300;
	}

	public static void ground(Coordinate c) {
		c.setY(ground());
	}

	public static void translate(Coordinate c, float f) {
		c.setX(c.getX()+f);
	}

	public static Movieclip createScaledMovieClip(
			Frame[] frames,
			int speed,
			boolean isPingPong
		) {
		// Ping-pong clips index frames through BackwardLoopingIndexContainer and other clips
		// through AnimationFrameContainer. Either way the frame clip is wrapped in a
		// ScaledMovieclip at the given speed.
		return new ScaledMovieclip(
				new FrameArrayMovieclip(
					frames, 
					isPingPong ? 
							new BackwardLoopingIndexContainer(frames.length) : 
							new AnimationFrameContainer(frames.length, false)
					),
				speed
			);
	}
	
	public static float getDefaultActionRange() {
		return 20;
	}

	public static boolean isBackward(Coordinate me, Coordinate target) {
		// Equal X counts as not backward.
		return me.getX() > target.getX();
	}

	public static PaintProvider getGrayPaintProvider() {
		// A new Paint is built on every call, with a gray colour-matrix filter.
		Paint grayPaint = new Paint();
		PaintProvider pp = new StaticPaintProvider(grayPaint);
		grayPaint.setColorFilter(
				new ColorMatrixColorFilter(Constant.GRAY_COLOR_MATRIX));
		return pp;
	}

	public static Movieclip[] createStaticMovieClip(Frame[] fs) {
		// One static clip per frame; an empty array gives an empty result.
		Movieclip[] movieclips = new Movieclip[fs.length];
		for (int i = 0; i < fs.length; ++i){
			movieclips[i] = new StaticMovieclip(fs[i]);
		}
		return movieclips;
	}

	public static Matrix getScaledMatrix(float scale) {
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		return matrix;
	}

	public static Matrix getFlippedMatrix(float width) {
		Matrix matrix = new Matrix();
		matrix.setScale(-1,1);
		// The translate is applied before the -1 X scale, so x maps to width - x: x=0 lands at
		// width and x=width lands at 0. The image is mirrored within [0, width].
		matrix.preTranslate(0-width, 0);
		return matrix;
	}

	public static int colorMul(int color, float a) {
		// Each RGB channel is scaled and truncated, for example red 200 at a=0.5 gives 100.
		// Color.rgb makes the result opaque, so any alpha in color is dropped.
		return Color.rgb(
				(int)(Color.red(color)*a), 
				(int)(Color.green(color)*a), 
				(int)(Color.blue(color)*a));
	}

	public static boolean isAround(float x1, float x2, float aw) {
		// Inclusive: a gap exactly equal to aw counts as around.
		return (Math.abs(x1-x2) <= aw);
	}

	public static boolean isInAttackRate(EnemyMeta enemyMeta, int scale) {
		// The roll succeeds with probability 1/(attackRate*scale), e.g. rate 10 and scale 3 give 1
		// in 30. Random.nextInt throws if that product is not positive.
		return Global.random.nextInt(enemyMeta.getAttackRate()*scale)==0;
	}

	public static Paint createPaintForFill(int color) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}

	public static Stage loadStage(
			Activity activity,
			int stageid,
			SamuraiMeta meta,
			boolean isSurvival) {
		// The previous stage's meta is reused when the same stage id is reloaded. A different id
		// releases the old stage first, and the new stage then replaces Global.stage either way.
		StageMeta smeta = null;
		if(Global.stage!=null){
			if(Global.stage.id == stageid){
				smeta = Global.stage.meta;
			}
			else {
				Global.stage.release();
			}
		}
		Stage stage = new Stage(stageid, meta, activity, smeta, isSurvival);
		Global.stage = stage;
		return stage;
	}

	public static String toDecimal(int score) {
		StringBuffer buf = new StringBuffer();
		// Builds groups of three from the right and puts a comma before each older group. 1005
		// first gives "5", padded to "005" because 1 remains, and then ",005" becomes "1,005".
		// 1234567 gives "1,234,567", and 0 gives "0".
		for(;;){
			if(buf.length()>0){
				buf.insert(0, ',');
			}
			String mod = String.valueOf(score%1000);
			buf.insert(0, mod);
			// Only groups with more digits to their left get leading zeros, so the leftmost group
			// stays unpadded.
			if(score>=1000){
				for(int i = 0; i < 3 - mod.length(); ++i){
					buf.insert(0, '0');
				}
			}
			score /= 1000;
			if(score <= 0){
				break;
			}
		}
		return buf.toString();
	}

	public static Paint getButtonFramePaint(int color) {
		Paint framePaint = new Paint();
		framePaint.setColor(color);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setAntiAlias(true);
		return framePaint;
	}

	public static HitTestContext hitTest(Coordinate coordinate, 
			BladeMoves bm, 
			int scrollx) {
		Point lp = null;
		// The acquired list goes back through release in the finally block, even when a hit
		// returns early.
		List<Point> moves = bm.getMoves().acquire(); 
		try{
			// Each point after the first closes a segment with the point before it, so fewer than
			// two points never hit.
			for(Point p:moves){
				if (lp != null) {
					HitTestContext htc;
					if((htc = hitTest(coordinate, lp, p, scrollx)) != null){
						return htc;
					}
				}
				lp = p;
			}
		} finally {
			bm.getMoves().release(moves);
		}
		return null;
	}

	private static HitTestContext hitTest(Coordinate coordinate, Point s, Point e,
			int scrollx) {
		// The probe X is the target centre in screen space. The two probe Y lines are half height
		// and the top edge, because getY() is the target's bottom.
		return edgeHitTest(
				coordinate, 
				s, 
				e, 
				scrollx, 
				coordinate.getX()-scrollx, 
				new float[]{
					coordinate.getY()-coordinate.getHeight()/2,
					coordinate.getY()-coordinate.getHeight()});
	}

	private static HitTestContext edgeHitTest(Coordinate coordinate, 
			Point s, 
			Point e, 
			int scrollx,
			float x, 
			float[] ys){
		// Box edges: t is the top and b the bottom. The body spans getWidth()/2 either side of the
		// centre.
		float t = coordinate.getY()-coordinate.getHeight();
		float b = coordinate.getY();
		// Sloped segment, e.g. s=(0,0), e=(10,10), x=5, t=0, b=10: k=1, py=5 lies within [0,10],
		// so the hit is (5,5).
		if(s.x-e.x != 0){
			float k = (e.y-s.y)/((float)(e.x-s.x));
			if(between(s.x, e.x, x)){
				float py = s.y+(x-s.x)*k;
				if(between(t, b, py)){
					return new HitTestContext(x, py);
				}
			}
			// Otherwise the segment is solved at each probe line. The crossing X is shifted back
			// to world space with scrollx so it can be compared with the box width around getX().
			for (float y:ys){
				if(between(s.y, e.y, y)){
					float px = (y-s.y)/k+s.x+scrollx;
					if(between(coordinate.getX()-coordinate.getWidth()/2, coordinate.getX()+coordinate.getWidth()/2, px)){
						return new HitTestContext(px-scrollx, (t+b)/2);
					}
				}
			}
		}
		else if(between(x-coordinate.getWidth()/2, x+coordinate.getWidth()/2, s.x)){
			if(between(s.y, e.y, t)){
				return new HitTestContext(x, t);
			}
			if(between(s.y, e.y, b)){
				return new HitTestContext(x, b);
			}
		}
		// A segment ending inside the box still hits, at mid height.
		if(between(t, b, e.y)&&between(x-coordinate.getWidth()/2, x+coordinate.getWidth()/2, e.x)){
			return new HitTestContext(x, (t+b)/2);
		}
		return null;
	}

	private static boolean between(float s1, float s2, float v) {
		// True when v lies in the closed range between s1 and s2, in either order: between(5,1,3)
		// gives 2*-2 = -4, which is ≤ 0.
		return (s1-v)*(s2-v)<=0;
	}

	public static String getUUStr(Context context) {
		TelephonyManager tm;
		String id;
		tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		// Hashes the device id with MD5. The fixed fallback string is hashed instead when the
		// telephony service or the id is missing.
		id = tm!=null?tm.getDeviceId():null; 
		return StringUtil.md5(id!=null?id:"undefined");
	}

	public static void vibrate(Context context, long milli){
		Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// Does nothing when the device has no vibrator service.
		if(v!=null){
			v.vibrate(milli);
		}
	}

	public static StageStatus loadStatisticsFromStorage(
			Activity activity,
			String name) {
		Parcel parcel = Parcelables.loadFromPrivateFile(activity, name);
		// Null when no file loads or the parcel fails to parse into a StageStatus.
		StageStatus stat = null;
		if (parcel != null) {
			stat = new StageStatus();
			if(!stat.loadFromParcel(parcel)){
				stat = null;
			}
		}
		return stat;
	}

	public static boolean hasNetworkConnection() {
		ConnectivityManager connectivityManager;
		NetworkInfo activeNetInfo;
		connectivityManager = (ConnectivityManager)Global.applicationResources.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no connectivity service, no active network, or the active network is
		// not connected.
		return
			connectivityManager!=null ?
				((activeNetInfo = connectivityManager.getActiveNetworkInfo()) != null &&
						activeNetInfo.isConnected()):false;
	}

	public static void alert(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button has an empty listener; the dialog's default button handling closes it.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	public static void alert(Context context, int titleId, int messageId) {
		alert(context, context.getString(titleId), context.getString(messageId));
	}

	public static ProgressDialog wait(
			Context context,
			int titleId,
			int messageId) {
		// The dialog is returned already showing, and nothing here dismisses it.
		ProgressDialog progressDialogue = new ProgressDialog(context);
		progressDialogue.setTitle(titleId);
		progressDialogue.setMessage(context.getString(messageId));
		progressDialogue.show();
		return progressDialogue;
	}

	public static void prompt(
			Context context, 
			int titleId, 
			int messageId,
			final Handler onOk,
			final Handler onCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleId);
		builder.setMessage(messageId);
		// Either handler may be null, and their return values are ignored.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(onOk!=null){
					onOk.handle();
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(onCancel!=null){
					onCancel.handle();
				}
			}
		});
		builder.show();
	}
}
