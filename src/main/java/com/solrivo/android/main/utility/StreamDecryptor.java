/*
 * Decrypts DES-encrypted input with a key built from a constant string. The result goes either
 * into any output stream or, through a temporary file in the app's files directory, into one
 * String.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class StreamDecryptor {

    public static void decryptStream(InputStream encryptedStream, OutputStream decryptedStream) throws Throwable {
        // DESKeySpec uses only the first 8 bytes of the array as the key.
        DESKeySpec desKeySpec = new DESKeySpec("com.wemtyornds.android".getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);

        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        OutputStream cipherOutputStream = new CipherOutputStream(decryptedStream, cipher);

        byte[] buf = new byte[64];
        int b;

        while ((b = encryptedStream.read(buf)) != -1) {
            cipherOutputStream.write(buf, 0, b);
        }

        cipherOutputStream.flush();
        // Closing the CipherOutputStream finishes decryption and also closes decryptedStream. The
        // input is closed too, so callers cannot reuse either stream.
        cipherOutputStream.close();
        encryptedStream.close();
    }

    public static String readDecryptedText(Context c, InputStream encryptedStream) {
        try {
            File filesDir = c.getFilesDir();
            File decrypted = new File(filesDir.getAbsolutePath() + File.separatorChar + "decrypted");
            OutputStream decryptedStream = new FileOutputStream(decrypted);

            decryptStream(encryptedStream, decryptedStream);

            InputStream fis = new FileInputStream(decrypted);
            // The \A delimiter makes next() return the whole file, and empty output yields null.
            Scanner s = new Scanner(fis).useDelimiter("\\A");
            String out = s.hasNext() ? s.next() : null;

            fis.close();
            decrypted.delete();

            return out;
        } catch (Exception e) {

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }
}
