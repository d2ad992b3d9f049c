/*
 * Maps each angle in degrees to the point at radius from (x, y), so angle 90, radius 5, centre
 * (10,20) gives about (10,25). It returns null when angleProvider does. The one Coordinate2D is
 * overwritten on every call, so callers must copy it to keep earlier points.
 */
package org.pridabex.anders.impl.provider;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.core.inf.Provider;

public class RotatingCoordinateProvider implements Provider<Coordinate>{
	private float x, y;
	private float radius;
	private  Coordinate2D coord = new Coordinate2D();
	private Provider<Float> angleProvider;
	public RotatingCoordinateProvider(float x, float y, float radius,
			Provider<Float> angleProvider) {
		super();
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.angleProvider = angleProvider;
	}

	public Coordinate get(){
		Float angle = angleProvider.get();
		 if(angle != null){
			 coord.setX(x + (float)(radius * Math.cos(angle/180f * Math.PI)));
			 coord.setY(y + (float)(radius * Math.sin(angle/180f *Math.PI)));
			 return coord;
		 }else{
			 return null;
		 }
	}
}
