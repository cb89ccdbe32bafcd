/*
 * Suspend-style data access for stored report rows: each method takes a Kotlin Continuation and
 * returns Object, so results come back through that continuation. Java callers must drive it from
 * a coroutine context.
 */
package com.lanlaria.uwaa.room.dao;

import com.lanlaria.uwaa.room.entity.AppReportParameter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppReportDao {
    Object insert(AppReportParameter param, Continuation<? super Long> continuation);

    Object insertAll(List<AppReportParameter> params, Continuation<? super Unit> continuation);

    Object getById(int count, Continuation<? super List<AppReportParameter>> continuation);

    Object deleteById(int isReport, Continuation<? super List<AppReportParameter>> continuation);

    Object updateIsReport(int reportId, int isReport, Continuation<? super Unit> continuation);
}
