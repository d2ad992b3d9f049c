/*
 * Plays movieclips one after another: next returns the first frame any member yields, removing
 * each leading member that returns null, so a finished clip is dropped and the following one
 * continues in the same call.
 */
package org.pridabex.anders.impl.movieclip;

import java.util.Iterator;
import java.util.List;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ConcurrentList;

public class MovieclipSequence implements Movieclip {
	private ConcurrentList<Movieclip> movieClips = new ConcurrentList<Movieclip>();;

	public void append(Movieclip movieclip) {
		movieClips.add(movieclip);
	}

	@Override
	public Frame next() {
		List<Movieclip> list = movieClips.acquire();
		try {
			for(Iterator<Movieclip> iterator = list.iterator(); iterator.hasNext(); ) {
				Movieclip movieclip = iterator.next();
				Frame frame = movieclip.next();
				if(frame != null)
					return frame;
				iterator.remove();
			}
			return null;
		} finally {
			movieClips.release(list);
		}
	}
}
