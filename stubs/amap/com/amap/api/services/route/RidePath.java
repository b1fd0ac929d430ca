// Stand-in for AMap's ride path: one step along its line.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> steps;

    RidePath(float distance, long duration, List<LatLonPoint> line) {
        super(distance, duration);
        // This stub gives only one step, covering the whole line, while AMap's ride path has one
        // per road segment.
        steps = Collections.singletonList(new RideStep(line));
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
