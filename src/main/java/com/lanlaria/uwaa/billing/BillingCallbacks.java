/*
 * Defines the listener that billing code reports to. It covers product-list queries, single
 * product lookups, consumption, restore of unfinished orders, payment start, cancel, failure and
 * success, and the billing connection state. Several methods share the flags skipPay, silent,
 * clearPayInfo and needQueryVerified, so a caller can carry the flags of a request through to the
 * callback that reports its outcome. Both the default methods and the nested
 * BillingCallbackDefaults class fill in omitted arguments and then call the full abstract method.
 */
package com.lanlaria.uwaa.billing;

import com.android.billingclient.api.Purchase;
import com.lanlaria.uwaa.http.entity.ChargeItemEntity;

import java.util.List;

public interface BillingCallbacks {
    //onQueryListSuccess 玩法查询成功
    void onQueryListSuccess(List<ChargeItemEntity> originalProductList, int productType, boolean needQueryVerified, boolean inView);

    //queryListFailed 玩法查询失败
    void queryListFailed(int code, int productType, boolean needQueryVerified);

    //onQueryListEmpty 玩法查询结果为空列表
    void onQueryListEmpty();

    //queryProductSuccess 商品查询成功
    void queryProductSuccess(String orderId, int quantity);

    /**
     * Shorthand for a single unit: quantity is fixed at 1 before the two-argument form is called.
     */
    default void queryProductSuccess(String orderId) { queryProductSuccess(orderId, 1); }

    //queryProductFailed 商品查询失败
    void queryProductFailed(String orderId, int quantity);

    /**
     * Same single-unit shorthand as queryProductSuccess, so a failure without a quantity is
     * reported as quantity 1.
     */
    default void queryProductFailed(String orderId) { queryProductFailed(orderId, 1); }

    //onConsumeSuccess 消耗商品成功
    void onConsumeSuccess(Purchase purch, boolean skipPay, boolean silent, boolean clearPayInfo);

    /**
     * Fills skipPay true, silent false and clearPayInfo false. These are the same values
     * BillingCallbackDefaults.onConsumeSuccess applies when bits 2, 4 and 8 are set.
     */
    default void onConsumeSuccess(Purchase purch) { onConsumeSuccess(purch, true, false, false); }

    //onConsumeFailed 消耗商品失败
    void onConsumeFailed(Purchase purch, boolean skipPay, boolean silent, boolean clearPayInfo);

    /**
     * Uses the same fixed defaults as onConsumeSuccess(purch), so success and failure reported
     * without flags look alike to the implementer.
     */
    default void onConsumeFailed(Purchase purch) { onConsumeFailed(purch, true, false, false); }

    //noRepairOrderFromGoogle 没有需要修复的谷歌订单
    void noRepairOrderFromGoogle(boolean skipPay, boolean silent);

    //onPayCanceled 支付取消
    void onPayCanceled();

    //onOrderCreated 服务器下单
    void onOrderCreated(String orderId);

    //onPayFailed 支付失败
    void onPayFailed(int code, String orderId, String errorMessage);

    /**
     * An omitted message becomes the empty string, the same value the bridge below uses when bit 4
     * is set.
     */
    default void onPayFailed(int code, String orderId) { onPayFailed(code, orderId, ""); }

    //onBillingDisconnected 谷歌桥接断开链接
    void onBillingDisconnected();

    //onPurchaseSuccess 支付成功回调
    void onPurchaseSuccess(Purchase purchase, boolean skipPay, boolean needQueryVerified);

    /**
     * 订单处理完成回调
     */
    void onPurchaseHandled(Purchase purchase, boolean skipPay, boolean needQueryVerified);

    //onPurchaseRestored 丢单回调
    void onPurchaseRestored(Purchase purch);

    //onOrdersLoaded 历史订单回调
    void onOrdersLoaded(List<ChargeItemEntity> orders, String productId, boolean append);

    //onBillingReady 初始化完毕
    void onBillingReady();

    //onPayStarted 开始支付
    void onPayStarted();

