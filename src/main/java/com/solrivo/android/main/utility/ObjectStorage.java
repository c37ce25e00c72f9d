/*
 * Saves three objects with Java serialization to files named "com.obj", "imp.obj" and
 * "mcq_model.obj", each path resolved through AppConstants.getFilePath. The public methods only
 * choose a file name and pass through to three private helpers, so every read, write and delete
 * shares the same handling. Exceptions while reading or writing are printed and reported as null
 * or false rather than thrown.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import model.McqModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectStorage {
    /**
     * Returns the deserialized object, or null when the file is absent, unreadable, holds a class
     * that cannot be resolved, or runs out of memory while reading. Callers must cast and
     * null-check the result.
     */
    private static Object readObject(Context context, String filename) {
        Object obj = null;
        ObjectInputStream objectinputstream = null;
        FileInputStream fileinputstream = null;
        try {
            File file = new File(AppConstants.getFilePath(context, filename));
            if (!file.exists()) {
                return null;
            }
            fileinputstream = new FileInputStream(file);
            BufferedInputStream bufferedinputstream = new BufferedInputStream(fileinputstream);
            objectinputstream = new ObjectInputStream(bufferedinputstream);
            obj = objectinputstream.readObject();
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }finally {
            // Closing the object stream also closes the buffered and file streams beneath it;
            // without one (a corrupt header), the file stream is closed alone.
            if (objectinputstream != null || fileinputstream != null) {
                try {
                    (objectinputstream != null ? objectinputstream : fileinputstream).close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Returns false when the file is absent or cannot be removed.
     */
    private static boolean deleteFile(Context context, String filename) {
        File file = new File(AppConstants.getFilePath(context, filename));
        return file.delete();
    }

    /**
     * Returns true only after the whole object graph has been written and the stream closed. Every
     * object reachable from the argument must be Serializable, or the write ends with false.
     */
    private static boolean writeObject(Object _objectToSave, Context context, String filename) {
        FileOutputStream fileoutputstream = null;
        try {
            File file = new File(AppConstants.getFilePath(context, filename));
            File parent = file.getParentFile();
            // Missing parent directories are created first; if that fails, the FileOutputStream
            // below throws and the method returns false.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Opening the file truncates any earlier content, so a write that fails partway leaves
            // a broken file that a later read returns as null.
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream = new FileOutputStream(file));
            objectoutputstream.writeObject(_objectToSave);
            objectoutputstream.close();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            // The file stream under a failed write is closed here.
            try { if (fileoutputstream != null) fileoutputstream.close(); } catch (IOException ignored) { }
        }
        return false;
    }

    public static Object loadComObj(Context context) {
        return readObject(context, "com.obj");
    }

    public static Object loadImpObj(Context context) {
        return readObject(context, "imp.obj");
    }

    public static Object loadMcqModel(Context context) {
        return readObject(context, "mcq_model.obj");
    }

    public static boolean deleteComObj(Context context) {
        return deleteFile(context, "com.obj");
    }

    public static boolean deleteImpObj(Context context) {
        return deleteFile(context, "imp.obj");
    }

    public static boolean deleteMcqModel(Context context) {
        return deleteFile(context, "mcq_model.obj");
    }

    public static boolean saveComObj(Object _objectToSave, Context context) {
        return writeObject(_objectToSave, context, "com.obj");
    }

    public static boolean saveImpObj(Object _objectToSave, Context context) {
        return writeObject(_objectToSave, context, "imp.obj");
    }

    /**
     * Unlike the other save methods, this one discards the write result, so callers cannot tell
     * whether it succeeded.
     */
    public static void saveMcqModel(McqModel model, Context context) {
        writeObject(model, context, "mcq_model.obj");
    }
}
