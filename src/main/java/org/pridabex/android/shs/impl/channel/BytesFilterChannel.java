/*
 * Turns tagged packages into bytes and back over a byte channel. put writes a package's magic byte
 * followed by what its registered filter produces; get reads a magic byte and lets the matching
 * filter parse the payload from a BufferedByteArraysChannel that buffers the underlying channel's
 * arrays.
 */
package org.pridabex.android.shs.impl.channel;

import java.util.HashMap;
import java.util.Map;

import org.pridabex.android.shs.impl.channel.filter.BufferedByteArraysChannel;
import org.pridabex.android.shs.impl.channel.filter.NotEnoughBufferException;
import org.pridabex.android.shs.impl.channel.filter.PackageFilter;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.Interfaces;

public class BytesFilterChannel implements Channel<ChannelPackage>, Releasable{
	private Channel<byte[]> channel;
	private BufferedByteArraysChannel byteArraysChannel;
	private Map<Byte, PackageFilter> filters = new HashMap<Byte, PackageFilter>();

	public BytesFilterChannel(Channel<byte[]> channel){
		this.byteArraysChannel = new BufferedByteArraysChannel(channel);
		this.channel = channel;
	}

	public void registerFilter(byte magic, PackageFilter objectFilter){
		this.filters.put(magic, objectFilter);
	}

	@Override
	public boolean isActive() {
		return this.channel.isActive();
	}

	@Override
	public void put(ChannelPackage item) {
		PackageFilter filter = this.filters.get(Byte.valueOf(item.magic));
		if(null != filter){
			byteArraysChannel.writeByte(item.magic);
			byteArraysChannel.writeBytes(filter.toBytes(item.object));
		}
	}

	@Override
	public ChannelPackage get() {
		try{
			// Marks the read position so a package cut short can be rewound; for example, if only
			// the magic byte has arrived, restore puts it back for the next call.
			this.byteArraysChannel.save();
			byte magic = this.byteArraysChannel.readByte();
			PackageFilter filter = this.filters.get(Byte.valueOf(magic));
			// An unknown magic byte stays consumed and get returns null.
			if(null != filter){
				ChannelPackage cpackage = new ChannelPackage();
				cpackage.magic = magic;
				cpackage.object = filter.fromBytes(this.byteArraysChannel);
				return cpackage;
			}
		}catch(NotEnoughBufferException e){
			this.byteArraysChannel.restore();
		}
		return null;
	}

	@Override
	public void release() {
		Interfaces.release(this.channel);
	}	
}
