package com.camera.wallpaper.camerabestwallpaper;

/**
 * The ad config, cached as JSON under "jewel" and published in the database. Each regulatedNN
 * holds one ad slot as JSON, read by carrera.
 */
public class endpoint {
    public long flat, spectral, oakwood, mighty, installed;
    public String serials, repaired, claus, newspaper;
    public String regulated11, regulated12, regulated21, regulated22;
    public String regulated31, regulated32, regulated41, regulated42;
}
