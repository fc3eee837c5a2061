package app.crashreport;

import app.core.StringDecryptor;
import app.crash.collector.CrashReportCollector.AppConfig;

/**
 * Supplies CrashReportCollector's AppConfig values from the wrapped iterator. Three come from its
 * UploadInfo; the start time comes from the name of the file being built.
 */
public class ReportInfoProvider implements AppConfig {

   private final CrashReportIterator uprIterator;

   public ReportInfoProvider(CrashReportIterator iterator) {
      this.uprIterator = iterator;
   }

   @Override
   public String getAppKey() {
      return this.uprIterator.uploadInfo.deviceId;
   }

   @Override
   public String getStartTime() {
      // Needs a prior nextReport call, since currentFile is null before then. Returns the part of
      // the name before the last separator, or the whole name when the separator is missing or at
      // index 0.
      String fileName = CrashReportIterator.getCurrentFile(this.uprIterator).getName();
      int separatorIdx = fileName.lastIndexOf(StringDecryptor.decrypt("TA=="));
      if (separatorIdx > 0) {
         return fileName.substring(0, separatorIdx);
      }
      return fileName;
   }

   @Override
   public String getUserComment() {
      return this.uprIterator.uploadInfo.appName;
   }

   @Override
   public String getChannelId() {
      return this.uprIterator.uploadInfo.extra;
   }

}
