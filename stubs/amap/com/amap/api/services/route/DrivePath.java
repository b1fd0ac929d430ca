// Stand-in for AMap's drive path: one step along its line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DrivePath extends Path {
    private final List<DriveStep> steps;

    DrivePath(float distance, long duration, List<LatLonPoint> line) {
        super(distance, duration);
        // This stub gives one step for the whole line, while AMap gives a step per road, each with
        // its own instruction.
        steps = Collections.singletonList(new DriveStep(line));
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
