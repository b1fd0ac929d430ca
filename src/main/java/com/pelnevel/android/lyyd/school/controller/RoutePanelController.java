/*
 * Slides the route planner's header and footer in and out by animating their vertical translation.
 * Inside the footer it moves an end's search results over the plan list or away from it. show
 * hides the map's search sheet, then brings both bars back to their laid-out place. hide pushes
 * each bar off screen by its own height, moves the search results back out of view and clears the
 * drawn routes, so the planner opens on its plans next time.
 */
package com.pelnevel.android.lyyd.school.controller;

import android.support.design.widget.BottomSheetBehavior;
import android.widget.LinearLayout;

import com.pelnevel.android.lyyd.school.widget.MapOverlayHelper;

/**
 * The route planner's controls: the header with the ends and modes slides in from the top, the footer with the plans
 * from the bottom; the search results of an end slide up over the plans.
 */
public class RoutePanelController implements PanelController {
    private final LinearLayout head;
    private final LinearLayout foot;
    private final BottomSheetBehavior bottomSheet;
    private final LinearLayout routeSearchLayout;
    private final LinearLayout routeSelectLayout;
    private final MapOverlayHelper helper;

    public RoutePanelController(LinearLayout head, LinearLayout foot, BottomSheetBehavior bottomSheet, LinearLayout routeSearchLayout,
                                LinearLayout routeSelectLayout, MapOverlayHelper helper) {
        this.head = head;
        this.foot = foot;
        this.bottomSheet = bottomSheet;
        this.routeSearchLayout = routeSearchLayout;
        this.routeSelectLayout = routeSelectLayout;
        this.helper = helper;
    }

    @Override
    public void show() {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        head.animate().translationY(0);
        foot.animate().translationY(0);
    }

    @Override
    public void hide() {
        // Heights are read when hide runs, so a bar not yet laid out has height 0 and stays in
        // place.
        head.animate().translationY(-head.getHeight());
        foot.animate().translationY(foot.getHeight());
        showRouteSelect();
        helper.clearRoutes();
    }

    public void showRouteSelect() {
        // Moves the results down by the sum of both heights. For example, a 300 px results view
        // and a 200 px plan view give a translation of 500 px.
        routeSearchLayout.animate().translationY(routeSearchLayout.getHeight() + routeSelectLayout.getHeight());
    }

    public void showSearchResult() {
        // Translation 0 returns the results to their laid-out place, over the plans.
        routeSearchLayout.animate().translationY(0);
    }
}
