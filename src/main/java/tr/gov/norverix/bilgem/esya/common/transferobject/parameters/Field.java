package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

/**
 * A named value of a card template, sent to a remote card printer (IRemoteWindowsPrinter); it is the
 * printer client's field.
 */
public class Field extends tr.gov.norverix.bilgem.uekae.deys.common.makinist.printer.client.model.Field {

    public Field(String name, String value) {
        super(name, value);
    }

    public Field(String name, byte[] value) {
        super(name, value);
    }
}
