package com.pelnevel.android.lyyd.base.statistics.api;

/**
 * Each call sends one report; source tells apart the entry point the click came from.
 */
public interface EventReporter {

    /**
     * 点击事件统计
     * @param source
     *          端
     * @param yyid
     *          模块id
     * @param actions
     *          行为
     */
    void trackClick(String source, final String yyid, String actions);

    /**
     * 首页模块点击统计
     * @param yyid
     *          模块id
     * @param actions
     *          行为
     */
    void trackModuleClick(String yyid, String actions);

    /**
     * 我的点击事件统计
     * @param yyId
     *          模块id
     * @param actions
     *          行为
     */
    void trackPersonalClick(String yyId, String actions);
}
