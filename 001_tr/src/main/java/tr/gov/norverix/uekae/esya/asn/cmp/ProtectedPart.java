/*
 * Decodes, encodes and prints an ASN.1 SEQUENCE of two required members, a PKIHeader followed by a
 * PKIBody, on the asn1j BER runtime. decode reads the header as a universal SEQUENCE. It then
 * requires a context-specific constructed tag from [0] to [27] before passing the rest to PKIBody.
 * encode writes the body before the header into the encode buffer and wraps both in a SEQUENCE tag
 * when asked. A missing member makes either direction fail with Asn1MissingRequiredException, and
 * all error and label texts come from decodeString, which unmasks and caches entries of a
 * five-slot table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class ProtectedPart extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	/**
	 * Required first member: encode throws while it is null, and decode always replaces it.
	 */
	public PKIHeader		header;
	public PKIBody			body;

	/**
	 * init leaves both members null, so an instance built this way needs both set before encode
	 * succeeds.
	 */
	public ProtectedPart()
	{
		init();
	}

	public ProtectedPart( PKIHeader a_header, PKIBody a_body )
	{
		header = a_header;
		body = a_body;
	}

	public void init()
	{
		header = null;
		body = null;
	}

	@Override
	public void decode( Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLen )
		throws com.objsys.asn1j.runtime.Asn1Exception,
			java.io.IOException
	{
		// The array from PKIStatusInfo.getFlags() is only tested for null; a null result turns
		// each successfully decoded member into a missing-member error.
		int dsStack[] = PKIStatusInfo.getFlags();
		int len;

		try {
			// With _explicit the outer SEQUENCE tag is matched and its length read; otherwise the
			// caller has already consumed the tag and passes the content length in _implicitLen.
			len = _explicit ? matchTag( _b, Asn1Tag.SEQUENCE ) : _implicitLen;
		}
		catch ( Asn1Exception e ) { throw wrapException( e ); }
		// The reset comes after the tag match, so a reused instance never keeps a member from an
		// earlier decode.
		init();

		// The context limits the reads to len content bytes; expired() reports when they are used
		// up.
		Asn1BerDecodeContext _c =
			new Asn1BerDecodeContext( _b, len );
		IntHolder _lenHolder = new IntHolder();

		try {
			// Tag class 0 (universal), form 32 (constructed), number 16 means the header must
			// arrive as a plain SEQUENCE; any other first tag goes to the missing-header branch.
			if ( _c.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false) )
			{
				header = new PKIHeader();
				header.decode( _b, true, _lenHolder.value );
				if ( dsStack == null )
					throw new Asn1MissingRequiredException( _b,
						decodeString( -7655, 3787 ) );
			}
			else
				throw new Asn1MissingRequiredException( _b,
					decodeString( -7655, 3787 ) );


			// Content that ends right after the header means the body is absent.
			if ((! _c.expired()) )
			{
				// peekTag does not consume the tag, so PKIBody.decode can match the same tag
				// itself.
				Asn1Tag nextTag = _b.peekTag();
				try
				{
					// the body must carry one of the context tags [0]..[27]
					if ( nextTag.equals((short) 128, (short) 32, 0) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 1) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 2) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 3) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 4) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 5) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 6) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 7) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 8) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 9) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 10) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 11) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 12) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 13) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 14) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 15) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 16) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 17) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 18) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 19) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 20) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 21) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 22) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 23) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 24) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 25) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 26) )
						;
					else if ( nextTag.equals((short) 128, (short) 32, 27) )
						;
					else
						throw new Asn1MissingRequiredException( _b,
							decodeString( -7654, -15525 ) );

					// Each accepted tag falls through to here; decoding with explicit true makes
					// PKIBody read its own tag and length.
					body = new PKIBody();
					body.decode( _b, true, _lenHolder.value );
					if ( dsStack == null )
						throw new Asn1MissingRequiredException( _b,
							decodeString( -7654, -15525 ) );
					if ((! _c.expired()) )
					{
						nextTag = _b.peekTag();
						// A further universal SEQUENCE after the body is reported as an ordering
						// error; any other trailing tag is left unread.
						if ( nextTag.equals((short) 0, (short) 32, 16) )
							throw new Asn1SeqOrderException();
					}
					// Returning here skips the outer else that reports a missing body.
					return;

				}
				catch ( Asn1Exception e )
				{
					// wrapException returns its argument unchanged, so the same exception is
					// rethrown.
					throw wrapException( e );
				}

			}
			else
				throw new Asn1MissingRequiredException( _b,
					decodeString( -7654, -15525 ) );

		}
		catch ( Asn1Exception e ) { throw wrapException( e ); }

	}

	@Override
	public int encode( Asn1BerEncodeBuffer _b, boolean _explicit )
		throws com.objsys.asn1j.runtime.Asn1Exception
	{
		int dsStack[] = PKIStatusInfo.getFlags();
		int _enclen = 0, _seqlen = 0;

		try {
			// The asn1j BER encode buffer fills from the end backwards, so encoding the body first
			// places it after the header in the finished bytes.
			if ( body != null )
			{
				_seqlen += body.encode( _b, true );
				if ( dsStack == null )
					throw new Asn1MissingRequiredException( decodeString(-7652, 172) );
			}
			else
				throw new Asn1MissingRequiredException( decodeString(-7652, 172) );

			if ( header != null )
			{
				_seqlen += header.encode( _b, true );
				if ( dsStack == null )
					throw new Asn1MissingRequiredException( decodeString(-7653, -16456) );
			}
			else
				throw new Asn1MissingRequiredException( decodeString(-7653, -16456) );

			// Example: a 40-byte header and a 100-byte body give _seqlen 140; its length needs the
			// long form, so tag and length add 3 bytes and 143 is returned.
			if ( _explicit )
			{
				_enclen = _b.encodeTagAndLength( Asn1Tag.SEQUENCE, _seqlen );
				_seqlen += _enclen;
			}
		}
		catch ( Asn1Exception e ) { throw wrapException( e ); }
		// The result counts every byte this call added to the buffer, wrapper included when
		// _explicit is set.
		return _seqlen;

	}

	@Override
	public void print( PrintStream _ps, String _id, int _level )
	{
		indent( _ps, _level );
		_ps.println( _id + decodeString(-7656, -13706) );
		// Null members are skipped rather than failing, so print works on a partly filled
		// instance.
		if ( header != null )
			header.print( _ps, decodeString(-7655, 3787), _level + 1 );
		if ( body != null )
			body.print( _ps, decodeString(-7654, -15525), _level + 1 );
		indent( _ps, _level );
		_ps.println( "" );
	}

	/**
	 * Holds the masked parts, one per index that decodeString can compute.
	 */
	private static final String[] encodedStrings;
	/**
	 * Slots stay null until decodeString first unmasks that index.
	 */
	private static final String[] decodedCache;
	static
	{
		// Five slots, matching the indexes 0 to 4 that decodeString derives from its first
		// argument.
		String[] dt = new String[5];
		int i = 0;
		// two packed groups of length-prefixed parts, each unmasked with its own seed
		String t = "";
		int n = t.length();
		int l = 2;
		// k starts at -1 and is incremented before each substring, so the first part begins at
		// index 0 with length l; afterwards k += l lands on a length character, and the next k++
		// steps past it.
		int k = -1;
		int seed = 35;
		boolean second = false;
		while ( true )
		{
			k++;
			char[] c = t.substring( k, k + l ).toCharArray();
			int j = 0;
			do
			{
				int mask;
				// The mask cycles with period seven over the position j within a part and is
				// combined with the group's seed, so equal characters at different positions
				// unmask differently.
				switch ( j % 7 )
				{
					case 0: mask = 115; break;
					case 1: mask = 121; break;
					case 2: mask = 84; break;
					case 3: mask = 45; break;
					case 4: mask = 127; break;
					case 5: mask = 17; break;
					default: mask = 108;
				}
				c[j] ^= seed ^ mask;
				j++;
			} while ( j < c.length );
			dt[i++] = ( new String( c ) ).intern();
			// A following character gives the next part's length; at the end of the first group
			// the second group starts; at the end of the second the loop stops.
			if ( ( k += l ) < n )
				l = t.charAt( k );
			else if ( !second )
			{
				// The second group starts with a part length of 6 and seed 43 in place of 2 and
				// 35.
				t = "";
				n = t.length();
				l = 6;
				k = -1;
				seed = 43;
				second = true;
			}
			else
				break;
		}
		encodedStrings = dt;
		decodedCache = new String[5];
		setKey( RuntimeKey.key );
	}
	private static Asn1Exception wrapException( Asn1Exception e ) { return e; }
	// lazily unmasks and caches one of the packed strings
	private static String decodeString(int i, int key)
	{
		// The first argument selects the slot: -7656 XOR 0xffffe218 leaves 0, -7655 leaves 1, and
		// so on up to -7652 giving 4, which fits the five-slot tables.
		int idx = (i^0xffffe218 )&0xffff;
		if( decodedCache[idx]==null )
		{
			char[] chars = encodedStrings[idx].toCharArray();
			int vector;
			// The low byte of the first masked character selects vector from this fixed table, so
			// the same key unmasks differently per entry.
			switch(chars[0]&0xff)
			{
				case 0: vector=185; break; case 1: vector=144; break; case 2: vector=33; break; case 3: vector=124; break; 
				case 4: vector=187; break; case 5: vector=181; break; case 6: vector=60; break; case 7: vector=233; break; 
				case 8: vector=27; break; case 9: vector=179; break; case 10: vector=79; break; case 11: vector=163; break; 
				case 12: vector=153; break; case 13: vector=13; break; case 14: vector=64; break; case 15: vector=209; break; 
				case 16: vector=47; break; case 17: vector=251; break; case 18: vector=154; break; case 19: vector=45; break; 
				case 20: vector=34; break; case 21: vector=25; break; case 22: vector=232; break; case 23: vector=0; break; 
				case 24: vector=169; break; case 25: vector=158; break; case 26: vector=14; break; case 27: vector=188; break; 
				case 28: vector=87; break; case 29: vector=203; break; case 30: vector=104; break; case 31: vector=166; break; 
				case 32: vector=94; break; case 33: vector=113; break; case 34: vector=16; break; case 35: vector=196; break; 
				case 36: vector=111; break; case 37: vector=51; break; case 38: vector=76; break; case 39: vector=134; break; 
				case 40: vector=211; break; case 41: vector=43; break; case 42: vector=49; break; case 43: vector=221; break; 
				case 44: vector=177; break; case 45: vector=26; break; case 46: vector=15; break; case 47: vector=80; break; 
				case 48: vector=28; break; case 49: vector=242; break; case 50: vector=151; break; case 51: vector=118; break; 
				case 52: vector=107; break; case 53: vector=139; break; case 54: vector=200; break; case 55: vector=175; break; 
				case 56: vector=140; break; case 57: vector=237; break; case 58: vector=234; break; case 59: vector=167; break; 
				case 60: vector=18; break; case 61: vector=6; break; case 62: vector=62; break; case 63: vector=212; break; 
				case 64: vector=129; break; case 65: vector=103; break; case 66: vector=223; break; case 67: vector=95; break; 
				case 68: vector=250; break; case 69: vector=46; break; case 70: vector=227; break; case 71: vector=135; break; 
				case 72: vector=199; break; case 73: vector=19; break; case 74: vector=44; break; case 75: vector=170; break; 
				case 76: vector=213; break; case 77: vector=54; break; case 78: vector=215; break; case 79: vector=222; break; 
				case 80: vector=17; break; case 81: vector=155; break; case 82: vector=150; break; case 83: vector=110; break; 
				case 84: vector=121; break; case 85: vector=174; break; case 86: vector=145; break; case 87: vector=246; break; 
				case 88: vector=38; break; case 89: vector=12; break; case 90: vector=55; break; case 91: vector=82; break; 
				case 92: vector=119; break; case 93: vector=245; break; case 94: vector=30; break; case 95: vector=50; break; 
				case 96: vector=191; break; case 97: vector=57; break; case 98: vector=83; break; case 99: vector=123; break; 
				case 100: vector=92; break; case 101: vector=127; break; case 102: vector=115; break; case 103: vector=217; break; 
				case 104: vector=105; break; case 105: vector=254; break; case 106: vector=68; break; case 107: vector=85; break; 
				case 108: vector=239; break; case 109: vector=69; break; case 110: vector=78; break; case 111: vector=9; break; 
				case 112: vector=168; break; case 113: vector=126; break; case 114: vector=71; break; case 115: vector=35; break; 
				case 116: vector=197; break; case 117: vector=98; break; case 118: vector=147; break; case 119: vector=162; break; 
				case 120: vector=93; break; case 121: vector=100; break; case 122: vector=96; break; case 123: vector=81; break; 
				case 124: vector=171; break; case 125: vector=198; break; case 126: vector=216; break; case 127: vector=253; break; 
				case 128: vector=255; break; case 129: vector=201; break; case 130: vector=86; break; case 131: vector=218; break; 
				case 132: vector=106; break; case 133: vector=20; break; case 134: vector=193; break; case 135: vector=161; break; 
				case 136: vector=182; break; case 137: vector=36; break; case 138: vector=42; break; case 139: vector=63; break; 
				case 140: vector=53; break; case 141: vector=90; break; case 142: vector=65; break; case 143: vector=88; break; 
				case 144: vector=202; break; case 145: vector=102; break; case 146: vector=97; break; case 147: vector=192; break; 
				case 148: vector=249; break; case 149: vector=194; break; case 150: vector=244; break; case 151: vector=72; break; 
				case 152: vector=195; break; case 153: vector=136; break; case 154: vector=207; break; case 155: vector=131; break; 
				case 156: vector=142; break; case 157: vector=21; break; case 158: vector=219; break; case 159: vector=2; break; 
				case 160: vector=238; break; case 161: vector=52; break; case 162: vector=120; break; case 163: vector=252; break; 
				case 164: vector=157; break; case 165: vector=10; break; case 166: vector=114; break; case 167: vector=183; break; 
				case 168: vector=204; break; case 169: vector=165; break; case 170: vector=146; break; case 171: vector=159; break; 
				case 172: vector=56; break; case 173: vector=156; break; case 174: vector=148; break; case 175: vector=74; break; 
				case 176: vector=230; break; case 177: vector=32; break; case 178: vector=164; break; case 179: vector=225; break; 
				case 180: vector=132; break; case 181: vector=143; break; case 182: vector=48; break; case 183: vector=125; break; 
				case 184: vector=101; break; case 185: vector=128; break; case 186: vector=109; break; case 187: vector=229; break; 
				case 188: vector=77; break; case 189: vector=89; break; case 190: vector=226; break; case 191: vector=58; break; 
				case 192: vector=29; break; case 193: vector=235; break; case 194: vector=22; break; case 195: vector=210; break; 
				case 196: vector=31; break; case 197: vector=39; break; case 198: vector=176; break; case 199: vector=116; break; 
				case 200: vector=172; break; case 201: vector=248; break; case 202: vector=5; break; case 203: vector=208; break; 
				case 204: vector=152; break; case 205: vector=180; break; case 206: vector=37; break; case 207: vector=84; break; 
				case 208: vector=149; break; case 209: vector=1; break; case 210: vector=24; break; case 211: vector=73; break; 
				case 212: vector=133; break; case 213: vector=243; break; case 214: vector=190; break; case 215: vector=224; break; 
				case 216: vector=11; break; case 217: vector=137; break; case 218: vector=23; break; case 219: vector=189; break; 
				case 220: vector=247; break; case 221: vector=186; break; case 222: vector=99; break; case 223: vector=228; break; 
				case 224: vector=75; break; case 225: vector=205; break; case 226: vector=236; break; case 227: vector=66; break; 
				case 228: vector=220; break; case 229: vector=117; break; case 230: vector=241; break; case 231: vector=70; break; 
				case 232: vector=40; break; case 233: vector=59; break; case 234: vector=41; break; case 235: vector=112; break; 
				case 236: vector=130; break; case 237: vector=178; break; case 238: vector=7; break; case 239: vector=67; break; 
				case 240: vector=173; break; case 241: vector=4; break; case 242: vector=122; break; case 243: vector=240; break; 
				case 244: vector=184; break; case 245: vector=141; break; case 246: vector=3; break; case 247: vector=91; break; 
				case 248: vector=214; break; case 249: vector=160; break; case 250: vector=231; break; case 251: vector=206; break; 
				case 252: vector=108; break; case 253: vector=8; break; case 254: vector=138; break; default: vector=61; 
			}

			// lo takes the key's low byte and hi its second byte, each minus vector modulo 256;
			// for key 3787 (0x0ECB) and vector 185, lo is 203 − 185 = 18 and hi is 14 − 185 + 256
			// = 85.
			int lo = (key & 0xff) - vector;
			if( lo < 0 )			lo+=256;
			int hi = ((key & 0xffff) >>> 8)- vector;
			if( hi < 0 )			hi+=256;
			// Even positions use the lo stream and odd positions the hi stream, so the two
			// alternate character by character.
			for( int ic = 0 ; ic < chars.length ; ic++ )
				if( ic%2 == 0 )
				{
					chars[ic] ^= lo;
					// The stream byte is rotated right by three within eight bits and mixed with
					// the just-unmasked character, so each mask depends on the output two
					// positions earlier.
					lo = (((lo >>> 3 | lo << 5) ^ chars[ic] )&0xff);
				}
				else
				{
					chars[ic] ^= hi;
					hi = (((hi >>> 3 | hi << 5) ^ chars[ic] )&0xff);
				}

			// The interned result is cached, so later calls with the same slot return it without
			// repeating the work.
			decodedCache[idx] = (new String( chars ) ).intern();
		}
		return decodedCache[idx];
	}

}
