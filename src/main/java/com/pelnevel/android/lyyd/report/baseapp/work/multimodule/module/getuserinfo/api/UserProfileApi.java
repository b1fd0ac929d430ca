/*
 * Chooses the profile address. A registered provider is asked with the segment "user"; without
 * one, the address is built from NetConstants' base URL at call time.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;

/**
 * Where a user's profile is fetched: set by the main app when it opens the school circle.
 */
public class UserProfileApi {
    public static String schoolId;
    /**
     * Static, so one provider serves the whole process. A later set replaces it, and setting null
     * goes back to the default address.
     */
    private static ProfileUrlProvider provider;

    public static void setProfileUrlProvider(ProfileUrlProvider urlProvider) {
        provider = urlProvider;
    }

    /**
     * The provider's URL, or the school server's before one is set.
     */
    public static String getProfileUrl() {
        if (provider == null) {
            return NetConstants.getBaseUrl() + "/mobileapi/campus/user/getUserProfile";
        }
        return provider.getProfileUrl("user");
    }

    public interface ProfileUrlProvider {
        String getProfileUrl(String commonSegment);
    }
}
