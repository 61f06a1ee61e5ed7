/*
 * Plugs into Retrofit to turn every response body into the requested type after checking the
 * backend's JSON status field. The factory returns a QlResponseConverter for each type, and its
 * convert uses parser2. That method throws MyAPIException for status 0 or 2 and
 * MyAPILoginException for 10000. For any other status it deserializes the JSON with Gson, or
 * returns the data text for String targets.
 */
package com.melnoto.network;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MyConverterFactory extends Converter.Factory {
    private Gson mGson = new Gson();

    public static MyConverterFactory create() {
        return new MyConverterFactory();
    }

    //响应失败属性
    private static final int STATE_FAILED = 0;
    private static final int STATE_FAILED2 = 2;
    //响应成功
    private static final int STATE_SUCCESS = 1;
    //登录异常
    private static final int STATE_LOGIN_ERROR = 10000;

    /**
     * Returns a converter for every type without checking it, so this factory claims all response
     * types, and any converter factory registered after it is never consulted.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new QlResponseConverter<>(type);
    }

    private class QlResponseConverter<T> implements Converter<ResponseBody, T> {
        private Type mType;

        QlResponseConverter(Type type) {
            mType = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            return parser2(value);
        }

        private T parser(ResponseBody value) throws IOException {
            try {
                String body = value.string();
                if (mType == String.class) {
                    return (T) body;
                } else {
                    JSONObject jsonObject = new JSONObject(body);
                    int state = jsonObject.getInt("status");
                    if (state == STATE_FAILED) {
                        String msg = jsonObject.getString("msg");
                        throw new MyAPIException(state, msg);
                    } else {
                        String data = jsonObject.getString("data");
                        return mGson.fromJson(data, mType);
                    }
                }
            } catch (JSONException e) {
                throw new MyAPIException(STATE_FAILED, "数据解析异常");
            } finally {
                value.close();
            }
        }

        //解析完整响应，按状态码抛出对应异常
        private T parser2(ResponseBody value) throws IOException {
            try {
                String response = value.string();
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when status is absent or not numeric, and the catch
                // turns that into a status-0 MyAPIException; a missing msg or data key ends the
                // same way.
                int state = jsonObject.getInt("status");
                if (state == STATE_FAILED) {
                    String msg = jsonObject.getString("msg");
                    throw new MyAPIException(state, msg);
                } else if (state == STATE_FAILED2) {
                    String msg = jsonObject.getString("msg");
                    throw new MyAPIException(state, msg);
                } else if (state == STATE_LOGIN_ERROR) {
                    String msg = jsonObject.getString("msg");
                    throw new MyAPILoginException(state, msg);
                } else {
                    // A missing data key fails here even for non-String targets, whose Gson result
                    // is built from the whole response. Entity classes therefore map the full
                    // envelope, including status, rather than just data.
                    String data = jsonObject.getString("data");
                    if (mType == String.class) {
                        return (T) data;
                    } else {
                        return mGson.fromJson(response, mType);
                    }
                }
            } catch (JSONException e) {
                throw new MyAPIException(STATE_FAILED, "数据解析异常");
            } finally {
                // Runs on every path, including the exception paths, so the body is released after
                // a single read.
                value.close();
            }
        }
    }
}
