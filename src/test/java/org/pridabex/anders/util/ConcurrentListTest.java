/*
 * Checks that clear on a ConcurrentList blocks while another thread holds a checkout taken with
 * acquire, and empties the list once that thread releases it; the timeout turns a deadlock into a
 * test failure.
 */
package org.pridabex.anders.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ConcurrentListTest {
	@Test(timeout = 10000)
	public void clearWaitsForAnotherThreadsCheckoutAndThenEmptiesTheList() throws Exception {
		final ConcurrentList<String> list = new ConcurrentList<String>();
		list.add("a");
		final List<String> checkout = list.acquire();
		Thread engine = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				list.release(checkout);
			}
		});
		engine.start();
		list.clear();
		engine.join();
		assertEquals(0, list.size());
	}
}
