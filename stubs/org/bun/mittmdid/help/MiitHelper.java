// Stand-in for the MSA OAID SDK helper (vendor AAR, not on Maven Central); written from this app's calls only.
package org.bun.mittmdid.help;

/** This device does not support OAID: there is no OAID to give, so getOAID() answers "". */
public class MiitHelper {
    private MiitHelper() {
    }

    public static String getOAID() {
        return "";
    }
}
