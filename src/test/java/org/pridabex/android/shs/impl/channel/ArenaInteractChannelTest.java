/*
 * Feeds ArenaInteractChannel bytes in chunks split mid-package and checks that get waits until a
 * package is complete.
 */
package org.pridabex.android.shs.impl.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ArenaInteractChannelTest {
	@Test
	public void aPackageSplitOverTwoReadsArrivesWhole() {
		ConcurrentBytesChannel bytes = new ConcurrentBytesChannel();
		ArenaInteractChannel channel = new ArenaInteractChannel(bytes);
		bytes.getInputList().add(new byte[] { ArenaInteractChannel.MAGIC_CTRL_HP, 0, 0 });
		assertNull(channel.get());
		// Each package is a magic byte plus a big-endian int. The first chunk held only two of the
		// four value bytes, so the earlier get gave null. The ints decode as 0,0,0,40 → 40 and
		// 0,0,1,2 → 1 × 256 + 2 = 258.
		bytes.getInputList().add(new byte[] { 0, 40, ArenaInteractChannel.MAGIC_CTRL_POS, 0, 0, 1, 2 });
		ChannelPackage hp = channel.get();
		assertEquals(ArenaInteractChannel.MAGIC_CTRL_HP, hp.magic);
		assertEquals(40, hp.object);
		assertEquals(258, channel.get().object);
	}
}
