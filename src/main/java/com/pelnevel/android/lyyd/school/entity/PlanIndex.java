/*
 * Carries three ready-made strings that RoutePlanListAdapter sets into a row as they are.
 */
package com.pelnevel.android.lyyd.school.entity;

/**
 * One route plan as the plan list shows it.
 */
public class PlanIndex {
    public String title;
    public String distance;
    public String time;
}
