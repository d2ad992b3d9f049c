/*
 * Checked exception thrown when the buffered bytes plus newly fetched channel data are fewer than
 * a read needs; the constructors only pass through to Exception.
 */
package org.pridabex.android.shs.impl.channel.filter;

public class NotEnoughBufferException extends Exception {
	public NotEnoughBufferException() {
	}


	public NotEnoughBufferException(String detailMessage) {
		super(detailMessage);
	}


	public NotEnoughBufferException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}


	public NotEnoughBufferException(Throwable throwable) {
		super(throwable);
	}
}
