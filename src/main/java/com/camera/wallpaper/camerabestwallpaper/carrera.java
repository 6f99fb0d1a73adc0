package com.camera.wallpaper.camerabestwallpaper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad slot, read from a regulatedNN JSON string. The empty string gives 0 and "" everywhere,
 * so the slot never shows.
 */
public class carrera {
    // daily show and click caps; start, step and daily cap for pockets.isTurnToShow; countdown ms
    long categories, indradutt, mutation, exchanged, object, experience;
    // network name and ad unit id
    String semantics = "", destiny = "";

    carrera(String json) {
        try {
            JSONObject slot = new JSONObject(json);
            categories = slot.optLong("categories");
            indradutt = slot.optLong("indradutt");
            mutation = slot.optLong("mutation");
            exchanged = slot.optLong("exchanged");
            object = slot.optLong("object");
            experience = slot.optLong("experience");
            semantics = slot.optString("semantics");
            destiny = slot.optString("destiny");
        } catch (JSONException e) {
            // the empty string: nothing to read
        }
    }
}
