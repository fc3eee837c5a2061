package app.crashreport;

/**
 * Holds built report bytes plus a summary; CrashReportStore.writeReport persists only content.
 */
public class ReportPayload {

   public final byte[] content;
   public final byte[] summary;

   public ReportPayload(byte[] content, byte[] summary) {
      this.content = content;
      this.summary = summary;
   }

}
