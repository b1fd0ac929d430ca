/*
 * Two calls that switchPanel pairs, hiding the old panel before showing the new one.
 */
package com.pelnevel.android.lyyd.school.controller;

/**
 * A set of the map screen's controls that shows in place of another (BaseMapActivity.switchPanel).
 */
public interface PanelController {
    void show();

    void hide();
}
