/*
 * Sends click statistics to the server through one ReportRequester, tagging each report with a
 * source string and only logging the outcome. Module clicks use the "SY" source, and both module
 * and personal clicks go through trackClick.
 */
package com.pelnevel.android.lyyd.base.statistics;

import com.pelnevel.android.lyyd.base.statistics.api.EventReporter;
import com.pelnevel.android.lyyd.base.statistics.api.request.ReportRequester;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * <p/>
 * <p>
 * 模块内事件点击统计
 * </p>
 */
public class EventStatistics implements EventReporter {

    /**
     * The constructor is private, so this is the one instance the class creates, shared by all
     * callers.
     */
    public static EventReporter instance = new EventStatistics();

    private ReportRequester requester = new ReportRequester();

    private EventStatistics() {
    }

    @Override
    public void trackClick(String source, final String yyid, String actions) {
        requester.sendReport(source, yyid, actions, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // Only a code of "0" logs success. Any other code arriving in onSuccess is dropped
                // without a log line.
                if ("0".equals(code)) {
                    LogUtil.info(EventStatistics.class, yyid + " 点击事件统计成功");
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // The base failure handling runs first, then the module id is logged as a failed
                // report.
                super.onFailure(code, msg, dataText, tag);
                LogUtil.error(EventStatistics.class, yyid + " 点击事件统计失败");
            }
        });
    }

    @Override
    public void trackModuleClick(String moduleId, String actions) {
        trackClick("SY", moduleId, actions);
    }

    @Override
    public void trackPersonalClick(String moduleId, String actions) {
        // Same as trackModuleClick, with the "WD" source tag.
        trackClick("WD", moduleId, actions);
    }
}
