/*
 * Turns a database file name into an SQLite JDBC URL and hands out new connections to it, running
 * the bundled schema script on the first connection this instance opens. init must come before
 * newConnection. newConnection is synchronized, so the script runs at most once per instance even
 * with concurrent callers.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Opens connections to one SQLite database file; the first connection makes the store's
 * tables from the schema that ships beside this class.
 */
public class SQLiteBaglantiSaglayici {

    private static final String SCHEMA = "schema.sql";

    private String url;
    private boolean schemaReady;

    public void init(String aVtAdi) {
        url = "jdbc:sqlite:" + aVtAdi;
    }

    public synchronized Connection newConnection() throws SQLException, IOException {
        Connection connection = DriverManager.getConnection(url);
        if (!schemaReady) {
            try (InputStream in = SQLiteBaglantiSaglayici.class.getResourceAsStream(SCHEMA);
                 Statement statement = connection.createStatement()) {
                // Whole lines that start with -- are dropped before splitting on semicolons. The
                // piece after the last semicolon, which is blank or whitespace, is then skipped.
                String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
                for (String sql : schema.split(";")) {
                    if (!sql.trim().isEmpty()) {
                        statement.executeUpdate(sql);
                    }
                }
            } catch (SQLException | IOException e) {
                // The half-prepared connection is closed and schemaReady stays false, so the next
                // call runs the script again.
                connection.close();
                throw e;
            }
            schemaReady = true;
        }
        return connection;
    }
}
