/*
 * Names one byte of a command header as a BER ENUMERATED. The four values are held as shared
 * instances, reached through p2(), p1(), ins(), cla() or valueOf. toString and print render them
 * by name.
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1Enumerated;
import com.objsys.asn1j.runtime.Asn1InvalidEnumException;

import java.io.PrintStream;

/**
 * ENUMERATED of the command header bytes a CHDO can name. The value is the bit of the byte in the
 * CHDO's selective bits: p2 is bit 0, p1 bit 1, ins bit 2 and cla bit 3.
 */
public
    class Asn1CmdHeaderSetBit extends Asn1Enumerated {


        private static final long serialVersionUID = 55;

        public static final int _P2 = 0;
        public static final int _P1 = 1;
        public static final int _INS = 2;
        public static final int _CLA = 3;

        /**
         * These are built once, and the factories and valueOf hand out these same objects. The
         * constructor is protected, so callers outside the package and its subclasses cannot make
         * others.
         */
        protected static final Asn1CmdHeaderSetBit _p2 = new Asn1CmdHeaderSetBit(_P2);
        protected static final Asn1CmdHeaderSetBit _p1 = new Asn1CmdHeaderSetBit(_P1);
        protected static final Asn1CmdHeaderSetBit _ins = new Asn1CmdHeaderSetBit(_INS);
        protected static final Asn1CmdHeaderSetBit _cla = new Asn1CmdHeaderSetBit(_CLA);

        static {
            setKey(_asn1Rtkey._rtkey);
        }

        protected Asn1CmdHeaderSetBit(int value_) {
            super(value_);
        }

        public static Asn1CmdHeaderSetBit p2() {
            return _p2;
        }

        public static Asn1CmdHeaderSetBit p1() {
            return _p1;
        }

        public static Asn1CmdHeaderSetBit ins() {
            return _ins;
        }

        public static Asn1CmdHeaderSetBit cla() {
            return _cla;
        }

        /**
         * Maps 0 to 3 to the shared instances, and any other number, such as 4, throws
         * Asn1InvalidEnumException. Example: valueOf(3) gives cla, whose bit in the selective bits
         * is 1 << 3 = 0x08.
         */
        public static Asn1CmdHeaderSetBit valueOf(int value_) throws Asn1InvalidEnumException {
            switch (value_) {
                case _P2: return p2();
                case _P1: return p1();
                case _INS: return ins();
                case _CLA: return cla();
            }
            throw new Asn1InvalidEnumException(value_);
        }

        public int getValue() {
            return value;
        }

        public String toString() {
            // A value outside 0 to 3 prints as UNDEFINED instead of throwing, so print does not
            // throw on an unknown value.
            switch (value) {
                case _P2: return "p2";
                case _P1: return "p1";
                case _INS: return "ins";
                case _CLA: return "cla";
                default: return "UNDEFINED";
            }
        }

        public void print(PrintStream _out, String _varName, int _level) {
            indent(_out, _level);
            _out.println(_varName + " = " + toString());
        }
    }
