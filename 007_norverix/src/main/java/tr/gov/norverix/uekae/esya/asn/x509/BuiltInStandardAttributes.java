/*
 * Holds nine optional fields of an ASN.1 SEQUENCE and moves them to and from BER through the ASN1J
 * runtime buffers. decode first clears every field with init, then reads the fields in one fixed
 * tag order. It enforces size limits on the four string fields and checks the byte counts of the
 * nested constructed ones. encode writes the same fields in the opposite order and can add the
 * outer SEQUENCE header. A null field means the element is absent, and equals, hashCode, encode
 * and print all follow that rule; a static table of element names supplies the labels for error
 * and print calls.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Models the SEQUENCE as one public field per element, with no wrapper holding a presence flag, so
 * callers set or clear elements by assigning the fields directly.
 */
public class BuiltInStandardAttributes extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Each of the nine fields below is optional: null means the element is absent and is neither
     * encoded nor printed, and decode leaves it null when its tag does not appear.
     */
    public tr.gov.norverix.uekae.esya.asn.x509.CountryName country_name;
    public tr.gov.norverix.uekae.esya.asn.x509.AdministrationDomainName administration_domain_name;
    public com.objsys.asn1j.runtime.Asn1NumericString network_address;
    public com.objsys.asn1j.runtime.Asn1PrintableString terminal_identifier;
    public tr.gov.norverix.uekae.esya.asn.x509.PrivateDomainName private_domain_name;
    public com.objsys.asn1j.runtime.Asn1PrintableString organization_name;
    public com.objsys.asn1j.runtime.Asn1NumericString numeric_user_identifier;
    public tr.gov.norverix.uekae.esya.asn.x509.PersonalName personal_name;
    public tr.gov.norverix.uekae.esya.asn.x509.OrganizationalUnitNames organizational_unit_names;

    public BuiltInStandardAttributes() {
        this.init();
    }

    /**
     * Stores the given objects as they are, nulls included, so any argument passed as null becomes
     * an absent element.
     */
    public BuiltInStandardAttributes(tr.gov.norverix.uekae.esya.asn.x509.CountryName country_name_, tr.gov.norverix.uekae.esya.asn.x509.AdministrationDomainName administration_domain_name_, com.objsys.asn1j.runtime.Asn1NumericString network_address_, com.objsys.asn1j.runtime.Asn1PrintableString terminal_identifier_, tr.gov.norverix.uekae.esya.asn.x509.PrivateDomainName private_domain_name_, com.objsys.asn1j.runtime.Asn1PrintableString organization_name_, com.objsys.asn1j.runtime.Asn1NumericString numeric_user_identifier_, tr.gov.norverix.uekae.esya.asn.x509.PersonalName personal_name_, tr.gov.norverix.uekae.esya.asn.x509.OrganizationalUnitNames organizational_unit_names_) {
        this.country_name = country_name_;
        this.administration_domain_name = administration_domain_name_;
        this.network_address = network_address_;
        this.terminal_identifier = terminal_identifier_;
        this.private_domain_name = private_domain_name_;
        this.organization_name = organization_name_;
        this.numeric_user_identifier = numeric_user_identifier_;
        this.personal_name = personal_name_;
        this.organizational_unit_names = organizational_unit_names_;
    }

    /**
     * Wraps the four string arguments in new Asn1NumericString or Asn1PrintableString objects, so
     * those four fields are never null after this constructor and encode will always emit them and
     * apply its size checks; to omit one, set the field to null afterwards or use the other
     * constructor.
     */
    public BuiltInStandardAttributes(tr.gov.norverix.uekae.esya.asn.x509.CountryName country_name_, tr.gov.norverix.uekae.esya.asn.x509.AdministrationDomainName administration_domain_name_, String network_address_, String terminal_identifier_, tr.gov.norverix.uekae.esya.asn.x509.PrivateDomainName private_domain_name_, String organization_name_, String numeric_user_identifier_, tr.gov.norverix.uekae.esya.asn.x509.PersonalName personal_name_, tr.gov.norverix.uekae.esya.asn.x509.OrganizationalUnitNames organizational_unit_names_) {
        this.country_name = country_name_;
        this.administration_domain_name = administration_domain_name_;
        this.network_address = new Asn1NumericString(network_address_);
        this.terminal_identifier = new Asn1PrintableString(terminal_identifier_);
        this.private_domain_name = private_domain_name_;
        this.organization_name = new Asn1PrintableString(organization_name_);
        this.numeric_user_identifier = new Asn1NumericString(numeric_user_identifier_);
        this.personal_name = personal_name_;
        this.organizational_unit_names = organizational_unit_names_;
    }

    /**
     * Clears all nine fields; decode calls this first so that a reused instance does not keep an
     * optional element from an earlier decode when the new input lacks it.
     */
    public void init() {
        this.country_name = null;
        this.administration_domain_name = null;
        this.network_address = null;
        this.terminal_identifier = null;
        this.private_domain_name = null;
        this.organization_name = null;
        this.numeric_user_identifier = null;
        this.personal_name = null;
        this.organizational_unit_names = null;
    }

    /**
     * Compares field by field with null-safe checks, so two instances are equal only if each field
     * is null in both or equal in both; an instance with every field null equals any other such
     * instance.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BuiltInStandardAttributes)) {
            return false;
        } else {
            BuiltInStandardAttributes attributes = (BuiltInStandardAttributes) other;
            if (this.country_name != null) {
                if (!this.country_name.equals(attributes.country_name)) {
                    return false;
                }
            } else if (attributes.country_name != null) {
                return false;
            }

            if (this.administration_domain_name != null) {
                if (!this.administration_domain_name.equals(attributes.administration_domain_name)) {
                    return false;
                }
            } else if (attributes.administration_domain_name != null) {
                return false;
            }

            if (this.network_address != null) {
                if (!this.network_address.equals(attributes.network_address)) {
                    return false;
                }
            } else if (attributes.network_address != null) {
                return false;
            }

            if (this.terminal_identifier != null) {
                if (!this.terminal_identifier.equals(attributes.terminal_identifier)) {
                    return false;
                }
            } else if (attributes.terminal_identifier != null) {
                return false;
            }

            if (this.private_domain_name != null) {
                if (!this.private_domain_name.equals(attributes.private_domain_name)) {
                    return false;
                }
            } else if (attributes.private_domain_name != null) {
                return false;
            }

            if (this.organization_name != null) {
                if (!this.organization_name.equals(attributes.organization_name)) {
                    return false;
                }
            } else if (attributes.organization_name != null) {
                return false;
            }

            if (this.numeric_user_identifier != null) {
                if (!this.numeric_user_identifier.equals(attributes.numeric_user_identifier)) {
                    return false;
                }
            } else if (attributes.numeric_user_identifier != null) {
                return false;
            }

            if (this.personal_name != null) {
                if (!this.personal_name.equals(attributes.personal_name)) {
                    return false;
                }
            } else if (attributes.personal_name != null) {
                return false;
            }

            if (this.organizational_unit_names != null) {
                if (!this.organizational_unit_names.equals(attributes.organizational_unit_names)) {
                    return false;
                }
            } else if (attributes.organizational_unit_names != null) {
                return false;
            }

            return true;
        }
    }

    /**
     * Starts at 1 and folds in each non-null field with the factor 31, skipping nulls, which keeps
     * it consistent with equals: equal instances have the same null pattern and equal field
     * hashes. An instance with every field null hashes to 1; one with only country_name set hashes
     * to 31 + country_name.hashCode().
     */
    @Override
    public int hashCode() {
        int hash = 1;
        if (this.country_name != null) {
            hash = 31 * hash + this.country_name.hashCode();
        }
        if (this.administration_domain_name != null) {
            hash = 31 * hash + this.administration_domain_name.hashCode();
        }
        if (this.network_address != null) {
            hash = 31 * hash + this.network_address.hashCode();
        }
        if (this.terminal_identifier != null) {
            hash = 31 * hash + this.terminal_identifier.hashCode();
        }
        if (this.private_domain_name != null) {
            hash = 31 * hash + this.private_domain_name.hashCode();
        }
        if (this.organization_name != null) {
            hash = 31 * hash + this.organization_name.hashCode();
        }
        if (this.numeric_user_identifier != null) {
            hash = 31 * hash + this.numeric_user_identifier.hashCode();
        }
        if (this.personal_name != null) {
            hash = 31 * hash + this.personal_name.hashCode();
        }
        if (this.organizational_unit_names != null) {
            hash = 31 * hash + this.organizational_unit_names.hashCode();
        }
        return hash;
    }

    /**
     * Reads the SEQUENCE content from the buffer; with explicit false the caller has already
     * consumed the SEQUENCE header and passes its content length as implicitLength.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        try {
            int length;
            if (explicit) {
                length = this.matchTag(buffer, Asn1Tag.SEQUENCE);
            } else {
                length = implicitLength;
            }

            // Must run before any matching, because every element below is optional and is only
            // assigned when its tag is found.
            this.init();
            // The context bounds the element search to the length bytes of this SEQUENCE, so
            // matchElemTag stops at the end of the content and expired can detect leftover bytes.
            Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
            IntHolder holder = new IntHolder();
            // Tag class 64 is APPLICATION and 32 marks a constructed form under BER, so this looks
            // for [APPLICATION 1]; the final false, unlike the context-tagged fields below, pairs
            // with decode(buffer, true, ...) so that CountryName reads its own tag.
            if (context.matchElemTag((short) 64, (short) 32, 1, holder, false)) {
                this.country_name = new CountryName();
                this.country_name.decode(buffer, true, holder.value);
            }

            // Same pattern as country_name, for the [APPLICATION 2] administration domain name.
            if (context.matchElemTag((short) 64, (short) 32, 2, holder, false)) {
                this.administration_domain_name = new AdministrationDomainName();
                this.administration_domain_name.decode(buffer, true, holder.value);
            }

            // Class 128 is context-specific and 0 is primitive: [0] is implicitly tagged, so the
            // string content is decoded with explicit false using the length taken from the tag
            // match.
            if (context.matchElemTag((short) 128, (short) 0, 0, holder, true)) {
                this.network_address = new Asn1NumericString();
                this.network_address.decode(buffer, false, holder.value);
                // Accepts 1 to 16 characters; an empty or longer value fails the decode with a
                // constraint error.
                if (this.network_address.getLength() < 1 || this.network_address.getLength() > 16) {
                    throw new Asn1ConsVioException(elementNames[1], this.network_address.getLength());
                }
            }

            // [1] primitive implicit tag for the terminal identifier, limited below to 1 to 24
            // characters.
            if (context.matchElemTag((short) 128, (short) 0, 1, holder, true)) {
                this.terminal_identifier = new Asn1PrintableString();
                this.terminal_identifier.decode(buffer, false, holder.value);
                if (this.terminal_identifier.getLength() < 1 || this.terminal_identifier.getLength() > 24) {
                    throw new Asn1ConsVioException(elementNames[0], this.terminal_identifier.getLength());
                }
            }

            int byteCount;
            // [2] is constructed and the inner decode is explicit, so PrivateDomainName sits
            // inside the [2] wrapper with its own tag; byteCount records the buffer position
            // before the inner decode so the consumed bytes can be measured.
            if (context.matchElemTag((short) 128, (short) 32, 2, holder, true)) {
                byteCount = buffer.getByteCount();
                this.private_domain_name = new PrivateDomainName();
                this.private_domain_name.decode(buffer, true, holder.value);
                byteCount = buffer.getByteCount() - byteCount;
                // The bytes actually consumed must equal the length announced by the [2] tag,
                // unless that length is -9999; otherwise an Asn1InvalidLengthException is raised.
                if (byteCount != holder.value && holder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }

            // [3] implicit organization name; 1 to 256 characters are accepted.
            if (context.matchElemTag((short) 128, (short) 0, 3, holder, true)) {
                this.organization_name = new Asn1PrintableString();
                this.organization_name.decode(buffer, false, holder.value);
                if (this.organization_name.getLength() < 1 || this.organization_name.getLength() > 256) {
                    throw new Asn1ConsVioException(elementNames[2], this.organization_name.getLength());
                }
            }

            // [4] implicit numeric user identifier; 1 to 32 characters are accepted.
            if (context.matchElemTag((short) 128, (short) 0, 4, holder, true)) {
                this.numeric_user_identifier = new Asn1NumericString();
                this.numeric_user_identifier.decode(buffer, false, holder.value);
                if (this.numeric_user_identifier.getLength() < 1 || this.numeric_user_identifier.getLength() > 32) {
                    throw new Asn1ConsVioException(elementNames[3], this.numeric_user_identifier.getLength());
                }
            }

            // [5] is constructed but decoded with explicit false, so its tag replaces the inner
            // type's own tag, and the same consumed-bytes check as for [2] follows.
            if (context.matchElemTag((short) 128, (short) 32, 5, holder, true)) {
                byteCount = buffer.getByteCount();
                this.personal_name = new PersonalName();
                this.personal_name.decode(buffer, false, holder.value);
                byteCount = buffer.getByteCount() - byteCount;
                if (byteCount != holder.value && holder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }

            // [6] constructed, implicitly tagged like [5], with the same byte-count check.
            if (context.matchElemTag((short) 128, (short) 32, 6, holder, true)) {
                byteCount = buffer.getByteCount();
                this.organizational_unit_names = new OrganizationalUnitNames();
                this.organizational_unit_names.decode(buffer, false, holder.value);
                byteCount = buffer.getByteCount() - byteCount;
                if (byteCount != holder.value && holder.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }

            // If content remains and the next tag is one of the nine known ones, that element came
            // after a later one, for example [0] after [6], and an Asn1SeqOrderException is
            // thrown; a leftover tag outside this set is not rejected here.
            if (!context.expired()) {
                Asn1Tag tag = buffer.peekTag();
                if (tag.equals((short) 64, (short) 32, 1) || tag.equals((short) 64, (short) 32, 2) || tag.equals((short) 128, (short) 0, 0) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 32, 2) || tag.equals((short) 128, (short) 0, 3) || tag.equals((short) 128, (short) 0, 4) || tag.equals((short) 128, (short) 32, 5) || tag.equals((short) 128, (short) 32, 6)) {
                    throw new Asn1SeqOrderException();
                }
            }

        } catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Returns the total number of bytes written. Elements go in reverse of the decode order, last
     * to first, and each tag and length is written after its content, which matches a buffer
     * filled from its end toward its start.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int length = 0;
        int elementLength;
        if (this.organizational_unit_names != null) {
            elementLength = this.organizational_unit_names.encode(buffer, false);
            // The constructed [6] tag wraps content encoded with explicit false, matching the
            // implicit decode of this field.
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 6, elementLength);
        }

        if (this.personal_name != null) {
            elementLength = this.personal_name.encode(buffer, false);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 5, elementLength);
        }

        if (this.numeric_user_identifier != null) {
            // Checks the same 1 to 32 range as decode before writing, so an out-of-range value is
            // rejected before anything is placed in the buffer for it.
            if (this.numeric_user_identifier.getLength() < 1 || this.numeric_user_identifier.getLength() > 32) {
                throw new Asn1ConsVioException(elementNames[14], this.numeric_user_identifier.getLength());
            }
            elementLength = this.numeric_user_identifier.encode(buffer, false);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 0, 4, elementLength);
        }

        if (this.organization_name != null) {
            // Same 1 to 256 range that decode enforces for the organization name.
            if (this.organization_name.getLength() < 1 || this.organization_name.getLength() > 256) {
                throw new Asn1ConsVioException(elementNames[15], this.organization_name.getLength());
            }
            elementLength = this.organization_name.encode(buffer, false);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 0, 3, elementLength);
        }

        if (this.private_domain_name != null) {
            // Encoded explicitly, with its own tag, and then wrapped in the [2] tag, mirroring the
            // explicit inner decode.
            elementLength = this.private_domain_name.encode(buffer, true);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 32, 2, elementLength);
        }

        if (this.terminal_identifier != null) {
            // Same 1 to 24 range that decode enforces for the terminal identifier.
            if (this.terminal_identifier.getLength() < 1 || this.terminal_identifier.getLength() > 24) {
                throw new Asn1ConsVioException(elementNames[16], this.terminal_identifier.getLength());
            }
            elementLength = this.terminal_identifier.encode(buffer, false);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 0, 1, elementLength);
        }

        if (this.network_address != null) {
            // Same 1 to 16 range that decode enforces for the network address.
            if (this.network_address.getLength() < 1 || this.network_address.getLength() > 16) {
                throw new Asn1ConsVioException(elementNames[17], this.network_address.getLength());
            }
            elementLength = this.network_address.encode(buffer, false);
            length += elementLength + buffer.encodeTagAndLength((short) 128, (short) 0, 0, elementLength);
        }

        if (this.administration_domain_name != null) {
            // No extra tag is added here because these types are decoded with their own tag, so
            // encode(buffer, true) writes the full element including that tag.
            length += this.administration_domain_name.encode(buffer, true);
        }

        if (this.country_name != null) {
            length += this.country_name.encode(buffer, true);
        }

        // Adds the SEQUENCE header only when explicit; with false the caller must supply its own
        // tag around the returned content length.
        if (explicit) {
            length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }

        return length;
    }

    /**
     * Writes one header line at _level, then each non-null field at _level + 1 in declaration
     * order, and ends with an indented blank line; absent fields print nothing.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        try {
            this.indent(_out, _level);
            _out.println(_varName + elementNames[5]);
            if (this.country_name != null) {
                this.country_name.print(_out, elementNames[4], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.administration_domain_name != null) {
                this.administration_domain_name.print(_out, elementNames[10], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.network_address != null) {
                this.network_address.print(_out, elementNames[12], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.terminal_identifier != null) {
                this.terminal_identifier.print(_out, elementNames[11], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.private_domain_name != null) {
                this.private_domain_name.print(_out, elementNames[8], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.organization_name != null) {
                this.organization_name.print(_out, elementNames[9], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.numeric_user_identifier != null) {
                this.numeric_user_identifier.print(_out, elementNames[6], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.personal_name != null) {
                this.personal_name.print(_out, elementNames[13], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (this.organizational_unit_names != null) {
                this.organizational_unit_names.print(_out, elementNames[7], _level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        this.indent(_out, _level);
        _out.println("");
    }

    /**
     * Shared by decode, encode and print as labels for exceptions and output; the indices used
     * differ between those methods.
     */
    private static final String[] elementNames;

    // Element names for messages are stored XOR-obfuscated and decoded once at class load
    static {
        // Builds 18 entries, one per index that the methods above may use, and interns each
        // string.
        String[] names = new String[18];
        for (int index = 0; index < names.length; index++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int position = 0;
            while (position < length) {
                int key;
                // The key for each character repeats with a period of five positions.
                switch (position % 5) {
                    case 0:
                        key = 72;
                        break;
                    case 1:
                        key = 27;
                        break;
                    case 2:
                        key = 114;
                        break;
                    case 3:
                        key = 50;
                        break;
                    default:
                        key = 124;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            names[index] = new String(chars).intern();
        }
        elementNames = names;
        // Runs once when the class loads, after elementNames is assigned.
        setKey(KeyHolder.CvcKeyConstants);
    }
}
