// Stand-in for ksoap2-android's SoapObject (ksoap2-android is not served by any registry):
// a named element of the SOAP body with its ordered properties (text or nested SoapObject).
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
