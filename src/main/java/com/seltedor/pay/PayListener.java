package com.seltedor.pay;

/**
 * Callback contract for a pay request; the code shown never calls it.
 */
public interface PayListener {
    /**
     * 请求失败
     * @param errorCode
     * @param errorMessage
     */
    void onFail(String errorCode,String errorMessage);

    /**
     * 请求成功
     * @param message
     */
    void onSuccess(String message);
}
