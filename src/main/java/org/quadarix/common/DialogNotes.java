package org.quadarix.common;

/**
 * Dialog notes held by the application; no members yet.
 */
public class DialogNotes {
}
