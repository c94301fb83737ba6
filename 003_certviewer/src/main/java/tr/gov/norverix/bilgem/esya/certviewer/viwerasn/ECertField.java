/*
 * Holds one row of the certificate field list: a title, a short value, a detailed value and a
 * category used to filter rows. The nested enum defines the categories, each with a numeric code
 * and a localized label. toString returns the label, so a constant displays as its label.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

@SuppressWarnings("nls")
public class ECertField {
	String title;
	String shortValue;
	ECertFieldType fieldType;
	
	/**
	 * ALL and the single-category constants serve as filter choices; ECertViewerCertificate tags
	 * rows only with BASIC_V1, EXTENSION or CRITICAL_EXTENSION.
	 */
	public enum ECertFieldType {

		ALL(0, Bundle.getString("ECertFieldTypeCombo.All")),
		BASIC_V1(1, Bundle.getString("ECertFieldTypeCombo.OnlyV1Fields")),
		EXTENSION(2, Bundle.getString("ECertFieldTypeCombo.OnlyExtensionFields")),
		CRITICAL_EXTENSION(3, Bundle.getString("ECertFieldTypeCombo.OnlyCriticalExtensions"));
		
		
		int value;
		String name;
		
		public String getName() {
			return name;
		}
		public int getValue() {
			return value;
		}
		/**
		 * Labels are fetched from Bundle once, when the enum class initializes.
		 */
		ECertFieldType(int value, String name) {
			this.value = value;
			this.name = name;
		}
		
		public String toString() {
			return getName();
		}
	};	
	
	String detailedValue;
	public ECertField(String title, String shortValue, String detailedValue, ECertFieldType fieldType) {
		this.title = title;
		this.shortValue = shortValue;
		this.detailedValue = detailedValue;
		this.fieldType = fieldType;
	}
	public String getTitle() {
		return title;
	}
	public String getShortValue() {
		return shortValue;
	}

	public ECertFieldType getFieldType() {
		return fieldType;
	}
	public void setFieldType(ECertFieldType fieldType) {
		this.fieldType = fieldType;
	}
	public String getDetailedValue() {
		return detailedValue;
	}
	

}
