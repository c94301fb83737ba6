package tr.gov.norverix.bilgem.esya.common.transferobject.parameters;

import java.io.Serializable;

/**
 * The passwords of one card, listed in PasswordEnvelopeParameters.
 */
public class CardPasswordParameters implements Serializable {
}
