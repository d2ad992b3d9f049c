package org.pridabex.android.shs.impl.movieclip;

import org.pridabex.anders.impl.provider.RotatedMatrixProvider;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.ext.MatrixProvider;
import org.pridabex.anders.util.Awares;
import org.pridabex.core.inf.Provider;

public class RotatingMovieclip implements Movieclip, Provider<Frame> {

	private Frame frame;
	private float angle;
	private float angleStep;
	private MatrixProvider matrixProvider;

	public RotatingMovieclip(Frame frame, float angle, float angleStep) {
		this.angle = angle;
		this.angleStep = angleStep;
		this.frame = frame;
		// Rotation is about the frame centre. Each angle query advances the angle by angleStep.
		this.matrixProvider = new RotatedMatrixProvider(new RotatingAngleProvider(), frame.getWidth() / 2F, frame.getHeight() / 2F);
	}

	public void setMatrixProvider(MatrixProvider matrixProvider) {
		this.matrixProvider = matrixProvider;
	}

	@Override
	public Frame next() {
		// The matrix is attached on every frame. setMatrixProvider replaces the rotation entirely.
		Awares.matrixAware(frame, matrixProvider);
		return frame;
	}

	@Override
	public Frame get() {
		return frame;
	}

	private class RotatingAngleProvider implements Provider<Float> {

		@Override
		public Float get() {
			// The angle wraps at 360, so 350 plus 20 gives 10. Java's % keeps the sign, so a
			// negative angleStep gives angles between -360 and 0.
			return angle = (angle + angleStep) % 360;
		}

	}

}