    // Default-argument bridges: bit n of i set means argument n takes its default value
    abstract class BillingCallbackDefaults {
        /**
         * Bit value 1 selects skipPay and 2 selects silent, because counting starts after the
         * listener argument. For example i = 3 ignores both passed booleans and calls
         * noRepairOrderFromGoogle(true, false).
         */
        public static void noRepairOrderFromGoogle(BillingCallbacks noRepairOrderFromGoogle, boolean skipPay, boolean silent, int i, Object o) {
            // A non-null o stops the call with UnsupportedOperationException before any default is
            // applied, so callers must pass null.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: noRepairOrderFromGoogle");
            } else {
                if ((i & 1) != 0) {
                    skipPay = true;
                }
                if ((i & 2) != 0) {
                    silent = false;
                }
                noRepairOrderFromGoogle.noRepairOrderFromGoogle(skipPay, silent);
            }
        }

        /**
         * Bit value 1 belongs to purchase, which has no default, so that bit is ignored. With i =
         * 6, skipPay becomes true and silent becomes false, while clearPayInfo keeps the passed
         * value.
         */
        public static void onConsumeFailed(BillingCallbacks onConsumeFailed, Purchase purchase, boolean skipPay, boolean silent, boolean clearPayInfo, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onConsumeFailed");
            } else {
                if ((i & 2) != 0) {
                    skipPay = true;
                }
                if ((i & 4) != 0) {
                    silent = false;
                }
                if ((i & 8) != 0) {
                    clearPayInfo = false;
                }
                onConsumeFailed.onConsumeFailed(purchase, skipPay, silent, clearPayInfo);
            }
        }

        /**
         * Uses the same masks and defaults as onConsumeFailed. i = 14 reproduces the one-argument
         * default method onConsumeSuccess(purchase).
         */
        public static void onConsumeSuccess(BillingCallbacks onConsumeSuccess, Purchase purchase, boolean skipPay, boolean silent, boolean clearPayInfo, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onConsumeSuccess");
            } else {
                if ((i & 2) != 0) {
                    skipPay = true;
                }
                if ((i & 4) != 0) {
                    silent = false;
                }
                if ((i & 8) != 0) {
                    clearPayInfo = false;
                }
                onConsumeSuccess.onConsumeSuccess(purchase, skipPay, silent, clearPayInfo);
            }
        }

        /**
         * Only bit value 4 (errorMessage) has a default, and bits for code and orderId are
         * ignored. So i = 4 gives the same call as the two-argument default method.
         */
        public static void onPayFailed(BillingCallbacks onPayFailed, int code, String orderId, String errorMessage, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onPayFailed");
            } else {
                if ((i & 4) != 0) {
                    errorMessage = "";
                }
                onPayFailed.onPayFailed(code, orderId, errorMessage);
            }
        }

        /**
         * Every argument has a default here. i = 7 calls queryListFailed(0, 1, false) whatever was
         * passed, and i = 2 replaces only productType with 1.
         */
        public static void queryListFailed(BillingCallbacks queryListFailed, int code, int productType, boolean needQueryVerified, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryListFailed");
            } else {
                if ((i & 1) != 0) {
                    code = 0;
                }
                if ((i & 2) != 0) {
                    productType = 1;
                }
                if ((i & 4) != 0) {
                    needQueryVerified = false;
                }
                queryListFailed.queryListFailed(code, productType, needQueryVerified);
            }
        }

        /**
         * Bit value 2 sets quantity to 1. orderId has no default and is always forwarded as
         * passed.
         */
        public static void queryProductFailed(BillingCallbacks queryProductFailed, String orderId, int quantity, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryProductFailed");
            } else {
                if ((i & 2) != 0) {
                    quantity = 1;
                }
                queryProductFailed.queryProductFailed(orderId, quantity);
            }
        }

        /**
         * Mirrors queryProductFailed: i = 2 gives the same call as the one-argument default
         * method.
         */
        public static void queryProductSuccess(BillingCallbacks queryProductSuccess, String orderId, int quantity, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryProductSuccess");
            } else {
                if ((i & 2) != 0) {
                    quantity = 1;
                }
                queryProductSuccess.queryProductSuccess(orderId, quantity);
            }
        }
    }
}
