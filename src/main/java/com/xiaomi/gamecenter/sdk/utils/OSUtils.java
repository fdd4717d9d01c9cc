package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;
import android.os.SystemProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {

    /** The ROM the device runs, told by the version property that ROM sets. */
    public enum ROM {
        MIUI("ro.miui.ui.version.name"),
        EMUI("ro.build.version.emui"),
        Other(null);

        private final String property;
        private int baseVersion = -1;
        private String version;

        ROM(String property) {
            this.property = property;
        }

        public int getBaseVersion() {
            return baseVersion;
        }

        public String getVersion() {
            return version;
        }
    }

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static ROM getRom() {
        for (ROM rom : ROM.values()) {
            String value = rom.property == null ? "" : SystemProperties.get(rom.property, "");
            if (!value.isEmpty()) {
                Matcher m = NUMBER.matcher(value);
                rom.baseVersion = m.find() ? Integer.parseInt(m.group()) : -1;
                // The MIUI property names the major version only; the build's incremental holds the full one.
                rom.version = rom == ROM.MIUI ? Build.VERSION.INCREMENTAL : value;
                return rom;
            }
        }
        return ROM.Other;
    }
}
