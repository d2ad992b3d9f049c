/*
 * Composes several movieclips into one, each placed at its own offset, by pulling one frame from
 * every member on each next call and collecting them into a new FrameGroup of the group's width
 * and height. In intersect mode, the default, next returns null as soon as any member returns
 * null; otherwise that member is removed and the rest continue. The member list is reached only
 * through ConcurrentList acquire and release.
 */
package org.pridabex.anders.impl.movieclip;

import java.util.Iterator;
import java.util.List;

import org.pridabex.anders.impl.frame.FrameGroup;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.ConcurrentList;

public class MovieclipGroup implements Movieclip, PaintAware {
	private ConcurrentList<MovieClipGroupItem> movieClips  = new ConcurrentList<MovieClipGroupItem>();
	private boolean intersect = true;
	private float width;
	private float height;
	private PaintProvider paintProvider;
	
	public MovieclipGroup() {
	}
	
	public MovieclipGroup(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public MovieclipGroup(boolean intersect) {
		this.intersect = intersect;
	}
	
	public void append(Movieclip movieclip, float x, float y) {
		movieClips.add(new MovieClipGroupItem(movieclip, x, y));
	}

	@Override
	public Frame next() {
		// The finally block releases the list on every path, including the early return.
		List<MovieClipGroupItem> list = movieClips.acquire();
		try {
			FrameGroup fg = new FrameGroup(width, height);
			for(Iterator<MovieClipGroupItem> iterator = list.iterator(); iterator.hasNext(); ) {
				MovieClipGroupItem item = iterator.next();
				Frame frame = item.movieclip.next();
				// In intersect mode the frames already pulled from earlier members in this call
				// are discarded, though those members have advanced.
				if(frame == null)
					if(intersect)
						return null;
					else {
						iterator.remove();
						continue;
					}
				if(paintProvider != null)
					Awares.paintAware(frame, paintProvider);
				fg.append(frame, item.x, item.y);
			}
			return fg;
		} finally {
			movieClips.release(list);
		}
	}

	@Override
	public void setPaintProvider(PaintProvider paintProvider) {
		this.paintProvider = paintProvider;
	}
	
	private static class MovieClipGroupItem {
		private Movieclip movieclip;
		private float x;
		private float y;

		private MovieClipGroupItem(Movieclip movieclip, float x, float y) {
			this.movieclip = movieclip;
			this.x = x;
			this.y = y;
		}
	}
}
