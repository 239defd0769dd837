package serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import logging.Logger2;

/**
 * Deep copies through Java serialization, so a copy shares no object with the original.
 */
public class SerializableUtils {

    /**
     * bufferSize is the initial size of the byte buffer (it grows as needed). Returns null when
     * the object graph cannot be serialized.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepCopy(T obj, int bufferSize) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream(bufferSize);
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(obj);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            Logger2.error("SerializableUtils", "deepCopy failed: " + e);
            return null;
        }
    }
}
