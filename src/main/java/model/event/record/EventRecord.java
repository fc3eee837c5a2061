package model.event.record;

import java.io.Serializable;

/**
 * One stats event as it is queued, cached in files and uploaded: event id, name, time, network type, version code,
 * version name, channel and the Deflate+Base64 JSON of its values.
 */
public class EventRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public int EN;
    public String MN;
    public long ET;
    public int NT;
    public int VC;
    public String VN;
    public String CI;
    public String EV;

    public void setEN(int en) { EN = en; }

    public void setMN(String mn) { MN = mn; }

    public void setET(long et) { ET = et; }

    public void setNT(int nt) { NT = nt; }

    public void setVC(int vc) { VC = vc; }

    public void setVN(String vn) { VN = vn; }

    public void setCI(String ci) { CI = ci; }

    public void setEV(String ev) { EV = ev; }
}
