/*
 * Room entity holding one analytics report: device and session fields, event fields and twenty
 * free value slots. createBaseParameter gets a prefilled instance from the AppEventReporter
 * singleton. dump turns an instance into a multi-line text block, listing the value slots only
 * when they hold text.
 */
package com.lanlaria.uwaa.room.entity;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.lanlaria.uwaa.event.AppEventReporter;

import java.io.Serializable;

@Entity
public class AppReportParameter implements Serializable {
    @PrimaryKey(autoGenerate =true)
    public int report_id;
    /**
     * Int flag, 0 on construction; AppReportDao's deleteById and updateIsReport both take an
     * isReport argument.
     */
    public int is_report;

    /**
     * String fields start as "" rather than null, so dump never prints "null" for untouched fields
     * and toValue skips them.
     */
    public String pv_id = "";

    public String uid = "";
    /**
     * dump prints this field under the label time, not under its own name.
     */
    public long pv_create_time = 0L;
    public String ip = "";
    public String platform_type = "";
    public String os = "";
    public String os_version = "";
    public String os_timezone = "";
    public String os_language = "";
    public String device_id = "";
    public String device_manufacturer = "";
    public String device_model = "";
    public String device_abi = "";
    public String device_soc = "";
    public String device_hardware = "";
    public int device_screen_height = 0;
    public int device_screen_width = 0;
    public String gaid = "";
    public String network_type = "";
    public int is_vip = 0;
    public int user_group_extended = 0;
    public String app_version = "";
    /**
     * dump does not print this field.
     */
    public int is_16_page_size = 0;
    public String app_language = "";

    /**
     * dump prints each of these four fields on its own line after the device block.
     */
    public String event_id = "";
    public String scene = "";
    public String from = "";
    public String from_id = "";
    /**
     * value1 to value20 appear in dump only when non-empty, each with its index in the label.
     */
    public String value1 = "";
    public String value2 = "";
    public String value3 = "";
    public String value4 = "";
    public String value5 = "";
    public String value6 = "";
    public String value7 = "";
    public String value8 = "";
    public String value9 = "";
    public String value10 = "";
    public String value11 = "";
    public String value12 = "";
    public String value13 = "";
    public String value14 = "";
    public String value15 = "";
    public String value16 = "";
    public String value17 = "";
    public String value18 = "";
    public String value19 = "";
    public String value20 = "";

    /**
     * No-argument constructor; fields keep their declared defaults until set.
     */
    public AppReportParameter() {

    }

    @Ignore
    public static AppReportParameter createBaseParameter() {
        // The instance comes from the shared reporter, which fills in whatever base fields it
        // sets.
        return AppEventReporter.Companion.getInstance().createReportParameter();
    }

    @Ignore
    public static String dump(AppReportParameter para) {
        // A null parameter yields an empty string instead of throwing.
        if (para == null) return "";
        // Output begins with a newline and a brace, lists the device fields comma-separated on one
        // line, then the event fields and non-empty values on separate lines, and closes with a
        // brace.
        return "\n{\n" +
                "  pv_id=" + para.pv_id +
                ", uid=" + para.uid +
                ", time=" + para.pv_create_time +
                ", ip=" + para.ip +
                ", platform_type=" + para.platform_type +
                ", os=" + para.os +
                ", os_version=" + para.os_version +
                ", os_timezone=" + para.os_timezone +
                ", os_language=" + para.os_language +
                ", device_id=" + para.device_id +
                ", device_manufacturer=" + para.device_manufacturer +
                ", device_model=" + para.device_model +
                ", device_abi=" + para.device_abi +
                ", device_hardware=" + para.device_hardware +
                ", device_soc=" + para.device_soc +
                ", device_screen_height=" + para.device_screen_height +
                ", device_screen_width=" + para.device_screen_width +
                ", gaid=" + para.gaid +
                ", network_type=" + para.network_type +
                ", is_vip=" + para.is_vip +
                ", user_group_extended=" + para.user_group_extended +
                ", app_version=" + para.app_version +
                ", app_language=" + para.app_language +
                "\n" + "  event_id=" + para.event_id +
                "\n" + "  scene=" + para.scene +
                "\n" + "  from=" + para.from +
                "\n" + "  from_id=" + para.from_id +
                toValue(1, para.value1) +
                toValue(2, para.value2) +
                toValue(3, para.value3) +
                toValue(4, para.value4) +
                toValue(5, para.value5) +
                toValue(6, para.value6) +
                toValue(7, para.value7) +
                toValue(8, para.value8) +
                toValue(9, para.value9) +
                toValue(10, para.value10) +
                toValue(11, para.value11) +
                toValue(12, para.value12) +
                toValue(13, para.value13) +
                toValue(14, para.value14) +
                toValue(15, para.value15) +
                toValue(16, para.value16) +
                toValue(17, para.value17) +
                toValue(18, para.value18) +
                toValue(19, para.value19) +
                toValue(20, para.value20) +
                "\n}";
    }

    @Ignore
    private static String toValue(int index, String value) {
        // TextUtils.isEmpty is true for both null and "", so either one is left out of the dump.
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            // For example, toValue(3, "abc") returns a newline followed by "  value3=abc".
            return "\n" + "  value" + index + "=" + value;
        }
    }
}
