/*
 * Contract each source fills: a name, a numeric type and a report path.
 */
package UR.cache;

public abstract class ReportSource {

    public abstract String getSourceName();

    public abstract int getSourceType();

    public abstract String getReportPath();
}
