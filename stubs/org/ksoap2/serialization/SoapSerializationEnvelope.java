// Stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2-android is not served by any registry).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    // .NET 服务：参数元素使用方法的命名空间
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
