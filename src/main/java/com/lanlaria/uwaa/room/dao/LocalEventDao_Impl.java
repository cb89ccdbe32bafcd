/*
 * Stores AppReportParameter rows in the SQLite table of the same name through Room, and exposes
 * the operations as suspend functions called from Kotlin. The constructor builds three statement
 * adapters once: insert-or-replace, delete by report_id and update by report_id. Each adapter
 * binds an entity's columns in one fixed order. The methods either use one of these adapters or
 * prepare their own SQL, and every one runs through DBUtil.performSuspending on the shared
 * RoomDatabase: writes inside a transaction, reads on a read-only connection. What a method does
 * is set by its SQL: updateIsReport deletes a report_id range, deleteById selects by is_report,
 * insertAll updates existing rows and getById returns the oldest rows by pv_create_time.
 */
package com.lanlaria.uwaa.room.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.lanlaria.uwaa.room.entity.AppReportParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every DAO method returns Object. Seen from Java, a Kotlin suspend function takes a trailing
 * Continuation and returns either its finished result or a suspension marker. Callers are
 * therefore expected to invoke these methods from coroutines, not from plain Java code.
 */
public final class LocalEventDao_Impl implements AppReportDao {
  /**
   * Database shared by every method. performSuspending borrows a connection from it for the length
   * of one call, so this class keeps no connection or prepared statement of its own between calls.
   */
  public final RoomDatabase __db;

  /**
   * Insert adapter. It pairs the INSERT OR REPLACE text from its createQuery with a bind method
   * that fills the fifty placeholders in the same column order.
   */
  public final EntityInsertAdapter<AppReportParameter> __insertAdapterOfAppReportParameter;

  /**
   * Delete adapter. Its statement removes one row keyed on report_id, and only the entity's key is
   * bound.
   */
  public final EntityDeleteOrUpdateAdapter<AppReportParameter> __deleteAdapterOfAppReportParameter;

  /**
   * Full-row update adapter. insertAll passes a whole list through it, and the statement runs once
   * per entity.
   */
  public final EntityDeleteOrUpdateAdapter<AppReportParameter> __updateAdapterOfAppReportParameter;

