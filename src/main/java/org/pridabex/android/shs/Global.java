/*
 * Process-wide state held in static fields that other code reads directly: coordinate translator,
 * random source, preloaded resources, engine runnable, current stage, score frame, networking
 * channel and host flag. The first init call builds PreloadResources and starts the time-driven
 * engine on its own thread. Later calls only reload preferences, so the engine thread starts just
 * once while res stays set.
 */
package org.pridabex.android.shs;

import java.util.Random;

import org.pridabex.anders.impl.ct.ScreenCoordinateTranslater;
import org.pridabex.anders.impl.tde.TimeDrivenEngineRunnable;
import org.pridabex.anders.ui.SpriteView;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.impl.frame.ScoreFrame;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.android.shs.inf.EnemyGeneratorHandler;
import org.pridabex.android.shs.object.Stage;

public class Global {
    public static ApplicationResources applicationResources;
    /**
     * Not set by init, yet PreloadResources and Constant read it while initializing, so it must be
     * assigned before the first init call.
     */
    public static ScreenCoordinateTranslater dim;
    public static Random random;
    public static PreloadResources res;
    public static TimeDrivenEngineRunnable tdeRunnable;
    public static ScoreFrame scoreFrame;
    public static Stage stage;
    public static EnemyGeneratorHandler enemyGenerator;
    public static SpriteView spriteView;
    public static Channel<byte[]> channel;
    public static boolean isHost;
    static {
    	random = new Random();
    }
    /**
     * Synchronized so two concurrent first calls cannot both see res as null and start two engine
     * threads.
     */
    public static synchronized void init(ApplicationResources applicationResources) {
        Global.applicationResources = applicationResources;
        if (res == null) {
            res = new PreloadResources(applicationResources);
            tdeRunnable = new TimeDrivenEngineRunnable();
            new Thread(tdeRunnable).start();
        } else
        	res.loadPreferences(applicationResources);
    }
}
