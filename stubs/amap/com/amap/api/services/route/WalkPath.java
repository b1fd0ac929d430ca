// Stand-in for AMap's walk path: one step along its line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, List<LatLonPoint> line) {
        super(distance, duration);
        // This stub gives a single step along the whole line, while AMap's walk path has one per
        // road.
        steps = Collections.singletonList(new WalkStep(line));
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
