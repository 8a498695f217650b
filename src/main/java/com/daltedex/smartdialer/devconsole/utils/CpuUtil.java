package com.daltedex.smartdialer.devconsole.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU time of a process, from /proc.
 */
public class CpuUtil {

    /** utime + stime of the process, in clock ticks; 0 when it can't be read. */
    public static long getProcCpuTime(int pid) {
        if (pid <= 0) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            if (line == null) {
                return 0;
            }
            // The name field (2) may hold spaces: count from the closing parenthesis.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
