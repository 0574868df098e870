/*
 * Holds the display width and height in static fields, both zero until initScreen is called.
 */
package com.daltavik.bhjk.data;

public class Screen {
    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static void initScreen(int width, int heigh) {
        screenWidth = width;
        screenHeight = heigh;
    }
}
