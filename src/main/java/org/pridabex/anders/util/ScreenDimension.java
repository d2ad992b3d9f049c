/*
 * Holds the latest instance made by createInstance, which is null before the first call, and
 * converts between width by height units and diWidth by diHeight units. dix scales toward width:
 * with width 1080 and diWidth 480, dix(240) = 540, and xid(540) = 240 reverses it. diy and yid do
 * the same vertically.
 */
package org.pridabex.anders.util;

public class ScreenDimension {
    private int width, height;
    private float diWidth, diHeight;
    private static ScreenDimension instance;

    private ScreenDimension(int width, int height, int diWidth, int diHeight) {
        this.width = width;
        this.height = height;
        this.diWidth = diWidth;
        this.diHeight = diHeight;
    }

    public static ScreenDimension createInstance(int width, int height, int diWidth, int diHeight) {
        return instance = new ScreenDimension(width, height, diWidth, diHeight);
    }

    public static ScreenDimension getInstance() {
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float dix(float x) {
        return x * width / diWidth;
    }

    public float diy(float y) {
        return y * height / diHeight;
    }

    public float xid(float dix) {
        return dix * diWidth / width;
    }

    public float yid(float diy) {
        return diy * diHeight / height;
    }
}
