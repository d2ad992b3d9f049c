package org.pridabex.core.inf;

import java.util.List;

/**
 * An XML element: its name, attributes and child elements in document order.
 */
public interface Document {
	String getName();

	/**
	 * null when the attribute is absent.
	 */
	String getAttribute(String name);

	/**
	 * The first child element with that name, or null.
	 */
	Document getChild(String name);

	/**
	 * Empty, never null, for an element without children.
	 */
	List<Document> getChildren();

	List<Document> getChildren(String name);
}
