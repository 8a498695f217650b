package com.callavex.daemon.core.utils;

import com.tool.matrix_magicring.StringResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * 获取当前SO加载的情况.
     */
    public static void getCurrSOLoaded() {
        /*查看程序加载的so*/
        String pid = String.valueOf(android.os.Process.myPid());
        final String filePath = StringResolver.resolve("") + pid + StringResolver.resolve("");
        String err = StringResolver.resolve("") + filePath;
        Logger.v(StringResolver.resolve(""), err);
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            String infoForFileNotExist = StringResolver.resolve("") + filePath + StringResolver.resolve("");
            Logger.w(StringResolver.resolve(""), infoForFileNotExist);
            return;
        }
        List<String> lines = readFileByLines(file.getAbsolutePath());
        if (lines != null) {
            for (String line : lines) {
                Logger.v(StringResolver.resolve(""), line);
            }
        }
    }

    /**
     * 获取进程名
     */
    public static String getProcessName() {
        FileInputStream file = null;
        try {
            String NAME_PATH = StringResolver.resolve("");
            file = new FileInputStream(NAME_PATH);
            byte[] bytes = new byte[256];
            int byteIndex = 0;
            int byteData;
            while ((byteData = file.read()) > 0 && byteIndex < bytes.length) {
                bytes[byteIndex++] = (byte) byteData;
            }
            if (byteIndex > 0) {
                return new String(bytes, 0, byteIndex, StringResolver.resolve(""));
            }
        } catch (Throwable b) {
            b.printStackTrace();
        } finally {
            if ( null != file) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * file reader.
     *
     * @param fileName file name.
     * @return list of lines.
     */
    public static List<String> readFileByLines(String fileName) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return lines;
    }


}
