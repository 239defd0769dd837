/*
 * Plain mutable holder for a blob's identity, location, raw bytes, type, name, label and size.
 */
package app.blob;

public class ContentBlob {
    public int version;
    public String token;
    public String url;
    public String hash;
    public String path;

    public byte[] data;
    public String mimeType;

    public String name;
    public String label;
    public int size;


}
