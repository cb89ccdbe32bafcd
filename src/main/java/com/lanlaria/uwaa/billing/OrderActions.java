/*
 * Declares the operations a billing implementation offers. These are connection setup and
 * teardown, product queries by original lists or single ids, buying and subscribing, currency
 * lookup, purchase handling and consumption, and restore scans over subscriptions and one-time
 * purchases. init takes the Activity and the BillingCallbacks listener the implementation is
 * given. OrderActionDefaults fills in omitted arguments before forwarding to the full methods.
 */
package com.lanlaria.uwaa.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.lanlaria.uwaa.http.entity.ChargeItemEntity;

import java.util.List;

public interface OrderActions {
    //消耗商品
    void consumeOrder(Purchase purchase, boolean skipPay, boolean silent, boolean clearPayInfo);

    //通过原始商品ID获取Google商品列表
    void queryProductByOriginalList(List<ChargeItemEntity> originalList, int productType, boolean needQueryVerified, boolean inView);

    void init(Activity activity, BillingCallbacks listener);

    void destroyConnection();

    void queryAndBuyProductById(String productId);

    void queryAndSubsById(String productId, String basePlanId, String offerId);

    void queryGoogleCurrencyCode(String productId);

    void queryVipSubsByOriginalList(List<ChargeItemEntity> originalList, String queryVipListType, boolean isPreLoad);

    void handlePurchase(Purchase purchase, boolean isNormalBuy, boolean isAutoRestore);

    void querySubsAndConsume(boolean isAutoRestore);

    void queryAndConsume(boolean isAutoRestore);

    // Default-argument bridges: bit n of i set means argument n takes its default value
    abstract class OrderActionDefaults {
        /**
         * An omitted skipPay becomes false here, unlike the consume defaults in BillingCallbacks,
         * which use true. i = 14 calls consumeOrder(purchase, false, false, false). A non-null o
         * throws before any default applies.
         */
        public static void consumeOrder(OrderActions consumeOrder, Purchase purchase, boolean skipPay, boolean silent, boolean clearPayInfo, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: consumeOrder");
            } else {
                if ((i & 2) != 0) {
                    skipPay = false;
                }
                if ((i & 4) != 0) {
                    silent = false;
                }
                if ((i & 8) != 0) {
                    clearPayInfo = false;
                }
                consumeOrder.consumeOrder(purchase, skipPay, silent, clearPayInfo);
            }
        }

        /**
         * originalList has no default, so bit value 1 is ignored. i = 14 calls
         * queryProductByOriginalList(list, 0, false, false). The productType default is 0 here,
         * while queryListFailed defaults it to 1.
         */
        public static void queryProductByOriginalList(OrderActions queryProductByOriginalList, List<ChargeItemEntity> originalList, int productType, boolean needQueryVerified, boolean inView, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryProductByOriginalList");
            } else {
                if ((i & 2) != 0) {
                    productType = 0;
                }
                if ((i & 4) != 0) {
                    needQueryVerified = false;
                }
                if ((i & 8) != 0) {
                    inView = false;
                }
                queryProductByOriginalList.queryProductByOriginalList(originalList, productType, needQueryVerified, inView);
            }
        }
    }
}
