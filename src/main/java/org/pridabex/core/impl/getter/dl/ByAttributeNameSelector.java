package org.pridabex.core.impl.getter.dl;

import org.pridabex.core.inf.Document;
import org.pridabex.core.inf.ext.DocumentSelector;

/**
 * Finds the first element, depth first in document order, whose attribute attributeName equals
 * the key. A null root finds nothing.
 */
public class ByAttributeNameSelector implements DocumentSelector {
	private Document root;
	private String attributeName;

	public ByAttributeNameSelector(Document root, String attributeName) {
		this.root = root;
		this.attributeName = attributeName;
	}

	@Override
	public Document get(String key) {
		return root != null ? find(root, key) : null;
	}

	private Document find(Document doc, String key) {
		if (key.equals(doc.getAttribute(attributeName)))
			return doc;
		for (Document child : doc.getChildren()) {
			Document found = find(child, key);
			if (found != null)
				return found;
		}
		return null;
	}
}
