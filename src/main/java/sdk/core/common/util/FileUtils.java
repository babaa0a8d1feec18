package sdk.core.common.util;

import android.content.Context;

import com.fenvenex.shadow.base.ShadowProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static String getCacheDirPath() {
        return getCacheDir(ShadowProvider.getSdk().getContext()).getAbsolutePath();
    }

    /**
     * The folder dirName in the app's cache dir, created when missing.
     */
    public static String getDirPath(Context context, String dirName) {
        return makeDir(getCacheDir(context), dirName);
    }

    /**
     * The folder dirName in the app's files dir (which, unlike the cache, the system keeps),
     * created when missing.
     */
    public static String getFilePath(Context context, String dirName) {
        return makeDir(context.getFilesDir(), dirName);
    }

    private static String makeDir(File parent, String dirName) {
        File dir = new File(parent, dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Whether the cache dir's volume has that many bytes free.
     */
    public static boolean hasEnoughSpace(long spaceNeeded) {
        return getCacheDir(ShadowProvider.getSdk().getContext()).getUsableSpace() >= spaceNeeded;
    }

    /**
     * Creates the file and its missing folders; an existing file is left as it is.
     */
    public static void createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (!file.createNewFile() && !file.isFile()) {
            throw new IOException("Cannot create " + file);
        }
    }

    /**
     * The files and folders directly in dir; empty when dir is missing or not a folder.
     */
    public static List<File> listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Deletes a file, or a folder with all it holds; a missing path is left as it is.
     */
    public static void deleteFileOrDir(File path) throws IOException {
        for (File child : listFiles(path)) {
            deleteFileOrDir(child);
        }
        if (!path.delete() && path.exists()) {
            throw new IOException("Cannot delete " + path);
        }
    }

    /**
     * Deletes what the folder holds and keeps the folder; what cannot be deleted stays.
     */
    public static void clearDir(String dirPath) {
        for (File child : listFiles(new File(dirPath))) {
            try {
                deleteFileOrDir(child);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
