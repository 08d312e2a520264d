package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CustomAdapt: a screen that wants its own design size (in dp)
 * implements this; the base is the width when isBaseOnWidth() is true, else the height.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
