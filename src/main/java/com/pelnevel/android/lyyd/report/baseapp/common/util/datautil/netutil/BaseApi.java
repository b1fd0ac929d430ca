package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baseapp.common.util.crypto.CipherUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one sending engine. It posts a {@link NetRequest} off the main thread and hands the reply envelope
 * {"code","msg","data"} to the callback on the main thread. The callback's class decides the shape of data:
 * {@link DataRequest} one object, {@link ListResponseCallback} a list. No reply at all is code "-3010".
 * A request marked {@code cache} first gets the last good reply to the same request, then the fresh one.
 */
public class BaseApi {

    public static final String CODE_NETWORK = "-3010";

    private static final String CODE_PARSE = "-3020";

    private static final String MSG_NETWORK = "网络连接异常，请检查网络";

    private static final String CACHE = "netCache";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final ArrayList<Call> calls = new ArrayList<>();

    public <T> void sendRequest(NetRequest request, DataRequest<T> callback) {
        send(request, new Call(callback, null));
    }

    public <T> void sendRequest(NetRequest request, ListResponseCallback<T> callback) {
        send(request, new Call(null, callback));
    }

    /**
     * Drops the replies of this sender's requests still under way; object callbacks get onCancelled.
     */
    public void cancel() {
        for (Call call : new ArrayList<>(calls)) {
            call.cancelled = true;
            if (call.one != null) {
                call.one.onCancelled("-1", call.tag);
            }
        }
        calls.clear();
    }

    /** The signed-in user's Access-Token and Unique-Code headers; empty when nobody is signed in. */
    public static Map<String, String> verifiedHeaders() {
        Map<String, String> headers = new java.util.HashMap<>();
        UserEntity user = UserInfoProvider.getUserInfo();
        if (!TextUtils.isEmpty(user.getSession_key())) {
            HeadParamsEntity head = new HeadParamsEntity();
            head.setUserId(user.getUserId());
            head.setUserType(user.getUserType());
            head.setSessionKey(user.getSession_key());
            head.setXxdm(user.getSchoolId());
            headers.put("Access-Token", CipherUtil.encrypt(JsonUtil.toJson(head), user.getSession_key()));
            headers.put("Unique-Code", UserInfoProvider.getUniqueCode());
        }
        return headers;
    }

    private void send(final NetRequest request, final Call call) {
        call.tag = request;
        calls.add(call);
        call.start();
        final String cacheKey = request.cache ? UserInfoProvider.getUserInfo().getUserId() + " " + request.url
                + request.params + request.jsonBody : null;
        String stored = cacheKey == null ? null : BaseSpHelper.getSp(CACHE).getString(cacheKey, null);
        if (stored != null) {
            call.reply(stored);
        }
        final Map<String, String> headers = verifiedHeaders();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                String status = CODE_NETWORK;
                try {
                    HttpURLConnection connection = post(request, headers);
                    int code = connection.getResponseCode();
                    if (code / 100 == 2) {
                        text = read(connection.getInputStream());
                    } else {
                        status = String.valueOf(code);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    text = null;
                }
                final String body = text;
                final String failure = status;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.cancelled) {
                            return;
                        }
                        calls.remove(call);
                        if (body == null) {
                            call.failure(failure, MSG_NETWORK, "");
                            call.finish(false);
                        } else {
                            if (call.reply(body) && cacheKey != null) {
                                BaseSpHelper.edit(CACHE).putString(cacheKey, body).apply();
                            }
                            call.finish(true);
                        }
                    }
                });
            }
        });
    }

    private static HttpURLConnection post(NetRequest request, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (request.jsonBody != null) {
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            body.write(request.jsonBody.getBytes("UTF-8"));
        } else if (request.files != null && !request.files.isEmpty()) {
            String boundary = UUID.randomUUID().toString();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + (param.getValue() == null ? "" : param.getValue()) + "\r\n").getBytes("UTF-8"));
            }
            for (SubmitFileBean file : request.files) {
                File source = new File(file.filePath);
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.key
                        + "\"; filename=\"" + source.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = new FileInputStream(source);
                copy(in, body);
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            body.write(form.toString().getBytes("UTF-8"));
        }
        OutputStream out = connection.getOutputStream();
        body.writeTo(out);
        out.close();
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    /** Turns one element of data into the callback's type: a String gets the raw text. */
    private static Object convert(JsonElement element, Class<?> type) {
        if (type == String.class) {
            return element == null || element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return element == null || element.isJsonNull() ? null : JsonUtil.fromJson(element.toString(), type);
    }

    /** One request under way and its callback. */
    private static class Call {
        final DataRequest one;
        final ListResponseCallback list;
        Object tag;
        boolean cancelled;

        Call(DataRequest one, ListResponseCallback list) {
            this.one = one;
            this.list = list;
        }

        void start() {
            if (one != null) {
                one.onStart(tag);
            } else {
                list.onStart(tag);
            }
        }

        /** Hands the envelope on; true when it was a success. */
        @SuppressWarnings("unchecked")
        boolean reply(String body) {
            String code;
            String msg;
            String dataText;
            JsonElement data;
            try {
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                code = envelope.has("code") ? envelope.get("code").getAsString() : "";
                JsonElement message = envelope.has("msg") ? envelope.get("msg") : envelope.get("message");
                msg = message == null || message.isJsonNull() ? "" : message.getAsString();
                data = envelope.get("data");
                dataText = (String) convert(data, String.class);
            } catch (RuntimeException e) {
                failure(CODE_PARSE, "数据解析异常", body);
                return false;
            }
            if (!"0".equals(code)) {
                failure(code, msg, dataText);
                return false;
            }
            Object result;
            try {
                if (one != null) {
                    result = convert(data, one.type);
                } else {
                    ArrayList<Object> items = new ArrayList<>();
                    if (data != null && data.isJsonArray()) {
                        for (JsonElement item : data.getAsJsonArray()) {
                            items.add(convert(item, list.type));
                        }
                    }
                    result = items;
                }
            } catch (RuntimeException e) {
                failure(CODE_PARSE, "数据解析异常", dataText);
                return false;
            }
            if (one != null) {
                one.onSuccess(code, msg, dataText, result, tag);
            } else {
                list.onSuccess(code, msg, dataText, (ArrayList) result, tag);
            }
            return true;
        }

        void failure(String code, String msg, String dataText) {
            if (one != null) {
                one.onFailure(code, msg, dataText, tag);
            } else {
                list.onFailure(code, msg, dataText, tag);
            }
        }

        void finish(boolean replied) {
            if (one != null) {
                if (replied) {
                    one.onSuccess(tag);
                } else {
                    one.onError(tag);
                }
                one.onFinish(tag);
            } else {
                list.onFinish(tag);
            }
        }
    }
}
