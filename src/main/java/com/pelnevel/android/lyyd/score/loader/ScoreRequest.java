/*
 * Keeps two result callbacks and forwards semester and subject queries to one ScoreQueryApi
 * instance. Both callback fields start null and are passed on unchanged, so set the matching
 * callback before calling a load method; each setter returns this so setup can be chained.
 */
package com.pelnevel.android.lyyd.score.loader;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.score.entity.HasSubject;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.query.ScoreQueryApi;

/**
 * Wraps ScoreQueryApi as ScoreLoader wraps StudentQueryApi: set a callback, then load.
 */
public class ScoreRequest {

    private ScoreQueryApi service = new ScoreQueryApi();
    private DataRequest<ScoreTabEntity> semesterCallback;
    private DataRequest<HasSubject> hasSubjectCallback;

    public ScoreRequest setSemesterCallback(DataRequest<ScoreTabEntity> semesterCallback) {
        this.semesterCallback = semesterCallback;
        return this;
    }

    public ScoreRequest setHasSubjectCallback(DataRequest<HasSubject> hasSubjectCallback) {
        this.hasSubjectCallback = hasSubjectCallback;
        return this;
    }

    /**
     * Reads the field at call time, so setting a new callback affects only later loads.
     */
    public void loadSemester() {
        service.getSemester(semesterCallback);
    }

    /**
     * xn and xq go to the api unchecked, and the reply arrives on hasSubjectCallback.
     */
    public void loadHasSubject(String xn, String xq) {
        service.hasSubject(xn, xq, hasSubjectCallback);
    }
}
