/*
 * Single-method callback through which the sdk hands back an operation's result.
 */
package com.seltedor.sdk;

/**
 * 接收sdk各个操作的结果回调
 */
public interface LksdkListener {
	void onResult(Object arg);
}
