package listing;

import documents.DocumentNode;

/**
 * One level of the folder path in the document-tree picker: the label shown for it and its folder.
 */
public class PathEntry {
    public String name;
    public DocumentNode node;
}
