/*
 * Turns each stored crash file in a list into a ReportPayload by passing its text through four
 * collectors into a new WebArchive. nextReport sets currentFile before it builds.
 * ReportInfoProvider reads that field during the build, so the values it returns refer to the file
 * being built. remove deletes currentFile, so it only makes sense after a call to next.
 */
package app.crashreport;

import android.content.Context;

import crash.dialog.UploadInfo;
import app.asset.map.CrashUtils;
import app.core.StringDecryptor;
import app.crash.collector.CommandOutputReporter;
import sdk.crash.report.collector.CrashFileWriter;
import app.crash.collector.CrashLogCollector;
import app.crash.collector.CrashReportCollector;

import java.io.File;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

/**
 * 迭代器 - 遍历全部文件
 */
public class CrashReportIterator implements Iterator {

   private final Context context;
   private final List files;
   /**
    * Created once from files in the constructor and shared by hasNext and next, so the iterator
    * can be walked only once.
    */
   public Iterator<File> fileIterator;
   /**
    * Stays null until the first nextReport call; remove and ReportInfoProvider.getStartTime both
    * dereference it.
    */
   public File currentFile;
   final UploadInfo uploadInfo;
   public CrashReportCollector reportWriter;
   public CrashFileWriter fileWriter;
   public CrashLogCollector logWriter;
   public CommandOutputReporter systemWriter;

   public CrashReportIterator(List files, Context context, UploadInfo uploadInfo) {
      this.files = files;
      this.context = context;
      this.uploadInfo = uploadInfo;
      this.fileIterator = this.files.iterator();
      // The provider keeps a reference to this iterator and reads uploadInfo and currentFile only
      // when asked, so it can be built before any file is chosen.
      this.reportWriter = new CrashReportCollector(this.context, new ReportInfoProvider(this));
      this.fileWriter = new CrashFileWriter();
      this.logWriter = new CrashLogCollector(this.context);
      this.systemWriter = new CommandOutputReporter();
   }

   public static File getCurrentFile(CrashReportIterator iterator) {
      return iterator.currentFile;
   }

   @Override
   public boolean hasNext() {
      return this.fileIterator.hasNext();
   }

   /**
    * Throws NoSuchElementException from the underlying iterator when the list is exhausted. It
    * returns null for an empty file or a failed build, so callers must check each item for null.
    */
   public ReportPayload nextReport() {
      File reportPath = this.fileIterator.next();
      this.currentFile = reportPath;
      return this.buildReport(reportPath);
   }

   public final ReportPayload buildReport(File rF) {
      String content = CrashUtils.readFile(rF);
      if (content == null || content.length() == 0)
         return null;

      // A new archive is made for every file, so collector output from one report does not carry
      // into the next.
      WebArchive crashReport = CrashReportFactory.createCrashReport(this.context, null);
      // stored file content stands in as the stack trace for the collectors
      Throwable tr = new Throwable() {
         @Override
         public void printStackTrace(PrintWriter s) {
            s.write(content);
            s.write(StringDecryptor.decrypt(""));
         }
      };

      // Each collector runs in its own try block, so a failure in one does not skip the later ones
      // or stop the archive from being built. They run in the order report, file, log, system.
      try {
         this.reportWriter.onCrash(crashReport, null, tr);
      } catch (Throwable e) {

      }

      try {
         this.fileWriter.onCrash(crashReport, null, tr);
      } catch (Throwable throwable) {

      }

      try {
         this.logWriter.onCrash(crashReport, null, tr);
      } catch (Throwable e) {

      }

      try {
         this.systemWriter.onCrash(crashReport, null, tr);
      } catch (Throwable throwable) {

      }

      try {
         // Any failure while building the payload falls through to the null return below, the same
         // result as an empty file.
         return crashReport.buildMetadataArchive(this.context);
      } catch (Throwable e) {

      }
      return null;
   }

   @Override
   public Object next() {
      return this.nextReport();
   }

   @Override
   public void remove() {
      // The result of delete is not checked. Calling this before any next call throws
      // NullPointerException because currentFile is still null.
      this.currentFile.delete();
   }

}
