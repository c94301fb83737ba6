package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import java.io.Serializable;

/**
 * The personalisation object written to a Gemplus card (with the CVC objects of an SMObjectContainer).
 */
public class GemPersoObject implements Serializable {
}
