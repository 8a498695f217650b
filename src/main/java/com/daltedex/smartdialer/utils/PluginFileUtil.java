/*
 * Transforms a file byte by byte with XOR and writes the result to a second file. EncFile always
 * uses numOfEncAndDec as the key, while DecFile takes its key from the caller, so DecFile undoes
 * EncFile only when given that same value. Both methods log and return without writing anything
 * when the input file is missing, and both read through the shared static dataOfFile.
 */
package com.daltedex.smartdialer.utils;

import com.daltedex.base.tplog.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PluginFileUtil {
    public static final int numOfEncAndDec = 0x99;
    public static int dataOfFile = 0;

    public PluginFileUtil() {
    }

    public static void DecFile(File encFile, File sourceFile, int key) throws Exception {
        TLog.e("robin","decode key received");
        if(!encFile.exists()) {
            TLog.e("robin","encFile file not exist");
            return;
        }

        if(!sourceFile.exists()) {
            sourceFile.createNewFile();
        }

        try (FileInputStream in = new FileInputStream(encFile);
             FileOutputStream out = new FileOutputStream(sourceFile)) {
            // read() yields 0..255 per byte and -1 at end of file, and write(int) keeps only the
            // low 8 bits, so a key above 255 acts as its low byte.
            while((dataOfFile = in.read()) > -1) {
                out.write(dataOfFile ^ key);
            }

            out.flush();
        }
    }

    public static void EncFile(File sourceFile, File encFile) throws Exception {
        if(!sourceFile.exists()) {
            TLog.e("robin","source file not exixt");
            return;
        }

        if(!encFile.exists()) {
            TLog.e("robin","encrypt file created");
            encFile.createNewFile();
        }

        try (FileInputStream in = new FileInputStream(sourceFile);
             FileOutputStream out = new FileOutputStream(encFile)) {
            while((dataOfFile = in.read()) > -1) {
                // XOR with one key twice restores a byte: 0x41 ^ 0x99 = 0xD8, and 0xD8 ^ 0x99 =
                // 0x41.
                out.write(dataOfFile ^ numOfEncAndDec);
            }

            out.flush();
        }
    }
}
