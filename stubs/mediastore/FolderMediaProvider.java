// Stand-in for the device's media store (the "media" content provider) under Robolectric: it
// answers video queries on MediaStore.Video.Media.EXTERNAL_CONTENT_URI (and an item uri ending in
// an _id) from the video files found in `folder` and its subfolders. Each file's parent folder is
// its bucket (id = parent path lower-cased, hashed like the platform does; name = folder name).
// Selections: `col = ?` terms joined by AND, filled from the arguments in order; sort order:
// `col [ASC|DESC], ...`. Registered by the start harness and the tests.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderMediaProvider extends ContentProvider {
    public static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "ts", "flv", "wmv"};
    private static final String[] ALL_COLUMNS = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    /** The folder whose videos this store holds; set it after create(). */
    public File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        List<String> names = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        // Only `col = ?` terms joined by AND are understood, and they are compared as strings; the
        // platform media store takes any SQL WHERE clause, which throws here.
        if (selection != null && selection.trim().length() > 0) {
            for (String term : selection.split("(?i)\\s+and\\s+")) {
                Matcher m = TERM.matcher(term);
                if (!m.matches())
                    throw new IllegalArgumentException("unsupported selection: " + selection);
                names.add(m.group(1));
                values.add(selectionArgs[names.size() - 1]);
            }
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            names.add(MediaStore.Video.Media._ID);
            values.add(last);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows()) {
            boolean match = true;
            for (int i = 0; i < names.size(); i++)
                match &= values.get(i).equals(String.valueOf(row.get(names.get(i))));
            if (match)
                rows.add(row);
        }
        if (sortOrder != null && sortOrder.trim().length() > 0) {
            // Sort keys must be bare column names with an optional ASC or DESC; the platform also
            // accepts SQL expressions here.
            final String[] keys = sortOrder.trim().split("\\s*,\\s*");
            rows.sort((a, b) -> {
                for (String key : keys) {
                    String[] parts = key.split("\\s+");
                    @SuppressWarnings("unchecked")
                    int c = ((Comparable<Object>) a.get(parts[0])).compareTo(b.get(parts[0]));
                    if (c != 0)
                        return parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? -c : c;
                }
                return 0;
            });
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] line = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                line[i] = row.get(columns[i]);
            cursor.addRow(line);
        }
        return cursor;
    }

    /** One row per video file under the folder, _id counting from 1 in path order. */
    private List<Map<String, Object>> rows() {
        List<File> files = new ArrayList<File>();
        collect(folder, files);
        files.sort(null);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (File file : files) {
            Map<String, Object> row = new HashMap<String, Object>();
            File parent = file.getAbsoluteFile().getParentFile();
            // Ids are renumbered from 1 on every query, so a file's _id changes when a file is
            // added before it; the platform keeps a row's id.
            row.put(MediaStore.Video.Media._ID, (long) rows.size() + 1);
            row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Video.Media.BUCKET_ID, (long) parent.getPath().toLowerCase().hashCode());
            row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, parent.getName());
            row.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Video.Media.SIZE, file.length());
            // Only MP4-style moov/mvhd boxes give a duration; any other format reads as 0, unlike
            // the platform's scanner.
            row.put(MediaStore.Video.Media.DURATION, durationMs(file));
            rows.add(row);
        }
        return rows;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory())
                collect(child, out);
            else if (Arrays.asList(VIDEO_EXTENSIONS).contains(name.substring(name.lastIndexOf('.') + 1)))
                out.add(child);
        }
    }

    /** The duration in ms from an MP4's moov/mvhd box; 0 when the file has none. */
    public static long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0, end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (type.equals("moov")) {
                    end = pos + size;
                    pos += header;
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                if (size < header)
                    return 0;
                pos += size;
            }
        } catch (IOException e) {
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Nothing here changes the store, unlike the platform: getType and insert give null, and
        // delete and update report 0 rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
