/*
 * Manages crash report files on disk. It lists them oldest first by the number in their names,
 * prunes them by age and count, writes archives, wipes storage, and opens a CrashReportIterator
 * over the stored files. Two directories are involved: listReports and pruneByAge use
 * StorageUtils.getOrCreateBaseDir, while listReportsInDir, pruneOldFiles and openReports use
 * StorageUtils.getOrCreateDir. The limits are mutable statics, so changing them affects every
 * later prune.
 */
package app.crashreport;

import android.content.Context;

import androidx.annotation.NonNull;

import crash.dialog.UploadInfo;
import app.asset.map.CrashUtils;
import app.core.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CrashReportStore {

   /**
    * Count pruning leaves at most maxFileCount - 1 files.
    */
   public static int maxFileCount = 10;
   /**
    * 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
    */
   public static long maxAgeMillis = 5 * 24 * 60 * 60 * 1000L;  // 5 days
   /**
    * Sorts ascending, oldest first. Names that parseTimestamp cannot read count as 0, so they sort
    * to the front and are the first removed by count pruning.
    */
   public static Comparator<File> byTimestamp = new Comparator<File>() {
      @Override
      public int compare(File a, File b) {
         long tsA = parseTimestamp(CrashUtils.trimName(a.getName()));
         long tsB = parseTimestamp(CrashUtils.trimName(b.getName()));
         return Long.compare(tsA, tsB);
      }
   };

   // 删除报告文件
   public static void pruneOldFiles(Context context) {
      List<File> oldFiles = listReportsInDir(context);
      long threshold = System.currentTimeMillis() - maxAgeMillis;
      for (File f : oldFiles) {
         String name = CrashUtils.trimName(f.getName());
         try {
            // Here the whole trimmed name is read as seconds and scaled to milliseconds. Names
            // that are not numeric are deleted outright.
            long ts = Long.parseLong(name) * 1000L;
            if (ts < threshold) {
               f.delete();
            }
         } catch (NumberFormatException e) {
            f.delete();
         }
      }

      // keep fewer than maxFileCount files, oldest go first
      List<File> visible = listReportsInDir(context);
      // Lists the files again after the age pass. With 12 files and maxFileCount 10, excess is 3:
      // the three oldest go and 9 remain. With 5 files, excess is negative and the loop does
      // nothing.
      int excess = visible.size() + 1 - maxFileCount;
      for (int i = 0; i < excess; i++) {
         visible.get(i).delete();
      }
   }

   // 解析时间戳
   public static long parseTimestamp(String name) {
      // Returns 0 for null, for names under 5 characters, and for any name that fails to parse.
      if (name == null || name.length() < 5)
         return 0;
      try {
         int sep = name.lastIndexOf('_');
         boolean hasSuffix = name.endsWith(StringDecryptor.decrypt(""));
         // Takes the text after the last '_'. When there is no '_', sep is -1, so the whole name
         // is used. If the name ends with the decrypted suffix, its last 4 characters are dropped.
         // Without that suffix, "crash_12345" yields 12345. Bad substring bounds are caught below
         // and return 0.
         String numStr = hasSuffix ? name.substring(sep + 1, name.length() - 4) : name.substring(sep + 1);
         return Long.parseLong(numStr);
      } catch (NumberFormatException | IndexOutOfBoundsException e) {
         return 0;
      }
   }

   // 扫描文件
   public static Iterator<ReportPayload> openReports(Context context, UploadInfo upreportInfo) {
      // The file list is fixed when this is called. Files are read only as the iterator advances.
      List<File> files = listReportsInDir(context);
      return new CrashReportIterator(files, context, upreportInfo);
   }

   // 删除全部
   public static void clearAll(Context context) {
      // Removes whatever listRawFiles returns from the base directory, then the files directory.
      // Errors are swallowed, so clearing is best effort.
      for (File f : listRawFiles(context)) {
         try {
            CrashUtils.deleteFile(f);
         } catch (IOException ignored) {

         }
      }
      File dir = StorageUtils.getOrCreateFilesDir(context, false);
      if (dir.exists()) {
         try {
            CrashUtils.deleteFile(dir);
         } catch (IOException | IllegalArgumentException ignored) {

         }
      }
   }

   // 创建报告文件
   public static void writeReport(Context context, WebArchive archive, File outFile) {
      // A null archive does nothing. Any existing file is deleted first, and only report.content
      // is written; the summary is not stored. An IOException is swallowed, so callers cannot tell
      // the write failed.
      if (archive == null)
         return;
      if (outFile.exists()) {
         outFile.delete();
      }
      try {
         ReportPayload report = archive.buildMetadataArchive(context);
         CrashUtils.writeBytes(report.content, outFile);
      } catch (IOException e) {

      }
   }

   // 文件列表
   public static List<File> listRawFiles(Context context) {
      List<File> matches = new ArrayList<>();
      File[] allFiles = StorageUtils.getOrCreateBaseDir(context).listFiles();
      if (allFiles != null) {
         for (File file : allFiles) {
            // Collects entries that are not regular files, or whose names lack the report suffix
            // resource.
            if (!file.isFile() || !file.getName().endsWith(context.getString(R.string.crash_report_suffix))) {
               matches.add(file);
            }
         }
      }
      return matches;
   }

   public static void pruneByAge(Context context) {
      List<File> reportFiles = listReports(context);
      long threshold = System.currentTimeMillis() - maxAgeMillis;
      for (File file : reportFiles) {
         String name = CrashUtils.trimName(file.getName());
         // This value is compared straight against the millisecond threshold. An unparsable name
         // gives 0, which is always below the threshold, so such a file is deleted.
         long ts = parseTimestamp(name);
         if (ts < threshold) {
            file.delete();
         }
      }
      List<File> visible = listReports(context);
      int excess = visible.size() + 1 - maxFileCount;
      for (int i = 0; i < excess; i++) {
         visible.get(i).delete();
      }
   }

   @NonNull
   public static List<File> listReports(Context context) {
      List<File> reportFiles = new ArrayList<>();
      File reportsDir = StorageUtils.getOrCreateBaseDir(context);
      File[] allFiles = reportsDir.listFiles();
      if (allFiles != null) {
         for (File file : allFiles) {
            if (file.isFile() && file.getName().endsWith(context.getString(R.string.crash_report_suffix))) {
               reportFiles.add(file);
            }
         }
      }
      Collections.sort(reportFiles, byTimestamp);
      return reportFiles;
   }

   /**
    * Applies the same filter and sort to the getOrCreateDir directory. It returns an empty list if
    * that path is missing or is not a directory.
    */
   public static List<File> listReportsInDir(Context context) {
      List<File> reportFiles = new ArrayList<>();
      File reportsDir = StorageUtils.getOrCreateDir(context);
      if (reportsDir.exists() && reportsDir.isDirectory()) {
         File[] allFiles = reportsDir.listFiles();
         if (allFiles != null) {
            for (File file : allFiles) {
               if (file.isFile() && file.getName().endsWith(context.getString(R.string.crash_report_suffix))) {
                  reportFiles.add(file);
               }
            }
         }
      }
      Collections.sort(reportFiles, byTimestamp);
      return reportFiles;
   }

}
