package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sun.security.util.DerValue;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.Extension;

/**
 * The qcStatements extension of RFC 3739:
 * QCStatements ::= SEQUENCE OF QCStatement,
 * QCStatement ::= SEQUENCE { statementId OBJECT IDENTIFIER, statementInfo ANY OPTIONAL }.
 * X509CertImpl does not know this extension and returns it as a plain Extension, which the
 * constructor decodes.
 */
public class QCStatementExtension extends Extension {

	private static final String EXTENSION_ID_STR = "1.3.6.1.5.5.7.1.3"; //$NON-NLS-1$

	public static String getExtensionIdStr() {
		return EXTENSION_ID_STR;
	}

	/** One statement; statementInfo is null when the statement has none. */
	public static class QCStatement {
		ObjectIdentifier statementId;
		byte[] statementInfo;

		public ObjectIdentifier getStatementId() {
			return statementId;
		}

		/**
		 * A new DerValue on each call, since reading a DerValue's data uses it up.
		 */
		public DerValue getStatementInfo() throws IOException {
			return statementInfo == null ? null : new DerValue(statementInfo);
		}
	}

	private final List<QCStatement> statements = new ArrayList<QCStatement>();

	public QCStatementExtension(Extension extension) throws IOException {
		super(extension);
		DerValue seq = new DerValue(extensionValue);
		if (seq.tag != DerValue.tag_Sequence) {
			throw new IOException("QCStatements is not a SEQUENCE"); //$NON-NLS-1$
		}
		while (seq.data.available() > 0) {
			DerValue st = seq.data.getDerValue();
			QCStatement statement = new QCStatement();
			statement.statementId = st.data.getOID();
			if (st.data.available() > 0) {
				statement.statementInfo = st.data.getDerValue().toByteArray();
			}
			statements.add(statement);
		}
	}

	public List<QCStatement> getStatements() {
		return statements;
	}

}
