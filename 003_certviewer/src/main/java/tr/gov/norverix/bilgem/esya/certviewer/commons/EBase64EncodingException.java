/*
 * Checked exception with a message and, through the second constructor, an underlying cause.
 */
package tr.gov.norverix.bilgem.esya.certviewer.commons;

/**
 * Encoding exception
 *
 */
public class EBase64EncodingException extends Exception{

	public EBase64EncodingException(String msg) {
		super(msg);
	}

    public EBase64EncodingException(String msg, Exception e) {
		super(msg);
		initCause(e);
	}

}
