/*
 * Wraps each ScheduleApi request in an anonymous callback that relays its start, failure, success
 * and finish events to a listener field chosen by result type: month lists go to scheduleListener,
 * schedule, course and OA details go to their own detail listeners, and every plain-text result
 * goes to the one shared stringListener. The relays read the listener field when each event fires,
 * not when the request is sent, so a listener set or cleared while a request is in flight decides
 * where that request's remaining events go. Callers set listeners through the chaining setters
 * before calling a load or write method, and clearListeners detaches them all. Only
 * loadCourseSections and loadTermInfo do more than relay: they write the fetched text to
 * TimetablePreferences before the listener hears of success.
 */
package com.pelnevel.android.lyyd.schedule.presenter;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.schedule.api.ScheduleApi;
import com.pelnevel.android.lyyd.schedule.entity.CourseDetail;
import com.pelnevel.android.lyyd.schedule.entity.OaScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleDetail;
import com.pelnevel.android.lyyd.schedule.entity.ScheduleItem;

import java.util.ArrayList;

/**
 * Every public action method returns void, so results reach callers only through the listener
 * fields, never as return values.
 */
public class SchedulePresenter {
    /**
     * One ScheduleApi, built with the presenter, serves every request, so all calls resolve their
     * addresses through the same ScheduleUrls instance it holds.
     */
    private ScheduleApi scheduleApi = new ScheduleApi();

    /**
     * Receives the month list from loadMonthSchedules; while it is null, the month list events are
     * dropped.
     */
    private ListResponseCallback<ScheduleItem> scheduleListener;

    private ListResponseCallback<ScheduleItem> scheduleListListener;
    /**
     * Receives only loadScheduleDetails events, with the reply already typed as ScheduleDetail by
     * the relaying callback.
     */
    private DataRequest<ScheduleDetail> scheduleDetailListener;
    /**
     * Receives only loadCourseDetails events, typed as CourseDetail.
     */
    private DataRequest<CourseDetail> courseDetailListener;
    /**
     * Receives only loadOaScheduleDetails events, typed as OaScheduleDetail.
     */
    private DataRequest<OaScheduleDetail> oaScheduleDetailListener;
    /**
     * Shared by eight methods: loadCourseSections, loadTermInfo and every save, add, update and
     * delete call. If two of them run at once, this one listener sees both sets of events and can
     * tell them apart only by loadingTag or the returned text.
     */
    private DataRequest<String> stringListener;
    private DataRequest<Object> genericListener;

    public SchedulePresenter() {
    }

    public SchedulePresenter setScheduleListListener(ListResponseCallback<ScheduleItem> scheduleListListener) {
        this.scheduleListListener = scheduleListListener;
        return this;
    }
    /**
     * Returns this so setters chain, e.g. presenter.setScheduleListener(a).setStringListener(b).
     * Passing null is allowed because every relay checks the field for null before calling it.
     */
    public SchedulePresenter setScheduleListener(ListResponseCallback<ScheduleItem> scheduleListener) {
        this.scheduleListener = scheduleListener;
        return this;
    }

    /**
     * Nulls all seven listener fields through their setters. Because the relays look the field up
     * on each event, a request already sent still completes. For course sections and term info, it
     * still writes to preferences, but none of its later events reach a caller.
     */
    public void clearListeners() {
        setGenericListener(null);
        setCourseDetailListener(null);
        setStringListener(null);
        setScheduleDetailListener(null);
        setScheduleListListener(null);
        setScheduleListener(null);
        setOaScheduleDetailListener(null);
    }

    public SchedulePresenter setGenericListener(DataRequest<Object> genericListener) {
        this.genericListener = genericListener;
        return this;
    }

    public SchedulePresenter setOaScheduleDetailListener(DataRequest<OaScheduleDetail> oaScheduleDetailListener) {
        this.oaScheduleDetailListener = oaScheduleDetailListener;
        return this;
    }

    public SchedulePresenter setCourseDetailListener(DataRequest<CourseDetail> courseDetailListener) {
        this.courseDetailListener = courseDetailListener;
        return this;
    }

    public SchedulePresenter setScheduleDetailListener(DataRequest<ScheduleDetail> scheduleDetailListener) {
        this.scheduleDetailListener = scheduleDetailListener;
        return this;
    }

    /**
     * Setting this listener also subscribes it to course section and term info loads. A caller
     * that triggers those loads and a write will receive both kinds of event here.
     */
    public SchedulePresenter setStringListener(DataRequest<String> stringListener) {
        this.stringListener = stringListener;
        return this;
    }

