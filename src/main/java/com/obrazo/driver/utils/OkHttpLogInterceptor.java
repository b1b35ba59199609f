/*
 * Logs each OkHttp request and its response to logcat under one tag, with the chosen level setting
 * how much is printed; at NONE the call passes straight through.
 */
package com.obrazo.driver.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印网络请求日志
 */
public class OkHttpLogInterceptor implements Interceptor {
	public enum Level {
		/** 不打印 */
		NONE,
		/** 请求行和响应码 */
		BASIC,
		/** 加上请求头和响应头 */
		HEADERS,
		/** 加上请求体和响应体 */
		BODY
	}

	private static final String TAG = "OkHttp";
	private Level level = Level.NONE;

	public OkHttpLogInterceptor setLevel(Level level) {
		this.level = level;
		return this;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		if (level == Level.NONE) {
			return chain.proceed(request);
		}
		Log.d(TAG, "--> " + request.method() + " " + request.url());
		// Levels compare by declaration order, so both HEADERS and BODY print headers.
		if (level.compareTo(Level.HEADERS) >= 0) {
			Log.d(TAG, request.headers().toString());
		}
		if (level == Level.BODY && request.body() != null) {
			// The body is copied into a separate buffer to be logged and read as UTF-8 text.
			Buffer buffer = new Buffer();
			request.body().writeTo(buffer);
			Log.d(TAG, buffer.readUtf8());
		}
		Response response = chain.proceed(request);
		Log.d(TAG, "<-- " + response.code() + " " + request.url());
		if (level.compareTo(Level.HEADERS) >= 0) {
			Log.d(TAG, response.headers().toString());
		}
		if (level == Level.BODY && response.body() != null) {
			// peekBody reads a copy of the body, so the caller can still read the response.
			Log.d(TAG, response.peekBody(Long.MAX_VALUE).string());
		}
		return response;
	}
}
