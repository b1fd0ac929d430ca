/*
 * Fetches the current school year and term from the report service and hands them to the view, and
 * sends likes on library rows tagged with a year and term. loadData should finish first, so the
 * view holds the xn and xq that praise and cancelPraise take. Neither of them sends an app id.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.student_report.ReportPresenter;
import com.pelnevel.android.lyyd.student_report.libraryReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.libraryReport.view.contract.LibraryReportView;

/**
 * Gets the current term for the borrowing rank, and sends the likes with that term.
 */
public class LibraryReportPresenter extends ReportPresenter {
    /**
     * The screen that receives the term.
     */
    private final LibraryReportView view;

    public LibraryReportPresenter(LibraryReportView view) {
        this.view = view;
    }

    /** Hands the current term to the view, or null when there is none or no reply. */
    public void loadData() {
        // Uses the inherited urlBuilder with the key termInfo, so the request goes to the report
        // service.
        sendRequest(RequestFactory.create(urlBuilder.build("termInfo")), new DataRequest<TermInfo>(TermInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, TermInfo data, Object tag) {
                // data is passed on unchanged, so the view must accept whatever the parse
                // produced.
                view.onTermInfoLoaded(data);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // A failure reaches the view as null, and the view should treat it as "no term
                // known".
                view.onTermInfoLoaded(null);
            }
        });
    }

    /**
     * A null xn or xq is left out of the request, for example after loadData gave the view null.
     */
    public void praise(String linkUrl, String xn, String xq) {
        send("praise", null, linkUrl, xn, xq);
    }

    public void cancelPraise(String linkUrl, String xn, String xq) {
        send("cancelPraise", null, linkUrl, xn, xq);
    }
}
