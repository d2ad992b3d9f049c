/*
 * Runs one game stage in a fullscreen landscape activity. onCreate reads the stage id and survival
 * flag from the launching intent, loads the stage, starts its music and adds a score sprite. It
 * then registers the samurai, AI, camera and life-cycle handlers on the shared Global.tdeRunnable
 * scheduler and calls runToScence, whose callback starts the next scene. Key and touch events go
 * to Global.stage, while pause and resume stop and restart the scheduler, music and sprite view
 * together. In survival mode the stage status is saved on every pause and restored in onCreate.
 */
package org.pridabex.android.shs.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Parcelables;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.event.AIHandler;
import org.pridabex.android.shs.impl.event.CameraChaseHandler;
import org.pridabex.android.shs.impl.event.SamuriaLifeCycleHandler;
import org.pridabex.android.shs.impl.frame.ScoreFrame;
import org.pridabex.android.shs.object.Stage;
import org.pridabex.android.shs.status.StageStatus;

public class StageActivity extends Activity {
	private Stage stage;
	private boolean isSurvival;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.main);
        // The shared scheduler is emptied before the stage loads and again after the score sprite
        // is added, so no handlers left from an earlier stage keep running; this stage's own
        // handlers are registered further down.
        Global.tdeRunnable.clear(); 
        
        // A missing stage id falls back to 0. The id also indexes Global.res.stageNames and is
        // shown one-based in the banner, so id 0 reads as stage 1.
        int stageId = getIntent().getIntExtra(Constant.INTENT_EXTRA_NAME_STAGE_ID, 0);
        isSurvival = getIntent().getBooleanExtra(Constant.INTENT_EXTRA_NAME_IS_SURVIVAL, false);
        stage = SHSUtil.loadStage(this, stageId, Global.res.samuraiMeta, isSurvival);
        stage.playGameBgm();
        
        Global.scoreFrame = new ScoreFrame(getString(R.string.score_format), getScoreTextPaint());
        Sprite scoreSprite = new Sprite(new StaticMovieclip(Global.scoreFrame));
        scoreSprite.setAnchor(Anchors.TOP_RIGHT);
        scoreSprite.setX(475f);
        scoreSprite.setY(15f);
        stage.spriteView.append(scoreSprite);
        // The score starts at 0, and in survival mode the saved status below may replace it.
        Global.stage.status.score = 0;
        Global.tdeRunnable.clear();

        if (isSurvival) {
            StageStatus stat = SHSUtil.loadStatisticsFromStorage(this, Constant.SURVIVAL_STAT_FILE_NAME);
            // A saved status is restored only if one exists and its hp is above 0, and it replaces
            // Global.stage.status as a whole; otherwise survival starts fresh and shows no banner.
            if (stat != null && stat.hp > 0) {
                Global.stage.samurai.setHp(stat.hp);
                Global.scoreFrame.setDisplayScore(stat.score);
                Global.stage.status = stat;
            }
        } else {
            stage.showBanner(String.format(
                    getString(R.string.stage_banner_format), 
                    stageId + 1, 
                    Global.res.stageNames[stageId]));
        }
        
        SHSUtil.ground(stage.samurai);
        // Each handler runs at its own interval on the shared scheduler: the camera at 1, the
        // samurai and AI at 5, and the life cycle at 10.
        Global.tdeRunnable.setInterval(5, stage.samurai);
        Global.tdeRunnable.setInterval(5, new AIHandler(stage.samurai));
        Global.tdeRunnable.setInterval(1, new CameraChaseHandler(stage.stageView, stage.samurai));
        Global.tdeRunnable.setInterval(10, new SamuriaLifeCycleHandler(stage.samurai));
        stage.showSkills();
        stage.runToScence(1000, stage.samurai, new Handler(){
            @Override
            public boolean handle() {
                stage.startScence(stage.getNextScence());
                return false;
            }});
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu pauses the stage and consumes the key. Back runs the stage's unpause handler when
        // one is set, and falls through to default handling only when none is set.
        boolean handleKey = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU :
            Global.stage.stagePauseMode();
            break;
        case KeyEvent.KEYCODE_BACK :
            Handler unpauseHandler = Global.stage.getStageUnpauseHandler();
            if (unpauseHandler != null) {
                unpauseHandler.handle();
            } else {
                handleKey = super.onKeyUp(keyCode, event);
            }
            break;
        default :
            handleKey = super.onKeyUp(keyCode, event);
        }
        return handleKey;
    } 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Global.stage.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These three are suspended here and resumed in the same order in onResume; the null check
		// covers a stage or sprite view that was never set.
		Global.tdeRunnable.suspend();
        Global.res.bgmPlayer.pause();
        if (stage != null && stage.spriteView != null) {
        	stage.spriteView.suspend();
        }

        if (isSurvival) {
	        // Saved on every pause under the name that onCreate reads back.
	        Parcelables.<StageStatus>saveToPrivateFile(this, 
	                Constant.SURVIVAL_STAT_FILE_NAME, Global.stage.status);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.tdeRunnable.resume();
        Global.res.bgmPlayer.resume();
        if (stage != null && stage.spriteView != null) {
        	stage.spriteView.resume();
        }
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	/**
	 * Builds a gray, anti-aliased paint for the score text, with the size 16 passed through
	 * Global.dim.tox.
	 */
	private TextPaint getScoreTextPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Constant.SCORE_GRAY_COLOR);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Global.dim.tox(16f));
        return textPaint;
	}
}
