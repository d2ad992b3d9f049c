/*
 * Turns an XML resource into movieclip groups keyed by each element's id attribute. For a key, it
 * loads one bitmap frame per movieclip child, sorts the clips by their natural order and stacks
 * them at the origin of one group.
 */
package org.pridabex.android.shs.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.impl.movieclip.DocumentDescribedMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipGroup;
import org.pridabex.anders.inf.CoordinateTranslater;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.R;
import org.pridabex.core.impl.getter.dl.ByAttributeNameSelector;
import org.pridabex.core.inf.Document;
import org.pridabex.core.inf.Getter;
import org.pridabex.core.inf.ext.DocumentSelector;
import org.pridabex.core.util.Documents;
import org.pridabex.core.util.ValueUtil;

public class MovieclipMeta implements Getter<Movieclip> {

	private ApplicationResources ar;
	private CoordinateTranslater ct;
	private DocumentSelector root;
	
	public MovieclipMeta(String res, ApplicationResources ar, CoordinateTranslater ct) {
		root = new ByAttributeNameSelector(ar.loadDocument(R.xml.class, res), "id");
		this.ar = ar;
		this.ct = ct;
	}
	
	@Override
	public Movieclip get(String key) {
		Document ani = root.get(key);
		MovieclipGroup mcg = new MovieclipGroup();
		List<DocumentDescribedMovieclip> lists = new ArrayList<DocumentDescribedMovieclip>();
		// A missing scale attribute gives 0.
		float scale = ValueUtil.toFloat(Documents.getAttributeValue(ani, "scale", null), 0);
		
		for (Document e : ani.getChildren("movieclip")) {
			String src = Documents.getAttributeValue(e, "src", null);
			
			BitmapFrame frame = new BitmapFrame(ar.loadBitmap(R.drawable.class, src), ct);
			DocumentDescribedMovieclip movieClip = new DocumentDescribedMovieclip(e, frame, scale);
			lists.add(movieClip);	
		}
			
		// Sorting first means the order of append, and so the layering, follows the clips' own
		// ordering rather than the document order.
		Collections.sort(lists);
		
		for (DocumentDescribedMovieclip e : lists) {
			mcg.append(e, 0, 0);
		}
		
		return mcg;		
	}
}