  /**
   * Stores the database and builds the three adapters. No SQL runs here: each adapter's statement
   * is prepared later, on the connection that the calling method borrows.
   */
  public LocalEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppReportParameter = new EntityInsertAdapter<AppReportParameter>() {
      // bind receives a statement already prepared from createQuery and fills its placeholders for
      // one entity. Placeholder numbers are 1-based and follow the order of the column list.
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final AppReportParameter entity) {
        // Position 1 feeds nullif(?, 0) in the INSERT. A report_id of 0 therefore reaches the
        // table as NULL, while any other value, for example 17, is written as given. The id the
        // row actually gets is what insert reports back.
        statement.bindLong(1, (long) entity.report_id);
        // int flags and counts are widened to long, because bindLong is the integer binder. The
        // read methods narrow these values back with an (int) cast.
        statement.bindLong(2, (long) entity.is_report);
        // Every nullable String field follows this pattern. A null field is bound as SQL NULL, not
        // as text, and the read methods turn that NULL back into a null field. A round trip
        // therefore keeps null distinct from any text value.
        if (entity.pv_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.pv_id);
        }
        if (entity.uid == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.uid);
        }
        // pv_create_time is already a long, so it is bound without a cast. getById sorts rows by
        // this column.
        statement.bindLong(5, entity.pv_create_time);
        if (entity.ip == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.ip);
        }
        if (entity.platform_type == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.platform_type);
        }
        if (entity.os == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.os);
        }
        if (entity.os_version == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.os_version);
        }
        if (entity.os_timezone == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.os_timezone);
        }
        if (entity.os_language == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.os_language);
        }
        if (entity.device_id == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.device_id);
        }
        if (entity.device_manufacturer == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.device_manufacturer);
        }
        if (entity.device_model == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.device_model);
        }
        if (entity.device_abi == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.device_abi);
        }
        if (entity.device_soc == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.device_soc);
        }
        if (entity.device_hardware == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.device_hardware);
        }
        // The screen sizes are primitive ints with no null branch, so they are bound as numbers in
        // every case, 0 included.
        statement.bindLong(18, (long) entity.device_screen_height);
        statement.bindLong(19, (long) entity.device_screen_width);
        if (entity.gaid == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.gaid);
        }
        if (entity.network_type == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.network_type);
        }
        // These two ints, like is_report at position 2, are never NULL in a row written by this
        // statement.
        statement.bindLong(22, (long) entity.is_vip);
        statement.bindLong(23, (long) entity.user_group_extended);
        if (entity.app_version == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.app_version);
        }
        // Position 25 sits between app_version and app_language, matching where is_16_page_size
        // appears in the createQuery column list. Moving a bind without moving its column name
        // would shift every later value into the wrong column.
        statement.bindLong(25, (long) entity.is_16_page_size);
        if (entity.app_language == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.app_language);
        }
        if (entity.event_id == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.event_id);
        }
        if (entity.scene == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.scene);
        }
        if (entity.from == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.from);
        }
        if (entity.from_id == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.from_id);
        }
        // value1 to value20 take positions 31 to 50 in order, so valueN is bound at 30 + N. For
        // example, value7 goes to 37.
        if (entity.value1 == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.value1);
        }
        if (entity.value2 == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.value2);
        }
        if (entity.value3 == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.value3);
        }
        if (entity.value4 == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.value4);
        }
        if (entity.value5 == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.value5);
        }
        if (entity.value6 == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.value6);
        }
        if (entity.value7 == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.value7);
        }
        if (entity.value8 == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.value8);
        }
        if (entity.value9 == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.value9);
        }
        if (entity.value10 == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, entity.value10);
        }
        if (entity.value11 == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.value11);
        }
        if (entity.value12 == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.value12);
        }
        if (entity.value13 == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.value13);
        }
        if (entity.value14 == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.value14);
        }
        if (entity.value15 == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.value15);
        }
        if (entity.value16 == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.value16);
        }
        if (entity.value17 == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.value17);
        }
        if (entity.value18 == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.value18);
        }
        if (entity.value19 == null) {
          statement.bindNull(49);
        } else {
          statement.bindText(49, entity.value19);
        }
        if (entity.value20 == null) {
          // Position 50 is the last placeholder. The statement has exactly fifty, one per listed
          // column, and a bind index above 50 would not match any placeholder.
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.value20);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE changes what happens on a clash with an existing row's uniqueness constraint,
        // such as an equal report_id. Instead of the insert failing, the old row is deleted and
        // the new row takes its place, so every column of the old row is lost, not merged.
        return "INSERT OR REPLACE INTO `AppReportParameter` (`report_id`,`is_report`,`pv_id`,`uid`,`pv_create_time`,`ip`,`platform_type`,`os`,`os_version`,`os_timezone`,`os_language`,`device_id`,`device_manufacturer`,`device_model`,`device_abi`,`device_soc`,`device_hardware`,`device_screen_height`,`device_screen_width`,`gaid`,`network_type`,`is_vip`,`user_group_extended`,`app_version`,`is_16_page_size`,`app_language`,`event_id`,`scene`,`from`,`from_id`,`value1`,`value2`,`value3`,`value4`,`value5`,`value6`,`value7`,`value8`,`value9`,`value10`,`value11`,`value12`,`value13`,`value14`,`value15`,`value16`,`value17`,`value18`,`value19`,`value20`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds only report_id, so the entity's other fields have no effect on which row is removed. A
    // report_id that matches no row deletes nothing and raises no error.
    this.__deleteAdapterOfAppReportParameter = new EntityDeleteOrUpdateAdapter<AppReportParameter>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final AppReportParameter entity) {
        statement.bindLong(1, (long) entity.report_id);
      }

      // The single placeholder in this text is the one filled by the bind above it.
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `AppReportParameter` WHERE `report_id` = ?";
      }
    };
    // Binds fifty-one values: the same fifty as the insert, in the same order, for the SET list,
    // then report_id a second time for the WHERE clause.
    this.__updateAdapterOfAppReportParameter = new EntityDeleteOrUpdateAdapter<AppReportParameter>() {
      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final AppReportParameter entity) {
        // SET report_id = ? receives the same value as the WHERE clause, so the matched row's key
        // is rewritten to itself and the row keeps its identity.
        statement.bindLong(1, (long) entity.report_id);
        statement.bindLong(2, (long) entity.is_report);
        // Null handling mirrors the insert binder. A null String field sets the stored column to
        // NULL, so updating with a null field erases whatever text the row held.
        if (entity.pv_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.pv_id);
        }
        if (entity.uid == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.uid);
        }
        // pv_create_time is overwritten like every other column. An update that carries an older
        // or newer time changes where the row falls in getById's ordering.
        statement.bindLong(5, entity.pv_create_time);
        if (entity.ip == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.ip);
        }
        if (entity.platform_type == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.platform_type);
        }
        if (entity.os == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.os);
        }
        if (entity.os_version == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.os_version);
        }
        if (entity.os_timezone == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.os_timezone);
        }
        if (entity.os_language == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.os_language);
        }
        if (entity.device_id == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.device_id);
        }
        if (entity.device_manufacturer == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.device_manufacturer);
        }
        if (entity.device_model == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.device_model);
        }
        if (entity.device_abi == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.device_abi);
        }
        if (entity.device_soc == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.device_soc);
        }
        if (entity.device_hardware == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.device_hardware);
        }
        // The int screen sizes overwrite the stored values unconditionally. This statement has no
        // way to leave a column untouched.
        statement.bindLong(18, (long) entity.device_screen_height);
        statement.bindLong(19, (long) entity.device_screen_width);
        if (entity.gaid == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.gaid);
        }
        if (entity.network_type == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.network_type);
        }
        statement.bindLong(22, (long) entity.is_vip);
        statement.bindLong(23, (long) entity.user_group_extended);
        if (entity.app_version == null) {
          statement.bindNull(24);
        } else {
          statement.bindText(24, entity.app_version);
        }
        statement.bindLong(25, (long) entity.is_16_page_size);
        if (entity.app_language == null) {
          statement.bindNull(26);
        } else {
          statement.bindText(26, entity.app_language);
        }
        if (entity.event_id == null) {
          statement.bindNull(27);
        } else {
          statement.bindText(27, entity.event_id);
        }
        if (entity.scene == null) {
          statement.bindNull(28);
        } else {
          statement.bindText(28, entity.scene);
        }
        if (entity.from == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, entity.from);
        }
        if (entity.from_id == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, entity.from_id);
        }
        // value1 to value20 are written on every update as well, so there is no partial update:
        // each of the fifty columns takes the entity's current value.
        if (entity.value1 == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.value1);
        }
        if (entity.value2 == null) {
          statement.bindNull(32);
        } else {
          statement.bindText(32, entity.value2);
        }
        if (entity.value3 == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.value3);
        }
        if (entity.value4 == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, entity.value4);
        }
        if (entity.value5 == null) {
          statement.bindNull(35);
        } else {
          statement.bindText(35, entity.value5);
        }
        if (entity.value6 == null) {
          statement.bindNull(36);
        } else {
          statement.bindText(36, entity.value6);
        }
        if (entity.value7 == null) {
          statement.bindNull(37);
        } else {
          statement.bindText(37, entity.value7);
        }
        if (entity.value8 == null) {
          statement.bindNull(38);
        } else {
          statement.bindText(38, entity.value8);
        }
        if (entity.value9 == null) {
          statement.bindNull(39);
        } else {
          statement.bindText(39, entity.value9);
        }
        if (entity.value10 == null) {
          statement.bindNull(40);
        } else {
          statement.bindText(40, entity.value10);
        }
        if (entity.value11 == null) {
          statement.bindNull(41);
        } else {
          statement.bindText(41, entity.value11);
        }
        if (entity.value12 == null) {
          statement.bindNull(42);
        } else {
          statement.bindText(42, entity.value12);
        }
        if (entity.value13 == null) {
          statement.bindNull(43);
        } else {
          statement.bindText(43, entity.value13);
        }
        if (entity.value14 == null) {
          statement.bindNull(44);
        } else {
          statement.bindText(44, entity.value14);
        }
        if (entity.value15 == null) {
          statement.bindNull(45);
        } else {
          statement.bindText(45, entity.value15);
        }
        if (entity.value16 == null) {
          statement.bindNull(46);
        } else {
          statement.bindText(46, entity.value16);
        }
        if (entity.value17 == null) {
          statement.bindNull(47);
        } else {
          statement.bindText(47, entity.value17);
        }
        if (entity.value18 == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.value18);
        }
        if (entity.value19 == null) {
          statement.bindNull(49);
        } else {
          statement.bindText(49, entity.value19);
        }
        if (entity.value20 == null) {
          statement.bindNull(50);
        } else {
          statement.bindText(50, entity.value20);
        }
        // Placeholder 51 is the WHERE key. If no row has this report_id, the statement changes
        // nothing and does not fail, so the entity is not inserted either.
        statement.bindLong(51, (long) entity.report_id);
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT means a constraint failure stops this statement, undoes its own changes and
        // raises an exception to the caller.
        return "UPDATE OR ABORT `AppReportParameter` SET `report_id` = ?,`is_report` = ?,`pv_id` = ?,`uid` = ?,`pv_create_time` = ?,`ip` = ?,`platform_type` = ?,`os` = ?,`os_version` = ?,`os_timezone` = ?,`os_language` = ?,`device_id` = ?,`device_manufacturer` = ?,`device_model` = ?,`device_abi` = ?,`device_soc` = ?,`device_hardware` = ?,`device_screen_height` = ?,`device_screen_width` = ?,`gaid` = ?,`network_type` = ?,`is_vip` = ?,`user_group_extended` = ?,`app_version` = ?,`is_16_page_size` = ?,`app_language` = ?,`event_id` = ?,`scene` = ?,`from` = ?,`from_id` = ?,`value1` = ?,`value2` = ?,`value3` = ?,`value4` = ?,`value5` = ?,`value6` = ?,`value7` = ?,`value8` = ?,`value9` = ?,`value10` = ?,`value11` = ?,`value12` = ?,`value13` = ?,`value14` = ?,`value15` = ?,`value16` = ?,`value17` = ?,`value18` = ?,`value19` = ?,`value20` = ? WHERE `report_id` = ?";
      }
    };
  }

  /**
   * Inserts one entity and completes with the row id SQLite reports for it. The id is read on the
   * same connection right after the statement runs, so it belongs to this insert.
   */
  @Override
  public Object insert(final AppReportParameter appReportParameter,
      final Continuation<? super Long> $completion) {
    // The arguments false, true request a writable connection and a transaction. The lambda runs
    // with the connection that Room lends for this call only.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Under INSERT OR REPLACE, a clashing row is replaced and the returned id is that of the new
      // row. When report_id is 0, the column receives NULL, and this id tells the caller what the
      // row ended up with.
      final long _result = __insertAdapterOfAppReportParameter.insertAndReturnId(_connection, appReportParameter);
      return _result;
    }, $completion);
  }

  /**
   * Deletes every row whose report_id lies between start and end, both ends included, and
   * completes with Unit. It neither reads nor returns any row.
   */
  @Override
  public Object updateIsReport(final int start, final int end,
      final Continuation<? super Unit> $completion) {
    // Runs as a write in a transaction, with the same flags as insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Both bounds are inclusive. start 5 and end 9 remove ids 5, 6, 7, 8 and 9. start equal to
      // end removes at most one row, and start greater than end removes none.
      final String _sql = "delete from AppReportParameter where report_id >= ? and report_id<=?";
      // The statement is prepared on the borrowed connection and must be closed before the lambda
      // returns. The finally block guarantees this even when binding or step throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL, so the lower bound
        // goes first.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, end);
        // A DELETE produces no result rows, so a single step runs it to completion. The number of
        // rows removed is not passed back to the caller.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Reads, without changing anything, every row whose is_report equals the argument, and completes
   * with them as a new list. No match gives an empty list, not null.
   */
  @Override
  public Object deleteById(final int isReport,
      final Continuation<? super List<AppReportParameter>> $completion) {
    // The arguments true, false ask for a read-only connection and no transaction, unlike the
    // write methods.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // There is no ORDER BY, so the list order is whatever SQLite returns, and callers cannot
      // rely on it.
      final String _sql = "select * from AppReportParameter where is_report = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is compared as an integer. For example, passing 0 returns exactly the rows
        // whose is_report is 0.
        _stmt.bindLong(_argIndex, (long) isReport);
        // Column positions are looked up by name once, before the row loop, and reused for every
        // row. If a name is missing, getColumnIndexOrThrow throws instead of reading the wrong
        // column. Because of select *, the physical column order in the table does not matter.
        final int _columnIndexOfReportId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "report_id");
        final int _columnIndexOfIsReport = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_report");
        final int _columnIndexOfPvId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv_id");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfPvCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv_create_time");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfPlatformType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform_type");
        final int _columnIndexOfOs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os");
        final int _columnIndexOfOsVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_version");
        final int _columnIndexOfOsTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_timezone");
        final int _columnIndexOfOsLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_language");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_id");
        final int _columnIndexOfDeviceManufacturer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_manufacturer");
        final int _columnIndexOfDeviceModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_model");
        final int _columnIndexOfDeviceAbi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_abi");
        final int _columnIndexOfDeviceSoc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_soc");
        final int _columnIndexOfDeviceHardware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_hardware");
        final int _columnIndexOfDeviceScreenHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_screen_height");
        final int _columnIndexOfDeviceScreenWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_screen_width");
        final int _columnIndexOfGaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gaid");
        final int _columnIndexOfNetworkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "network_type");
        final int _columnIndexOfIsVip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_vip");
        final int _columnIndexOfUserGroupExtended = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_group_extended");
        final int _columnIndexOfAppVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_version");
        final int _columnIndexOfIs16PageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_16_page_size");
        final int _columnIndexOfAppLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_language");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfScene = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scene");
        final int _columnIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
        final int _columnIndexOfFromId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from_id");
        final int _columnIndexOfValue1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value1");
        final int _columnIndexOfValue2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value2");
        final int _columnIndexOfValue3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value3");
        final int _columnIndexOfValue4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value4");
        final int _columnIndexOfValue5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value5");
        final int _columnIndexOfValue6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value6");
        final int _columnIndexOfValue7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value7");
        final int _columnIndexOfValue8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value8");
        final int _columnIndexOfValue9 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value9");
        final int _columnIndexOfValue10 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value10");
        final int _columnIndexOfValue11 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value11");
        final int _columnIndexOfValue12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value12");
        final int _columnIndexOfValue13 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value13");
        final int _columnIndexOfValue14 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value14");
        final int _columnIndexOfValue15 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value15");
        final int _columnIndexOfValue16 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value16");
        final int _columnIndexOfValue17 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value17");
        final int _columnIndexOfValue18 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value18");
        final int _columnIndexOfValue19 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value19");
        final int _columnIndexOfValue20 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value20");
        // A fresh ArrayList is made on every call, so the list handed back is not shared with any
        // other call.
        final List<AppReportParameter> _result = new ArrayList<AppReportParameter>();
        // step returns true while a row is available and false after the last one. With no
        // matching rows, the loop body never runs and the list stays empty.
        while (_stmt.step()) {
          final AppReportParameter _item;
          // A new AppReportParameter is built for every row, so the returned items never alias one
          // another.
          _item = new AppReportParameter();
          // Integer columns are read as long and narrowed to int, so a stored value outside the
          // int range would keep only its low 32 bits. There is no isNull check on this path, so a
          // NULL here reads as 0.
          _item.report_id = (int) (_stmt.getLong(_columnIndexOfReportId));
          _item.is_report = (int) (_stmt.getLong(_columnIndexOfIsReport));
          // Each nullable text column is tested with isNull before getText. A stored NULL becomes
          // a null field, and any text value is kept as it is.
          if (_stmt.isNull(_columnIndexOfPvId)) {
            _item.pv_id = null;
          } else {
            _item.pv_id = _stmt.getText(_columnIndexOfPvId);
          }
          if (_stmt.isNull(_columnIndexOfUid)) {
            _item.uid = null;
          } else {
            _item.uid = _stmt.getText(_columnIndexOfUid);
          }
          // pv_create_time needs no narrowing, because the field is a long like the value read.
          _item.pv_create_time = _stmt.getLong(_columnIndexOfPvCreateTime);
          if (_stmt.isNull(_columnIndexOfIp)) {
            _item.ip = null;
          } else {
            _item.ip = _stmt.getText(_columnIndexOfIp);
          }
          if (_stmt.isNull(_columnIndexOfPlatformType)) {
            _item.platform_type = null;
          } else {
            _item.platform_type = _stmt.getText(_columnIndexOfPlatformType);
          }
          if (_stmt.isNull(_columnIndexOfOs)) {
            _item.os = null;
          } else {
            _item.os = _stmt.getText(_columnIndexOfOs);
          }
          if (_stmt.isNull(_columnIndexOfOsVersion)) {
            _item.os_version = null;
          } else {
            _item.os_version = _stmt.getText(_columnIndexOfOsVersion);
          }
          if (_stmt.isNull(_columnIndexOfOsTimezone)) {
            _item.os_timezone = null;
          } else {
            _item.os_timezone = _stmt.getText(_columnIndexOfOsTimezone);
          }
          if (_stmt.isNull(_columnIndexOfOsLanguage)) {
            _item.os_language = null;
          } else {
            _item.os_language = _stmt.getText(_columnIndexOfOsLanguage);
          }
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _item.device_id = null;
          } else {
            _item.device_id = _stmt.getText(_columnIndexOfDeviceId);
          }
          if (_stmt.isNull(_columnIndexOfDeviceManufacturer)) {
            _item.device_manufacturer = null;
          } else {
            _item.device_manufacturer = _stmt.getText(_columnIndexOfDeviceManufacturer);
          }
          if (_stmt.isNull(_columnIndexOfDeviceModel)) {
            _item.device_model = null;
          } else {
            _item.device_model = _stmt.getText(_columnIndexOfDeviceModel);
          }
          if (_stmt.isNull(_columnIndexOfDeviceAbi)) {
            _item.device_abi = null;
          } else {
            _item.device_abi = _stmt.getText(_columnIndexOfDeviceAbi);
          }
          if (_stmt.isNull(_columnIndexOfDeviceSoc)) {
            _item.device_soc = null;
          } else {
            _item.device_soc = _stmt.getText(_columnIndexOfDeviceSoc);
          }
          if (_stmt.isNull(_columnIndexOfDeviceHardware)) {
            _item.device_hardware = null;
          } else {
            _item.device_hardware = _stmt.getText(_columnIndexOfDeviceHardware);
          }
          // The screen sizes get the same int narrowing as report_id and have no null test.
          _item.device_screen_height = (int) (_stmt.getLong(_columnIndexOfDeviceScreenHeight));
          _item.device_screen_width = (int) (_stmt.getLong(_columnIndexOfDeviceScreenWidth));
          if (_stmt.isNull(_columnIndexOfGaid)) {
            _item.gaid = null;
          } else {
            _item.gaid = _stmt.getText(_columnIndexOfGaid);
          }
          if (_stmt.isNull(_columnIndexOfNetworkType)) {
            _item.network_type = null;
          } else {
            _item.network_type = _stmt.getText(_columnIndexOfNetworkType);
          }
          _item.is_vip = (int) (_stmt.getLong(_columnIndexOfIsVip));
          _item.user_group_extended = (int) (_stmt.getLong(_columnIndexOfUserGroupExtended));
          if (_stmt.isNull(_columnIndexOfAppVersion)) {
            _item.app_version = null;
          } else {
            _item.app_version = _stmt.getText(_columnIndexOfAppVersion);
          }
          _item.is_16_page_size = (int) (_stmt.getLong(_columnIndexOfIs16PageSize));
          if (_stmt.isNull(_columnIndexOfAppLanguage)) {
            _item.app_language = null;
          } else {
            _item.app_language = _stmt.getText(_columnIndexOfAppLanguage);
          }
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _item.event_id = null;
          } else {
            _item.event_id = _stmt.getText(_columnIndexOfEventId);
          }
          if (_stmt.isNull(_columnIndexOfScene)) {
            _item.scene = null;
          } else {
            _item.scene = _stmt.getText(_columnIndexOfScene);
          }
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _item.from = null;
          } else {
            _item.from = _stmt.getText(_columnIndexOfFrom);
          }
          if (_stmt.isNull(_columnIndexOfFromId)) {
            _item.from_id = null;
          } else {
            _item.from_id = _stmt.getText(_columnIndexOfFromId);
          }
          // value1 to value20 come back through the same isNull test. Their positions were
          // resolved by name above, so a different column order in the table would still land each
          // value in the right field.
          if (_stmt.isNull(_columnIndexOfValue1)) {
            _item.value1 = null;
          } else {
            _item.value1 = _stmt.getText(_columnIndexOfValue1);
          }
          if (_stmt.isNull(_columnIndexOfValue2)) {
            _item.value2 = null;
          } else {
            _item.value2 = _stmt.getText(_columnIndexOfValue2);
          }
          if (_stmt.isNull(_columnIndexOfValue3)) {
            _item.value3 = null;
          } else {
            _item.value3 = _stmt.getText(_columnIndexOfValue3);
          }
          if (_stmt.isNull(_columnIndexOfValue4)) {
            _item.value4 = null;
          } else {
            _item.value4 = _stmt.getText(_columnIndexOfValue4);
          }
          if (_stmt.isNull(_columnIndexOfValue5)) {
            _item.value5 = null;
          } else {
            _item.value5 = _stmt.getText(_columnIndexOfValue5);
          }
          if (_stmt.isNull(_columnIndexOfValue6)) {
            _item.value6 = null;
          } else {
            _item.value6 = _stmt.getText(_columnIndexOfValue6);
          }
          if (_stmt.isNull(_columnIndexOfValue7)) {
            _item.value7 = null;
          } else {
            _item.value7 = _stmt.getText(_columnIndexOfValue7);
          }
          if (_stmt.isNull(_columnIndexOfValue8)) {
            _item.value8 = null;
          } else {
            _item.value8 = _stmt.getText(_columnIndexOfValue8);
          }
          if (_stmt.isNull(_columnIndexOfValue9)) {
            _item.value9 = null;
          } else {
            _item.value9 = _stmt.getText(_columnIndexOfValue9);
          }
          if (_stmt.isNull(_columnIndexOfValue10)) {
            _item.value10 = null;
          } else {
            _item.value10 = _stmt.getText(_columnIndexOfValue10);
          }
          if (_stmt.isNull(_columnIndexOfValue11)) {
            _item.value11 = null;
          } else {
            _item.value11 = _stmt.getText(_columnIndexOfValue11);
          }
          if (_stmt.isNull(_columnIndexOfValue12)) {
            _item.value12 = null;
          } else {
            _item.value12 = _stmt.getText(_columnIndexOfValue12);
          }
          if (_stmt.isNull(_columnIndexOfValue13)) {
            _item.value13 = null;
          } else {
            _item.value13 = _stmt.getText(_columnIndexOfValue13);
          }
          if (_stmt.isNull(_columnIndexOfValue14)) {
            _item.value14 = null;
          } else {
            _item.value14 = _stmt.getText(_columnIndexOfValue14);
          }
          if (_stmt.isNull(_columnIndexOfValue15)) {
            _item.value15 = null;
          } else {
            _item.value15 = _stmt.getText(_columnIndexOfValue15);
          }
          if (_stmt.isNull(_columnIndexOfValue16)) {
            _item.value16 = null;
          } else {
            _item.value16 = _stmt.getText(_columnIndexOfValue16);
          }
          if (_stmt.isNull(_columnIndexOfValue17)) {
            _item.value17 = null;
          } else {
            _item.value17 = _stmt.getText(_columnIndexOfValue17);
          }
          if (_stmt.isNull(_columnIndexOfValue18)) {
            _item.value18 = null;
          } else {
            _item.value18 = _stmt.getText(_columnIndexOfValue18);
          }
          if (_stmt.isNull(_columnIndexOfValue19)) {
            _item.value19 = null;
          } else {
            _item.value19 = _stmt.getText(_columnIndexOfValue19);
          }
          if (_stmt.isNull(_columnIndexOfValue20)) {
            _item.value20 = null;
          } else {
            _item.value20 = _stmt.getText(_columnIndexOfValue20);
          }
          // Items are appended in the order rows arrive, which this query leaves undefined.
          _result.add(_item);
        }
        // The list is returned before the finally block closes the statement. The items hold Java
        // Strings and primitives, not references into the statement, so closing it does not affect
        // them.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement whether the loop finishes or a column
        // read throws.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Passes the whole list to the update adapter in one write. Each entity rewrites the row whose
   * report_id matches its own, and entities with no matching row add nothing to the table.
   */
  @Override
  public Object insertAll(final List<AppReportParameter> list,
      final Continuation<? super Unit> $completion) {
    // All the updates run inside one transaction and are committed together. An exception from any
    // entity, such as an OR ABORT failure, leaves the block before the commit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple runs the update statement once per list element, in list order. Any count
      // of changed rows is not passed on; Unit is returned instead. An empty list runs no
      // statement.
      __updateAdapterOfAppReportParameter.handleMultiple(_connection, list);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * Returns up to count rows, oldest pv_create_time first, as a new list. It reads without a
   * transaction and changes nothing.
   */
  @Override
  public Object getById(final int count,
      final Continuation<? super List<AppReportParameter>> $completion) {
    // Uses the same read-only, no-transaction flags as deleteById.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      // LIMIT takes the bound count. With times 30, 10, 40, 20 and count 3, the result is the rows
      // at 10, 20 and 30. Count 0 gives an empty list. In SQLite a negative LIMIT means no limit,
      // so count -1 returns every row. Rows with equal times come back in no fixed order.
      final String _sql = "select * from AppReportParameter ORDER BY pv_create_time ASC LIMIT ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // count is bound as an integer, so SQLite applies it as a row limit.
        _stmt.bindLong(_argIndex, (long) count);
        // As in deleteById, names are resolved to positions once. Each read lists every column by
        // hand, so both reads must change together if a column is added.
        final int _columnIndexOfReportId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "report_id");
        final int _columnIndexOfIsReport = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_report");
        final int _columnIndexOfPvId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv_id");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfPvCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv_create_time");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfPlatformType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "platform_type");
        final int _columnIndexOfOs = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os");
        final int _columnIndexOfOsVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_version");
        final int _columnIndexOfOsTimezone = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_timezone");
        final int _columnIndexOfOsLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "os_language");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_id");
        final int _columnIndexOfDeviceManufacturer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_manufacturer");
        final int _columnIndexOfDeviceModel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_model");
        final int _columnIndexOfDeviceAbi = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_abi");
        final int _columnIndexOfDeviceSoc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_soc");
        final int _columnIndexOfDeviceHardware = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_hardware");
        final int _columnIndexOfDeviceScreenHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_screen_height");
        final int _columnIndexOfDeviceScreenWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "device_screen_width");
        final int _columnIndexOfGaid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gaid");
        final int _columnIndexOfNetworkType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "network_type");
        final int _columnIndexOfIsVip = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_vip");
        final int _columnIndexOfUserGroupExtended = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_group_extended");
        final int _columnIndexOfAppVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_version");
        final int _columnIndexOfIs16PageSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_16_page_size");
        final int _columnIndexOfAppLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "app_language");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfScene = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scene");
        final int _columnIndexOfFrom = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from");
        final int _columnIndexOfFromId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "from_id");
        final int _columnIndexOfValue1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value1");
        final int _columnIndexOfValue2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value2");
        final int _columnIndexOfValue3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value3");
        final int _columnIndexOfValue4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value4");
        final int _columnIndexOfValue5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value5");
        final int _columnIndexOfValue6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value6");
        final int _columnIndexOfValue7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value7");
        final int _columnIndexOfValue8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value8");
        final int _columnIndexOfValue9 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value9");
        final int _columnIndexOfValue10 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value10");
        final int _columnIndexOfValue11 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value11");
        final int _columnIndexOfValue12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value12");
        final int _columnIndexOfValue13 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value13");
        final int _columnIndexOfValue14 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value14");
        final int _columnIndexOfValue15 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value15");
        final int _columnIndexOfValue16 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value16");
        final int _columnIndexOfValue17 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value17");
        final int _columnIndexOfValue18 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value18");
        final int _columnIndexOfValue19 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value19");
        final int _columnIndexOfValue20 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value20");
        // The list grows with the loop. It holds at most count entries when count is not negative.
        final List<AppReportParameter> _result = new ArrayList<AppReportParameter>();
        // Rows arrive already sorted by the ORDER BY, so appending them in step order keeps the
        // oldest first.
        while (_stmt.step()) {
          final AppReportParameter _item;
          _item = new AppReportParameter();
          // report_id is narrowed back to int, matching the (long) widening used when it was
          // bound.
          _item.report_id = (int) (_stmt.getLong(_columnIndexOfReportId));
          _item.is_report = (int) (_stmt.getLong(_columnIndexOfIsReport));
          // A NULL pv_id gives a null field, so code that uses the returned items must allow for
          // null here.
          if (_stmt.isNull(_columnIndexOfPvId)) {
            _item.pv_id = null;
          } else {
            _item.pv_id = _stmt.getText(_columnIndexOfPvId);
          }
          if (_stmt.isNull(_columnIndexOfUid)) {
            _item.uid = null;
          } else {
            _item.uid = _stmt.getText(_columnIndexOfUid);
          }
          // The sort key is copied unchanged as a long, so the items can be compared again in the
          // same order.
          _item.pv_create_time = _stmt.getLong(_columnIndexOfPvCreateTime);
          if (_stmt.isNull(_columnIndexOfIp)) {
            _item.ip = null;
          } else {
            _item.ip = _stmt.getText(_columnIndexOfIp);
          }
          if (_stmt.isNull(_columnIndexOfPlatformType)) {
            _item.platform_type = null;
          } else {
            _item.platform_type = _stmt.getText(_columnIndexOfPlatformType);
          }
          if (_stmt.isNull(_columnIndexOfOs)) {
            _item.os = null;
          } else {
            _item.os = _stmt.getText(_columnIndexOfOs);
          }
          if (_stmt.isNull(_columnIndexOfOsVersion)) {
            _item.os_version = null;
          } else {
            _item.os_version = _stmt.getText(_columnIndexOfOsVersion);
          }
          if (_stmt.isNull(_columnIndexOfOsTimezone)) {
            _item.os_timezone = null;
          } else {
            _item.os_timezone = _stmt.getText(_columnIndexOfOsTimezone);
          }
          if (_stmt.isNull(_columnIndexOfOsLanguage)) {
            _item.os_language = null;
          } else {
            _item.os_language = _stmt.getText(_columnIndexOfOsLanguage);
          }
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _item.device_id = null;
          } else {
            _item.device_id = _stmt.getText(_columnIndexOfDeviceId);
          }
          if (_stmt.isNull(_columnIndexOfDeviceManufacturer)) {
            _item.device_manufacturer = null;
          } else {
            _item.device_manufacturer = _stmt.getText(_columnIndexOfDeviceManufacturer);
          }
          if (_stmt.isNull(_columnIndexOfDeviceModel)) {
            _item.device_model = null;
          } else {
            _item.device_model = _stmt.getText(_columnIndexOfDeviceModel);
          }
          if (_stmt.isNull(_columnIndexOfDeviceAbi)) {
            _item.device_abi = null;
          } else {
            _item.device_abi = _stmt.getText(_columnIndexOfDeviceAbi);
          }
          if (_stmt.isNull(_columnIndexOfDeviceSoc)) {
            _item.device_soc = null;
          } else {
            _item.device_soc = _stmt.getText(_columnIndexOfDeviceSoc);
          }
          if (_stmt.isNull(_columnIndexOfDeviceHardware)) {
            _item.device_hardware = null;
          } else {
            _item.device_hardware = _stmt.getText(_columnIndexOfDeviceHardware);
          }
          _item.device_screen_height = (int) (_stmt.getLong(_columnIndexOfDeviceScreenHeight));
          _item.device_screen_width = (int) (_stmt.getLong(_columnIndexOfDeviceScreenWidth));
          if (_stmt.isNull(_columnIndexOfGaid)) {
            _item.gaid = null;
          } else {
            _item.gaid = _stmt.getText(_columnIndexOfGaid);
          }
          if (_stmt.isNull(_columnIndexOfNetworkType)) {
            _item.network_type = null;
          } else {
            _item.network_type = _stmt.getText(_columnIndexOfNetworkType);
          }
          // is_vip and user_group_extended have no null test. A NULL in either column would arrive
          // as 0 and look like a real value.
          _item.is_vip = (int) (_stmt.getLong(_columnIndexOfIsVip));
          _item.user_group_extended = (int) (_stmt.getLong(_columnIndexOfUserGroupExtended));
          if (_stmt.isNull(_columnIndexOfAppVersion)) {
            _item.app_version = null;
          } else {
            _item.app_version = _stmt.getText(_columnIndexOfAppVersion);
          }
          _item.is_16_page_size = (int) (_stmt.getLong(_columnIndexOfIs16PageSize));
          if (_stmt.isNull(_columnIndexOfAppLanguage)) {
            _item.app_language = null;
          } else {
            _item.app_language = _stmt.getText(_columnIndexOfAppLanguage);
          }
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _item.event_id = null;
          } else {
            _item.event_id = _stmt.getText(_columnIndexOfEventId);
          }
          if (_stmt.isNull(_columnIndexOfScene)) {
            _item.scene = null;
          } else {
            _item.scene = _stmt.getText(_columnIndexOfScene);
          }
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _item.from = null;
          } else {
            _item.from = _stmt.getText(_columnIndexOfFrom);
          }
          if (_stmt.isNull(_columnIndexOfFromId)) {
            _item.from_id = null;
          } else {
            _item.from_id = _stmt.getText(_columnIndexOfFromId);
          }
          // value1 to value20 follow the same pattern as in deleteById, field by field. Both
          // mappings must stay identical, or the two reads would return differently filled objects
          // for the same row.
          if (_stmt.isNull(_columnIndexOfValue1)) {
            _item.value1 = null;
          } else {
            _item.value1 = _stmt.getText(_columnIndexOfValue1);
          }
          if (_stmt.isNull(_columnIndexOfValue2)) {
            _item.value2 = null;
          } else {
            _item.value2 = _stmt.getText(_columnIndexOfValue2);
          }
          if (_stmt.isNull(_columnIndexOfValue3)) {
            _item.value3 = null;
          } else {
            _item.value3 = _stmt.getText(_columnIndexOfValue3);
          }
          if (_stmt.isNull(_columnIndexOfValue4)) {
            _item.value4 = null;
          } else {
            _item.value4 = _stmt.getText(_columnIndexOfValue4);
          }
          if (_stmt.isNull(_columnIndexOfValue5)) {
            _item.value5 = null;
          } else {
            _item.value5 = _stmt.getText(_columnIndexOfValue5);
          }
          if (_stmt.isNull(_columnIndexOfValue6)) {
            _item.value6 = null;
          } else {
            _item.value6 = _stmt.getText(_columnIndexOfValue6);
          }
          if (_stmt.isNull(_columnIndexOfValue7)) {
            _item.value7 = null;
          } else {
            _item.value7 = _stmt.getText(_columnIndexOfValue7);
          }
          if (_stmt.isNull(_columnIndexOfValue8)) {
            _item.value8 = null;
          } else {
            _item.value8 = _stmt.getText(_columnIndexOfValue8);
          }
          if (_stmt.isNull(_columnIndexOfValue9)) {
            _item.value9 = null;
          } else {
            _item.value9 = _stmt.getText(_columnIndexOfValue9);
          }
          if (_stmt.isNull(_columnIndexOfValue10)) {
            _item.value10 = null;
          } else {
            _item.value10 = _stmt.getText(_columnIndexOfValue10);
          }
          if (_stmt.isNull(_columnIndexOfValue11)) {
            _item.value11 = null;
          } else {
            _item.value11 = _stmt.getText(_columnIndexOfValue11);
          }
          if (_stmt.isNull(_columnIndexOfValue12)) {
            _item.value12 = null;
          } else {
            _item.value12 = _stmt.getText(_columnIndexOfValue12);
          }
          if (_stmt.isNull(_columnIndexOfValue13)) {
            _item.value13 = null;
          } else {
            _item.value13 = _stmt.getText(_columnIndexOfValue13);
          }
          if (_stmt.isNull(_columnIndexOfValue14)) {
            _item.value14 = null;
          } else {
            _item.value14 = _stmt.getText(_columnIndexOfValue14);
          }
          if (_stmt.isNull(_columnIndexOfValue15)) {
            _item.value15 = null;
          } else {
            _item.value15 = _stmt.getText(_columnIndexOfValue15);
          }
          if (_stmt.isNull(_columnIndexOfValue16)) {
            _item.value16 = null;
          } else {
            _item.value16 = _stmt.getText(_columnIndexOfValue16);
          }
          if (_stmt.isNull(_columnIndexOfValue17)) {
            _item.value17 = null;
          } else {
            _item.value17 = _stmt.getText(_columnIndexOfValue17);
          }
          if (_stmt.isNull(_columnIndexOfValue18)) {
            _item.value18 = null;
          } else {
            _item.value18 = _stmt.getText(_columnIndexOfValue18);
          }
          if (_stmt.isNull(_columnIndexOfValue19)) {
            _item.value19 = null;
          } else {
            _item.value19 = _stmt.getText(_columnIndexOfValue19);
          }
          if (_stmt.isNull(_columnIndexOfValue20)) {
            _item.value20 = null;
          } else {
            _item.value20 = _stmt.getText(_columnIndexOfValue20);
          }
          // Appending in step order keeps the query's ascending pv_create_time order in the list.
          _result.add(_item);
        }
        // An empty table gives an empty list, never null.
        return _result;
      } finally {
        // The statement is closed on every path, including a failed read of any column.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Reports that no TypeConverter classes are needed. Every column maps directly to an int, a long
   * or a String, so the returned list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