    /**
     * 获取当月的日程和oa日程
     *
     * @param year_month
     */
    public void loadMonthSchedules(String year_month) {

        // The callback is given ScheduleItem.class as its item type, which is why onSuccess below
        // receives an ArrayList<ScheduleItem> rather than a single object.
        scheduleApi.getListByMonth(year_month, new ListResponseCallback<ScheduleItem>(ScheduleItem.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (scheduleListener != null) {
                    scheduleListener.onStart(loadingTag);
                }
            }

            @Override
            public void onSuccess(String status, String message, String dataText, ArrayList<ScheduleItem> dataList, Object loadingTag) {
                // Both the parsed list and dataText are passed through unchanged, so the listener
                // can still read the reply text alongside the list.
                if (scheduleListener != null) {
                    scheduleListener.onSuccess(status, message, dataText, dataList, loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (scheduleListener != null) {
                    scheduleListener.onFailure(status, message, dataText, loadingTag);
                }
            }

            @Override
            public void onFinish(Object loadingTag) {
                // Every relay in this class calls super.onFinish before forwarding, so the base
                // class's finish handling has run by the time the caller's onFinish does.
                super.onFinish(loadingTag);
                if (scheduleListener != null) {
                    scheduleListener.onFinish(loadingTag);
                }
            }

        });
    }

    /**
     * 获取课程节次
     */
    public void loadCourseSections() {

        // Typed as String.class, so onSuccess gets the section data as text, which can be stored
        // in preferences as it is.
        scheduleApi.getCourseSections(new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                //保存课程节次到本地
                if (!com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences.getCourseSections().equals(data)) {
                    com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences.saveCourseSections(data);
                }

                // Called after the save, so a listener that reads TimetablePreferences inside
                // onSuccess sees the new sections.
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 获取当前学年学期信息
     */
    public void loadTermInfo() {

        // Follows the same relay pattern as loadCourseSections, but on a change the reply is
        // parsed, and the stored text is rebuilt from the parsed term instead of being saved raw.
        scheduleApi.getTermInfo(new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            // The change check below compares the raw reply with stored text that saveTermInfo
            // wrote from new Gson().toJson. It therefore skips only when the server text matches
            // that re-serialized form exactly; any difference in spacing, field order or extra
            // fields counts as a change.
            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                //保存学年学期信息到本地
                if (!com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences.getTermInfo().equals(data)) {


                    TermParamsEntity termParamsEntity = null;
                    try {
                        // A parse failure is caught and printed; the stored term is then kept and
                        // the method carries on to the listener call.
                        termParamsEntity = JsonUtil.fromJson(data, TermParamsEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Both preferences writes depend on a parsed entity, so the term info and term
                    // list are always updated together or not at all.
                    if (termParamsEntity != null) {
                        // Stores the entity as Gson serializes it, so only fields that
                        // TermParamsEntity declares appear in the stored text, whatever else the
                        // reply held.
                        com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences.saveTermInfo(new Gson().toJson(termParamsEntity));

                        // The stored term list is replaced by a one-element list holding only this
                        // term, e.g. [{...}], not appended to an existing list.
                        ArrayList<TermParamsEntity> termList = new ArrayList<>();
                        termList.add(termParamsEntity);
                        com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences.saveTermList(new Gson().toJson(termList));
                    }

                    if (TimetableHelper.isEmpty(TimetableHelper.getTimetable("", ""))) {
                        LogUtil.debug(SchedulePresenter.class, "");
                    }


                }

                // Runs whether or not the change check, parsing or saving happened, and passes on
                // the raw reply text, not the parsed entity.
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 保存自定义课程
     *
     * @param kcmc  String    课程名称
     * @param qsjsz String    周次
     * @param djj   String    节次
     * @param xqj   String    星期汉字
     * @param skdd  String    上课地点
     */
    public void saveCustomCourse(String kcmc, String qsjsz, String djj, String xqj, String skdd) {

        // Only relays the result; the empty skls value is added inside ScheduleApi, so callers of
        // this method cannot set it.
        scheduleApi.saveCustomCourse(kcmc, qsjsz, djj, xqj, skdd, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 添加自定义日程
     */
    public void addSchedule(String startTime, String endTime, String title, String scheduleContent, String scheduleRemind,
                            String scheduleColor, String locate, String remindTime) {


        // Relays the outcome to stringListener like the other writes; this presenter stores
        // nothing locally for the new schedule.
        scheduleApi.addSchedule(startTime, endTime, title, scheduleContent, scheduleRemind, scheduleColor, locate, remindTime, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 修改自定义日程
     *
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @param title           内容
     * @param scheduleContent 详情
     * @param scheduleRemind  提醒
     * @param scheduleColor   显示颜色
     * @param locate          地点
     * @param remindTime      提醒时间
     */
    public void updateSchedule(String xlh, String startTime, String endTime, String title, String scheduleContent, String scheduleRemind,
                               String scheduleColor, String locate, String remindTime) {

        // xlh selects the existing schedule, and the other eight values go in one body, so every
        // call sends the full set of keys, not just the changed fields.
        scheduleApi.updateSchedule(xlh, startTime, endTime, title, scheduleContent, scheduleRemind, scheduleColor, locate, remindTime, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 删除自定义日程
     *
     * @param xlh 序列号
     */
    public void deleteSchedule(String xlh) {

        // Only xlh is sent. The outcome reaches stringListener through the same four events as
        // every other write, so the listener cannot tell a delete from an add by the callback
        // alone.
        scheduleApi.deleteSchedule(xlh, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 获取日程的详情
     *
     * @param xlh 序列号
     */
    public void loadScheduleDetails(String xlh) {

        // Failures and the parsed ScheduleDetail both go to scheduleDetailListener, never to
        // stringListener, so detail loads do not mix with the write results.
        scheduleApi.getScheduleDetails(xlh, new DataRequest<ScheduleDetail>(ScheduleDetail.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (scheduleDetailListener != null) {
                    scheduleDetailListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (scheduleDetailListener != null) {
                    scheduleDetailListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, ScheduleDetail data, Object loadingTag) {
                if (scheduleDetailListener != null) {
                    scheduleDetailListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (scheduleDetailListener != null) {
                    scheduleDetailListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 修改个人课程
     *
     * @param xlh   String    序列号
     * @param kcmc  String    课程名称
     * @param qsjsz String    周次
     * @param djj   String    节次
     * @param xqj   String    星期汉字
     * @param skdd  String    上课地点
     */
    public void updateCourse(String xlh, String kcmc, String qsjsz, String djj, String xqj, String skdd) {

        // Sends xlh with the five course fields; unlike saveCustomCourse, no skls key is added to
        // the body.
        scheduleApi.updateCourse(xlh, kcmc, qsjsz, djj, xqj, skdd, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });


    }

    /**
     * 删除个人课程
     *
     * @param xlh
     */
    public void deletePersonalCourse(String xlh) {
        // Sends only xlh and relays to stringListener, the same path deleteSchedule uses, so the
        // two deletes are indistinguishable to that listener.
        scheduleApi.deletePersonalCourse(xlh, new DataRequest<String>(String.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, String data, Object loadingTag) {
                if (stringListener != null) {
                    stringListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (stringListener != null) {
                    stringListener.onFinish(loadingTag);
                }
            }
        });
    }

    /**
     * 获取课程详情
     *
     * @param xlh String    序列号
     */
    public void loadCourseDetails(String xlh) {

        // Uses courseDetailListener, so a course detail and a schedule detail can be loaded
        // together without their events reaching the same listener.
        scheduleApi.getCourseDetails(xlh, new DataRequest<CourseDetail>(CourseDetail.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (courseDetailListener != null) {
                    courseDetailListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (courseDetailListener != null) {
                    courseDetailListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, CourseDetail data, Object loadingTag) {
                if (courseDetailListener != null) {
                    courseDetailListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (courseDetailListener != null) {
                    courseDetailListener.onFinish(loadingTag);
                }
            }
        });


    }

    /**
     * 获取oa日程详情
     *
     * @param xlh 序列号
     */
    public void loadOaScheduleDetails(String xlh) {

        // Its replies are parsed as OaScheduleDetail, so they go to a listener of that type,
        // separate from scheduleDetailListener.
        scheduleApi.getOaScheduleDetails(xlh, new DataRequest<OaScheduleDetail>(OaScheduleDetail.class) {
            @Override
            public void onStart(Object loadingTag) {
                if (oaScheduleDetailListener != null) {
                    oaScheduleDetailListener.onStart(loadingTag);
                }
            }

            @Override
            public void onFailure(String status, String message, String dataText, Object loadingTag) {
                if (oaScheduleDetailListener != null) {
                    oaScheduleDetailListener.onFailure(status, message, dataText, loadingTag);
                }
            }


            @Override
            public void onSuccess(String status, String message, String dataText, OaScheduleDetail data, Object loadingTag) {
                if (oaScheduleDetailListener != null) {
                    oaScheduleDetailListener.onSuccess(status, message, dataText, data, loadingTag);
                }
            }


            @Override
            public void onFinish(Object loadingTag) {
                super.onFinish(loadingTag);
                if (oaScheduleDetailListener != null) {
                    oaScheduleDetailListener.onFinish(loadingTag);
                }
            }
        });


    }

}
