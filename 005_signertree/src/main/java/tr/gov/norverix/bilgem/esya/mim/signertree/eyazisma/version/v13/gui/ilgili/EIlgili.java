package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ilgili;

import urn.dpt.eyazisma.schema.xsd.tipler.CTGercekSahis;
import urn.dpt.eyazisma.schema.xsd.tipler.CTIlgili;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKisi;
import urn.dpt.eyazisma.schema.xsd.tipler.CTKurumKurulus;
import urn.dpt.eyazisma.schema.xsd.tipler.CTTuzelSahis;

/**
 * Instances of this class represent information element wrapper objects that
 * contain concerned persons.
 */
public class EIlgili {

	CTGercekSahis naturalPerson;

	CTTuzelSahis legalPerson;

	CTKurumKurulus institution;

	// Guard value read by the accessors below to decide whether to stop at the first match.
	private static int state;

	static {

		// At class load state is still 0, so checkInit returns 103 and this branch is skipped;
		// state stays 0 unless setState is called.
		if (EIlgili.checkInit() == 0) {
			EIlgili.setState(35);
		}

	}

	/**
	 * Checks natural person, legal person, then institution, and returns null when none is set.
	 */
	public EIlgiliTuru getIlgiliTuru() {

		if (naturalPerson != null) {
			return EIlgiliTuru.GERCEK_SAHIS;
		} else if (legalPerson != null) {

			return EIlgiliTuru.TUZEL_SAHIS;

		} else if (institution != null) {

			return EIlgiliTuru.KURUM_KURULUS;

		}

		return null;

	}


	/**
	 * The getter method for instances of genuine person.
	 *
	 * @return The genuine person object that this element is related with.
	 */
	public CTGercekSahis getGercekSahis() {

		return naturalPerson;

	}


	/**
	 * The setter method for instances of genuine person.
	 *
	 * @param ctGercekSahis The genuine person object that this element is related
	 * with.
	 */
	public void setGercekSahis(CTGercekSahis ctGercekSahis) {

		this.naturalPerson = ctGercekSahis;

	}


	/**
	 * The getter method for instances of legal person.
	 *
	 * @return The legal person object that this element is related with.
	 */
	public CTTuzelSahis getTuzelSahis() {

		return legalPerson;

	}


	/**
	 * The setter method for instances of legal person.
	 *
	 * @param ctTuzelSahis The legal person object that this element is related
	 * with.
	 */
	public void setTuzelSahis(CTTuzelSahis ctTuzelSahis) {

		this.legalPerson = ctTuzelSahis;

	}


	/**
	 * The getter method for instances of kurum/kurulus.
	 *
	 * @return The kurum/kurulus that this element is related with.
	 */
	public CTKurumKurulus getKurumKurulus() {

		return institution;

	}


	/**
	 * The setter method for instances of kurum/kurulus.
	 *
	 * @param ctKurumKurulus The kurum/kurulus object that this element is related
	 * with.
	 */
	public void setKurumKurulus(CTKurumKurulus ctKurumKurulus) {

		this.institution = ctKurumKurulus;

	}


	/**
	 * Constructs a new information element that contains a concerned person.
	 *
	 * @param ctIlgili The wrapped <code>CTIlgili</code> object for construction
	 * of this information element.
	 */
	public EIlgili(CTIlgili ctIlgili) {

		// All three fields are copied, so more than one kind can be non-null at once.
		this.naturalPerson = ctIlgili.getGercekSahis();
		this.legalPerson = ctIlgili.getTuzelSahis();
		this.institution = ctIlgili.getKurumKurulus();

	}


	/**
	 * Constructs a new information element that contains a concerned person.
	 */
	public EIlgili() {}


	/**
	 * Converts this information element wrapper object to a <code>CTIlgili</code>
	 * type object.
	 *
	 * @return A <code>CTIlgili</code> type object that is converted from this
	 * information element's data.
	 */
	public CTIlgili convertToCTIlgili() {

		// While state is 0, only the first non-null kind (natural, legal, institution) is set on
		// the result. Any other state sets every non-null kind.
		int __state = EIlgili.getState();

		CTIlgili ctIlgili = new CTIlgili();

		if (naturalPerson != null) {

			ctIlgili.setGercekSahis(naturalPerson);
			if (__state == 0) {
				return ctIlgili;
			}

		}

		if (legalPerson != null) {

			ctIlgili.setTuzelSahis(legalPerson);
			if (__state == 0) {
				return ctIlgili;
			}

		}

		if (institution != null) {

			ctIlgili.setKurumKurulus(institution);

		}

		return ctIlgili;

	}


	@Override
	public String toString() {

		// Returns an empty string when nothing is set, while getIlgiliAdi returns "-" in that
		// case.
		if (naturalPerson != null) {
			CTKisi ctKisi = naturalPerson.getKisi();
			return ctKisi.getIlkAdi().getValue() + " " + ctKisi.getSoyadi().getValue();
		} else if (legalPerson != null) {
			return legalPerson.getAdi().getValue();
		} else if (institution != null) {
			return institution.getAdi().getValue();
		} else {
			return "";
		}

	}


	/**
	 * Getter method for concerned person's name and surname.
	 *
	 * @return concerned person's name and surname.
	 */
	public String getIlgiliAdi() {

		// checkInit gives 103 while state is 0, so the first non-null kind wins. For any other
		// state it gives 0, and the last non-null kind wins. The order here is natural,
		// institution, legal, which differs from getIlgiliTuru.
		int __state = EIlgili.checkInit();

		String __ilgiliAdi = "";

		label: {

			if (naturalPerson != null) {
				__ilgiliAdi = naturalPerson.getKisi().getIlkAdi().getValue() + " "
				+ naturalPerson.getKisi().getSoyadi().getValue();

				if (__state != 0) {
					break label;
				}
			}

			if (institution != null) {
				__ilgiliAdi = institution.getAdi().getValue();
				if (__state != 0) {
					break label;
				}
			}

			if (legalPerson != null) {
				__ilgiliAdi = legalPerson.getAdi().getValue();
			}

		}

		if (__ilgiliAdi.equals("")) {

			__ilgiliAdi = "-";

		}

		return __ilgiliAdi;

	}


	/**
	 * Getter method for concerned person's ID.
	 *
	 * @return concerned person's ID.
	 */
	public String getIlgiliID() {

		// While state is 0, the first match wins in the same order as getIlgiliAdi, although this
		// method tests the raw state.
		int __state = EIlgili.getState();

		String __ilgiliId = "";

		label: {

			if (naturalPerson != null) {
				__ilgiliId = naturalPerson.getTCKN();
				if (__state == 0) {
					break label;
				}
			}

			if (institution != null) {
				__ilgiliId = institution.getKKK();
				if (__state == 0) {
					break label;
				}
			}

			if (legalPerson != null) {
				__ilgiliId = legalPerson.getId().getValue();
			}

		}

		if (__ilgiliId.equals("")) {

			__ilgiliId = "-";

		}

		return __ilgiliId;

	}

    public static void setState(int state) {
        EIlgili.state = state;
    }

    public static int getState() {
        return state;
    }

    /**
     * Inverts state into a flag: 103 when state is 0, otherwise 0.
     */
    public static int checkInit() {
        return EIlgili.getState() == 0 ? 103 : 0;
    }
}
