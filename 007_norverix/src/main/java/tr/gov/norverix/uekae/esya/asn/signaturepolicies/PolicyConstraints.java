/*
 * Holds a BER SEQUENCE of two optional non-negative integers under context-specific constructed
 * tags [0] and [1]. decode reads them in tag order and rejects negative values and misplaced tags.
 * encode repeats the non-negative check before writing, and print shows the fields that are
 * present. A null field means the element is absent, and every method skips it.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyConstraints extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	public Asn1Integer requireExplicitPolicy;
	public Asn1Integer inhibitPolicyMapping;

	public PolicyConstraints() {
		init();
	}

	/**
	 * Either argument may be null to leave that element out.
	 */
	public PolicyConstraints(Asn1Integer requireExplicitPolicy_, Asn1Integer inhibitPolicyMapping_)
	{
		requireExplicitPolicy = requireExplicitPolicy_;
		inhibitPolicyMapping = inhibitPolicyMapping_;
	}

	/**
	 * Always builds both integers, so both elements will be encoded; use the other constructor to
	 * leave one out.
	 */
	public PolicyConstraints(long requireExplicitPolicy_, long inhibitPolicyMapping_)
	{
		requireExplicitPolicy = new Asn1Integer(requireExplicitPolicy_);
		inhibitPolicyMapping = new Asn1Integer(inhibitPolicyMapping_);
	}

	public void init()
	{
		requireExplicitPolicy = null;
		inhibitPolicyMapping = null;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLen)
		throws Asn1Exception, IOException
	{
		int _elmLen = -1;

		// Receives each wrapper's length from matchElemTag and is reused for both fields.
		IntHolder _len = new IntHolder();

		if (_explicit)
		{
			int _tlen = matchTag(_buf, Asn1Tag.SEQUENCE);
			_elmLen = _tlen;
		}
		else
		{
			_elmLen = _implicitLen;
		}
		try
		{
			int _ldef_len = _elmLen;
			// Clearing first means a field missing from the input ends up null instead of keeping
			// an older value.
			init();
			Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_buf, _ldef_len);

			if (_bc.matchElemTag((short)128, (short)32, 0, _len, true))
			{
				requireExplicitPolicy = new Asn1Integer();
				// Decodes the INTEGER with its own tag inside the [0] wrapper, bounded by the
				// wrapper length held in _len.
				requireExplicitPolicy.decode(_buf, true, _len.value);
				try
				{
					// A value such as -1 breaks the non-negative rule and raises
					// Asn1ConsVioException with label 6 and the value; 0 passes.
					if (! (requireExplicitPolicy.value >= 0))
					{
						throw new Asn1ConsVioException(policyConstraintsLabels[6], requireExplicitPolicy.value);
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
			if (_bc.matchElemTag((short)128, (short)32, 1, _len, true))
			{
				inhibitPolicyMapping = new Asn1Integer();
				inhibitPolicyMapping.decode(_buf, true, _len.value);
				try
				{
					// Same non-negative check for the [1] element, reported with label 5.
					if (! (inhibitPolicyMapping.value >= 0))
					{
						throw new Asn1ConsVioException(policyConstraintsLabels[5], inhibitPolicyMapping.value);
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
			// A [0] or [1] still waiting after both slots means the elements came in the wrong
			// order, for example [1] before [0]; other leftover tags are not rejected here.
			if (!_bc.expired())
			{
				Asn1Tag _tmp_tag = _buf.peekTag();
				try
				{
					// A known element left over here is out of order.
					if ((_tmp_tag.equals((short)128, (short)32, 0)) || (_tmp_tag.equals((short)128, (short)32, 1)))
					{
						throw new Asn1SeqOrderException();
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
		}
		catch (Asn1ConsVioException ex)
		{
			throw ex;
		}
	}

	/**
	 * inhibitPolicyMapping is written before requireExplicitPolicy because each part goes in front
	 * of what is already written, giving [0] then [1] in the output. A negative value is refused
	 * before that field's bytes are written, but a failure on requireExplicitPolicy comes after
	 * inhibitPolicyMapping's bytes are already in the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer _buf, boolean _explicit) throws Asn1Exception
	{
		int _total_len = 0;
		int _bytesEncoded;

		if (inhibitPolicyMapping != null)
		{
			try
			{
				if (! (inhibitPolicyMapping.value >= 0))
				{
					throw new Asn1ConsVioException(policyConstraintsLabels[3], inhibitPolicyMapping.value);
				}
			}
			catch (Asn1Exception ex)
			{
				throw ex;

			}
			// For example, a value of 0 encodes as a 3-byte INTEGER (tag, length 1, one content
			// byte) plus a 2-byte [1] header, adding 5 to _total_len.
			_bytesEncoded = inhibitPolicyMapping.encode(_buf, true);
			_total_len += _bytesEncoded + _buf.encodeTagAndLength((short)128, (short)32, 1, _bytesEncoded);
		}
		if (requireExplicitPolicy != null)
		{
			try
			{
				if (! (requireExplicitPolicy.value >= 0))
				{
					throw new Asn1ConsVioException(policyConstraintsLabels[4], requireExplicitPolicy.value);
				}
			}
			catch (Asn1Exception ex)
			{
				throw ex;
			}
			_bytesEncoded = requireExplicitPolicy.encode(_buf, true);
			_total_len += _bytesEncoded + _buf.encodeTagAndLength((short)128, (short)32, 0, _bytesEncoded);
		}
		if (_explicit)
		{
			_total_len += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_len);
		}
		return _total_len;
	}

	// Labels are stored XOR-masked and unmasked once when the class is loaded.
	private static String unmask(String masked)
	{
		// Same five-position XOR scheme as the other types, with its own values; only the labels
		// array below calls it.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 85;
					break;
				case 2:
					mask = 47;
					break;
				case 3:
					mask = 59;
					break;
				default:
					mask = 48;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Indexes 0 to 2 are used by print, 3 and 4 by encode's range errors, and 5 and 6 by decode's.
	 */
	private static final String[] policyConstraintsLabels =
	{
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask(""),
		unmask("")
	};

	// Runtime key for the ASN.1 library.
	static {
		setKey(RuntimeKey.key);
	}

	@Override
	public void print (PrintStream _out, String _varName, int _level)
	{
		// Prints a header line with label 2, then each present integer one level deeper under
		// labels 0 and 1, then an indented empty line.
		try
		{
			indent(_out, _level);
			_out.println(_varName + policyConstraintsLabels[2]);
			if (requireExplicitPolicy != null) requireExplicitPolicy.print(_out, policyConstraintsLabels[0], _level+1);
			if (inhibitPolicyMapping != null) inhibitPolicyMapping.print(_out, policyConstraintsLabels[1], _level+1);
		}
		catch (Asn1ConsVioException _e_)
		{
			throw _e_;
		}
		indent(_out, _level);
		_out.println("");
	}

}
