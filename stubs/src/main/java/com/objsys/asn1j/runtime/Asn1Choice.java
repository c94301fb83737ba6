// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.io.PrintStream;
import java.util.Objects;

/** Base of the CHOICE types: the chosen alternative's number and value. */
public abstract class Asn1Choice extends Asn1Type {
    private static final long serialVersionUID = 1L;

    protected int choiceID;
    protected Asn1Type element;

    public Asn1Choice() {
    }

    public void setElement(int choiceID, Asn1Type element) {
        this.choiceID = choiceID;
        this.element = element;
    }

    public Asn1Type getElement() {
        return element;
    }

    public int getChoiceID() {
        return choiceID;
    }

    /** Name of the chosen alternative. */
    public abstract String getElemName();

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (element != null) {
            element.print(out, getElemName(), level + 1);
        }
        indent(out, level);
        out.println("}");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        Asn1Choice c = (Asn1Choice) o;
        return choiceID == c.choiceID && Objects.equals(element, c.element);
    }

    @Override
    public int hashCode() {
        return choiceID * 31 + Objects.hashCode(element);
    }

    @Override
    public String toString() {
        return element == null ? "" : element.toString();
    }
}
