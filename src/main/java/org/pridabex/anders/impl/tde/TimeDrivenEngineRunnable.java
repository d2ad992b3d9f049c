/*
 * Runs a tick loop on whichever thread calls run. About every 10 × timeScale milliseconds, it
 * passes the tick counter to each handler and removes the ones that return false. The loop takes
 * the handler list with acquire and returns it with release around each pass. suspend skips
 * handling and the counter while the loop keeps sleeping. stop ends the loop after the current
 * pass, and waitForStop blocks until run has exited.
 */
package org.pridabex.anders.impl.tde;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.ConcurrentList;

public class TimeDrivenEngineRunnable implements Runnable{
	private ConcurrentList<TimeDrivenEngineHandler> events = new ConcurrentList<TimeDrivenEngineHandler>(new LinkedList<TimeDrivenEngineHandler>());
	private volatile boolean suspended = false;
	private volatile boolean stopped = false;
	private boolean alive = true;
	private float timeScale = 1.0f;

	public void setTimeScale(float timeScale){
		this.timeScale = timeScale;
	}
	
	public void setInterval(int slice, Handler event){
		add(new IntervalHandler(slice, event));
	}
	
	public void setTimeout(int slice, Handler event){
		add(new TimeoutHandler(slice, event));
	}
		
	public void add(TimeDrivenEngineHandler e){
		events.add(e);
	}
	
	@Override
	public void run() {
		int tick = 0;
		long tickStart = 0;
		while(!stopped){
			try {
				// sleep for the remainder of the tick, minus the time spent handling the previous one
				Thread.sleep(Math.max((long)(10 * timeScale) - (tickStart != 0 ? System.currentTimeMillis() - tickStart : 0), 0));
			} catch (InterruptedException e) {
			}
			tickStart = System.currentTimeMillis();
			if(!suspended){
				List<TimeDrivenEngineHandler> eo = events.acquire();
				Iterator<TimeDrivenEngineHandler> it = eo.iterator();
				while(it.hasNext()){
					TimeDrivenEngineHandler tde = it.next();
					if(!tde.slice(tick))
						it.remove();
				}	
				events.release(eo);
				// Wrapping to 0 keeps the counter from going negative, so IntervalHandler's modulo
				// test stays meaningful.
				if(++tick == Integer.MAX_VALUE)
					tick = 0;
			}
		}
		synchronized(this){
			alive = false;
			notifyAll();
		}
	}

	/**
	 * Returns only after run has left its loop and cleared alive. If run never started, it waits
	 * without end, and interrupts do not end the wait.
	 */
	public void waitForStop(){
		synchronized(this){
			while(alive)
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}
	
	public void clear(){
		events.clear();
	}
	
	public boolean isSuspended(){
		return suspended;
	}
	
	public void resume(){
		suspended = false;
	}

	public void suspend(){
		suspended = true;
	}
	
	public void stop(){
		stopped = true;
	}
}
