// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** An ASN.1 tag: class, form (primitive/constructed) and number. */
public class Asn1Tag implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public static final short UNIV = 0;
    public static final short UNI = UNIV;
    public static final short UNIVERSAL = UNIV;
    public static final short APPL = 0x40;
    public static final short CTXT = 0x80;
    public static final short CNTX = CTXT;
    public static final short PRIV = 0xC0;

    public static final short PRIM = 0;
    public static final short PRI = PRIM;
    public static final short PRIMITIVE = PRIM;
    public static final short CONS = 0x20;
    public static final short CONSTRUCTED = CONS;

    public static final Asn1Tag EOC = new Asn1Tag(UNIV, PRIM, 0);
    public static final Asn1Tag SEQUENCE = new Asn1Tag(UNIV, CONS, 16);
    public static final Asn1Tag SET = new Asn1Tag(UNIV, CONS, 17);

    short cls;
    short form;
    int id;

    public Asn1Tag() {
    }

    public Asn1Tag(short cls, short form, int id) {
        this.cls = cls;
        this.form = form;
        this.id = id;
    }

    void set(short cls, short form, int id) {
        this.cls = cls;
        this.form = form;
        this.id = id;
    }

    public boolean equals(short cls, short form, int id) {
        return this.cls == cls && this.form == form && this.id == id;
    }

    boolean isConstructed() {
        return form == CONS;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1Tag && ((Asn1Tag) o).equals(cls, form, id);
    }

    @Override
    public int hashCode() {
        return (cls | form) * 31 + id;
    }

    @Override
    public String toString() {
        String c = cls == UNIV ? "UNIVERSAL" : cls == APPL ? "APPLICATION" : cls == CTXT ? "CONTEXT" : "PRIVATE";
        return "[" + c + " " + id + (form == CONS ? " constructed" : "") + "]";
    }
}
