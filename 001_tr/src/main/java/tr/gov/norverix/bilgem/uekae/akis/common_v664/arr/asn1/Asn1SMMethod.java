/*
 * Holds an integer with three named values: any (0), method1 (1) and method2 (2).
 */
package tr.gov.norverix.bilgem.uekae.akis.common_v664.arr.asn1;

import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public
    class Asn1SMMethod extends Asn1Integer {


        private static final long serialVersionUID = 55;

        public static final int any = 0;
        public static final int method1 = 1;
        public static final int method2 = 2;

    static {
        setKey(_asn1Rtkey._rtkey);
    }

        public Asn1SMMethod() {
        }

        public Asn1SMMethod(long value_) {
            super (value_);
        }

        /**
         * Prints one line, name = value, indented to _level, with no braces because the value has
         * no children.
         */
        public void print(PrintStream _out, String _varName, int _level) {
            indent(_out, _level);
            _out.println(_varName + " = " + toString());
        }
    }
