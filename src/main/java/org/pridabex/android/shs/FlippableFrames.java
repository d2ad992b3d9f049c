/*
 * Builds two frame arrays from one set of bitmaps, one drawn as given and one mirrored
 * horizontally, so a sprite can face either way; getFrames picks the array and release frees both.
 */
package org.pridabex.android.shs;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.inf.Frame;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.Interfaces;

public class FlippableFrames implements Releasable {
    private Frame[] frames, flippedFrames;
    public FlippableFrames(Matrix matrix, Bitmap bitmaps[]) {
        update(matrix, bitmaps);
    }
    public FlippableFrames(Bitmap[] bitmaps) {
        update(new Matrix(), bitmaps);
    }
    private void update(Matrix m, Bitmap bitmaps[]) {
        // Both matrices are copies, so the caller's matrix is never modified and one matrix can be
        // reused across instances.
        Matrix flippedM = new Matrix(m);
        m = new Matrix(m);
        frames = BitmapFrame.create(m, Global.dim, bitmaps);
        // Scaling x by -1 mirrors around x=0 and moves the image into negative x; shifting by the
        // first frame's width brings it back, e.g. width 50 maps 0..50 to -50..0 and then to
        // 0..50. An empty bitmap array fails at frames[0].
        flippedM.postScale(-1, 1);
        flippedM.postTranslate(frames[0].getWidth(), 0);
        flippedFrames = BitmapFrame.create(flippedM, Global.dim, bitmaps);
    }
    public Frame[] getFrames(boolean onTheLeft) {
        return onTheLeft ? frames : flippedFrames;
    }
    @Override
    public void release() {
        Interfaces.release(frames, flippedFrames);
    }
}
