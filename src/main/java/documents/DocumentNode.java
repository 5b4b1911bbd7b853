package documents;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * A document or folder of a document tree that the user picked, read through androidx
 * DocumentFile. A child that no longer exists in its provider is not valid.
 */
public class DocumentNode {
    private final DocumentFile file;

    private DocumentNode(DocumentFile file) {
        this.file = file;
    }

    public static DocumentNode fromTreeUri(Context context, Uri treeUri) {
        DocumentFile file = DocumentFile.fromTreeUri(context, treeUri);
        return file == null ? null : new DocumentNode(file);
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public DocumentNode[] listChildren() {
        DocumentFile[] files = file.listFiles();
        DocumentNode[] nodes = new DocumentNode[files.length];
        for (int i = 0; i < files.length; i++) nodes[i] = new DocumentNode(files[i]);
        return nodes;
    }

    public boolean isValid() {
        return file.exists();
    }

    public String getName() {
        return file.getName();
    }

    public String getMimeType() {
        return file.getType();
    }

    public long getSize() {
        return file.length();
    }

    public Uri getUri() {
        return file.getUri();
    }

    public long getLastModified() {
        return file.lastModified();
    }
}
