/*
 * Sends and receives game control messages over a byte channel by tagging each message with a
 * magic byte and handing it to a BytesFilterChannel, whose registered filters turn payloads into
 * bytes and back. Each send method wraps its value in a ChannelPackage through sendCtrlPackage,
 * and get returns the next decoded package or null.
 */
package org.pridabex.android.shs.impl.channel;

import android.view.MotionEvent;

import org.pridabex.android.shs.impl.channel.filter.IntegerPackageFilter;
import org.pridabex.android.shs.impl.channel.filter.LaunchPackage;
import org.pridabex.android.shs.impl.channel.filter.LaunchPackageFilter;
import org.pridabex.android.shs.impl.channel.filter.MotionEventPackageFilter;
import org.pridabex.android.shs.inf.Channel;
import org.pridabex.core.inf.Releasable;

public class ArenaInteractChannel implements Releasable, Channel<ChannelPackage>{
	public static final byte MAGIC_CTRL_MOTION_EVENT = 0x1;
	public static final byte MAGIC_CTRL_HP = 0x10;
	public static final byte MAGIC_CTRL_LAUNCH = 0x11;
	public static final byte MAGIC_CTRL_ZOMBIE = 0x12;
	public static final byte MAGIC_CTRL_TERMINATE = 0x13;
	public static final byte MAGIC_CTRL_OP_HP = 0x14;
	public static final byte MAGIC_CTRL_POS = 0x15;
	
	/**
	 * Static, so every ArenaInteractChannel shares this one filter instance.
	 */
	private static final IntegerPackageFilter INTEGER_PACKAGE_FILTER = new IntegerPackageFilter();
	private BytesFilterChannel filterChannel = null;
	
	public ArenaInteractChannel(Channel<byte[]> channel){
		this.filterChannel = new BytesFilterChannel(channel);
		this.filterChannel.registerFilter(MAGIC_CTRL_MOTION_EVENT, new MotionEventPackageFilter());
		// One IntegerPackageFilter instance serves the HP, POS and terminate packages.
		this.filterChannel.registerFilter(MAGIC_CTRL_HP, INTEGER_PACKAGE_FILTER);
		this.filterChannel.registerFilter(MAGIC_CTRL_POS, INTEGER_PACKAGE_FILTER);
		this.filterChannel.registerFilter(MAGIC_CTRL_LAUNCH, new LaunchPackageFilter());
		this.filterChannel.registerFilter(MAGIC_CTRL_TERMINATE, INTEGER_PACKAGE_FILTER);
	}
	
	
	public void sendMotionEvent(MotionEvent ev){
		sendCtrlPackage(MAGIC_CTRL_MOTION_EVENT, ev);
	}
	
	@Override
	public void release() {
		this.filterChannel.release();
	}
	
	@Override
	public boolean isActive() {
		return this.filterChannel.isActive();
	}
	
	@Override
	public void put(ChannelPackage item) {
		this.filterChannel.put(item);
	}
	
	@Override
	public ChannelPackage get() {
		return this.filterChannel.get();
	}
	
	public void sendCtrlHp(int hp){
		sendCtrlPackage(MAGIC_CTRL_HP, hp);
	}


	/**
	 * BytesFilterChannel.put writes nothing for a magic with no registered filter, such as
	 * MAGIC_CTRL_ZOMBIE or MAGIC_CTRL_OP_HP.
	 */
	private void sendCtrlPackage(byte magic, Object object) {
		ChannelPackage pack = new ChannelPackage();
		pack.magic = magic;
		pack.object = object;
		this.filterChannel.put(pack);
	}
	
	public void sendCtrlPos(int pos) {
		sendCtrlPackage(MAGIC_CTRL_POS, pos);
	}

	public void sendTerminateSignal() {
		// The payload 0 is boxed to an Integer so the shared integer filter can encode it.
		sendCtrlPackage(MAGIC_CTRL_TERMINATE, 0);
	}


	public void sendCtrlLaunch(boolean isBackward, float sx, float sy) {
		LaunchPackage obj=new LaunchPackage();
		obj.sx=sx;
		obj.sy=sy;
		// The flag travels as one byte: true becomes 1, false becomes 0.
		obj.isBackward=(byte) (isBackward?1:0);
		sendCtrlPackage(MAGIC_CTRL_LAUNCH, obj);
	}





}
