/*
 * Combines child frames, each placed at its own offset, into one frame that draws them in
 * insertion order relative to the group's position. append records a child and grows the group's
 * size to cover it. append, draw and clear all run between acquire and release on one shared
 * ConcurrentFlag.
 */
package org.pridabex.anders.impl.frame;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.ConcurrentFlag;

public class FrameGroup implements Frame {
    private float width;
    private float height;
    private ConcurrentFlag cflag = new ConcurrentFlag();
    private List<FrameGroupItem> items = new LinkedList<FrameGroupItem>();
    public FrameGroup() {
    }

    public FrameGroup(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        try{
            cflag.acquire();
            for(FrameGroupItem item : items) {
                item.frame.draw(x + item.x, y + item.y, canvas);
            }
        }finally {
            cflag.release();
        }
    }
    public void append(Frame frame, float x, float y) {
        try {
            cflag.acquire();
            items.add(new FrameGroupItem(frame, x, y));
            // Size only grows: appending a 30 by 20 frame at (10, 5) to an empty group gives width
            // 40 and height 25, and the child's size is read only once, here.
            height = Math.max(height, frame.getHeight() + y);
            width = Math.max(width, frame.getWidth() + x);
        }finally {
            cflag.release();
        }
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setWidth(int width) {
        this.width = width;
    }


    public void clear() {
        try{
            cflag.acquire();
            // Removing the children leaves width and height as they were.
            items.clear();
        }finally {
            cflag.release();
        }
    }

    private static class FrameGroupItem {
        private Frame frame;
        private float x;
        private float y;

        private FrameGroupItem(Frame frame, float x, float y) {
            this.frame = frame;
            this.x = x;
            this.y = y;
        }
    }
}
