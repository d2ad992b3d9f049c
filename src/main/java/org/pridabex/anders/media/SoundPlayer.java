/*
 * Keeps short sound effects in a SoundPool, mapping resource ids to the pool's sample ids so each
 * resource is loaded only once. Most operations do nothing while disabled, and toggling the
 * enabled state discards the pool and every loaded sample, so sounds must be loaded again after
 * re-enabling.
 */
package org.pridabex.anders.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
	private Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private float volume = 1f;
	private int maxStreams;
	private boolean enabled;
	private SoundPool soundPool;

	public SoundPlayer(int maxStreams, float volume, boolean enabled) {
		this.maxStreams = maxStreams;
		this.volume = volume;
		setEnabled(enabled);
	}

	public void load(Context context, int... ids) {
		if (enabled) {
			for (int id : ids) {
				if (!sounds.containsKey(id)) {
					// Priority 1; SoundPool loads in the background, so the sample may not be
					// playable right after this call returns.
					int sid = soundPool.load(context, id, 1);
					sounds.put(id, sid);
				}
			}
		}
	}

	public boolean isLoaded(int id) {
		return enabled ? sounds.containsKey(id) : false;
	}

	public void stop(int... sids) {
		if (enabled) {
			for (int id : sids) {
				// These are stream ids as returned by play, not resource ids.
				soundPool.stop(id);
			}
		}
	}

	public void unload(int... ids) {
		if (enabled) {
			for (int id : ids) {
				Integer sid = sounds.get(id);
				if (sid != null) {
					soundPool.unload(sid);
					sounds.remove(id);
				}
			}
		}
	}

	/**
	 * Pauses the pool's playing streams; sounds holds sample ids, not stream ids.
	 */
	public void pauseAll() {
		if (enabled) {
			soundPool.autoPause();
		}
	}

	public void resumeAll() {
		if (enabled) {
			soundPool.autoResume();
		}
	}

	public void release() {
		// Null while disabled, and also on the first call from the constructor before any pool
		// exists.
		if (soundPool != null) {
			soundPool.release();
		}
	}

	public int play(int id, int loop) {
		if (enabled) {
			Integer sid = sounds.get(id);
			if (sid != null) {
				// Equal left and right volume, priority 0, normal rate; a loop of 0 plays once and
				// -1 repeats until stopped.
				return soundPool.play(sid, volume, volume, 0, loop, 1f);
			}
			// 0 is returned for a resource that was never loaded.
			return 0;
		}
		return 1;
	}

	public int play(int id) {
		return play(id, 0);
	}

	/**
	 * The old pool is released with its sample ids. Enabling builds a new pool of maxStreams music
	 * streams; disabling sets it to null.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		release();
		sounds.clear();
		soundPool = enabled ? new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0) : null;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
