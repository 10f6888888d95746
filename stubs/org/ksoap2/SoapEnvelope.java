// Stand-in for ksoap2-android's SoapEnvelope (ksoap2-android is not served by any registry).
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
