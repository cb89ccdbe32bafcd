/*
 * Suspend-style data access for locally stored orders: single-row lookups by order id or pay id,
 * insert, update and delete, two filtered list queries and a time-based purge. Every method takes
 * a Kotlin Continuation. The nested helpers let callers omit some boolean filters of the two list
 * queries by passing a bit mask, then forward to the real DAO method.
 */
package com.lanlaria.uwaa.room.dao;

import com.lanlaria.uwaa.room.entity.LocalOrder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LocalOrderDao {
    Object insertOrder(LocalOrder order, Continuation<? super Long> continuation);

    Object findByOrderId(String orderId, Continuation<? super LocalOrder> continuation);

    Object findByPayId(String payId, Continuation<? super LocalOrder> continuation);

    Object deleteOrder(LocalOrder localOrder, Continuation<? super Integer> continuation);

    Object updateOrder(LocalOrder localOrder, Continuation<? super Integer> continuation);

    Object deleteByOrderId(String orderId, Continuation<? super LocalOrder> continuation);

    /**
     * 查询未消耗订单
     */
    Object queryUnConsumeOrder(boolean showTest, boolean showFailed, boolean localOnly,  Continuation<? super List<LocalOrder>> continuation);

    Object queryUnRewardOrder(boolean showTest, boolean localOnly, Continuation<? super List<LocalOrder>> continuation);

    Object deleteBefore(long deadline, Continuation<? super Unit> continuation);

    /**
     * 默认参数：showTest 默认为 true，其余布尔参数默认为 false；mask 的每一位表示对应参数使用默认值
     */
    abstract class DefaultImpls {
        /**
         * Bit 1 of mask replaces showTest, bit 2 showFailed and bit 4 localOnly. For example, mask
         * 5 with arguments (false, true, true) calls queryUnConsumeOrder(true, true, false,
         * continuation).
         */
        public static Object queryUnConsumeOrder$default(LocalOrderDao dao, boolean showTest, boolean showFailed,
                boolean localOnly, Continuation continuation, int mask, Object superCall) {
            // A non-null superCall is always rejected, so these helpers only serve plain calls on
            // a DAO instance.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryUnConsumeOrder");
            }
            return dao.queryUnConsumeOrder((mask & 1) != 0 ? true : showTest, (mask & 2) != 0 ? false : showFailed,
                    (mask & 4) != 0 ? false : localOnly, continuation);
        }

        /**
         * This query has just two flags, so bit 2 maps to localOnly here rather than showFailed.
         * For example, mask 3 calls queryUnRewardOrder(true, false, continuation) whatever flags
         * were passed.
         */
        public static Object queryUnRewardOrder$default(LocalOrderDao dao, boolean showTest, boolean localOnly,
                Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryUnRewardOrder");
            }
            return dao.queryUnRewardOrder((mask & 1) != 0 ? true : showTest, (mask & 2) != 0 ? false : localOnly,
                    continuation);
        }
    }
}
