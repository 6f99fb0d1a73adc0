package com.camera.wallpaper.camerabestwallpaper;

/**
 * The record stored in the database: its repeat count and the config it carries.
 */
public class pathetic {
    public long repeatedly;
    public endpoint tongue;
}
