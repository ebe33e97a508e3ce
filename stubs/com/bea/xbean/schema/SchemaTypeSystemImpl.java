/* Stand-in for WebLogic's type of this name: only the members this project calls, plain. */
package com.bea.xbean.schema;

import com.bea.xml.SchemaTypeSystem;

/** The type system of a generated holder class, named by the holder's package. */
public class SchemaTypeSystemImpl implements SchemaTypeSystem {
    private final String name;

    public SchemaTypeSystemImpl(Class holder) {
        this.name = holder.getPackage().getName();
    }

    public String toString() {
        return "SchemaTypeSystem " + name;
    }
}
