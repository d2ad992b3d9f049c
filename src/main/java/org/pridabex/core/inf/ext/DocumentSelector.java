package org.pridabex.core.inf.ext;

import org.pridabex.core.inf.Document;
import org.pridabex.core.inf.Getter;

/**
 * Selects one Document by a string key.
 */
public interface DocumentSelector extends Getter<Document> {
}
