/*
 * Plays one looping background track at a time through a MediaPlayer, with the same volume on both
 * channels. Every public action except getPlayingId does nothing when the player was built
 * disabled. play releases the current track before creating the next one, and release, pause and
 * resume each run between acquire and release of a ConcurrentFlag.
 */
package org.pridabex.anders.media;

import android.content.Context;
import android.media.MediaPlayer;

import org.pridabex.anders.util.ConcurrentFlag;

public class BGMPlayer {
	private ConcurrentFlag cFlag = new ConcurrentFlag();
	private MediaPlayer mediaPlayer;
	private Context context;
	private int playingId;
	private float volume;
	private boolean enabled;

	public BGMPlayer(Context context, float volume, boolean enabled) {
		this.context = context;
		this.volume = volume;
		this.enabled = enabled;
	}
	
	public int getPlayingId() {
		return playingId;
	}

	private MediaPlayer getMediaPlayer(int resid) {
		if(enabled) {
			release();
			// MediaPlayer.create returns null when the resource can't be prepared, so setup here
			// and the start in play are guarded against null.
			mediaPlayer = MediaPlayer.create(context, resid);
			if (mediaPlayer != null) {
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.setLooping(true);
			}
		}
		return mediaPlayer;
	}
	
	public void play(int id) {
		if(enabled) {
			// The id is recorded before creation, so getPlayingId reports the last requested track
			// even if creation failed.
			playingId = id;
			MediaPlayer sp = getMediaPlayer(id);
			if (sp != null) {
				sp.start();
			}
		}
	}

	public void release() {
		if(enabled) {
			cFlag.acquire();
			try {
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = null;
			} finally {
				cFlag.release();
			}
		}
	}

	public void pause() {
		if(enabled) {
			cFlag.acquire();
			try {
				if (mediaPlayer != null) {
					mediaPlayer.pause();
				}
			} finally {
				cFlag.release();
			}
		}
	}

	public void resume() {
		if(enabled) {
			cFlag.acquire();
			try {
				if (mediaPlayer != null) {
					mediaPlayer.start();
				}
			} finally {
				cFlag.release();
			}
		}
	}
}
