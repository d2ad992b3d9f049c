/*
 * Loads the game's shared assets once: flippable sprite frames for dust, blood and enemy poses,
 * the samurai meta, an animated pointer, an arrow bitmap, string arrays, and the sound and music
 * players built from user preferences. loadPreferences runs at the end of construction and again
 * from Global.init, replacing the players each time. getStageMeta creates stage metadata by
 * reflection from stageMetaClasses, and getDefaultTextPaint builds the standard text style.
 */
package org.pridabex.android.shs;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;

import org.pridabex.anders.impl.container.AnimationFrameContainer;
import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.ScaledMovieclip;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.media.BGMPlayer;
import org.pridabex.anders.media.SoundPlayer;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.inf.SamuraiMeta;
import org.pridabex.android.shs.inf.StageMeta;
import org.pridabex.android.shs.meta.StrawHatSamuraiMeta;
import org.pridabex.android.shs.meta.stage.ForestStageMeta;

public class PreloadResources {
    public FlippableFrames dust, ss_enemy_falling, ss_enemy_lying, ss_enemy_hopping
    	, ss_enemy_ducking, ss_enemy_body, ss_enemy_headness_lying, ss_enemy_headness_falling, blood;
    public SamuraiMeta samuraiMeta;
    public Movieclip pointer;
    public String stageNames[], dialogues[];
    public Bitmap arrow;
    /**
     * Indexed by stage number in getStageMeta; only index 0 exists here.
     */
    public Class<?> stageMetaClasses[] = new Class<?>[]{ForestStageMeta.class};
    public SoundPlayer soundPlayer;
    public BGMPlayer bgmPlayer;
    public Paint bloodModePaint;
    public GamePreferences pref;
    public PreloadResources(ApplicationResources applicationResources) {
		dust = new FlippableFrames(applicationResources.loadBitmapsFromRange(R.drawable.m112, R.drawable.m124));
        samuraiMeta = new StrawHatSamuraiMeta();
        // One 1.2x matrix serves every enemy frame set, because FlippableFrames copies the matrix
        // it is given.
        Matrix matrix = SHSUtil.getScaledMatrix(1.2f);
        ss_enemy_falling = new FlippableFrames(matrix, applicationResources.loadBitmapsFromRange(R.drawable.m250, R.drawable.m252));
        ss_enemy_lying = new FlippableFrames(matrix, applicationResources.loadBitmaps(R.drawable.m253));
        ss_enemy_hopping = new FlippableFrames(matrix, applicationResources.loadBitmaps(R.drawable.m262));
        ss_enemy_ducking = new FlippableFrames(matrix, applicationResources.loadBitmaps(R.drawable.m263));
        ss_enemy_headness_falling = new FlippableFrames(matrix, applicationResources.loadBitmapsFromRange(R.drawable.m401, R.drawable.m404));
        // Uses the same bitmap as the last frame of the falling range just above.
        ss_enemy_headness_lying = new FlippableFrames(matrix, applicationResources.loadBitmaps(R.drawable.m404));
        ss_enemy_body = new FlippableFrames(matrix, applicationResources.loadBitmaps(R.drawable.s201));
        blood = new FlippableFrames(applicationResources.loadBitmapsFromRange(R.drawable.m330, R.drawable.m337));
        bloodModePaint = new Paint();
        // Multiplying by 0 and adding 0 turns every RGB channel to 0 while alpha is kept, so
        // anything drawn with this paint becomes a black silhouette.
        bloodModePaint.setColorFilter(new LightingColorFilter(0, 0));
        pointer = new ScaledMovieclip(
        		new FrameArrayMovieclip(
        				BitmapFrame.create(Global.dim, applicationResources.loadBitmaps(R.drawable.m011, R.drawable.m012))
        				, new AnimationFrameContainer(2, true))
        				, 4);
        arrow = applicationResources.loadBitmap(R.drawable.m021);
        stageNames = applicationResources.loadStringArray(R.array.stage_names);
        dialogues = applicationResources.loadStringArray(R.array.dialogues);
        // Called last, after all graphics are loaded; Global.init calls it again later to apply
        // changed settings.
        loadPreferences(applicationResources);
    }
    public TextPaint getDefaultTextPaint(float size) {
    	TextPaint textPaint = new TextPaint();
		textPaint.setTextAlign(Paint.Align.LEFT);
	    textPaint.setColor(Constant.DARK_RED_COLOR);
	    // Overridden three lines below by FILL_AND_STROKE, which is the style that takes effect.
	    textPaint.setStyle(Paint.Style.STROKE);
	    textPaint.setAntiAlias(true);
	    // The stroke uses the raw size while the text size goes through Global.dim.toy; for size
	    // 24 the stroke is 2 and the text size is toy(24).
	    textPaint.setStrokeWidth(size / 12);
	    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    textPaint.setTextSize(Global.dim.toy(size));
	    return textPaint;
    }
    public void loadPreferences(ApplicationResources applicationResources) {
    	pref = new GamePreferences(applicationResources.getApplicationContext());
    	// Releases the previous player before replacing it, so repeated calls do not leave old
    	// players holding resources.
    	if (soundPlayer != null) soundPlayer.release();
    	// Volume is the stored percentage of .8, and the sound-effect flag decides whether effects
    	// play.
    	soundPlayer = new SoundPlayer(4, pref.getVolume(.8f), pref.hasSoundEffect());
    	soundPlayer.load(applicationResources.getApplicationContext(),
    			R.raw.s103,
        		R.raw.s106,
        		R.raw.s113,
        		R.raw.s114
        );
    	// Same replace-and-release step for the music player, using the BGM flag.
    	if (bgmPlayer != null) bgmPlayer.release();
    	bgmPlayer = new BGMPlayer(applicationResources.getApplicationContext(), pref.getVolume(.8f), pref.hasBGM());
    }
    public StageMeta getStageMeta(int stage) {
        StageMeta meta = null;
        // Builds a new instance on each call; if the class cannot be accessed or instantiated, the
        // exception is swallowed and null is returned. An index outside stageMetaClasses throws
        // ArrayIndexOutOfBoundsException.
        try {
            meta = (StageMeta)stageMetaClasses[stage].newInstance();
        } catch (IllegalAccessException e) {
        } catch (InstantiationException e) {
        }
        return meta;
    }
}
