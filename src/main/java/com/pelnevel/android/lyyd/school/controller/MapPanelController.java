/*
 * Shows and hides the map's own controls as one panel for switchPanel. show makes the campus tabs
 * and the locate and plan buttons visible. hide takes them out of layout with GONE, hides the
 * search results' sheet and removes the searched places' markers, so the map is bare when another
 * panel takes over. show does not reopen the sheet.
 */
package com.pelnevel.android.lyyd.school.controller;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.pelnevel.android.lyyd.school.widget.MapOverlayHelper;

/**
 * The map's own controls: the campus tabs, the locate and plan buttons and the search results' sheet.
 */
public class MapPanelController implements PanelController {
    private final TabLayout areaTabs;
    private final BottomSheetBehavior bottomSheet;
    private final MapOverlayHelper helper;
    private final View locateButton;
    private final View planButton;

    public MapPanelController(TabLayout areaTabs, BottomSheetBehavior bottomSheet, MapOverlayHelper helper, View locateButton, View planButton) {
        this.areaTabs = areaTabs;
        this.bottomSheet = bottomSheet;
        this.helper = helper;
        this.locateButton = locateButton;
        this.planButton = planButton;
    }

    @Override
    public void show() {
        areaTabs.setVisibility(View.VISIBLE);
        locateButton.setVisibility(View.VISIBLE);
        planButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        areaTabs.setVisibility(View.GONE);
        locateButton.setVisibility(View.GONE);
        planButton.setVisibility(View.GONE);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Only markers added without a snippet are removed; campus markers stay on the map.
        helper.clearPoiMarkers();
    }
}
