/*
 * Stores Parcelables in an app-private file and reads them back as one Parcel. A file holds a
 * single marker byte followed by the marshalled bytes of each parcelable in order. Loading checks
 * the marker and unmarshalls the rest into a new Parcel at position 0, and the caller reads the
 * objects back in the order they were saved. Loading returns null when the file is missing, the
 * marker differs or reading fails.
 */
package org.pridabex.anders.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Parcelables {
    private static final int STORAGE_MAGIC_BYTE = 0xe3;

    /**
     * I/O errors are swallowed and nothing is returned, so callers cannot tell whether the file
     * was written. The file is closed either way.
     */
    public static void saveToPrivateFile(Context context, String fileName, Parcelable... parcelables) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // write(int) keeps the low 8 bits and read() returns 0 to 255, so the constant
            // compares equal on load.
            fos.write(STORAGE_MAGIC_BYTE);
            for (Parcelable parcelable : parcelables)
                fos.write(toBytes(parcelable));
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

    public static Parcel loadFromPrivateFile(Context context, String fileName) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            if (fis.read() == STORAGE_MAGIC_BYTE) {
                byte[] buffer = new byte[8192];
                // unmarshall replaces the parcel's data, so collect the whole file first
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int len; (len = fis.read(buffer)) != -1; )
                    data.write(buffer, 0, len);
                // The parcel comes from the pool and is handed to the caller.
                Parcel parcel = Parcel.obtain();
                byte[] bytes = data.toByteArray();
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                return parcel;
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static byte[] toBytes(Parcelable from) {
        Parcel parcel = Parcel.obtain();
        from.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // The parcel is recycled only after marshall has copied the bytes out, which returns it to
        // the pool.
        parcel.recycle();
        return bytes;
    }
}
