/*
 * Exposes one view id of the library R class through the nested BaseAppIds.
 */
package com.pelnevel.android.lyyd.report.baseapp;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * Resource ids of the data framework, each equal to its R value.
 */
public class BaseAppResources {

    public static class BaseAppIds {
        public static final int apppage_light_app_state = R.id.apppage_light_app_state;
    }
}
