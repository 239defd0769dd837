/*
 * Finds photo and video files on external storage and turns them into LocalRec entries. Directory
 * listings gather files by extension. The sort helpers order them newest first by last-modified
 * time, and parseRecInfo derives a date and extra fields from each file name. findRecs and
 * findRecsInDir chain these steps: list the files, parse each one, drop names whose date could not
 * be parsed, then keep only names containing the key. Listing errors are caught, so callers get an
 * empty or partial list instead of an exception.
 */
package com.landalia.image.scale_img;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.datetime2.DateUtils;
import app.recording.RecordPaths;

import com.landalia.image.scale_img.entity.LocalRec;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LocalRecUtils {

    /**
     * Resolved once when the class loads; the screenshot and gwellvideorec folders are built under
     * it.
     */
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Sorts the caller's list in place by copying it to an array, sorting that, then clearing and
     * refilling the list, so the list must support clear and add.
     */
    public static void sortRecListByModified(List<LocalRec> recs) {
        LocalRec[] mRecs = recs.toArray(new LocalRec[recs.size()]);
        if (mRecs == null && mRecs.length <= 0)
            return;
        // Newest first
        Arrays.sort(mRecs, new Comparator<LocalRec>() {
            public int compare(LocalRec file, LocalRec newFile) {
                // Example: times 2000 and 1000 give a diff of 1000, so -1 is returned and the
                // newer file sorts first.
                long diff = file.file.lastModified() - newFile.file.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

            public boolean equals(Object obj) {
                return true;
            }

        });
        recs.clear();
        for (int i = 0; i < mRecs.length; i++) {
            recs.add(mRecs[i]);
        }
    }

    /**
     * Same newest-first ordering as sortRecListByModified, applied to plain File lists, such as
     * those built by collectVideoFiles.
     */
    public static void sortFileListByModified(List<File> recs) {
        File[] mRecs = recs.toArray(new File[recs.size()]);
        if (mRecs == null && mRecs.length <= 0)
            return;
        // Newest first
        Arrays.sort(mRecs, new Comparator<File>() {
            public int compare(File file, File newFile) {
                long diff = file.lastModified() - newFile.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

            public boolean equals(Object obj) {
                return true;
            }

        });
        recs.clear();
        for (int i = 0; i < mRecs.length; i++) {
            recs.add(mRecs[i]);
        }
    }

    /**
     * Sorts the array itself in place; a null or empty array is left untouched, so callers may
     * pass the raw result of listFiles.
     */
    public static void sortFilesByModified(File[] files) {
        if (files == null || files.length <= 0)
            return;
        // Newest first
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file, File newFile) {
                long diff = file.lastModified() - newFile.lastModified();
                if (diff > 0)
                    return -1;
                else if (diff == 0)
                    return 0;
                else
                    return 1;
            }

            public boolean equals(Object obj) {
                return true;
            }

        });
    }

    /**
     * Lists .jpg and .jpeg files in dir newest first and parses each as a photo. It keeps those
     * with a parsed date whose name contains key; an empty key matches every name.
     */
    public static List<LocalRec> findRecsInDir(String key, String dir) {
        List<LocalRec> recs = new ArrayList<>();
        List<File> files = listJpgFiles(dir);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            LocalRec rec = parseRecInfo(file, LocalRec.RecordType.TYPE_PHOTO);
            if (rec.recDate.equals("1970-01-01"))
                continue;
            if (!rec.getLocalName().contains(key))
                continue;
            recs.add(rec);
        }
        return recs;
    }

    /**
     * Same filtering as findRecsInDir, but over videos found recursively under the default record
     * path and parsed as video records.
     */
    public static List<LocalRec> findRecs(String key) {
        List<LocalRec> recs = new ArrayList<>();
        List<File> files = listDefaultVideoFiles();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            LocalRec rec = parseRecInfo(file, LocalRec.RecordType.TYPE_VIDEO);
            if (rec.recDate.equals("1970-01-01"))
                continue;
            if (!rec.getLocalName().contains(key))
                continue;
            recs.add(rec);
        }
        return recs;
    }

    /**
     * Walks filePath depth-first, appending each .mp4, .MP4 or .ts file to videos; other case
     * variants such as .Mp4 are skipped. A missing path adds nothing.
     */
    public static void collectVideoFiles(String filePath, List<File> videos) {
        File file = new File(filePath);
        if (file.exists()) {
            File[] files = null;
            try {
                files = file.listFiles();
            } catch (Exception e) {

            }
            // listFiles returns null for an unreadable directory or an I/O error; an empty array
            // lets the loop run with nothing to do.
            if (files == null)
                files = new File[0];
            for (File filenew : files) {
                if (filenew.isDirectory()) {
                    collectVideoFiles(filenew.getAbsolutePath(), videos);
                } else {
                    if (filenew.getName().endsWith(".mp4") || filenew.getName().endsWith(".MP4") || filenew.getName().endsWith(".ts")) {
                        videos.add(filenew);
                    }
                }
            }
        }
    }

    /**
     * Returns .jpg files directly inside the screenshot folder under storageRoot, newest first;
     * subfolders, .jpeg and upper-case extensions are not matched.
     */
    public static List<File> listScreenshots() {
        File[] files = new File[0];
        List<File> fileList = new ArrayList<>();
        String filePath = storageRoot + File.separator + "screenshot";
        File file = new File(filePath);
        if (file.exists()) {
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().endsWith(".jpg");
                }
            };
            try {
                files = file.listFiles(filter);
                sortFilesByModified(files);
            } catch (Exception e) {

            }
            if (files == null)
                files = new File[0];
            fileList = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
        }
        return fileList;
    }

    public static List<File> listVideoRecs() {
        ArrayList<File> videos = new ArrayList<>();
        // Files from all subfolders are appended first, then the combined list is sorted newest
        // first as a whole.
        collectVideoFiles(storageRoot + File.separator + "gwellvideorec", videos);
        sortFileListByModified(videos);
        return videos;
    }

    // Builds a record from the file name; "1970-01-01" marks a name that could not be parsed
    public static LocalRec parseRecInfo(File file, int type) {
        String fileName = file.getName();
        Log.d("LocalRecUtils", "filename:"+fileName+";type:"+type);
        // Splits on underscore, hyphen, dot, space and hash, so the extension becomes the last
        // part. Example: IMG_x_y_z.jpg gives five parts, and the photo branch sets recDate to
        // x-y-z from parts 1 to 3.
        String[] data = fileName.split("_|-|\\.| |#");
        Log.d("LocalRecUtils", "getInfo fileName split:" + Arrays.toString(data));
        // Stays null when type is neither photo nor video, and that null is returned.
        LocalRec rec = null;
        if (type == LocalRec.RecordType.TYPE_PHOTO) {
            rec = new LocalRec();
            rec.localName = fileName;
            // The part count picks the layout. Up to 4 parts is unparsable; 5 to 9 parts carry the
            // date in parts 1 to 3. Exactly 13 parts adds a subtype at part 2 with the date at 6
            // to 8. More than 13 also adds a cut ratio at part 6 and shifts the date to 7 to 9.
            if (data.length <= 4) {
                rec.recDate = "1970-01-01";
            } else if (data.length <= 9) {
                rec.recDate = data[1] + "-" + data[2] + "-" + data[3];
            } else if (data.length == 13) {
                rec.recDate = data[6] + "-" + data[7] + "-" + data[8];
                rec.setSubtype(data[2]);
            } else if (data.length > 13) {
                rec.recDate = data[7] + "-" + data[8] + "-" + data[9];
                rec.setSubtype(data[2]);
                rec.setCutRatio(data[6]);
            }
            rec.setLastModify(file.lastModified());
            rec.file = file;
            rec.type = LocalRec.RecordType.TYPE_PHOTO;
        }
        if (type == LocalRec.RecordType.TYPE_VIDEO) {
            rec = new LocalRec();
            rec.localName = fileName;
            // Videos take their date from the file's last-modified time, not the name; the name
            // only decides validity and supplies subtype and cut ratio.
            String systemDate = DateUtils.formatLocalized(file.lastModified(), "yyyy-MM-dd");
            if (data.length <= 9) {
                rec.recDate = "1970-01-01";
            } else if (data.length == 13) {
                rec.recDate = systemDate;
                rec.setSubtype(data[2]);
            } else if (data.length > 13) {
                rec.recDate = systemDate;
                rec.setSubtype(data[2]);
                rec.setCutRatio(data[6]);
            }
            rec.setLastModify(file.lastModified());
            rec.file = file;
            rec.type = LocalRec.RecordType.TYPE_VIDEO;
        }
        return rec;
    }

    /**
     * Lists .jpg and .jpeg files (lower-case extensions only) directly in dir, newest first; a
     * missing dir gives an empty list.
     */
    public static List<File> listJpgFiles(String dir) {
        File[] files = new File[0];
        ArrayList<File> fileList = new ArrayList<>();
        File file = new File(dir);
        if (file.exists()) {
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".jpeg");
                }
            };
            try {
                files = file.listFiles(filter);
                sortFilesByModified(files);
            } catch (Exception e) {

            }
            if (files == null)
                files = new File[0];
            fileList = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
        }
        return fileList;
    }

    /**
     * Like listJpgFiles, but the filter also requires the name to contain key, so matching happens
     * during the listing rather than after parsing.
     */
    public static List<File> listJpgFilesContaining(final String key, String dir) {
        File[] files = new File[0];
        ArrayList<File> fileList = new ArrayList<>();
        File file = new File(dir);
        if (file.exists()) {
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return (pathname.getName().endsWith(".jpg") || pathname.getName().endsWith(".jpeg")) && pathname.getName().contains(key);
                }
            };
            try {
                files = file.listFiles(filter);
                sortFilesByModified(files);
            } catch (Exception e) {

            }
            if (files == null)
                files = new File[0];
            fileList = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                fileList.add(files[i]);
            }
        }
        return fileList;
    }

    /**
     * Passing null makes listVideoFilesIn fall back to the default record path.
     */
    public static List<File> listDefaultVideoFiles() {
        return listVideoFilesIn(null);
    }

    public static List<File> listVideoFilesIn(String path) {
        ArrayList<File> videos = new ArrayList<>();
        // A null or empty path selects the default record path; any other path is scanned
        // recursively as given.
        collectVideoFiles(TextUtils.isEmpty(path) ? RecordPaths.Companion.getRecordPath() : path, videos);
        sortFileListByModified(videos);
        return videos;
    }

    /**
     * Scans the default record path recursively and returns its videos newest first.
     */
    public static List<File> listVideoFilesAtDefault(String path) {
        ArrayList<File> videos = new ArrayList<>();
        collectVideoFiles(RecordPaths.Companion.getRecordPath(), videos);
        sortFileListByModified(videos);
        return videos;
    }
}
