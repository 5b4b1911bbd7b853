/*
 * Adapts a list of FileItem objects to rows of the fileRow layout, each showing a name, a details
 * line and an icon. getView reuses recycled rows through a ViewHolder stored as the row's tag.
 * Folder rows show the child count and date, file rows show size and date, and the icon is chosen
 * from the name's extension. JPG and PNG rows load the image itself through the ImageLoader from
 * basePath, so setBasePath must name the listed folder before those rows are drawn.
 */
package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norritec.fm.FileItem;

import imageloader.ImageLoader;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Raw list that is expected to hold FileItem objects, which getFileItem casts. The caller's
     * list reference is stored, so changes made to it appear after notifyDataSetChanged.
     */
    ArrayList items;
    Context context;
    public ImageLoader imageLoader;
    String basePath="";

    static class ViewHolder
    {
        TextView nameView;
        TextView detailsView;
        ImageView iconView;
    }

    /**
     * Returns null for positions outside 0 to size-1 instead of throwing.
     */
    public FileItem getFileItem(int pos)
    {
        FileItem result = null;
        int count = items.size();
        if (pos < 0 || pos >= count)
        {
            return null;
        }
        result = (FileItem) items.get(pos);
        return result;
    }

    public void setBasePath(String sPath)
    {
        basePath=sPath;
    }

    public FileListAdapter(Context context, ArrayList objects)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = objects;

        imageLoader = new ImageLoader(context);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {

        Object result = null;
        int count = items.size();
        if (position < 0 || position >= count)
        {
            return null;
        }
        result = items.get(position);
        return result;
    }

    /**
     * The position is used as the id, so an item's id changes when the list is reordered.
     */
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {

            convertView = this.inflater.inflate(LayoutIds.fileRow, null);

            // Creates a ViewHolder and store references to the three children views
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(ViewIds.fileName);
            holder.detailsView = convertView.findViewById(ViewIds.fileDetails);
            holder.iconView = convertView.findViewById(ViewIds.fileIcon);
            // The holder is stored as the row's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else
        {
            // Get the ViewHolder back to get fast access to the TextView 
            // and the ImageView.
            holder = (ViewHolder) convertView.getTag();
        }
        FileItem fi;
        fi = getFileItem(position);
        String strName = fi.name;
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // is used: "notes.PDF" gives "PDF", and "README" gives "README", which gets the generic
        // file icon.
        String ext = strName.substring(strName.lastIndexOf(".") + 1);

        if (fi.isDirectory)
        {
            holder.nameView.setText(fi.name);
            // For example, a folder with 3 children shows "3 ", then itemsLabel, then " , " and
            // the formatted date.
            holder.detailsView.setText(fi.childCount + " " + context.getString(StringIds.itemsLabel) + " , " + fi.formatDate());
            holder.iconView.setImageResource(IconIds.folder);
        } else
        {
            holder.nameView.setText(fi.name);
            holder.detailsView.setText(fi.formatSize() + " , " + fi.formatDate());


            // The extension checks ignore case, so "photo.JPG" also takes this branch. The image
            // path is built as basePath + "/" + name.
            if (ext.compareToIgnoreCase("jpg")==0 || ext.compareToIgnoreCase("png")==0 )
            {
                String strPath=basePath+"/"+fi.name;
                imageLoader.displayImage(strPath, holder.iconView);
            } else if (ext.compareToIgnoreCase("CSV") == 0)
            {
                holder.iconView.setImageResource(IconIds.csv);
            } else if (ext.compareToIgnoreCase("gpx") == 0)
            {
                holder.iconView.setImageResource(IconIds.gpx);
            } else if (ext.compareToIgnoreCase("kml") == 0)
            {
                holder.iconView.setImageResource(IconIds.kml);
            } else if (ext.compareToIgnoreCase("nmea") == 0)
            {
                holder.iconView.setImageResource(IconIds.nmea);
            } else if (ext.compareToIgnoreCase("mp3") == 0)
            {
                holder.iconView.setImageResource(IconIds.audio);
            } else if (ext.compareToIgnoreCase("mp4") == 0)
            {
                holder.iconView.setImageResource(IconIds.video);
            } else if (ext.compareToIgnoreCase("pdf") == 0)
            {
                holder.iconView.setImageResource(IconIds.pdf);
            } else if (ext.compareToIgnoreCase("db") == 0)
            {
                holder.iconView.setImageResource(IconIds.database);
            } else if (ext.compareToIgnoreCase("zip") == 0)
            {
                holder.iconView.setImageResource(IconIds.zip);
            } else if (ext.compareToIgnoreCase("json") == 0)
            {
                holder.iconView.setImageResource(IconIds.json);
            }   else if (ext.compareToIgnoreCase("tsv") == 0)
            {
                holder.iconView.setImageResource(IconIds.tsv);
            } else if (ext.compareToIgnoreCase("jpg") == 0) {
                holder.iconView.setImageResource(IconIds.image);
            } else if (ext.compareToIgnoreCase("jpeg") == 0) {
                // A .jpeg file is not loaded as an image and gets the static image icon instead.
                holder.iconView.setImageResource(IconIds.image);
            } else if (ext.compareToIgnoreCase("png") == 0) {
                holder.iconView.setImageResource(IconIds.image);
            } else if (ext.compareToIgnoreCase("txt") == 0) {
                holder.iconView.setImageResource(IconIds.text);
            } else {
                // Any other extension, including a name without one, falls back to the generic
                // file icon.
                holder.iconView.setImageResource(IconIds.file);
            }
        }
        return convertView;
    }
}
