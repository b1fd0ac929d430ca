/*
 * Wraps the StudentQueryApi requests for class lists, the students of a class, one student's
 * details and student search, and passes each response stage on to a callback the caller sets.
 * Callers set the callbacks with the chained setters before starting a load. Each load builds an
 * adapter that reads the matching field only when an event arrives, so a callback replaced between
 * the call and the reply is the one that receives it. The static history methods share no state
 * with the loaders: add and remove read the whole list with loadHistory, change it and write it
 * back with saveHistory, and clearHistory overwrites it.
 */
package com.pelnevel.android.lyyd.score.loader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.query.StudentQueryApi;
import com.pelnevel.android.lyyd.score.store.HistoryStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScoreLoader {

    /**
     * Created once per loader, and every load method sends its request through it.
     */
    private StudentQueryApi service;
    /**
     * Receives results of loadStudent (the search), while studentsCallback below has the same type
     * but receives loadStudents (the students of a class), so the two are easy to swap by mistake;
     * a null callback means that load's events are dropped.
     */
    private ListResponseCallback<StudentEntity> studentCallback;
    private ListResponseCallback<ClassAndId> classCallback;
    private ListResponseCallback<StudentEntity> studentsCallback;
    private ListResponseCallback<StudentMessage> messageCallback;

    public ScoreLoader() {
        this.service = new StudentQueryApi();
    }

    /**
     * Setters return this so they chain, e.g. new
     * ScoreLoader().setClassCallback(cb).loadClasses(year, term).
     */
    public ScoreLoader setStudentCallback(ListResponseCallback<StudentEntity> studentCallback) {
        this.studentCallback = studentCallback;
        return this;
    }

    public ScoreLoader setClassCallback(ListResponseCallback<ClassAndId> classCallback) {
        this.classCallback = classCallback;
        return this;
    }

    public ScoreLoader setStudentsCallback(ListResponseCallback<StudentEntity> studentsCallback) {
        this.studentsCallback = studentsCallback;
        return this;
    }

    public ScoreLoader setMessageCallback(ListResponseCallback<StudentMessage> messageCallback) {
        this.messageCallback = messageCallback;
        return this;
    }

    /**
     * Keeps the history newest first, with one entry per xm and at most four entries: the last is
     * dropped only when the new record makes a fifth, e.g. [A,B,C,D] plus E gives [E,A,B,C] and
     * plus B gives [B,A,C,D]. record.xm must not be null.
     */
    public static void addHistory(HistoryRecord record) {
        // A null list, meaning Gson had nothing stored to parse, goes to the else branch and
        // starts a one-entry history.
        List<HistoryRecord> list = loadHistory();
        if (list != null) {
            // Inserting first and then searching from index 1 means the new record never matches
            // itself, and only an older entry with the same xm is removed.
            list.add(0, record);
            for (int i = 1; i < list.size(); ++i) {
                if (record.xm.equals(list.get(i).xm)) {
                    list.remove(i);
                    break;
                }
            }
            // Trimming a single entry is enough only while the stored list already holds at most
            // four, which is what addHistory keeps.
            if (list.size() > 4) {
                list.remove(list.size() - 1);
            }
        } else {
            list = new ArrayList<HistoryRecord>();
            list.add(record);
        }
        saveHistory(list);
    }

    public static void saveHistory(List<HistoryRecord> list) {
        // A new Gson serialises the whole list, and the result replaces whatever HistoryStore
        // held.
        HistoryStore.save(new Gson().toJson(list));
    }

    public void loadClasses(String schoolYear, String semester) {
        // The adapter forwards each stage to classCallback, reading the field when the event fires
        // and not when the request starts.
        service.getClasses(schoolYear, semester, new ListResponseCallback<ClassAndId>(ClassAndId.class) {
            @Override
            public void onFinish(Object extra) {
                if (classCallback != null) {
                    classCallback.onFinish(extra);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<ClassAndId> list, Object extra) {
                if (classCallback != null) {
                    classCallback.onSuccess(code, msg, dataText, list, extra);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                if (classCallback != null) {
                    classCallback.onFailure(code, msg, dataText, extra);
                }
            }

            @Override
            public void onStart(Object extra) {
                // The base class's onStart runs before forwarding, and the other three stages are
                // only forwarded.
                super.onStart(extra);
                if (classCallback != null) {
                    classCallback.onStart(extra);
                }
            }
        });
    }

    public void loadStudents(String classId) {
        // Same forwarding pattern as loadClasses, but the target is studentsCallback.
        service.getStudents(classId, new ListResponseCallback<StudentEntity>(StudentEntity.class) {
            @Override
            public void onFinish(Object extra) {
                if (studentsCallback != null) {
                    studentsCallback.onFinish(extra);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<StudentEntity> list, Object extra) {
                if (studentsCallback != null) {
                    studentsCallback.onSuccess(code, msg, dataText, list, extra);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                if (studentsCallback != null) {
                    studentsCallback.onFailure(code, msg, dataText, extra);
                }
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                if (studentsCallback != null) {
                    studentsCallback.onStart(extra);
                }
            }
        });
    }

    public void loadStudentMessage(String xh) {
        // Same forwarding pattern, with messageCallback as the target.
        service.getStudentMessage(xh, new ListResponseCallback<StudentMessage>(StudentMessage.class) {
            @Override
            public void onFinish(Object extra) {
                if (messageCallback != null) {
                    messageCallback.onFinish(extra);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<StudentMessage> list, Object extra) {
                if (messageCallback != null) {
                    messageCallback.onSuccess(code, msg, dataText, list, extra);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                if (messageCallback != null) {
                    messageCallback.onFailure(code, msg, dataText, extra);
                }
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                if (messageCallback != null) {
                    messageCallback.onStart(extra);
                }
            }
        });
    }

    /**
     * @param xm 学生name/xh/班级
     */
    public void loadStudent(String xm, String schoolYear, String semester) {
        // Same forwarding pattern, with studentCallback as the target, and xm is sent to the
        // search endpoint as studentName.
        service.searchStudent(xm, schoolYear, semester, new ListResponseCallback<StudentEntity>(StudentEntity.class) {
            @Override
            public void onFinish(Object extra) {
                if (studentCallback != null) {
                    studentCallback.onFinish(extra);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<StudentEntity> list, Object extra) {
                if (studentCallback != null) {
                    studentCallback.onSuccess(code, msg, dataText, list, extra);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                if (studentCallback != null) {
                    studentCallback.onFailure(code, msg, dataText, extra);
                }
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                if (studentCallback != null) {
                    studentCallback.onStart(extra);
                }
            }
        });
    }

    /**
     * Removes only the first entry whose xm equals record.xm, which must be non-null, and a
     * missing stored list is saved back as an empty one.
     */
    public static void removeHistory(HistoryRecord record) {
        List<HistoryRecord> list = loadHistory();
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                if (record.xm.equals(list.get(i).xm)) {
                    list.remove(i);
                    break;
                }
            }
        } else {
            list = new ArrayList<HistoryRecord>();
        }
        saveHistory(list);
    }

    public static void clearHistory() {
        // Writes an empty JSON array rather than deleting the stored value, so later loads get an
        // empty list and not null.
        saveHistory(new ArrayList<HistoryRecord>());
    }

    public static List<HistoryRecord> loadHistory() {
        // The TypeToken keeps the generic List<HistoryRecord> type, so Gson builds HistoryRecord
        // elements rather than untyped maps.
        Type token = new TypeToken<List<HistoryRecord>>() {
        }.getType();
        String json = HistoryStore.load();
        Gson gson = new Gson();
        return gson.fromJson(json, token);
    }
}
