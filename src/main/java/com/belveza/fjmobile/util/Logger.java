/*
 * File logger under external storage: init must be called first to choose the log file, after
 * which log appends one timestamped line per call. Errors inside log, including calling it before
 * init, are swallowed, so logging never throws to the caller.
 */
package com.belveza.fjmobile.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

public class Logger {

    private static File logFile;
    private static FileWriter logFileWriter;

    public static void init(Context context) throws Exception {
        // Only the first successful init chooses the file and deletes any old log.txt, so each
        // process starts with an empty log; later calls do nothing.
        if (logFile == null) {
            File sdDir = Environment.getExternalStorageDirectory();
            if (sdDir.exists() && sdDir.canWrite()) {
                String appFolderPath = sdDir.getAbsolutePath() + "/" + context.getPackageName();
                File appFolder = new File(appFolderPath);
                if (!appFolder.exists()) {
                    appFolder.mkdir();
                }
                String logFilePath = appFolderPath + "/log.txt";
                logFile = new File(logFilePath);
                if (logFile.exists()) {
                    logFile.delete();
                }
            } else {
                throw new Exception("sdcard not exist");
            }
        }
    }

    public static void log(String message) {
        try {
            if (logFile == null) {
                throw new Exception("logger not init");
            } else {
                // The writer is opened in append mode and closed again after every line, so each
                // message reaches the file on its own.
                if (logFileWriter == null) {
                    logFileWriter = new FileWriter(logFile, true);
                }
                logFileWriter.append(new Date().toLocaleString() + "\t" + message + "\n");
                logFileWriter.flush();
                logFileWriter.close();
                logFileWriter = null;
            }
        } catch (Exception e) {

        }
    }

}
