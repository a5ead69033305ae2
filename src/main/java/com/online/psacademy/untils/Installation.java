/*
 * Gives a per-install identifier. The first call writes a random UUID string to a file in the
 * app's private files directory, and every call returns that file's contents, so the value stays
 * the same until the app data is cleared. id is synchronized on the class, so two first calls
 * cannot both create the file. Any I/O failure is rethrown as a RuntimeException.
 */
package com.online.psacademy.untils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Installation: a random id made once per install and kept in the app's files dir
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    public synchronized static String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                writeInstallationFile(installation);
            }
            return readInstallationFile(installation);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // The buffer is sized from the file length, so the whole UUID text, 36 characters, is read
        // in one readFully call.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes, "UTF-8");
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        out.close();
    }
}
